/*
 * Builds the language screen and drives it as a user would: choosing the Latin row of the
 * Arabic-script panel stores the type at once, swaps the visible panel and marks the Latin choice.
 * Back as a key is consumed without finishing, while the panel's back button sends the change
 * notices and closes the screen.
 */
package com.cn.garreren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cn.garreren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguageSetActivityTest {

    /** Latin is chosen and kept in "lgageType"; Back is held; its back button tells the open screens. */
    @Test
    public void choosingLatinKeepsItAndTellsTheOpenScreens() {
        LanguageSetActivity activity = Robolectric.buildActivity(LanguageSetActivity.class).setup().get();
        View arabic = activity.findViewById(R.id.language_right);
        View latin = activity.findViewById(R.id.language_left);
        assertEquals(View.VISIBLE, arabic.getVisibility());
        // The Arabic panel starts visible with its right_image_alb mark shown.
        assertEquals(View.VISIBLE, arabic.findViewById(R.id.right_image_alb).getVisibility());

        arabic.findViewById(R.id.weiyu_lading_layout).performClick();
        // lgageType is saved in the config preferences as "4" at the moment of the choice, not on
        // leaving.
        assertEquals("4", activity.getSharedPreferences("config", 0).getString("lgageType", null));
        assertEquals(View.GONE, arabic.getVisibility());
        assertEquals(View.VISIBLE, latin.findViewById(R.id.right_image_lading).getVisibility());
        assertEquals(View.GONE, latin.findViewById(R.id.right_image_alb).getVisibility());
        assertEquals(activity.getString(R.string.language_wenzi_lading),
                ((TextView) latin.findViewById(R.id.language_wenzi)).getText().toString());

        // onKeyDown returning true means Back was handled, and the screen stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        latin.findViewById(R.id.language_back).performClick();
        List<String> sent = new ArrayList<>();
        // Every broadcast sent is collected by action, in sending order: com.cn.data, then its
        // live, livechina and search variants, and no others.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent.add(intent.getAction());
        }
        assertEquals("[com.cn.data, com.cn.data.live, com.cn.data.livechina, com.cn.data.search]", sent.toString());
        assertTrue(activity.isFinishing());
    }
}
