/*
 * Brings the native P2P engine to readiness and reports the outcome through P2PInitObservable: 101
 * once InstanceGetStat() reads 5, and 102 when there is no network or polling times out. When
 * P2P_INIT_SUCCESS_STATE is false, it first stops and restarts the engine, then marks that as
 * done. The static fields are shared with CBoxP2PManager, which sets them before a retry re-init.
 */
package com.ixtato.cbox.player.core;

import android.os.SystemClock;

import com.ixtato.play.utils.NetworkUtils;

import tv.danmaku.ijk.media.player.pragma.DebugLog;

public class P2PInitThread implements Runnable {

    public static boolean IS_DO_BUFFER = false; // 为true时，初始化成功后需要立即执行buffer
    
    public static int TRY_INIT_COUNT = 1; // 初始化最多重试次数
    public static int TRY_INIT_NUM = 0;
    
    public static boolean P2P_INIT_SUCCESS_STATE = true; // 为true时，表示初始化成功，无需执行init；为false时，表示初始化不成功，需要init，然后更改P2P_INIT_SUCCESS_STATE的状态
    
    private int iDelayTime = 300; // 轮询间隔(ms)
	/**
	 * Polling stops once tryNum passes 500, which means 501 checks at 300 ms, about 150 seconds;
	 * the counters belong to each instance, so each Start() gets a full budget.
	 */
	private int tryCount = 500;
	private int tryNum = 0;
	private CBoxP2PCore mCBoxP2PCore = CBoxP2PCore.getInstance(); // 底层连接类

	@Override
	public void run() {
		try {
			// Without network the engine can't get ready: it reports failure at once.
			if (!NetworkUtils.isAvailable(P2PParam.getInstance().getContext())) {
				P2PInitObservable.getInstrace().notify(102);
				return;
			}

			if (P2P_INIT_SUCCESS_STATE == false) {

				stop();
				start();

				P2P_INIT_SUCCESS_STATE = true;
			}

			while (true) {
				if (tryNum > tryCount) {
					break;
				}
				tryNum++;
				SystemClock.sleep(iDelayTime);

				// 循环检测p2p是否准备完毕,通过 CBoxP2PCore Stat == 5 可保证准备完毕
				int value = 0;
				try {
					// A non-numeric state ends polling.
					value = Integer.parseInt(mCBoxP2PCore.InstanceGetStat());
				} catch (Exception e) {
					break;
				}
				if (value == 5) {
					DebugLog.e("jsx=P2PInitThread", "State:OK");
					DebugLog.i("p2p", "p2p初始化成功，发送通知");
					P2PInitObservable.getInstrace().notify(101);
					break;
				}
				DebugLog.e("jsx=P2PInitThread=State=", "" + value);
				mCBoxP2PCore.InstanceGetStatStr();
			}
			if (tryNum >= tryCount) {
				P2PInitObservable.getInstrace().notify(102);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    private void stop() {
        mCBoxP2PCore.InstanceAutoStop();
    }

    private void start() {
        String path = "SD=" + CBoxFileUtil.getAppFilePath() + "&SYS=" + CBoxFileUtil.getDataPath() +
                "com.cn.garreren";
        DebugLog.i("p2p", "P2PInitTask start() path = " + path);
        mCBoxP2PCore.InstanceAutoStart(path);
    }
}
