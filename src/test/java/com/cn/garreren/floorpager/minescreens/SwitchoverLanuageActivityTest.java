/*
 * Tests the language picker. Clicking a language row saves the choice, updates MyLanguage and the
 * typeface, and starts MainActivity. choose() rebuilds MainActivity from that started intent and
 * returns its TabHost, so each test can check which tab opens and what tag it carries. The @After
 * restores Chinese and the default typeface, because both live in singletons shared across tests.
 */
package com.cn.garreren.floorpager.minescreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.R;
import com.cn.garreren.activity.MainActivity;
import com.cn.garreren.floorpager.switchoverlanuage.SwitchoverLanuageActivity;
import com.cn.utlis.RxSPUtils;
import com.cn.utlis.TypefaceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SwitchoverLanuageActivityTest {

    @After
    public void chinese() {
        MyLanguage.getInstance().setLgage("china");
        TypefaceUtils.getInstance().initTypeFace(false, null);
    }

    /** Picks a language and starts the main screen the way the switch does; gives its tabs. */
    private static TabHost choose(int row) {
        SwitchoverLanuageActivity activity = Robolectric.buildActivity(SwitchoverLanuageActivity.class).setup().get();
        activity.findViewById(row).performClick();
        // getNextStartedActivity hands back the intent the click started; building MainActivity
        // from it replays the real hand-off, extras included.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        // The picker finishes itself after starting the main screen.
        assertTrue(activity.isFinishing());
        return controller.get().findViewById(R.id.tabhost);
    }

    @Test
    public void arabicScriptSavesTheChoiceAndOpensHomeAtTheRightEnd() {
        TabHost tabs = choose(R.id.switch_alb);
        // The choice is stored under the key "lanuage", spelled as the code spells it.
        assertEquals("alb", RxSPUtils.getString(tabs.getContext(), "lanuage"));
        assertEquals("alb", MyLanguage.getInstance().getLgage());
        assertNotNull(TypefaceUtils.getInstance().getmTypeface());
        // Arabic script opens on tab index 3, whose tag is the ar_home string.
        assertEquals(3, tabs.getCurrentTab());
        assertEquals(tabs.getContext().getString(R.string.ar_home), tabs.getCurrentTabTag());
    }

    @Test
    public void cyrillicOpensHomeFirstWithConvertedLabels() {
        TabHost tabs = choose(R.id.switch_slf);
        assertEquals(0, tabs.getCurrentTab());
        // For Cyrillic, home is tab 0, and its tag is the ar_home text converted by albToSlf
        // rather than a separate resource.
        assertEquals(LanguageSwitchUtil.getInstance().albToSlf(tabs.getContext().getString(R.string.ar_home)), tabs.getCurrentTabTag());
    }
}
