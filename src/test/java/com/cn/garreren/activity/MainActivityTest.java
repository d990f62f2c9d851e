/*
 * Robolectric tests of the main tab screen. open() stores a language under the "lanuage"
 * preference key and in MyLanguage, then builds MainActivity with an "index" extra. label() reads
 * a tab's title text out of the tabhost's widget. The tests check tab order and the selected tab
 * under "china" and "alb", and that the back key exits only on a second press made soon after the
 * first.
 */
package com.cn.garreren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cn.evlerix.MyLanguage;
import com.cn.garreren.R;
import com.cn.utlis.RxSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Both the stored preference and the MyLanguage singleton are set before setup(), which runs
     * create through resume, so the activity already sees the language when it builds its tabs.
     */
    private static MainActivity open(String language, int index) {
        RxSPUtils.putString(RuntimeEnvironment.getApplication(), "lanuage", language);
        MyLanguage.getInstance().setLgage(language);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", index);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String label(MainActivity main, int position) {
        TabWidget tabs = ((TabHost) main.findViewById(R.id.tabhost)).getTabWidget();
        return ((TextView) tabs.getChildTabViewAt(position).findViewById(R.id.tab_title)).getText().toString();
    }

    @Test
    public void showsTheFourTabsInOrderAtTheGivenIndex() {
        MainActivity main = open("china", 2);
        TabHost host = main.findViewById(R.id.tabhost);
        assertEquals(4, host.getTabWidget().getTabCount());
        assertEquals("首页", label(main, 0));
        assertEquals("我的", label(main, 3));
        // Index 2 selects the third of the four tabs, and its tag is checked next.
        assertEquals(2, host.getCurrentTab());
        assertEquals("发现", host.getCurrentTabTag());
    }

    @Test
    public void albReversesTheTabsAndAnIndexPastTheEndSelectsTheLast() {
        // Index 4 is one past the last of four tabs, and the test expects it to land on tab 3.
        // Under "alb" position 0 holds the mine label and position 3 the home label, the reverse
        // of the "china" order.
        MainActivity main = open("alb", 4);
        TabHost host = main.findViewById(R.id.tabhost);
        assertEquals(main.getString(R.string.ar_mine), label(main, 0));
        assertEquals(main.getString(R.string.ar_home), label(main, 3));
        assertEquals(3, host.getCurrentTab());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        MainActivity main = open("china", 0);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.zh_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Sleeping 2.1 s lets the first press go stale, so the second press only toasts again. The
        // third press, made right after it, finishes the activity and kills the process.
        Thread.sleep(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
