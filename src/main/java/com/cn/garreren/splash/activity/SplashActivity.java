/*
 * Runs the launch screen: it loads the saved language and typeface, asks for runtime permissions,
 * and initialises the request and tracking helpers on a background thread. Whether permissions are
 * granted, denied or never asked again, startTiming queues SPLASH after 2 s. SPLASH shows the
 * countdown and, if AdModule has one, the ad image, which getAdData fills in the background on
 * resume. SPLASH_AD then ticks once a second until mAdTime reaches zero, and srartAc opens the
 * guidance or main screen and finishes. Pausing removes queued ticks and sets isPause; resuming
 * queues a tick again, and a tap on the image opens the ad link once.
 */
package com.cn.garreren.splash.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.draberex.BaseActivity;
import com.cn.garreren.R;
import com.cn.garreren.activity.MainActivity;
import com.cn.garreren.activity.WebViewActivity;
import com.cn.garreren.ad.AdModule;
import com.cn.garreren.ad.SplashAdBean;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.guidance.GuidanceActivity;
import com.cn.garreren.guoshuang.GuoShuangMD;
import com.cn.garreren.http.UrlEnum;
import com.cn.garreren.splash.request.SplashRequest;
import com.cn.garreren.utils.FinalBitmap;
import com.cn.evlerix.MyLanguage;
import com.cn.utlis.RxSPUtils;
import com.cn.utlis.TypefaceUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import component.net.HttpTools;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import utils.JsonUtils;

@RuntimePermissions
@NBSInstrumented
public class SplashActivity extends BaseActivity {
    private ImageView mSplahImage;
    /**
     * Becomes true once SPLASH has run. Until then, each onResume fetches ad data; after that,
     * onResume restarts the countdown instead.
     */
    private boolean isSplash;
    private SplashAdBean.DataBean mBean;
    private TextView mAdTimeTv;
    /**
     * Keeps repeated taps from launching the ad page more than once.
     */
    private boolean mIsStartAd;
    private String mLanguage;

    /**
     * Seconds left. SPLASH shows "5 秒", then each SPLASH_AD tick subtracts one: 4, 3, 2, 1, 0.
     * Navigation happens at 0, about 5 s after SPLASH.
     */
    private int mAdTime = 5;
    private String mAdTimeMsg;
    private boolean isPause;
    /**
     * These what codes are removed in onPause so no tick fires while the screen is hidden.
     */
    private final int SPLASH = 1000000;
    private final int SPLASH_AD = 1000001;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            try {

                switch (message.what) {

                    case SPLASH:
                        // Drops a message that is delivered while paused.
                        if (isPause) {
                            return false;
                        }
                        isSplash = true;
                        // Reads whatever getAdData's background parse has stored by now. If it is
                        // null, the countdown runs without an image and taps do nothing.
                        mBean = AdModule.getInstance().getSplashAdBean();
                        mAdTimeTv.setVisibility(View.VISIBLE);
                        if (mBean != null && mBean.getAdImage() != null) {
                            // Index 1 of getScrren() is the screen height.
                            FinalBitmap.create(SplashActivity.this).displayAdImage(mSplahImage, mBean.getAdImage(), getScrren()[1]);
                        }
                        mHandler.sendEmptyMessageDelayed(SPLASH_AD, 1000);
                        mAdTimeTv.setText(mAdTime + " 秒");
                        break;
                    case SPLASH_AD:
                        if (isPause) {
                            return false;
                        }
                        mAdTime--;
                        mAdTimeTv.setText(mAdTime + " 秒");

                        // At 0 no further tick is queued, so srartAc runs exactly once from this
                        // path.
                        if (mAdTime != 0) {
                            mHandler.sendEmptyMessageDelayed(SPLASH_AD, 1000);
                        } else {
                            srartAc();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });
    /**
     * Runs on mThread, off the main thread, so this initialisation doesn't delay the first frame.
     */
    Runnable mRunable = new Runnable() {
        @Override
        public void run() {
            // 初始化 SplashRequest
            SplashRequest.getInstance().init();
            // 开启 GuoShuangMD 的 Activity 统计
            GuoShuangMD.getInstance().enableActivityTracking();
        }
    };
    /**
     * A Thread can be started only once, so initData must run once per instance. A second start
     * would throw, and initData's catch would absorb the exception.
     */
    Thread mThread = new Thread(mRunable);

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        super.initView();
        mSplahImage = (ImageView) findView(R.id.splash_image);
        mAdTimeTv = (TextView) findView(R.id.ad_time);
    }

