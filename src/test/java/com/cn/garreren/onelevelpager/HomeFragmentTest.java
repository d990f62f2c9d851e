/*
 * Tests HomeFragment, the home feed, in a bare FragmentActivity, and shares its helpers with
 * HomeMoreTest. start adds the fragment and waits for the feed's ListView to fill. rows unwraps
 * the header adapter and inflates each feed row, and grid measures and lays out a row's
 * RecyclerView so its children exist. label and rowTitled find rows by their label text. The tests
 * cover the carousel and row types, refresh, saved channel order, taps, the channel editor round
 * trip, and the QR scan flow with its camera permission.
 */
package com.cn.garreren.onelevelpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.garreren.Await;
import com.cn.garreren.R;
import com.cn.garreren.activity.CaptureActivity;
import com.cn.garreren.activity.WebViewActivity;
import com.cn.garreren.ad.AdModule;
import com.cn.garreren.ad.SplashAdBean;
import com.cn.garreren.floorpager.vod.activity.VodActivity;
import com.cn.garreren.onelevelpager.adapter.HomeHorAdapter;
import com.cn.garreren.onelevelpager.adapter.HomeHorBarAdapter;
import com.cn.garreren.onelevelpager.adapter.HomeItemAdapter;
import com.cn.garreren.onelevelpager.adapter.HomePubAdapter;
import com.cn.garreren.onelevelpager.bean.HomeModelBean;
import com.cn.garreren.onelevelpager.channel.NewChannelActivity;
import com.cn.garreren.widget.AutoScrollViewPager;
import com.cn.utlis.RxSPUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import utils.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** HomeFragment in a plain host activity, with its feed loaded. */
    static HomeFragment start() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        HomeFragment fragment = new HomeFragment();
        // commitNow makes the fragment's view available at once, so list(fragment) works inside
        // the wait below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The feed loads asynchronously; more than two entries in the header-wrapped adapter means
        // the rows have arrived, not just the carousel header.
        Await.until(() -> list(fragment).getAdapter() != null && list(fragment).getAdapter().getCount() > 2);
        return fragment;
    }

    static ListView list(HomeFragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.home_list_view);
    }

    /** The rows of the feed below the carousel. */
    static List<View> rows(HomeFragment fragment) {
        // The ListView's adapter is a HeaderViewListAdapter because the carousel is a header;
        // unwrapping leaves the feed rows alone, with index 0 being the module bar.
        ListAdapter adapter = ((HeaderViewListAdapter) list(fragment).getAdapter()).getWrappedAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row each time, so these views
            // are detached copies, not the ones on screen.
            rows.add(adapter.getView(i, null, list(fragment)));
        }
        return rows;
    }

    static String label(View row) {
        TextView label = (TextView) row.findViewById(R.id.label);
        // Null for rows without a label view, such as the ad banner rows; rowTitled relies on this
        // not throwing.
        return label == null ? null : label.getText().toString();
    }

    /** The row's list, laid out so its items exist. */
    static RecyclerView grid(View row) {
        RecyclerView grid = (RecyclerView) row.findViewById(R.id.normal_gridview);
        // An exact width of 480 and at most 2000 high, then layout, makes the RecyclerView create
        // its child views; without this getChildAt and the holders would be empty.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        return grid;
    }

    static View rowTitled(HomeFragment fragment, String title) {
        for (View row : rows(fragment)) {
            // Calling equals on the title, not the label, tolerates rows whose label is null.
            if (title.equals(label(row))) {
                return row;
            }
        }
        // Fails the test outright, so callers never handle a missing row.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void showsCarouselBarAndOneRowPerModuleByType() {
        // The content ad must be registered before start(), since the carousel and feed are built
        // from AdModule when the fragment loads.
        AdModule.getInstance().addContentAd(JsonUtils.toBean(SplashAdBean.DataBean.class,
                "{\"title\":\"ad\",\"adImage\":\"http://img.example/home/wide.png\",\"linkUrl\":\"http://img.example/home/event.html\",\"type1\":\"0\"}"));
        HomeFragment fragment = start();

        AutoScrollViewPager banner = (AutoScrollViewPager) fragment.getView().getRootView().findViewById(R.id.auto_pager);
        // Three carousel pages, the third being the content ad added above; the indicator dots
        // match the page count.
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) fragment.getView().getRootView().findViewById(R.id.loop_indicators)).getChildCount());
        View adPage = (View) banner.getAdapter().instantiateItem(banner, 2);
        assertEquals(View.VISIBLE, adPage.findViewById(R.id.text_ad).getVisibility());
        assertEquals(View.GONE, ((View) banner.getAdapter().instantiateItem(banner, 0)).findViewById(R.id.text_ad).getVisibility());
        int page = banner.getCurrentItem();
        // Advancing the clock 3000 ms lets the auto-scroll move one page forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(page + 1, banner.getCurrentItem());
        // Back to page 0 so the carousel state doesn't depend on the timing above.
        banner.setCurrentItem(0);

        List<View> rows = rows(fragment);
        // the bar of all 7 shown modules (the hidden one left out)
        assertEquals(7, grid(rows.get(0)).getAdapter().getItemCount());
        assertTrue(grid(rows.get(0)).getAdapter() instanceof HomeHorBarAdapter);
        // modelType 1: across; 2: grid of 3
        assertEquals("ۇسىنىس", label(rows.get(1)));
        assertEquals(HomeHorAdapter.class, grid(rows.get(1)).getAdapter().getClass());
        assertEquals(HomeItemAdapter.class, grid(rows.get(2)).getAdapter().getClass());
        assertEquals(3, ((GridLayoutManager) grid(rows.get(2)).getLayoutManager()).getSpanCount());
        // after two modules, the first content ad as a banner
        assertTrue(rows.get(3).findViewById(R.id.img_all) != null);
        // modelType 0: banner without label; 3: one big picture with its label
        assertEquals(View.GONE, rows.get(4).findViewById(R.id.label).getVisibility());
        assertEquals("ارنايى باعدارلاما", label(rows.get(5)));
        assertTrue(rows.get(5).findViewById(R.id.img_all) != null);
        // 4: grid of 2; 5: list down; AiXiYou modules are shown as 4
        assertEquals(2, ((GridLayoutManager) grid(rowTitled(fragment, "فيلمدەر")).getLayoutManager()).getSpanCount());
        assertEquals(HomePubAdapter.class, grid(rowTitled(fragment, "جاڭالىقتار")).getAdapter().getClass());
        assertEquals(2, ((GridLayoutManager) grid(rowTitled(fragment, "AiXiYou")).getLayoutManager()).getSpanCount());
    }

    /** A finger drag of dy pixels down (negative: up) over the view. */
    static void drag(View view, int dy) {
        // DOWN at y 300, four MOVEs at 300 + dy·i/4, then UP at 300 + dy; for dy 400 the moves are
        // 400, 500, 600, 700, and for -400 they are 200, 100, 0, -100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 300 + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }

    @Test
    public void pullingDownReloadsTheFeed() {
        HomeFragment fragment = start();
        // A refresh installs a new adapter on the list, so a change of adapter identity marks the
        // reload.
        ListAdapter before = list(fragment).getAdapter();
        drag(fragment.getView().findViewById(R.id.refreshLayout), 400);
        Await.until(() -> list(fragment).getAdapter() != before);
    }

    @Test
    public void showsOnlyTheSavedChannelsInTheSavedOrder() {
        // Two saved modules, with the grid-of-2 module first and the across module second, the
        // reverse of the server's order.
        List<HomeModelBean> modules = JsonUtils.getList(HomeModelBean[].class, "[{\"title\":\"فيلمدەر\",\"channelType\":\"04\",\"modelType\":\"4\",\"itemList\":[]},"
                + "{\"title\":\"ۇسىنىس\",\"channelType\":\"10\",\"modelType\":\"1\",\"itemList\":[]}]");
        RxSPUtils.setObject(RuntimeEnvironment.getApplication(), "mylisthome", modules);
        // The hidden list is seeded with an entry that is also in the shown list.
        RxSPUtils.setObject(RuntimeEnvironment.getApplication(), "otherlisthome", new ArrayList<>(modules.subList(0, 1)));
        HomeFragment fragment = start();
        List<View> rows = rows(fragment);
        // The bar lists only the two saved modules, and the rows below follow their saved order.
        assertEquals(2, grid(rows.get(0)).getAdapter().getItemCount());
        assertEquals("فيلمدەر", label(rows.get(1)));
        assertEquals("ۇسىنىس", label(rows.get(2)));
        // what the server has beyond the saved channels is saved as the hidden ones
        List<HomeModelBean> other = RxSPUtils.getObject(RuntimeEnvironment.getApplication(), "otherlisthome", List.class);
        // The one-entry hidden list seeded above ends up with five entries after loading.
        assertEquals(5, other.size());
    }

    @Test
    public void tappingAnItemOpensItsScreen() {
        HomeFragment fragment = start();
        // The first item of that row is a video, so the tap opens VodActivity.
        grid(rowTitled(fragment, "ۇسىنىس")).getChildAt(0).performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theAddButtonEditsTheChannelsAndTheRowsFollow() {
        HomeFragment fragment = start();
        FragmentActivity host = fragment.getActivity();
        fragment.getView().findViewById(R.id.top_navigation_add).performClick();
        // The editor is started for a result, so its outcome has to be fed back through
        // receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(NewChannelActivity.class.getName(), request.intent.getComponent().getClassName());

        // Built from the requested intent so the editor gets the same extras the fragment sent.
        NewChannelActivity editor = Robolectric.buildActivity(NewChannelActivity.class, request.intent).setup().get();
        // Lets the editor's list bind its holders before a row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // a tap hides the first channel; back saves
        ((RecyclerView) editor.findViewById(R.id.channel_recycler)).findViewHolderForAdapterPosition(1).itemView.performClick();
        editor.findViewById(R.id.back_iv).performClick();
        // Delivers the editor's result code and data to the host, which routes it to the fragment
        // that made the request.
        shadowOf(host).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        List<View> rows = rows(fragment);
        // One of the seven modules is now hidden, so the bar shows six, and the first row becomes
        // the next module.
        assertEquals(6, grid(rows.get(0)).getAdapter().getItemCount());
        assertEquals("تەلەحيكايالار", label(rows.get(1)));
    }

    @Test
    public void theScanButtonAsksForTheCameraThenOpensTheScannedLink() throws Exception {
        HomeFragment fragment = start();
        FragmentActivity host = fragment.getActivity();
        fragment.getView().findViewById(R.id.top_navigation_scan).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(host).getNextStartedActivityForResult();
        // Robolectric records a runtime permission request as an activity started for result,
        // carrying the permission names as this extra.
        assertEquals(Manifest.permission.CAMERA, ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        // The grant has to be recorded before the result is delivered, or a later permission check
        // would still fail.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.onRequestPermissionsResult(ask.requestCode, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Only after the grant does the fragment start CaptureActivity for a result.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        // Robolectric's shadow camera; setting a 240×240 preview size gives the decoder the frame
        // dimensions matching the buffers passed below.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(240, 240);
        camera.setParameters(parameters);
        // A blank frame holds no code, so capture keeps running instead of finishing.
        capture.onPreviewFrame(new byte[240 * 240 * 3 / 2], camera);
        assertTrue(!capture.isFinishing());
        // A frame holding the URL as a QR code makes capture finish with RESULT_OK and the decoded
        // text.
        capture.onPreviewFrame(qrFrame("http://img.example/home/event.html", 240), camera);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

        // Passing the capture result to the host makes it open the scanned link in WebViewActivity
        // with the url extra.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://img.example/home/event.html", web.getStringExtra("url"));
    }

    /** A camera preview frame (NV21) that shows the text as a QR code. */
    static byte[] qrFrame(String text, int size) throws Exception {
        // A size×size matrix where true marks a dark module.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // NV21 is a full-size luminance plane followed by interleaved chroma at a quarter of its
        // size, 1.5 bytes per pixel; for 240 that is 57600 + 28800 = 86400 bytes.
        byte[] frame = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Only the luminance plane is written: dark modules 0 and light ones 255. The
                // chroma bytes stay 0, which doesn't matter to a decoder reading luminance alone.
                frame[y * size + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}
