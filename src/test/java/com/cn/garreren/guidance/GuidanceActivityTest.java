/*
 * Tests the first-run language choice. Each click must save the language under "lanuage" and a
 * non-empty "splash" value, and update MyLanguage. It must also finish the guidance screen and
 * start MainActivity with an "index" extra. choose() builds a fresh GuidanceActivity for every
 * call and returns the started intent, so one test can try several languages.
 */
package com.cn.garreren.guidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cn.evlerix.MyLanguage;
import com.cn.garreren.R;
import com.cn.garreren.activity.MainActivity;
import com.cn.utlis.RxSPUtils;
import com.cn.utlis.TypefaceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuidanceActivityTest {

    private static Intent choose(int choice, String language) {
        GuidanceActivity guidance = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        guidance.findViewById(choice).performClick();
        assertEquals(language, RxSPUtils.getString(guidance, "lanuage"));
        assertFalse(RxSPUtils.getString(guidance, "splash").isEmpty());
        assertEquals(language, MyLanguage.getInstance().getLgage());
        // The guidance screen finishes itself once the choice is made.
        assertTrue(guidance.isFinishing());
        Intent next = shadowOf(guidance).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theChosenLanguageIsSavedAndMainOpensAtItsIndex() {
        // "alb" opens main at index 4 and loads a typeface, while "lading" and "china" open at 0;
        // the default of -1 makes a missing extra fail.
        assertEquals(4, choose(R.id.guidance_alb, "alb").getIntExtra("index", -1));
        assertNotNull(TypefaceUtils.getInstance().getmTypeface());
        assertEquals(0, choose(R.id.guidance_lading, "lading").getIntExtra("index", -1));
        assertEquals(0, choose(R.id.guidance_china, "china").getIntExtra("index", -1));
    }
}
