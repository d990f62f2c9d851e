/*
 * Checks the application class's start-up work on Robolectric's application instance. It covers
 * the language, typeface and session id restored from saved settings when onCreate runs again, the
 * start of the P2P engine, and the network-state receiver's callbacks to registered observers.
 */
package com.cn.garreren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cn.broadcastreceiver.NetChangeObserver;
import com.cn.broadcastreceiver.NetWorkStateReceiver;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.utlis.RxNetUtils;
import com.cn.utlis.RxSPUtils;
import com.cn.utlis.TypefaceUtils;
import com.ixtato.cbox.player.core.P2PParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void restoresTheSavedLanguageFontAndLoginCookies() {
        // Robolectric has already run onCreate once. The defaults asserted next come from that
        // run, before anything was saved.
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertSame(app, AppContext.getInstance());
        assertEquals("china", MyLanguage.getInstance().getLgage());
        assertNull(TypefaceUtils.getInstance().getmTypeface());

        RxSPUtils.putString(app, "lanuage", "slf");
        AccHelper.saveJsessionId(app, "js-1");
        // onCreate is called again by hand after saving the "lanuage" key and the session id, so
        // the restored values come from this second run.
        app.onCreate();

        assertEquals("slf", MyLanguage.getInstance().getLgage());
        assertNotNull(TypefaceUtils.getInstance().getmTypeface());
        assertEquals("js-1", AppContext.JSESSIONID);
    }

    @Test
    public void startsTheP2PEngineWithTheAppContext() {
        AppContext app = AppContext.getInstance();
        // Called twice, so a repeated start must still leave the P2P singleton holding the
        // application as its context.
        app.startP2P();
        app.startP2P();
        assertSame(app, P2PParam.getInstance().getContext());
    }

    @Test
    public void tellsObserversWhenTheNetworkComesBack() {
        // A one-slot array lets the anonymous observer record the type, because a captured local
        // must be effectively final.
        final RxNetUtils.NetType[] seen = new RxNetUtils.NetType[1];
        NetChangeObserver observer = new NetChangeObserver() {
            @Override
            public void onNetConnected(RxNetUtils.NetType type) {
                seen[0] = type;
            }
        };
        NetWorkStateReceiver.registerObserver(observer);
        AppContext.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast before the observer is removed. Removing
        // it afterwards keeps it out of later tests.
        shadowOf(Looper.getMainLooper()).idle();
        NetWorkStateReceiver.removeRegisterObserver(observer);
        assertNotNull(seen[0]);
    }
}
