/*
 * Starts the host screen and checks that its pager and segment bar stay in step: two pages, one
 * fragment each, with the bar's selected child matching the pager's current item. Clicking a
 * segment sets the pager's page, and the back image finishes the screen.
 */
package com.cn.garreren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.fragment.CNTVHomeFragment;
import com.cn.garreren.fragment.HostFragment;
import com.cn.garreren.myview.SegmentBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {

    /** Two pages under the segment bar, opened on the second; its second segment shows that page. */
    @Test
    public void opensOnTheSecondPageUnderTheSegmentBar() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        SegmentBar segments = (SegmentBar) activity.findViewById(R.id.segment_button);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Both page fragments are attached at start, since the pager creates the current page and
        // its neighbour.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HostFragment));
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CNTVHomeFragment));
        assertEquals(2, segments.getChildCount());
        assertTrue(segments.getChildAt(1).isSelected());

        // The pager is moved to 0 first, so the segment click is what brings it back to 1.
        pager.setCurrentItem(0);
        segments.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("精品推荐", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
