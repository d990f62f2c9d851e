/*
 * Share screen: ShareSDK is initialised on create, ShareInitThread then runs with this activity,
 * and the SDK is stopped on destroy. Each share result callback packs its outcome into message 2
 * (arg1 1 for complete, 2 for error, 3 for cancel). It passes that message to UIHandler with this
 * activity as callback, so handleMessage shows a matching notification. Each notification also
 * schedules message 3, which cancels it two seconds later.
 */
package com.cn.garreren;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.gridsum.mobiledissector.MobileAppTracker;

import java.util.HashMap;

/**
 * 分享界面
 * */
public class UShareActivity extends BaseActivity implements Handler.Callback,
		PlatformActionListener {
	
	/**
     * 分享显示界面创建调用
     * @param savedInstanceState
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ucntvshare);
		ShareSDK.initSDK(this);

		new ShareInitThread(UShareActivity.this).start();
	}

	/**
	 * 分享退出显示界面所调用
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		ShareSDK.stopSDK(this);
	}

	
	/**
	 * Static and public, so it is shared across instances; it is set to null when prepareImagePath
	 * throws.
	 */
	public static String imagePath;

	/**
	 * 结束分享所调用的提示框show方法
	 * @param delay
	 * @param content
	 */
	private void showNotification(long delay, String content) {
		try {
			Context context = getApplicationContext();
			NotificationManager nm = (NotificationManager) context
					.getSystemService(NOTIFICATION_SERVICE);
			// One fixed id is used for the cancel, the notify and the delayed removal, so all
			// three act on the same notification.
			final int id = 165191050;
			nm.cancel(id);
			long when = System.currentTimeMillis();
			PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(), 0);
			Notification notification = new Notification.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher).setTicker(content).setWhen(when)
					.setContentTitle("sharesdk test").setContentText(content)
					.setContentIntent(pi).build();
			// Assigning replaces any other flags; auto-cancel removes the notification when it is
			// tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(id, notification);

			if (delay > 0) {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = nm;
				msg.arg1 = id;
				UIHandler.sendMessageDelayed(msg, delay, this);
			}
		} catch (Exception e) {
			MobileAppTracker.trackError(e,getBaseContext());
			e.printStackTrace();
		}
	}

	/**
	 * 得到分享所用图片的路径
	 */
	final void prepareImagePath() {
		try {
			if ("mounted".equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				imagePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "1400143468313_70.jpg";
			} else {
				imagePath = getApplication().getFilesDir().getAbsolutePath() 
					+ "1400143468313_70.jpg";
			}
			imagePath = "/data/data/com.cn.garreren/cache/1400143468313_70.jpg";
			System.out.println("图片路径："+imagePath);
		} catch (Throwable t) {
			t.printStackTrace();
			imagePath = null;
		}
	}
	
	
	
	
	

	/**
	 * 分享Handler回调方法
	 * 分享完成：提示框提示
	 * 分享失败：提示框提示
	 * 取消分享：提示框提示
	 */
	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 1: {
			// String.valueOf turns a null obj into the text "null" rather than throwing.
			String text = String.valueOf(msg.obj);
			System.out.println("UShareActivity====> 1 :" + text);
			Toast.makeText(UShareActivity.this, text, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case 2: {
			// arg1 values other than 1 to 3 show nothing.
			switch (msg.arg1) {
			case 1: {
				// 成功
				showNotification(2000, "分享完成");
			}
				break;
			case 2: {
				// 失败
				showNotification(2000, "分享失败");
			}
				break;
			case 3: {
				// 取消
				showNotification(2000, "取消分享");
			}
				break;
			}
		}
			break;
		case 3: {
			// obj carries the NotificationManager set in showNotification; a null is skipped.
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
			break;
		}
		return false;
	}
	/**
	 * 分享回调
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {

		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	@Override
	public void onError(Platform platform, int action, Throwable t) {

		t.printStackTrace();
		// 失败的回调
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		// Unlike the other two callbacks, obj holds the Throwable rather than the platform; case 2
		// in handleMessage reads only arg1.
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}

}
