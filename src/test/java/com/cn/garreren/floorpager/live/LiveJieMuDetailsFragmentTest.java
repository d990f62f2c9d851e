/*
 * Drives the programme-list day page for today's date inside a Robolectric activity and checks
 * what it shows against the current time. The clock offset is given to SplashRequest first, so the
 * page and the test agree on the current time. The test then waits for the list adapter and finds
 * the programme whose start and end bracket that time. It checks that this row's time text carries
 * the on-air label. A click on a later row must not reach the listener. A click on an earlier row
 * reports that programme and moves the label to its row, while the row that was on air goes back
 * to showing a time range.
 */
package com.cn.garreren.floorpager.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.live.adapter.JIeMuListAdapter;
import com.cn.garreren.floorpager.live.entity.JieMuListBean;
import com.cn.garreren.floorpager.live.fragment.LiveJieMuDetailsFragment;
import com.cn.garreren.floorpager.live.listener.JieMuAdapterListener;
import com.cn.garreren.splash.request.SplashRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveJieMuDetailsFragmentTest {

    /** The day page of today marks the programme on air, scrolls to it, and a past pick moves the mark. */
    @Test
    public void todaysPageMarksTheOnAirProgrammeAndAPickedPastOne() {
        // Passes the gap between wall-clock time and elapsed time before the page is built, so the
        // current time read back below comes from the same base the page uses.
        SplashRequest.getInstance().setDiffTime(System.currentTimeMillis() - SystemClock.elapsedRealtime());
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The page is keyed by channel and by today's date, formatted as eight digits in year,
        // month, day order, so one of its programmes should be on air when the test runs.
        LiveJieMuDetailsFragment page = LiveJieMuDetailsFragment.newInstance("cctv1", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        // A one-element array lets the anonymous listener, which may only capture effectively
        // final locals, hand the clicked programme back to the test.
        final JieMuListBean.ProgramBean[] picked = new JieMuListBean.ProgramBean[1];
        page.setPage(3);
        page.setJieMuListener(new JieMuAdapterListener() {
            @Override
            public void onPageItemClickListener(int p, JieMuListBean.ProgramBean program) {
                picked[0] = program;
            }
        });
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        final RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.jiemu_details);
        // The adapter is set only once the schedule has loaded, which happens off this thread, so
        // the test polls instead of asserting at once.
        Await.until(() -> list.getAdapter() != null);
        List<JieMuListBean.ProgramBean> programs = ((JIeMuListAdapter) list.getAdapter()).getDatas();
        long now = SplashRequest.getInstance().getCurTime();
        int onAir = -1;
        // Each programme is checked with strict bounds, so one that starts exactly now does not
        // count; if several match, the last one wins.
        for (int i = 0; i < programs.size(); i++) {
            if (programs.get(i).getSt() < now && now < programs.get(i).getEt()) onAir = i;
        }
        assertNotEquals(-1, onAir);
        // Running the queued main-thread work lets the rows bind, and the page scroll to the
        // on-air one, before the row is looked up; an unbound row would make timeOf fail.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("直播中", timeOf(list, onAir));

        // Guarded because the on-air programme can be the last of the day, leaving no later row to
        // click.
        if (onAir + 1 < programs.size()) {
            list.findViewHolderForAdapterPosition(onAir + 1).itemView.performClick();
            // A future programme cannot be picked, so its click must leave the listener uncalled.
            assertNull(picked[0]);
        }
        // Likewise guarded for the case where the on-air programme is the first of the day.
        if (onAir > 0) {
            list.findViewHolderForAdapterPosition(onAir - 1).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(programs.get(onAir - 1), picked[0]);
            assertEquals("直播中", timeOf(list, onAir - 1));
            // The former on-air row now shows a start and end time joined by " - " instead of the
            // label.
            assertTrue(timeOf(list, onAir).contains(" - "));
        }
    }

    /**
     * Reads the time text of the row at the given adapter position; throws NullPointerException if
     * that row has no bound view holder.
     */
    private static String timeOf(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.time)).getText().toString();
    }
}