    @Override
    public void initData() {
        try {
            // An empty saved language defaults to "china" and initialises the typeface with false.
            // Any stored value passes true, and "alb" later selects tab 4 in srartAc.
            mLanguage = RxSPUtils.getString(this, "lanuage");
            if (TextUtils.isEmpty(mLanguage)) {
                mLanguage = "china";
                TypefaceUtils.getInstance().initTypeFace(false, AppContext.getInstance());
            } else {
                TypefaceUtils.getInstance().initTypeFace(true, AppContext.getInstance());
            }
            // The dispatcher generated from the annotations below either calls showToast directly
            // or requests the permissions. Its result reaches onRequestPermissionsResult.
            SplashActivityPermissionsDispatcher.showToastWithCheck(SplashActivity.this);
            mThread.start();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void initListener() {
        mSplahImage.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the countdown after a pause, but only once SPLASH has run and an ad bean was
        // loaded.
        if (mAdTime > 0 && mBean != null && isSplash) {
            mHandler.sendEmptyMessageDelayed(SPLASH_AD, 1000);
        }
        if (!isSplash) {
            getAdData();
        }
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        isPause = true;
        if (mHandler != null) {
            mHandler.removeMessages(SPLASH_AD);
            mHandler.removeMessages(SPLASH);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (mBean != null && !TextUtils.isEmpty(mBean.getLinkUrl())) {
            if (!mIsStartAd) {
                mIsStartAd = true;
                WebViewActivity.launch(SplashActivity.this, "", Uri.parse(mBean.getLinkUrl()).toString());
            }
        }

        NBSEventTraceEngine.onClickEventExit();
    }

    private void srartAc() {
        // An empty "splash" preference sends the user to the guidance screen. Otherwise
        // MainActivity opens on tab 4 for "alb" and tab 0 for anything else, and the saved
        // language is applied.
        String splash = RxSPUtils.getString(SplashActivity.this, "splash");
        if (TextUtils.isEmpty(splash)) {
            Intent intent = new Intent(SplashActivity.this, GuidanceActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.putExtra("index", "alb".equals(mLanguage) ? 4 : 0);
            startActivity(intent);
            MyLanguage.getInstance().setLgage(mLanguage);
        }
        // Removes the splash from the back stack, using the slide transition from the finish()
        // override.
        finish();
    }

    private void startTiming() {
        mHandler.sendEmptyMessageDelayed(SPLASH, 2000);
    }

    /**
     * Returns {width, height} of the default display, read with the deprecated getWidth and
     * getHeight.
     */
    private int[] getScrren() {
        int[] xy = new int[2];
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int x = wm.getDefaultDisplay().getWidth();
        int y = wm.getDefaultDisplay().getHeight();
        xy[0] = x;
        xy[1] = y;
        return xy;
    }

    private void getAdData() {
        AdModule.getInstance().requestAdPlayer();
        // Both scheduling and observation run on the io scheduler, so parsing stays off the main
        // thread. The subscriber ignores every event, errors included, so a failed request only
        // leaves AdModule without new ads.
        HttpTools.get(UrlEnum.SPLASH_AD_URL.getValue(), String.class).toObservable().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        SplashAdBean mBean = JsonUtils.toBean(SplashAdBean.class, s);
                        // Skips parsing when the body is unparseable, has no data list, or the
                        // list is empty.
                        if (mBean != null && mBean.getData() != null && mBean.getData().size() != 0) {
                            for (SplashAdBean.DataBean bean : mBean.getData()) {
                                //0内容广告
                                if ("0".equals(bean.getType1())) {
                                    AdModule.getInstance().addContentAd(bean);
                                } else {
                                    AdModule.getInstance().addSplashAd(bean);
                                }
                            }
                        }
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call the matching annotated method below.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * All three permission outcomes call startTiming, so the splash goes on whether or not the
     * permissions are granted.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    void showToast() {
        startTiming();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.READ_PHONE_STATE})
    void denied() {
        startTiming();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void notAsk() {
        startTiming();
    }


}
