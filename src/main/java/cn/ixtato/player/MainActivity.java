/*
 * Shows a progress dialog while a P2P plugin initialises, and records the outcome in static flags
 * that other code can read. onCreate builds the dialog and then registers a listener with the
 * plugin singleton, and that listener's update, success and failure callbacks drive the dialog.
 */
package cn.ixtato.player;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import cn.ixtato.player.core.CBoxP2P;
import cn.ixtato.player.entity.VideoInfo;
import cn.ixtato.player.util.DialogUtil;

public class MainActivity extends Activity {

	VideoInfo videoInfo;
	
	private ProgressDialog mDialog;
	
	private CBoxP2P pPlugin;
	
	/**
	 * Becomes true once either the success or the failure callback has run; mP2pInitSuccess tells
	 * which of the two it was.
	 */
	public static boolean mP2pInitComplete = false;
	
	public static boolean mP2pInitSuccess = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_main_activity);
		
		mDialog = DialogUtil.getInstance().createProgress(this, R.string.p2p_ing);
		initP2PPlugin();
	}
	
	private void initP2PPlugin() {
		pPlugin = CBoxP2P.getInstance(this);
		pPlugin.init();
		pPlugin.setOnP2PInitListener(new CBoxP2P.OnP2PInitListener() {
			
			@Override
			public void p2pInitUpdate(String msgInfo) {
				Log.i("zl", "displayInfo = " + msgInfo);
				// Null or empty messages are ignored. The first non-empty one only shows the
				// dialog, and later ones replace its text while it is visible.
				if (null != msgInfo && !"".equals(msgInfo)) {
					if (mDialog.isShowing()) {
						mDialog.setMessage(msgInfo);
					} else {
						mDialog.show();
						mDialog.setCancelable(false);
					}
				}
			}
			
			@Override
			public void p2pInitSuccess() {
				mP2pInitComplete = true;
				mP2pInitSuccess = true;
				if (mDialog.isShowing()) {
					mDialog.cancel();
				}
			}
			
			@Override
			public void p2pInitFailed() {
				mP2pInitComplete = true;
				mP2pInitSuccess = false;
				if (mDialog.isShowing()) {
					mDialog.cancel();
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the screen; held-key repeats and all other keys fall
		// through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			this.finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
