package cn.ixtato.player.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cn.garreren.app.AppContext;
import com.ixtato.cbox.player.core.CBoxP2PCore;
import com.ixtato.cbox.player.core.CBoxP2PManager;
import com.ixtato.cbox.player.core.P2PInitListener;
import com.ixtato.cbox.player.core.P2PInitObservable;

/**
 * The player library's P2P plug-in, over the app's P2P engine (CBoxP2PManager, started once
 * through AppContext.startP2P). After init() the listener hears, on the main thread, the engine's
 * status text every 300 ms while it gets ready, then p2pInitSuccess or p2pInitFailed as the
 * engine reports; at once when the engine has reported already.
 */
public class CBoxP2P implements P2PInitListener {
	private static final int STATUS_INTERVAL = 300;
	private static CBoxP2P instance;

	public interface OnP2PInitListener {
		void p2pInitUpdate(String msgInfo);

		void p2pInitSuccess();

		void p2pInitFailed();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Context context;
	private OnP2PInitListener listener;

	private final Runnable status = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.p2pInitUpdate(CBoxP2PCore.getInstance().InstanceGetStatStr());
			}
			handler.postDelayed(this, STATUS_INTERVAL);
		}
	};

	public static synchronized CBoxP2P getInstance(Context context) {
		if (instance == null) {
			instance = new CBoxP2P();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	public void init() {
		P2PInitObservable.getInstrace().addP2PInitLitener(this);
		handler.removeCallbacks(status);
		CBoxP2PManager manager = CBoxP2PManager.getInstance();
		if (manager.mP2pInitComplete) {
			onP2PInitLitener(manager.mP2pInitSuccess ? 101 : 102);
		} else {
			handler.post(status);
			((AppContext) context).startP2P();
		}
	}

	public void setOnP2PInitListener(OnP2PInitListener listener) {
		this.listener = listener;
	}

	/** The engine's report (101 ready, 102 not), from its thread. */
	@Override
	public void onP2PInitLitener(final int state) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				handler.removeCallbacks(status);
				if (listener == null) {
					return;
				} else if (state == 101) {
					listener.p2pInitSuccess();
				} else {
					listener.p2pInitFailed();
				}
			}
		});
	}
}
