/*
 * Singleton front end to the native P2P engine in CBoxP2PCore: it starts the engine, asks it to
 * buffer a channel and builds the local HTTP URL the player streams from. Start() runs
 * P2PInitThread on the long pool, and its result arrives in onP2PInitLitener. play() fetches the
 * local port once, then runs a P2PBufferThreadNew whose outcome is handled by mHandler as message
 * 200. Failed buffers are retried up to 50 times, then the engine is re-initialised through the
 * static flags of P2PInitThread before failure 202 is broadcast. The remaining methods format
 * SetGSInfor status strings and pass them to the engine.
 */
package com.ixtato.cbox.player.core;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import tv.danmaku.ijk.media.player.pragma.DebugLog;

public class CBoxP2PManager implements P2PInitListener, P2PBufferListener {

    private static CBoxP2PManager mCBoxP2PManager; // 单例模式
    
    private CBoxP2PCore mCBoxP2PCore; // 底层连接类
    
    private String TAG = "CBoxP2PManager";
    
    private String clientId; // 客户端ID，与playID配合使用

    /**
     * Only onP2PInitLitener sets these: complete on either result, success only on state 101.
     */
    public Boolean mP2pInitSuccess = false;
    public Boolean mP2pInitComplete = false;
    
    private String portStr; // 获取端口号的命令
    private String playId; // 频道ID，bufferStr/playUrl都是依赖该ID
    private String port; // 端口号，playUrl依赖该ID

    private String playUrl; // real播放URL
    private String bufferStr; // real操作串

    private int tryCount = 50; // 缓冲尝试次数
    /**
     * Failed buffer attempts since the last play(), init success or StopHandler() call.
     */
    private int tryNum = 0;
    
    private P2PInitThread pThread;
    private P2PBufferThreadNew bThread;
    
    /**
     * P2PInitThread.start() builds the same string when it restarts the engine.
     */
    String path;
   

