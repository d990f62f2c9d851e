/*
 * Sets up process-wide state when the application starts and owns the P2P engine's lifecycle.
 * onCreate records the instance, registers the network receiver, applies the saved language and
 * font, and copies the login values into static fields that other code reads. The engine starts
 * only through startP2P, and exitApp stops it only when that start has happened, before handing
 * over to App.exitApp.
 */
package com.cn.garreren.app;

import android.text.TextUtils;

import com.cn.broadcastreceiver.NetWorkStateReceiver;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.App;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.splash.request.SplashRequest;
import com.cn.utlis.RxSPUtils;
import com.cn.utlis.TypefaceUtils;
import com.ixtato.cbox.player.core.CBoxP2PManager;
import com.ixtato.cbox.player.core.P2PParam;

import org.apache.http.client.CookieStore;

import java.util.Map;

/**
 * The application: the saved language and font, the login cookies, the network receiver, and
 * the P2P engine. It is also the older version's App.
 */
public class AppContext extends App {
    private static AppContext instance;

    public static String JSESSIONID;
    public static String uct;
    public static String verifycode;
    public static CookieStore cookieStore;

    private boolean isP2PStarted;
    private boolean isShooter;
    private boolean isMineStart;

    public static AppContext getInstance() {
        return instance;
    }

    public static Map<String, String> getBasePath() {
        return SplashRequest.getInstance().getBasePath();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate; getInstance returns null before this point.
        instance = this;
        NetWorkStateReceiver.registerNetworkStateReceiver(this);

        String language = RxSPUtils.getString(this, "lanuage");
        // An empty or missing saved value falls back to "china"; the font setup gets true only
        // when a value had been saved.
        MyLanguage.getInstance().setLgage(TextUtils.isEmpty(language) ? "china" : language);
        TypefaceUtils.getInstance().initTypeFace(!TextUtils.isEmpty(language), this);

        JSESSIONID = AccHelper.getJsessionId(this);
        uct = AccHelper.getUct(this);
        verifycode = AccHelper.getVerifycode(this);
    }

    /**
     * Starts the P2P engine once per process.
     */
    public void startP2P() {
        if (isP2PStarted) {
            return;
        }
        // Set before the engine calls, so a later call returns at once even if Start threw.
        isP2PStarted = true;
        P2PParam.getInstance().setContext(this);
        CBoxP2PManager.getInstance().Start();
    }

    public static void exitApp() {
        // Null before onCreate; Stop runs only if this process started the engine.
        if (instance != null && instance.isP2PStarted) {
            CBoxP2PManager.getInstance().Stop();
        }
        App.exitApp();
    }

    public boolean isShooter() {
        return isShooter;
    }

    public void setShooter(boolean shooter) {
        isShooter = shooter;
    }

    public void setMineStart(boolean mineStart) {
        isMineStart = mineStart;
    }
}
