/*
 * Handles taps on the sliding side menu's list. Each position first closes the menu, then opens an
 * activity, the share sheet, a cache-clearing dialog or an update check. The constructor stores
 * the language code from "lgageType" in type and builds the reusable clear dialog, the update
 * progress popup and the update button texts, so these exist before any tap. The update check runs
 * on a DoHttpler thread that posts its parsed result to the main-thread handler, which compares it
 * with the installed version name and then shows either a download dialog or a toast. Cache
 * clearing deletes on a worker thread and reports back to the same handler with message 10.
 */
package com.cn.garreren.imple;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.cn.garreren.R;
import com.cn.garreren.activity.AboutActivity;
import com.cn.garreren.activity.AccountActivity;
import com.cn.garreren.activity.CollectListActivity;
import com.cn.garreren.activity.HistoryRecoActivity;
import com.cn.garreren.activity.LanguageSetActivity;
import com.cn.garreren.activity.UploadActivity;
import com.cn.garreren.bitmap.SelfFinalBitmap;
import com.cn.garreren.constant.Constant;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.model.ResultUpdateBean;
import com.cn.garreren.myview.MyButton;
import com.cn.garreren.myview.MyTextView;
import com.cn.garreren.onekeyshare.OnekeyShare;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.utils.CommomUtils;
import com.cn.garreren.utils.FileUtils;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.utils.SaveBitmap;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.File;

public class ReallyLeftMenItemImp implements AdapterView.OnItemClickListener {

	/**
	 * Preferences passed in by the caller; "lgageType" is read from them at construction and again
	 * on every cache-clear tap.
	 */
	private SharedPreferences sp;
	private static final int CACHE = 10;
	/**
	 * Message code shared by DoHttpler's state switch and the handler's case that receives the
	 * parsed update result.
	 */
	private static final int UPDATESIGN = 1;
	/**
	 * Built once in init and reused; Clearache rebinds its title, fonts and button listeners every
	 * time it is shown.
	 */
	private Dialog clearDialog;
	private MyButton yes;
	private MyButton no;
	/**
	 * Assigned as a side effect of getImageFileSize.
	 */
	private File file;
	private LinearLayout clearDialogLayout;
	/**
	 * Language code: "3", "4" and "5" each select their own texts, and any other value, including
	 * the default "0", takes the else branches.
	 */
	private String type;
	/**
	 * updateYes and updateNo are chosen once in init and become the confirm and cancel labels in
	 * showUpdateDialog.
	 */
	private String updateYes;
	private String updateNo;
	/**
	 * Text view inside the custom toast most recently inflated by Clearache; each call replaces
	 * it.
	 */
	private MyTextView tv_toast;
	private MyTextView dialog_title;

	/**
	 * Title text for the update dialog, chosen in init from the MyLanguage setting.
	 */
	private String updateTypeVal;

	/**
	 * Fields must be assigned before init runs, because init inflates views with context and reads
	 * nothing else from the caller.
	 */
	public ReallyLeftMenItemImp(Context context, SlidingMenu slidingMenu,
			SharedPreferences sp) {
		super();
		this.sp = sp;
		this.context = context;
		this.slidingMenu = slidingMenu;
		// Read before init so the value is already set when any later tap needs it.
		type = sp.getString("lgageType", "0");
		init();
	}

