/*
 * Checks that the about screen shows its version line and that its texts follow the language
 * chosen in MyLanguage. The screen is checked once in the default Chinese and once after switching
 * to "slf". The @After method resets the choice to "china", because the setting is held by a
 * singleton and would otherwise carry into later tests.
 */
package com.cn.garreren.floorpager.minescreens;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.about.activity.AboutActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @After
    public void chinese() {
        MyLanguage.getInstance().setLgage("china");
    }

    @Test
    public void showsNameVersionAndTheAboutTextInTheChosenScript() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("garreren 1.0", ((TextView) activity.findViewById(R.id.about_version_tv)).getText().toString());
        assertEquals(activity.getString(R.string.zh_about_content), ((TextView) activity.findViewById(R.id.about_content_tv)).getText().toString());

        // The language is switched before a new activity is built, since the texts are set up
        // during setup. The expected text is the "ar_" resource passed through albToSlf.
        MyLanguage.getInstance().setLgage("slf");
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String cyrillic = LanguageSwitchUtil.getInstance().albToSlf(activity.getString(R.string.ar_about_content));
        assertEquals(cyrillic, ((TextView) activity.findViewById(R.id.about_content_tv)).getText().toString());
        assertEquals(LanguageSwitchUtil.getInstance().albToSlf(activity.getString(R.string.ar_about_us)),
                ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
    }
}