	/**
	 * The first getInstance() call generates the client ID and starts the engine at once; any
	 * exception is only printed and the instance is still returned.
	 */
	private CBoxP2PManager() {
		try {
			double rand1 = Math.random();
			// rand1 is in [0, 1), so the suffix runs from 1 to 100000000; for example, 0.25 gives
			// ixtato.cn.25000001.
			clientId = "ixtato.cn." + (int) (rand1 * 100000000 + 1);
			portStr = "GetWebPort:void";
			playId = null;
			port = null;
			pThread = null;
			bThread = null;
			path = "SD=" + CBoxFileUtil.getAppFilePath() + "&SYS=" + CBoxFileUtil.getDataPath() +
	                "com.cn.garreren";
	        DebugLog.e("jsx=Path","Path:"+path);
			mCBoxP2PCore = CBoxP2PCore.getInstance();
			mCBoxP2PCore.InstanceAutoStart(path);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    /**
     * Synchronized so concurrent first calls create a single instance; that first call also
     * creates mHandler, which binds to the calling thread's Looper, so the thread needs one.
     */
    public static synchronized CBoxP2PManager getInstance() {
        if (mCBoxP2PManager == null) {
            mCBoxP2PManager = new CBoxP2PManager();
        }
        
        return mCBoxP2PManager;
	}

	/**
	 * The listener is registered before the thread is queued, so an early 101 or 102 still reaches
	 * it; each call queues a fresh P2PInitThread with its own poll counter.
	 */
	public void Start() {
		P2PInitObservable.getInstrace().addP2PInitLitener(this);

		pThread = new P2PInitThread();
		ThreadManager.getLongPool().execute(pThread);
	}

	/**
     * 播放频道：首次调用时获取端口号，然后开始buffer
     * @param playId 频道ID，为null时沿用当前频道ID
     */
    public void play(String playId) {
        // The port is fetched once and cached; onP2PInitLitener refreshes it after a re-init.
        if (null == port) {
            port = mCBoxP2PCore.InstanceGetP2PState(portStr);
            DebugLog.i("p2p", "p2p first init , port = " + port);
        }
        // A null ID replays the current channel; a non-null ID replaces it for buffering,
        // StopChannel and URLs.
        if (null == playId) {
            playId = this.playId;
        } else {
            this.playId = playId;
        }
        // Each new play starts with the full budget of 50 tries.
        tryNum = 0;
        buffer();
    }

	private void buffer() {
		// The command is rebuilt from the current playId on every attempt, so a channel change
		// takes effect on the next retry.
		bufferStr = createBufferString();

		bThread = new P2PBufferThreadNew(mHandler, bufferStr);
		ThreadManager.getLongPool().execute(bThread);
	}

    public void Stop() {
        // Only the init thread is cancelled; pending retry messages are cleared by StopHandler
        // instead.
        if (ThreadManager.getLongPool().contains(pThread)) {
            ThreadManager.getLongPool().cancel(pThread);
        }
        mCBoxP2PCore.InstanceAutoStop();
    }

	public void StopHandler() {
		if (null != mHandler) {
			tryNum = 0;
			mHandler.removeMessages(200);
		}
	}

    /**
     * buffer字符串拼接
     */
    private String createBufferString() {
        // Example: with clientId ixtato.cn.42 and playId 7 on API 14 or later, this returns
        // GetBufferState:ClientID=ixtato.cn.42&ChannelID=7&Ver=0&.
        String powerPart = "&Ver=1&"; // 版本
        if (Build.VERSION.SDK_INT >= 14) {
            powerPart = "&Ver=0&";
        }
        return "GetBufferState:" + "ClientID=" + clientId
                + "&ChannelID=" + playId + powerPart;
    }

	public String StopChannel() {
		String bufferStr = "StopChannel:" + "ClientID="
				+ clientId + "&ChannelID=" + playId;
		// The engine's reply is returned as is; the local bufferStr leaves the field of the same
		// name untouched.
		String ret = mCBoxP2PCore.InstanceGetP2PState(bufferStr);
		return ret;
	}

    /**
     * 创建播放地址：每次从新生成
     */
	public String createPlayUrl() {
        // The URL is built fresh from the cached port and the current playId and is not stored in
        // playUrl; before play() sets the port, the port part reads null.
        return "http://127.0.0.1:" + port + "/plug_in/M3u8Mod/LiveStream.m3u8?" + "ClientID=" + clientId + "&ChannelID=" + playId;
    }

    /**
     * 设置P2P状态
     */
    private String P2PStats(String param) {
        String strs;

        // A null or empty command returns an empty string without calling the engine.
        if (TextUtils.isEmpty(param)) {
            strs = "";
        } else {
            strs = mCBoxP2PCore.InstanceGetP2PState(param);
        }
        return strs;
    }

    /**
     * 获取版本号
     */
    public String P2PCoreVN() {
        return mCBoxP2PCore.InstanceGetCurVN();
    }

    /**
     * 上报开始加载状态
     */
    public void P2PBegin(String beginTime, String videoTime) {
        // Unlike the pause, play and buffer reports, videoTime is appended with a single & and
        // always, even when it is empty.
        String setParam = "SetGSInfor:state=" + beginTime
                + "+beginload&" + videoTime;
        P2PStats(setParam);
    }

    /**
     * 上报结束加载状态
     */
    public void P2PEnd(String endTime, String videoTime) {
        String setParam = "SetGSInfor:state=" + endTime
                + "+endload&" + videoTime;
        P2PStats(setParam);
    }

    /**
     * 设置任意状态信息
     */
    public String P2PSetInfo(String param) {
        return P2PStats("SetGSInfor:" + param);
    }

    /**
     * 上报暂停状态
     */
    public void P2PPauseInfo(String time, String videoTime) {
        DebugLog.w(TAG, "P2PLockInfo:" + time);
        // Example: time 12 and videoTime pos=3 give SetGSInfor:state=12+pause&&pos=3; an empty
        // videoTime drops the && part.
        String setParam = "SetGSInfor:state=" + time + "+pause";
        if (!TextUtils.isEmpty(videoTime)) {
            setParam = setParam + "&&" + videoTime;
        }
        P2PStats(setParam);
    }
    
    /**
     * 上报播放状态
     */
    public void P2PPlayInfo(String time, String videoTime) {
        DebugLog.w(TAG, "P2PReaginInfo:" + time);
        String setParam = "SetGSInfor:state=" + time + "+play";
        if (!TextUtils.isEmpty(videoTime)) {
            setParam = setParam + "&&" + videoTime;
        }
        P2PStats(setParam);
    }

    /**
     * 上报卡顿(buffer)开始状态
     */
    public void P2PLockInfo(String time, String videoTime) {
        DebugLog.w(TAG, "P2PLockInfo:" + time);
        String setParam = "SetGSInfor:state=" + time + "+bufwait";
        if (!TextUtils.isEmpty(videoTime)) {
            setParam = setParam + "&&" + videoTime;
        }
        P2PStats(setParam);
    }

    /**
     * 上报卡顿结束状态
     */
    public void P2PReaginInfo(String time, String videoTime) {
        DebugLog.w(TAG, "P2PReaginInfo:" + time);
        String setParam = "SetGSInfor:state=" + time + "+bufend";
        if (!TextUtils.isEmpty(videoTime)) {
            setParam = setParam + "&&" + videoTime;
        }
        P2PStats(setParam);
    }

    public void P2PFinish(String time) {
        // The end report carries no video time.
        P2PStats("SetGSInfor:state=" + time + "+end");
    }

    public String getPlayUrl() {
        // playUrl changes only through setPlayUrl; createPlayUrl does not update it.
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String playId) {
        // This changes the channel used by the next buffer, StopChannel or createPlayUrl call
        // without starting playback.
        this.playId = playId;
    }

    @Override
    public void onP2PInitLitener(int state) {
        // State 101 is success. Buffering resumes only when the retry path has set IS_DO_BUFFER
        // and a channel was buffered before; the port is fetched again because that re-init
        // restarted the engine.
        if (state == 101) {
            mP2pInitComplete = true;
            mP2pInitSuccess = true;
            DebugLog.i("p2p", "接收到p2p初始化成功的通知，设置mP2pInitSuccess为true");

            if (P2PInitThread.IS_DO_BUFFER) {
                if (!TextUtils.isEmpty(bufferStr)) {
                    DebugLog.i("p2p", "init p2p success, then do buffer ");
                    tryNum = 0;
                    if (mCBoxP2PCore != null) {
                        portStr = "GetWebPort:void";
                        port = mCBoxP2PCore.InstanceGetP2PState(portStr);
                        DebugLog.i("p2p", "p2p again init, port = " + port);
                    }
                    buffer();
                }
            }
        } else if (state == 102) {
            // State 102 is failure; during a retry-driven re-init it ends the play attempt by
            // broadcasting 202, the same code the handler sends when all retries are spent.
            mP2pInitComplete = true;
            mP2pInitSuccess = false;
            if (P2PInitThread.IS_DO_BUFFER) {
                DebugLog.i("p2p", "init p2p fail, buffer fail");
                P2PBufferObservable.getInstance().notify(202, 0, null);
            }
        }
    }

    /**
     * 处理buffer结果，失败时重试，重试用尽后重新init
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
            case 200:
                // A missing or non-Integer obj leaves the code at 0, which counts as a failed
                // attempt, as 404 does.
                int bufferResultCode = 0;
                try {
                    if (null != msg.obj && msg.obj instanceof Integer) {
                        bufferResultCode = (Integer) msg.obj;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bufferResultCode = 404;
                }
                // Any other result code leads straight to another buffer() call without using up a
                // try.
                if (bufferResultCode == 404 || bufferResultCode == 0) { // 失败，进行重试
                    tryNum++;
                }
                // Trace: tryNum becomes 1, 2 and so on with each failure; at 50 it still retries,
                // and the 51st failure moves to the re-init branch.
                if (tryNum <= tryCount) { // 可继续尝试
                    buffer(); // 执行buffer
                } else { // 已经buffer 50次，尝试重新init
                    // TRY_INIT_COUNT is 1 and nothing here resets TRY_INIT_NUM, so this branch
                    // runs once; later exhaustions go straight to the 202 broadcast.
                    if (P2PInitThread.TRY_INIT_NUM < P2PInitThread.TRY_INIT_COUNT) { // 尝试init
                        DebugLog.i("p2p", "buffer 50 count failed, init p2p again");

                        P2PInitThread.TRY_INIT_NUM = P2PInitThread.TRY_INIT_NUM + 1;

                        // These flags make the next P2PInitThread stop and restart the engine, and
                        // make onP2PInitLitener resume buffering once it reports 101.
                        P2PInitThread.IS_DO_BUFFER = true;
                        P2PInitThread.P2P_INIT_SUCCESS_STATE = false; // init p2p and set true

                        StopHandler();
                        Start();

                    } else { // init 次数用尽仍然无果，通知失败
                        DebugLog.i("p2p", "buffer 50 count, init p2p again ,all failed");
                        P2PBufferObservable.getInstance().notify(202, 0, null);
                    }
                }
                break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards, which does
            // nothing for a plain Handler.
            return false;
        }
    });

	@Override
	public void onP2PBufferListener(int operatorCode, int ResultCode,
			String buffercommand) {
		// Codes 201 and 202 both end buffering by clearing pending retries; the result code and
		// command are ignored.
		if (operatorCode == 201) {
			StopHandler();
		} else if (operatorCode == 202) {
			StopHandler();
		}
	}

}
