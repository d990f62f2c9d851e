/*
 * Checks which screen a tap on a home list item starts, using Robolectric. Each case builds a
 * one-element list from JSON and clicks position 0 through HomeItemOnClickListener. It then reads
 * the next started intent from the host activity's shadow. opened and openedItem are the shared
 * path, and the tests vary only the item's fields or the network state.
 */
package com.cn.garreren.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.cn.garreren.activity.WebViewActivity;
import com.cn.garreren.floorpager.live.activity.LiveActivity;
import com.cn.garreren.floorpager.live.activity.LiveFullActivity;
import com.cn.garreren.floorpager.login.LoginActivity;
import com.cn.garreren.floorpager.vod.activity.VodActivity;
import com.cn.garreren.onelevelpager.HomeXiyouActivity;
import com.cn.garreren.onelevelpager.bean.FindBean;
import com.cn.garreren.onelevelpager.bean.ItemListBean;
import com.cn.garreren.onelevelpager.vip.Entity.VIpInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import utils.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeItemOnClickListenerTest {
    /**
     * The listener is built on this activity, and its shadow records the intents it starts, so the
     * same instance must be both passed in and queried.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private String opened(List<?> items) {
        // Only position 0 is clicked, with a null parent and view, so every list passed here needs
        // just the one element.
        new HomeItemOnClickListener(activity, items).onItemClick(null, null, 0, 0);
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        // Null means the click started nothing, which the no-page-type and offline cases expect.
        return next == null ? null : next.getComponent().getClassName();
    }

    private String openedItem(String json) {
        return opened(Arrays.asList(JsonUtils.toBean(ItemListBean.class, json)));
    }

    @Test
    public void eachPageTypeOpensItsScreen() {
        // Page types as exercised here: 1 and 3 (3 keyed by episodeid) open VodActivity, 2 picks
        // LiveActivity for mobileWebcast '0' and LiveFullActivity for '1', and 4 and 5 open
        // WebViewActivity with videoAdd.
        assertEquals(VodActivity.class.getName(), openedItem("{pagetype:'1',videoid:'VIDE1000000001',title:'v'}"));
        assertEquals(LiveActivity.class.getName(), openedItem("{pagetype:'2',videoid:'xjtv3',mobileWebcast:'0'}"));
        assertEquals(LiveFullActivity.class.getName(), openedItem("{pagetype:'2',videoid:'webcast1',mobileWebcast:'1'}"));
        assertEquals(VodActivity.class.getName(), openedItem("{pagetype:'3',episodeid:'VIDA1000000001'}"));
        assertEquals(WebViewActivity.class.getName(), openedItem("{pagetype:'4',videoAdd:'http://img.example/home/event.html'}"));
        assertEquals(WebViewActivity.class.getName(), openedItem("{pagetype:'5',videoAdd:'http://img.example/home/event.html'}"));
        // With no pagetype at all, the click starts no activity.
        assertNull(openedItem("{title:'no page type'}"));
        // a find entry link without a web address is AiXiYou
        assertEquals(HomeXiyouActivity.class.getName(), opened(Arrays.asList(JsonUtils.toBean(FindBean.DataBean.ModerListBean.class, "{url:''}"))));
    }

    @Test
    public void aVipItemAsksALoggedOutUserToLogIn() {
        // No login is set up in this test, so a VIP item with isVip '1' leads to LoginActivity
        // instead of the player.
        assertEquals(LoginActivity.class.getName(), opened(Arrays.asList(
                JsonUtils.toBean(VIpInfoEntity.DataBean.InfoUrlBean.class, "{isEpisode:'0',videoPlayId:'VIDE1000000001',isVip:'1'}"))));
    }

    @Test
    public void withoutNetworkItSaysSoAndStays() {
        // A null active network makes the device look offline to anything asking
        // ConnectivityManager.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(openedItem("{pagetype:'1',videoid:'VIDE1000000001'}"));
        // Instead of starting a screen, the listener shows a toast with exactly this text.
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}
