package com.cn.garreren.onelevelpager;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.garreren.Await;
import com.cn.garreren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindMianFragmentTest {

    @Test
    public void showsTheEntryLinksAndOneListPerSection() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindMianFragment()).commitNow();
        final LinearLayout sections = activity.findViewById(R.id.find_content_layout);
        Await.until(() -> sections.getChildCount() > 0);

        LinearLayout moder = activity.findViewById(R.id.find_moder_layout);
        assertEquals(2, moder.getChildCount());
        assertEquals("ايشيۇ", ((TextView) moder.getChildAt(0)).getText().toString());
        assertEquals(2, sections.getChildCount());
        assertEquals("دەرەكتى فيلمدەر",
                ((TextView) sections.getChildAt(1).findViewById(R.id.find_section_title)).getText().toString());
    }
}
