/*
 * Feeds ScanHander.onScanResult intents shaped like a scanner's result, carrying result_type and
 * result_string extras, and checks which activity it starts. opened() clears the toast record
 * first and returns the started class name, or null when nothing started, so a refused code is
 * checked through both the null and the toast.
 */
package com.cn.garreren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cn.garreren.floorpager.live.activity.LiveActivity;
import com.cn.garreren.floorpager.vod.activity.VodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanHanderTest {
    /**
     * JUnit builds a new instance per test method, so each test gets its own activity with an
     * empty record of started intents.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private String opened(int type, String text) {
        ShadowToast.reset();
        ScanHander.onScanResult(new Intent().putExtra("result_type", type).putExtra("result_string", text), activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aCodeOfTheAppOpensItsScreenAndAnyOtherIsRefused() {
        // Result type 1 with JSON whose "type" is "2" opens LiveActivity and "3" opens
        // VodActivity; type 2 with no text, and type 1 with text that isn't JSON, start nothing
        // and show the same refusal toast.
        assertEquals(LiveActivity.class.getName(), opened(1, "{\"type\":\"2\",\"id\":\"xjtv3\",\"title\":\"XJTV-3\",\"isMobileWebcast\":\"0\"}"));
        assertEquals(VodActivity.class.getName(), opened(1, "{\"type\":\"3\",\"id\":\"VIDA1000000001\",\"title\":\"set\"}"));
        assertNull(opened(2, null));
        assertEquals("未识别的二维码", ShadowToast.getTextOfLatestToast());
        assertNull(opened(1, "not a code of the app"));
        assertEquals("未识别的二维码", ShadowToast.getTextOfLatestToast());
    }
}
