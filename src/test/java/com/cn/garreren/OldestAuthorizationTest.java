/*
 * Robolectric walk through the authorization screen with the language set to weiyu. It signs a
 * platform in and out from its list, opens About from the settings list and checks its texts, then
 * opens the share screen. It relies on six platforms being listed and on sign-in succeeding at a
 * tap.
 */
package com.cn.garreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.garreren.config.LanguageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OldestAuthorizationTest {

    /**
     * A platform signs in at a tap (the stand-in accepts) and is told in the chosen language, a
     * second tap removes its account; the settings row opens About; the share button opens the
     * share screen.
     */
    @Test
    public void platformsSettingsAboutAndShare() {
        // Set before the screen is built, since the toast and About texts checked below are the
        // weiyu strings.
        LanguageConfig.getInstance().setLanguage("weiyu");
        UAuthorization auth = Robolectric.buildActivity(UAuthorization.class).setup().get();
        ListView platforms = (ListView) auth.findViewById(R.id.lvPlats);
        assertEquals(6, platforms.getAdapter().getCount());

        platforms.performItemClick(null, 0, 0);
        // Runs what the sign-in posted to the main thread, so the toast and the checked row exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        String name = ((cn.sharesdk.framework.Platform) platforms.getAdapter().getItem(0)).getName();
        assertEquals(name + auth.getString(R.string.authorization_weiyu_success), ShadowToast.getTextOfLatestToast());
        // getView with no convertView builds a fresh row, so its checked state reflects the
        // adapter's current data rather than a stale view.
        assertTrue(((CheckedTextView) platforms.getAdapter().getView(0, null, platforms)).isChecked());
        platforms.performItemClick(null, 0, 0);
        // The second tap is checked without idling the looper, so removing the account must take
        // effect at once.
        assertFalse(((CheckedTextView) platforms.getAdapter().getView(0, null, platforms)).isChecked());

        ListView settings = (ListView) auth.findViewById(R.id.setting_list1);
        assertEquals(auth.getString(R.string.about_weiyu_button),
                ((TextView) settings.getAdapter().getView(0, null, settings)).getText().toString());
        settings.performItemClick(null, 0, 0);
        Intent about = shadowOf(auth).getNextStartedActivity();
        assertEquals(UAbout.class.getName(), about.getComponent().getClassName());
        UAbout aboutScreen = Robolectric.buildActivity(UAbout.class, about).setup().get();
        assertEquals("GARREREN V 1.0", ((TextView) aboutScreen.findViewById(R.id.tv_about)).getText().toString());
        assertEquals(auth.getString(R.string.u_weiyu_about),
                ((TextView) aboutScreen.findViewById(R.id.tv_info_about)).getText().toString());
        aboutScreen.findViewById(R.id.right_back).performClick();
        assertTrue(aboutScreen.isFinishing());

        // The share handler is invoked directly with a null view rather than through a button
        // click.
        auth.click(null);
        Intent share = shadowOf(auth).getNextStartedActivity();
        assertEquals(UShareActivity.class.getName(), share.getComponent().getClassName());
        Robolectric.buildActivity(UShareActivity.class, share).setup();
        // Waits, through Await's polling, for the share screen to set its static imagePath.
        Await.until(() -> UShareActivity.imagePath != null);
    }
}