	private Context context;
	/**
	 * Shown by toUpdate while the check runs; the handler dismisses it for every UPDATESIGN
	 * result, including a null or failed one.
	 */
	private PopupWindow updatePopupWindow;
	private SlidingMenu slidingMenu;
	// 做异步效果的Handler对象
	private android.os.Handler handler = new android.os.Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ReallyLeftMenItemImp.UPDATESIGN:
				ResultUpdateBean updateBeanResult = (ResultUpdateBean) msg.obj;
				// A null result skips the comparison, but the popup is still dismissed at the end
				// of this case.
				if (updateBeanResult != null) {
					String localVersionName = getVersionName();
					Log.d("localVersionName", "---localVersionName---"
							+ localVersionName);
					// Only a status equal to "success", ignoring case and surrounding spaces,
					// continues; any other status just closes the popup with no message.
					if (localVersionName != null
							&& updateBeanResult.getStatus() != null
							&& "success".equalsIgnoreCase(updateBeanResult
									.getStatus().trim())) {
						Log.d("localVersionName", "---localVersionName---"
								+ localVersionName
								+ updateBeanResult.getData()
										.getVersionsName());
						// 如果不一样，则更新app
						if (!localVersionName.equals(updateBeanResult.getData()
								.getVersionsName().trim())) {
							// The message text depends on type; "3" and the fallback use the same
							// text, and each variant puts "V" plus the server version name on the
							// middle line.
							String update = null;
							if (type.equals("3")) {
								update = "\u0642\u0627\u0632\u0649\u0631 GARREREN \u062c\u0627\u06ad\u0627 \u0646\u06c7\u0633\u0642\u0627\u0633\u0649 \u062c\u0627\u0631\u064a\u0627\u0644\u0627\u0646\u062f\u0649 \n"
										+ "GARREREN V"
										+ updateBeanResult.getData()
												.getVersionsName()
										+ "\nجاڭالايسىز با؟";
							} else if (type.equals("4")) {
								update = "qazır GARREREN jaña nusqası jaryalandı\n"
										+ "GARREREN V"
										+ updateBeanResult.getData()
												.getVersionsName()
										+ "\njañalaysız ba？";
							} else if (type.equals("5")) {
								update = "\u049b\u0430\u0437\u044b\u0440 KZNTV \u0436\u0430\u04a3\u0430 \u043d\u04b1\u0441\u049b\u0430\u0441\u044b \u0436\u0430\u0440\u0439\u0430\u043b\u0430\u043d\u0434\u044b\n"
										+ "GARREREN V"
										+ updateBeanResult.getData()
												.getVersionsName() + "\nжаңалайсыз ба？";
							} else {
								update = "\u0642\u0627\u0632\u0649\u0631 GARREREN \u062c\u0627\u06ad\u0627 \u0646\u06c7\u0633\u0642\u0627\u0633\u0649 \u062c\u0627\u0631\u064a\u0627\u0644\u0627\u0646\u062f\u0649 \n"
										+ "GARREREN V"
										+ updateBeanResult.getData()
												.getVersionsName()
										+ "\nجاڭالايسىز با؟";
							}
							// Passes the server's download URL on, so the download starts only if
							// the user confirms.
							showUpdateDialog(
									updateBeanResult.getData().getVersionsUrl(),
									update);
						}
						// 如果一样，提示最新版
						else {
							android.os.Message msge = android.os.Message
									.obtain();
							msge.what = 21;
							handler.sendMessage(msge);
						}
					}
				}
				updatePopupWindow.dismiss();
				break;
			// Sent by a clear thread once the disk cache deletion has returned.
			case 10:// 清理缓存
				clearDialog.dismiss();
				break;
			case 21:
				updatePopupWindow.dismiss();
				if (type.equals("3")) {
					// A duration of 1 is Toast.LENGTH_LONG; type "3" and the fallback show the
					// same text.
					Toast.makeText(context, "\u0642\u0627\u0632\u0649\u0631\u06af\u0649 \u06d5\u06ad \u062c\u0627\u06ad\u0627 \u0646\u06c7\u0633\u0642\u0627\u0633\u0649", 1).show();
				} else if (type.equals("4")) {
					Toast.makeText(context, "qazırgısı eñ jaña nusqası", 1).show();
				} else if (type.equals("5")) {
					Toast.makeText(context, "қазыргысы ең жаңа нұсқасы", 1).show();

				} else {
					Toast.makeText(context, "\u0642\u0627\u0632\u0649\u0631\u06af\u0649 \u06d5\u06ad \u062c\u0627\u06ad\u0627 \u0646\u06c7\u0633\u0642\u0627\u0633\u0649", 1).show();
				}
				break;
			default:
				break;
			}
		}
	};

	// 初始化
	private void init() {
		/*
		 * 初始化分享
		 */
		ShareSDK.initSDK(context);
		/*
		 * 初始化对话框
		 */
		clearDialogLayout = (LinearLayout) View.inflate(context,
				R.layout.include_clearcache, null);
		// The same yes, no and title views are reused by every Clearache call, which replaces
		// their text, typeface and listeners.
		yes = (MyButton) clearDialogLayout.findViewById(R.id.yes);
		no = (MyButton) clearDialogLayout.findViewById(R.id.no);
		dialog_title = (MyTextView) clearDialogLayout
				.findViewById(R.id.dialog_title);
		// The theme wrapper makes the builder use the AlertDialogCustom style for the inflated
		// clear layout.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
				context, R.style.AlertDialogCustom));
		builder.setView(clearDialogLayout);
		clearDialog = builder.create();
		clearDialog.setCanceledOnTouchOutside(true);

		// 初始化用于更新提示的popupWindow
		View updatepopupView = View.inflate(context, R.layout.popup_update_view,
				null);
		// Sized to its content; it is anchored at show time in toUpdate, not here.
		updatePopupWindow = new PopupWindow(updatepopupView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		 // 初始化要用于分享的图片
		 cacheInSD();
		// 初始化更新对话框的文字显示
		Log.d("alb","weiyu]"+MyLanguage.getInstance().getLgage());
		// Keys here are "alb", "lading" and "slf"; any other value, null included, gets the same
		// labels and title as "alb".
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			updateYes = context.getResources().getString(R.string.alb_yes);
			updateNo = context.getResources().getString(R.string.alb_no);
			updateTypeVal = context.getResources().getString(R.string.weiyu_type_update);
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			updateTypeVal = context.getResources().getString(R.string.hayu_type_update);
			updateYes = context.getResources().getString(R.string.ld_yes);
			updateNo = context.getResources().getString(R.string.ld_no);

		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			updateTypeVal = context.getResources().getString(R.string.lading_type_update);
			updateYes = context.getResources().getString(R.string.slf_yes);
			updateNo = context.getResources().getString(R.string.slf_no);
		} else {
			updateYes = context.getResources().getString(R.string.alb_yes);
			updateNo = context.getResources().getString(R.string.alb_no);
			updateTypeVal = context.getResources().getString(R.string.weiyu_type_update);
		}
	}

	/**
	 * Saves the decoded drawable under "garreren_share_icon"; toShare reads it back through
	 * SaveBitmap.getFile with the same name, so the two names must stay equal.
	 */
	private void cacheInSD() {
		SaveBitmap.savePic(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.garreren_share_icon), "garreren_share_icon");
	}

	/**
	 * Closes the menu before acting; positions 0 to 8 map to actions, and any other position only
	 * toggles the menu.
	 */
	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view,
			int position, long id) {
		slidingMenu.toggle();
		switch (position) {
		case 0:
			// A null "toWhere" extra marks a plain account visit, unlike the tagged calls below.
			toAccount(null);
			break;
		case 1:// 历史记录
			// Counts as logged in only when "nicknm" differs from the default "username"; a
			// missing key, or a stored value of exactly "username", counts as logged out.
			if (!context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("nicknm", "username").equals("username")) {
				Intent intent = new Intent(context, HistoryRecoActivity.class);
				context.startActivity(intent);
			}else{
				CommomUtils.toast_string(context, LanguageSwitchUtil.getInstance().getSwithString(context.getResources().getString(R.string.login_first)));
				// Shows the login prompt, then opens the account screen with "history" as the
				// "toWhere" extra; positions 2 and 3 do the same with their own tags.
				toAccount("history");
			}
			break;
		case 2:// 收藏
			if (!context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("nicknm", "username").equals("username")) {
				Intent intent = new Intent(context, CollectListActivity.class);
				context.startActivity(intent);
			}else{
				CommomUtils.toast_string(context, LanguageSwitchUtil.getInstance().getSwithString(context.getResources().getString(R.string.login_first)));
				toAccount("collect");
			}
			break;
		case 3:// 上传影像
			if (!context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("nicknm", "username").equals("username")) {
				toUploadVideo();
			}else{
				CommomUtils.toast_string(context, LanguageSwitchUtil.getInstance().getSwithString(context.getResources().getString(R.string.login_first)));
				toAccount("upload");
			}
			break;
		case 4:// 语言设置
			toLanguageSetting();
			break;
		case 5:
			toShare();
			break;
		case 6:
			toClear();
			break;
		case 7:
			toVersionDetial();
			break;
		case 8:
			toUpdate();
			break;
		}
	}

	// 上传影像
	private void toUploadVideo() {
		Intent intent = new Intent(context, UploadActivity.class);
		context.startActivity(intent);
	}

	/**
	 * fromWhere is put as the "toWhere" extra even when it is null.
	 */
	private void toAccount(String fromWhere) {
		Intent authIntent = new Intent(context, AccountActivity.class);
		authIntent.putExtra("toWhere", fromWhere);
		context.startActivity(authIntent);
	}

	/**
	 * Casts context to Activity to find the tab_id view as the popup anchor, so context must be an
	 * Activity whose layout contains that view.
	 */
	private void toUpdate() {
		// 先判断网络是否连接
		if (CommomUtils.isConnected(context)) {
			updatePopupWindow.showAtLocation(
					(View) ((Activity) context).findViewById(R.id.tab_id),
					Gravity.CENTER, 0, 0);
			// The thread fetches off the main thread, and the handler later dismisses the popup
			// shown just above.
			new DoHttpler(ReallyLeftMenItemImp.UPDATESIGN).start();
		}
		// 如果没联网，就提示没网
		else {
			CommomUtils.not_netToast(context);
		}
	}

	private void toVersionDetial() {
		Intent aboutIntent = new Intent(context, AboutActivity.class);
		context.startActivity(aboutIntent);
	}

	/**
	 * The share title and text are fixed strings; the image path depends on the file that
	 * cacheInSD wrote during init.
	 */
	private void toShare() {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle("\u062c\u06c7\u06ad\u06af\u0648 \u0642\u0627\u0632\u0627\u0642 \u064a\u0646\u062a\u06d5\u0631\u0646\u06d5\u062a \u062a\u06d5\u0644\u06d5\u06c6\u064a\u0632\u064a\u0627 \u062a\u0648\u0631\u0627\u0628\u0649 KZNTV \u062f\u06d5\u062a\u0627\u0644\u0649\u0646 \u0649\u0633\u062a\u06d5\u062a\u0649\u067e \u0643\u0648\u0631\u0649\u06ad\u0649\u0632");
		oks.setNotification(R.drawable.andriod_icon, "分享");
		oks.setText("\u062c\u06c7\u06ad\u06af\u0648 \u0642\u0627\u0632\u0627\u0642 \u064a\u0646\u062a\u06d5\u0631\u0646\u06d5\u062a \u062a\u06d5\u0644\u06d5\u06c6\u064a\u0632\u064a\u0627 \u062a\u0648\u0631\u0627\u0628\u0649 KZNTV \u062f\u06d5\u062a\u0627\u0644\u0649\u0646 \u0649\u0633\u062a\u06d5\u062a\u0649\u067e \u0643\u0648\u0631\u0649\u06ad\u0649\u0632" + "\n"
				+ "http://share.tvsite.example/newhome/zhengwen/mobile/index.shtml?id=ARTI1411092994435857".trim());
		oks.setImagePath(SaveBitmap.getFile("garreren_share_icon").toString());
		oks.setTitleUrl("http://portal.tvsite.example");
		oks.setUrl("http://share.tvsite.example/newhome/zhengwen/mobile/index.shtml?id=ARTI1411092994435857");
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 启动分享GUI
		oks.show(context);
	}

	/**
	 * Re-reads "lgageType" so a language change made after construction picks the right dialog
	 * texts.
	 */
	private void toClear() {
		type = sp.getString("lgageType", "0");
		Clearache(type);
	}

	/**
	 * Branches on the field type, which toClear has just refreshed; the fonts are loaded from
	 * assets again on every call.
	 */
	private void Clearache(String lgageType) {
		Typeface fontAlb = Typeface.createFromAsset(context.getResources()
				.getAssets(), "fonts/ALKATIP Basma Tom.TTF");
		Typeface fontSlfLd = Typeface.createFromAsset(context.getResources()
				.getAssets(), "fonts/Arial.ttf");
		// 定义Toast对象
		View toast_view = LayoutInflater.from(context).inflate(
				R.layout.toast, null);
		// A new toast is made on each call, and tv_toast is repointed to its text view.
		final Toast toast = new Toast(context);
		toast.setView(toast_view);
		tv_toast = (MyTextView) toast_view.findViewById(R.id.toast);
		// Shown before its texts and listeners are set; all of this runs on the main thread, so
		// the new values are in place before the dialog is drawn.
		clearDialog.show();
		if (type.equals("3")) {
			dialog_title.setTypeface(fontAlb);
			// getImageFileSize can return null, and string concatenation then shows the text
			// "null" after the title.
			dialog_title.setText(context.getResources().getString(
					R.string.wei_clearcache)
					+ "  " + getImageFileSize());
			Log.d("缓存大小", "缓存大小是：" + getImageFileSize());
			yes.setTypeface(fontAlb);
			no.setTypeface(fontAlb);
			yes.setText(context.getResources().getString(R.string.alb_yes));
			no.setText(context.getResources().getString(R.string.alb_no));
			// setOnClickListener keeps a single listener, so this replaces the one bound by any
			// earlier call.
			yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Deletion runs off the main thread; message 10 closes the dialog only after
					// clearDiskCache returns, and if it throws, the dialog stays open.
					Thread thread = new Thread() {
						public void run() {
							try {
								SelfFinalBitmap.create(context)
										.clearDiskCache();
								android.os.Message msg = android.os.Message
										.obtain();
								msg.what = 10;
								handler.sendMessage(msg);
							} catch (Exception e) {
							}
						}
					};
					thread.start();

					// The toast appears as soon as the thread starts, before the deletion has
					// finished.
					tv_toast.setText("ءساتتى ءوشىرىلدى");
					toast.show();
				}
			});
			no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clearDialog.dismiss();
				}
			});
		} else if (type.equals("4")) {

			dialog_title.setText(context.getResources().getString(
					R.string.hayu_clearcache)
					+ "  " + getImageFileSize());
			Log.d("缓存大小", "缓存大小是：" + getImageFileSize());
			yes.setTypeface(fontSlfLd);
			no.setTypeface(fontSlfLd);
			// In this branch, and in the "5" branch, the no view carries the yes label and does
			// the clearing, while the yes view carries the no label and only dismisses.
			no.setText(context.getResources().getString(R.string.ld_yes));
			yes.setText(context.getResources().getString(R.string.ld_no));
			no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Thread thread = new Thread() {
						public void run() {
							try {
								SelfFinalBitmap.create(context)
										.clearDiskCache();
								android.os.Message msg = android.os.Message
										.obtain();
								msg.what = 10;
								handler.sendMessage(msg);
							} catch (Exception e) {
							}
						}
					};
					thread.start();
					tv_toast.setText("sattı öşırıldı");
					toast.show();
				}
			});
			yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clearDialog.dismiss();
				}
			});
		} else if (type.equals("5")) {
			dialog_title.setText(context.getResources().getString(
					R.string.lading_clearcache)
					+ "  " + getImageFileSize());
			yes.setTypeface(fontSlfLd);
			no.setTypeface(fontSlfLd);
			Log.d("缓存大小", "缓存大小是：" + getImageFileSize());
			no.setText(context.getResources().getString(R.string.slf_yes));
			yes.setText(context.getResources().getString(R.string.slf_no));
			no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 清理缓存
					Thread thread = new Thread() {
						public void run() {
							try {
								SelfFinalBitmap.create(context)
										.clearDiskCache();
								android.os.Message msg = android.os.Message
										.obtain();
								msg.what = 10;
								handler.sendMessage(msg);
							} catch (Exception e) {
							}
						}
					};
					thread.start();

					tv_toast.setText("\u0441\u04d9\u0442\u0442\u0456 \u04e8\u0448\u0456\u0440\u0456\u043b\u0434\u0456");
					toast.show();
				}
			});
			yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clearDialog.dismiss();
				}
			});
		} else {
			// The fallback uses inline texts with the same font as type "3".
			dialog_title.setText("قالدىقتى تازالايسىزبا؟  " + getImageFileSize());
			Log.d("缓存大小", "缓存大小是：" + getImageFileSize());
			yes.setTypeface(fontAlb);
			no.setTypeface(fontAlb);
			yes.setText("ءيا");
			no.setText("جوق");
			yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Thread thread = new Thread() {
						public void run() {
							try {
								SelfFinalBitmap.create(context)
										.clearDiskCache();
								android.os.Message msg = android.os.Message
										.obtain();
								msg.what = 10;
								handler.sendMessage(msg);
							} catch (Exception e) {
							}
						}
					};
					thread.start();

					tv_toast.setText("ءساتتى ءوشىرىلدى");
					toast.show();
				}
			});
			no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clearDialog.dismiss();
				}
			});
		}

	}

	// 语言设置页面
	private void toLanguageSetting() {
		Intent fontIntent = new Intent(context, LanguageSetActivity.class);
		fontIntent.putExtra("type", 1);
		context.startActivity(fontIntent);
	}

	private void toAccount() {
		Intent authIntent = new Intent(context, AccountActivity.class);
		context.startActivity(authIntent);
	}

	/**
	 * Measures the app cache directory, subtracts a fixed 62 bytes, and formats the result with
	 * FileUtils; any exception makes it return null.
	 */
	private String getImageFileSize() {
		String size = null;
		try {
			file = FileUtils.getFile(context.getCacheDir().getPath());
			size = FileUtils.FormetFileSize(FileUtils.getFileSize(file) - 62);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}
	/**
	 * 获取本地版本名
	 */
	public String getVersionName() {
		String versionName = "";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			// getPackageName()是当前应用的包名，0代表是获取版本信息
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 弹出更新提示的对话框
	 */
	public void showUpdateDialog(final String urlVal, String updateContent) {
		View viewDialog = LayoutInflater.from(context).inflate(
				R.layout.alert_dialog, null);
		final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
		TextView dialogTitle = (TextView) viewDialog
				.findViewById(R.id.update_title);
		TextView dialogTitlealb = (TextView) viewDialog
				.findViewById(R.id.update_title_alb);
		TextView dialogContent = (TextView) viewDialog
				.findViewById(R.id.update_content);
		Button dialogLeftsure = (Button) viewDialog
				.findViewById(R.id.left_sure);
		Button dialogRightsure = (Button) viewDialog
				.findViewById(R.id.right_sure);
		Button dialogCancel = (Button) viewDialog
				.findViewById(R.id.cancel_but);
		RelativeLayout leftLayout= (RelativeLayout) viewDialog
				.findViewById(R.id.dialog_relative_left);
		RelativeLayout rightLayout = (RelativeLayout) viewDialog
				.findViewById(R.id.dialog_relative_right);

		if("weiyu".equals(MyLanguage.getInstance().getLgage())){
			dialogRightsure.setVisibility(View.VISIBLE);
			dialogLeftsure.setVisibility(View.GONE);
			rightLayout.setVisibility(View.VISIBLE);
			leftLayout.setVisibility(View.GONE);
			dialogTitlealb.setText(updateTypeVal);
		}else if("hayu".equals(MyLanguage.getInstance().getLgage())) {
			dialogRightsure.setVisibility(View.GONE);
			dialogLeftsure.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.GONE);
			leftLayout.setVisibility(View.VISIBLE);
			dialogTitle.setText(updateTypeVal);
		}else if("lading".equals(MyLanguage.getInstance().getLgage())) {
			dialogRightsure.setVisibility(View.GONE);
			dialogLeftsure.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.GONE);
			leftLayout.setVisibility(View.VISIBLE);
			dialogTitle.setText(updateTypeVal);
		}else{
			dialogRightsure.setVisibility(View.VISIBLE);
			dialogLeftsure.setVisibility(View.GONE);
			rightLayout.setVisibility(View.VISIBLE);
			leftLayout.setVisibility(View.GONE);
			dialogTitlealb.setText(updateTypeVal);
		}

		// Both confirm buttons get the same label and listener behaviour, so whichever one is
		// visible works the same way.
		dialogContent.setText(updateContent);
		dialogLeftsure.setText(updateYes);
		dialogRightsure.setText(updateYes);
		dialogCancel.setText(updateNo);
		dialogCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialogRightsure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses first, then enqueues the download on a separate thread through the
				// system DownloadManager.
				dialog.dismiss();
				try {
					new Thread(new Runnable() {
						private long id;

						@Override
						public void run() {
							DownloadManager downloadManager = (DownloadManager) context
									.getSystemService(Context.DOWNLOAD_SERVICE);
							// Uri.parse accepts the server string as given, so a malformed URL
							// fails only when the request is built or enqueued.
							Uri uri = Uri.parse(urlVal);
							DownloadManager.Request request = new DownloadManager.Request(uri);
							// 设置允许使用的网络类型.3代表wifi和手机网络都可以.
							request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
									| DownloadManager.Request.NETWORK_MOBILE);
							// 在下载管理界面中显示
							request.setVisibleInDownloadsUi(true);
							try {
								// The enqueue id is stored in the "sid" prefs under "siid";
								// clear() first wipes that file, so only the latest id remains.
								id = downloadManager.enqueue(request);
								SharedPreferences sid = context
										.getSharedPreferences("sid", 0);
								SharedPreferences.Editor edit = sid.edit();
								edit.clear();
								edit.putLong("siid", id);
								edit.commit();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		dialogLeftsure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same download flow as the right button, for layouts that show the left one.
				dialog.dismiss();
				try {
					new Thread(new Runnable() {
						private long id;

						@Override
						public void run() {
							DownloadManager downloadManager = (DownloadManager) context
									.getSystemService(Context.DOWNLOAD_SERVICE);
							Uri uri = Uri.parse(urlVal);
							DownloadManager.Request request = new DownloadManager.Request(uri);
							// 设置允许使用的网络类型.3代表wifi和手机网络都可以.
							request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
									| DownloadManager.Request.NETWORK_MOBILE);
							// 在下载管理界面中显示
							request.setVisibleInDownloadsUi(true);
							try {
								id = downloadManager.enqueue(request);
								SharedPreferences sid = context
										.getSharedPreferences("sid", 0);
								SharedPreferences.Editor edit = sid.edit();
								edit.clear();
								edit.putLong("siid", id);
								edit.commit();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The content view is set after all views are bound and just before showing.
		dialog.setContentView(viewDialog);
		dialog.show();
	}

	// 网络操作的线程，负责从网络取得数据
	class DoHttpler extends Thread {

		private int state;

		/**
		 * The first argument must be an Integer: another type throws ClassCastException, and no
		 * arguments throws ArrayIndexOutOfBoundsException.
		 */
		public DoHttpler(Object... params) {
			state = (Integer) params[0];
		}

		@Override
		public void run() {

			// Only UPDATESIGN is handled; any other state ends the thread without posting, so
			// nothing dismisses the popup.
			switch (state) {

			case UPDATESIGN:
				// The request and parsing run on this thread; a null result is still posted, and
				// the handler checks for it.
				ResultUpdateBean updateBeanResult = JsonTools
						.updateResult(Constant.updateInterface);
				android.os.Message msg = handler.obtainMessage();
				msg.obj = updateBeanResult;
				msg.what = UPDATESIGN;
				// Delayed by 1000 ms, so the progress popup stays visible for at least about a
				// second.
				handler.sendMessageDelayed(msg, 1000);
				break;
			}
		}
	}
}
