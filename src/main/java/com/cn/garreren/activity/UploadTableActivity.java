/*
 * Collects a title, a description, a required category, an optional event and a ticked agreement
 * box for an image upload, then hands the upload to DownloadService. onCreate binds the views in
 * initView, fills texts and chooses which view set is visible in initData, then reads the token
 * and image path from the launching intent. onClick sends taps to the event fetch, the category
 * dialog, the agreement screen, cancel, or toUpload. The dialog callbacks set huodongId, fenleiId
 * and isChooseFenlei, and toUpload reads them. toUpload also records a thread id in shared
 * preferences before starting the service.
 */
package com.cn.garreren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.adapter.OneTextViewAdapter;
import com.cn.garreren.adapter.UploadFenleiAdapter;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.HuodongBean;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.model.UploadFenleiBean;
import com.cn.garreren.myview.LoadingDialog;
import com.cn.garreren.service.DownloadService;
import com.cn.garreren.utils.CommomUtils;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.utils.TitleManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 填写上传信息，开始上传
 */
public class UploadTableActivity extends Activity implements View.OnClickListener {
	/**
	 * Most widgets come in pairs. The _slf_lading view is shown when the language is "slf" or
	 * "lading", and the _alb view is shown for any other value.
	 */
	private TextView xieTextView_slf_lading;
	private TextView xieTextView_alb;
	/**
	 * The only message code the handler reacts to; the fetch thread sends it only with a non-empty
	 * event list.
	 */
	private static final int GET_HUODONG_SUCCESS = 1;
	/**
	 * Replaced by the handler on each successful fetch and used as the data of that fetch's dialog
	 * adapter.
	 */
	private List<HuodongBean> huodongList;
	private TextView huadongTextView_slf_lading;
	private TextView huadongTextView_alb;
	private TextView fenleiTextView_slf_lading;
	private TextView fenleiTextView_alb;
	private EditText titleEditText, descriEditText;
	// 选择的活动ID
	private String huodongId;
	private Button btnSure;
	private Button btnCancel;
	//获得的access_token
	private String access_token;
	// 上传的图片地址
	private String bitmapPath;
	// 广播更新状态
	private static final String ACTION_UPDATE_START = "ACTION_UPDATE_START";
	// 记录是否已经选择了分类
	private boolean isChooseFenlei;
	// 判断用户是否选择了活动
	private boolean isChooseHuodong;
	// 选择的分类ID
	private String fenleiId;
	//协议布局
	private RelativeLayout xieyiLayout_slf_lading, xieyiLayout_alb;
	//协议文字
	private LinearLayout xieyiTxt_slf_lading, xieyiTxt_alb;
	/**
	 * A full-screen overlay shown while the event list is fetched; it is hidden again when the
	 * list arrives.
	 */
	private LoadingDialog lodingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, because initData writes hints, texts and visibility
		// into the views that initView looks up.
		setContentView(R.layout.activity_upload_table);
		initView();
		initData();
		// access_token and bitmapPath are read only in toUpload, which passes them to the service.
		// A missing extra leaves the field null.
		access_token = getIntent().getStringExtra("access_token");
		// 上传的图片地址
		bitmapPath = getIntent().getStringExtra("previewbitmap");
	}

	/**
	 * Exactly one of these boxes is checked in toUpload: checkBox_alb when the language is "alb",
	 * checkBox_slf_lading otherwise.
	 */
	private CheckBox checkBox_slf_lading, checkBox_alb;

	/**
	 * Branches on the MyLanguage value. "slf" and "lading" pass each text through albToSlf or
	 * albToLading and show the _slf_lading views; any other value uses the literal strings and
	 * shows the _alb views. Every branch sets visibility on both members of each pair, so the
	 * result depends only on the language value and not on the layout defaults.
	 */
	private void initData() {
		TitleManager titleManager = new TitleManager(this);
		titleManager.setEditGone();
		if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			titleManager.setCenterTitle(LanguageSwitchUtil.getInstance()
					.albToSlf("\u0643\u06d5\u0633\u0643\u0649\u0646 \u062c\u06c7\u0643\u062a\u06d5\u06cb"));
			titleEditText.setHint(LanguageSwitchUtil.getInstance()
					.albToSlf("\u0627\u062a\u0649"));
			huadongTextView_alb.setVisibility(View.GONE);
			huadongTextView_slf_lading.setVisibility(View.VISIBLE);

			fenleiTextView_alb.setVisibility(View.GONE);
			fenleiTextView_slf_lading.setVisibility(View.VISIBLE);
			huadongTextView_slf_lading.setText(LanguageSwitchUtil.getInstance()
					.albToSlf("\u0642\u064a\u0645\u0649\u0644"));
			fenleiTextView_slf_lading.setText(LanguageSwitchUtil.getInstance()
					.albToSlf("\u0621\u062a\u06c7\u0631\u0649"));
			descriEditText.setHint(LanguageSwitchUtil.getInstance().albToSlf(
					"\u062a\u06c7\u0633\u0649\u0646\u0643\u062a\u06d5\u0645\u06d5"));

			xieyiLayout_alb.setVisibility(View.GONE);
			xieyiLayout_slf_lading.setVisibility(View.VISIBLE);
			// In the slf branch the agreement sentence is split across two views. This first part
			// is set as-is, without conversion, and the second part goes into xieyiTextviw_right2,
			// which only this branch makes visible.
			xieTextView_slf_lading.setText("\u0436\u043e\u0493\u0430\u0440\u044b\u0434\u0430\u0493\u044b \u043a\u0435\u043b\u0456\u0441\u044b\u043c\u0434\u044b \u043e\u049b\u044b\u0434\u044b\u043c,");

			TextView xieText_slf_lading2 = (TextView) findViewById(R.id.xieyi_textviw_right2);
			xieText_slf_lading2.setVisibility(View.VISIBLE);

			xieText_slf_lading2.setText("\u049b\u043e\u0441\u044b\u043b\u0430\u043c\u044b\u043d");
			btnCancel.setText(LanguageSwitchUtil
					.getInstance()
					.albToSlf(
							getResources().getString(
									R.string.weiyu_cachecancel)));
			btnSure.setText(LanguageSwitchUtil.getInstance()
					.albToSlf(
							getResources().getString(R.string.weiyu_cachesure)));
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			titleManager.setCenterTitle(LanguageSwitchUtil.getInstance()
					.albToLading("\u0643\u06d5\u0633\u0643\u0649\u0646 \u062c\u06c7\u0643\u062a\u06d5\u06cb"));
			titleEditText.setHint(LanguageSwitchUtil.getInstance().albToLading(
					"\u0627\u062a\u0649"));

			huadongTextView_alb.setVisibility(View.GONE);
			huadongTextView_slf_lading.setVisibility(View.VISIBLE);

			fenleiTextView_alb.setVisibility(View.GONE);
			fenleiTextView_slf_lading.setVisibility(View.VISIBLE);
			huadongTextView_slf_lading.setText(LanguageSwitchUtil.getInstance()
					.albToLading("\u0642\u064a\u0645\u0649\u0644"));
			fenleiTextView_slf_lading.setText(LanguageSwitchUtil.getInstance()
					.albToLading("\u0621\u062a\u06c7\u0631\u0649"));
			descriEditText.setHint(LanguageSwitchUtil.getInstance()
					.albToLading("\u062a\u06c7\u0633\u0649\u0646\u0643\u062a\u06d5\u0645\u06d5"));

			xieyiLayout_alb.setVisibility(View.GONE);
			xieyiLayout_slf_lading.setVisibility(View.VISIBLE);

			xieTextView_slf_lading.setText(LanguageSwitchUtil.getInstance()
					.albToLading("\u062c\u0648\u0639\u0627\u0631\u0649\u062f\u0627\u0639\u0649 \u0643\u06d5\u0644\u0649\u0633\u0649\u0645\u062f\u0649 \u0648\u0642\u0649\u062f\u0649\u0645\u060c \u0642\u0648\u0633\u0649\u0644\u0627\u0645\u0649\u0646"));
			// The lading branch puts the whole converted agreement sentence in one view, so the
			// second text view is hidden.
			TextView xieText_slf_lading2 = (TextView) findViewById(R.id.xieyi_textviw_right2);
			xieText_slf_lading2.setVisibility(View.GONE);

			// Logging only; the converted string is not shown anywhere on screen.
			Log.i("UploadTable", "lading:start"
					+ LanguageSwitchUtil.getInstance().albToLading(
							"\u0645\u06d5\u0646 \u0643\u06d5\u0644\u0649\u0633\u0649\u0645\u062f\u0649 \u0648\u0642\u0649\u062f\u0649\u0645 \u062c\u0627\u0646\u06d5 \u0642\u0648\u0633\u0649\u0644\u0627\u0645\u0649\u0646")
					+ "end");
			btnCancel.setText(LanguageSwitchUtil
					.getInstance()
					.albToLading(
							getResources().getString(
									R.string.weiyu_cachecancel)));
			btnSure.setText(LanguageSwitchUtil.getInstance()
					.albToLading(
							getResources().getString(R.string.weiyu_cachesure)));
		} else {
			// Default branch: literal strings go straight to the _alb views with no conversion.
			titleManager.setCenterTitle("\u0643\u06d5\u0633\u0643\u0649\u0646 \u062c\u06c7\u0643\u062a\u06d5\u06cb");
			titleEditText.setHint("\u0627\u062a\u0649");
			huadongTextView_alb.setVisibility(View.VISIBLE);
			huadongTextView_slf_lading.setVisibility(View.GONE);

			fenleiTextView_alb.setVisibility(View.VISIBLE);
			fenleiTextView_slf_lading.setVisibility(View.GONE);
			huadongTextView_alb.setText("\u0642\u064a\u0645\u0649\u0644");
			fenleiTextView_alb.setText("\u0621\u062a\u06c7\u0631\u0649");
			descriEditText.setHint("\u062a\u06c7\u0633\u0649\u0646\u0643\u062a\u06d5\u0645\u06d5");

			xieyiLayout_alb.setVisibility(View.VISIBLE);
			xieyiLayout_slf_lading.setVisibility(View.GONE);
			xieTextView_alb.setText("\u062c\u0648\u0639\u0627\u0631\u0649\u062f\u0627\u0639\u0649 \u0643\u06d5\u0644\u0649\u0633\u0649\u0645\u062f\u0649 \u0648\u0642\u0649\u062f\u0649\u0645\u060c \u0642\u0648\u0633\u0649\u0644\u0627\u0645\u0649\u0646");

			LanguageSwitchUtil
					.getInstance()
					.albToSlf(
							"\u062c\u0648\u0639\u0627\u0631\u0649\u062f\u0627\u0639\u0649 \u0643\u06d5\u0644\u0649\u0633\u0649\u0645\u062f\u0649 \u0648\u0642\u0649\u062f\u0649\u0645\u060c \u0642\u0648\u0633\u0649\u0644\u0627\u0645\u0649\u0646");
			LanguageSwitchUtil
					.getInstance()
					.albToLading(
							"\u062c\u0648\u0639\u0627\u0631\u0649\u062f\u0627\u0639\u0649 \u0643\u06d5\u0644\u0649\u0633\u0649\u0645\u062f\u0649 \u0648\u0642\u0649\u062f\u0649\u0645\u060c \u0642\u0648\u0633\u0649\u0644\u0627\u0645\u0649\u0646");
			// As in the lading branch, only one agreement text view is used, so the second one is
			// hidden.
			TextView xieText_slf_lading2 = (TextView) findViewById(R.id.xieyi_textviw_right2);
			xieText_slf_lading2.setVisibility(View.GONE);

			// Button labels come straight from resources here; the other branches pass them
			// through the matching converter first.
			btnSure.setText(getResources().getString(R.string.weiyu_cachesure));
			btnCancel.setText(getResources().getString(
					R.string.weiyu_cachecancel));
		}
	}

	/**
	 * Looks up every view this activity touches and registers the activity as the click listener.
	 * Both members of each language pair are wired, so a tap works whichever one is visible.
	 */
	private void initView() {
		lodingLayout = (LoadingDialog) findViewById(R.id.loading_progress_background);
		// 拦截点击，防止点击下面的布局
		lodingLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// Starts hidden; it is made visible only when an event fetch begins.
		lodingLayout.setVisibility(View.GONE);

		// 哈语的布局
		xieyiLayout_slf_lading = (RelativeLayout) findViewById(R.id.xieyi_layout_right);
		xieyiTxt_slf_lading = (LinearLayout) findViewById(R.id.xieyi_txt_right);
		xieTextView_slf_lading = (TextView) findViewById(R.id.xieyi_textviw_right);
		xieyiTxt_slf_lading.setOnClickListener(this);
		// 阿语的布局
		xieyiLayout_alb = (RelativeLayout) findViewById(R.id.xieyi_layout_left);
		xieyiTxt_alb = (LinearLayout) findViewById(R.id.xieyi_txt_left);
		xieTextView_alb = (TextView) findViewById(R.id.xieyi_textviw_left);
		xieyiTxt_alb.setOnClickListener(this);

		huadongTextView_slf_lading = (TextView) findViewById(R.id.upload_huodong_right);
		huadongTextView_alb = (TextView) findViewById(R.id.upload_huodong_left);
		fenleiTextView_slf_lading = (TextView) findViewById(R.id.upload_fenlei_right);
		fenleiTextView_alb = (TextView) findViewById(R.id.upload_fenlei_left);
		titleEditText = (EditText) findViewById(R.id.upload_title);
		descriEditText = (EditText) findViewById(R.id.upload_descri);
		// Both event views and both category views share this activity as listener; onClick maps
		// each pair of ids to the same case.
		huadongTextView_slf_lading.setOnClickListener(this);
		fenleiTextView_slf_lading.setOnClickListener(this);
		huadongTextView_alb.setOnClickListener(this);
		fenleiTextView_alb.setOnClickListener(this);
		// 确定和取消
		btnSure = (Button) findViewById(R.id.xieyi_sure);
		btnCancel = (Button) findViewById(R.id.xieyi_cancel);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// 选择框
		checkBox_alb = (CheckBox) findViewById(R.id.xieyi_check_left);
		checkBox_slf_lading = (CheckBox) findViewById(R.id.xieyi_check_right);
	}

	/**
	 * 解析Json
	 *
	 * @param json
	 * @return
	 */
	private List<HuodongBean> parseJson(String json) {
		// Gson needs the TypeToken subclass to keep the List<HuodongBean> element type at runtime.
		// Without it the list elements would not be HuodongBean objects. Malformed JSON makes
		// fromJson throw, and nothing here catches it.
		Gson gson = new Gson();
		List<HuodongBean> options = gson.fromJson(json,
				new TypeToken<List<HuodongBean>>() {
				}.getType());
		return options;
	}

	@Override
	public void onClick(View v) {
		// Paired ids fall through to a shared case, so the left and right variants of a control
		// behave the same.
		switch (v.getId()) {
		case R.id.upload_huodong_right:
		case R.id.upload_huodong_left:
			// 点击上传活动
			if (CommomUtils.isConnected(this)) {
				// 联网，就去显示loading,并请求活动列表
				lodingLayout.setVisibility(View.VISIBLE);
				// The GET runs off the main thread, and the parsed list comes back through the
				// handler, which does all view work on the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						String jsonString = HttpApi
								.sendDataByHttpClientGet("http://app.media.example/special/hayu/axyzt/0001/index.json");
						// A null response, a null parse result or an empty list sends no message,
						// so no event dialog appears for that tap.
						if (jsonString != null) {
							List<HuodongBean> list = parseJson(jsonString);
							if (list != null && list.size() > 0) {
								// Message.obtain takes a message from the shared pool instead of
								// allocating one; obj carries the parsed list to handleMessage.
								Message message = Message.obtain();
								message.obj = list;
								message.what = GET_HUODONG_SUCCESS;
								handler.sendMessage(message);
							}
						}
					}
				}).start();

			} else {
				CommomUtils.not_netToast(this);
			}
			break;
		// Categories come from the local list, so this path needs no connection check.
		case R.id.upload_fenlei_right:
		case R.id.upload_fenlei_left:
			toFenLeiChoose();
			break;
		case R.id.xieyi_txt_right:
		case R.id.xieyi_txt_left:
			// Opens the agreement text screen; nothing on this screen changes, and the check box
			// still has to be ticked separately.
			Intent intent = new Intent(this, XieyiActivity.class);
			startActivity(intent);
			break;
		case R.id.xieyi_cancel:
			// Cancel ends the activity without broadcasting, storing or starting anything.
			this.finish();
			break;
		case R.id.xieyi_sure:
			toUpload();
			break;
		default:

			break;
		}
	}

	/**
	 * 活动列表获取成功后，弹出活动选择对话框
	 */
	private Handler handler = new Handler() {
		// The Handler is created while the activity is constructed, so it is bound to the main
		// looper. This method therefore runs on the UI thread even though the message is sent from
		// the fetch thread.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_HUODONG_SUCCESS:
				// Hides the overlay as soon as the list arrives, before the dialog is built.
				lodingLayout.setVisibility(View.INVISIBLE);
				TextView huodongTxtTextView;
				// The unchecked cast holds because the only sender of GET_HUODONG_SUCCESS puts a
				// List<HuodongBean> in obj.
				huodongList = (List<HuodongBean>) msg.obj;
				// 显示活动列表，点击选择之后，要显示到活动Textview上
				View huodongView = View.inflate(UploadTableActivity.this,
						R.layout.view_huodong, null);
				ListView listView = (ListView) huodongView
						.findViewById(R.id.huodong_zhiyi_list);
				huodongTxtTextView = (TextView) huodongView
						.findViewById(R.id.huodong_zhiyi);
				huodongTxtTextView.setText(LanguageSwitchUtil.getInstance()
						.getSwithString(
								getResources().getString(
										R.string.chooose_huodong)));
				OneTextViewAdapter oneTextViewAdapter = new OneTextViewAdapter(
						UploadTableActivity.this, huodongList);
				listView.setAdapter(oneTextViewAdapter);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						UploadTableActivity.this);
				final AlertDialog dialog = builder.create();
				// The zero padding values make the inflated view fill the dialog with no inset.
				dialog.setView(huodongView, 0, 0, 0, 0);
				dialog.setCanceledOnTouchOutside(true);
				// The fetch can finish after the user has left the screen, so the dialog is shown
				// only while the activity is not finishing.
				if (!isFinishing())
					dialog.show();
				oneTextViewAdapter.setOnListItemClickListener(new OneTextViewAdapter.OnListItemClickListener() {

					@Override
					public void onItemClick(HuodongBean huodongBean) {
						// With "alb" the event title is shown unchanged in the _alb view; any
						// other language shows the getSwithString conversion in the _slf_lading
						// view. Both branches store the event's eid, which toUpload passes on as
						// "eid".
						if ("alb".equals(MyLanguage.getInstance().getLgage())) {
							huadongTextView_alb.setText(huodongBean.title);
							huodongId = huodongBean.eid;
							huadongTextView_alb.setTextColor(getResources()
									.getColor(R.color.gray1));
							isChooseHuodong = true;
						} else {
							huadongTextView_slf_lading
									.setText(LanguageSwitchUtil.getInstance()
											.getSwithString(huodongBean.title));
							huadongTextView_slf_lading
									.setTextColor(getResources().getColor(
											R.color.gray1));
							isChooseHuodong = true;
							huodongId = huodongBean.eid;
						}
						// Closing the dialog after a pick keeps a second tap from reaching a stale
						// list.
						dialog.dismiss();
					}
				});
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The upload categories, also the main version's upload screen's. The order here is the order
	 * shown in the dialog. The first argument of each entry is what is sent as "categoryid".
	 */
	public static List<UploadFenleiBean> getFenleiList() {
		// Builds a new list on every call, so a caller can change its copy without affecting later
		// calls. Each entry's first argument becomes fenleiId when that entry is picked.
		List<UploadFenleiBean> uploadFenleiBeans = new LinkedList<UploadFenleiBean>();
		uploadFenleiBeans.add(new UploadFenleiBean("105", "\u062a\u06cb\u0649\u0646\u062f\u0649"));
		uploadFenleiBeans.add(new UploadFenleiBean("180", "\u0643\u06d5\u0633\u0643\u0649\u0646 \u0627\u06cb\u06d5\u0633\u0643\u06d5\u0631\u0649"));
		uploadFenleiBeans.add(new UploadFenleiBean("178", "\u062a\u0627\u0644\u0627\u0646\u0649\u062a"));
		uploadFenleiBeans.add(new UploadFenleiBean("176", "\u064a\u06cb\u0645\u06d5\u0631"));
		uploadFenleiBeans.add(new UploadFenleiBean("98", "\u0643\u064a\u0646\u0648-\u0641\u064a\u0644\u0645"));
		uploadFenleiBeans.add(new UploadFenleiBean("107", "\u062d\u0627\u064a\u06cb\u0627\u0646\u0627\u062a"));
		uploadFenleiBeans.add(new UploadFenleiBean("96", "\u0627\u062d\u0628\u0627\u0631\u0627\u062a"));
		uploadFenleiBeans.add(new UploadFenleiBean("97", "\u0643\u0648\u06ad\u0649\u0644 \u0627\u0634\u0627\u0631"));
		uploadFenleiBeans.add(new UploadFenleiBean("102", "\u0633\u067e\u0648\u0631\u062a"));
		uploadFenleiBeans.add(new UploadFenleiBean("106", "\u0645\u0648\u062f\u0627"));
		uploadFenleiBeans.add(new UploadFenleiBean("109", "\u062a\u06c7\u0631\u0645\u0649\u0633"));
		uploadFenleiBeans.add(new UploadFenleiBean("100", "\u0645\u06cb\u0632\u064a\u0643\u0627"));
		uploadFenleiBeans.add(new UploadFenleiBean("128", "\u0627\u06c6\u062a\u0648\u0643\u0648\u0644\u0649\u0643"));
		uploadFenleiBeans.add(new UploadFenleiBean("104", "\u0648\u0642\u06cb-\u0627\u0639\u0627\u0631\u062a\u06cb"));
		uploadFenleiBeans.add(new UploadFenleiBean("108", "\u0627\u0646\u0627-\u0628\u0627\u0644\u0627"));
		uploadFenleiBeans.add(new UploadFenleiBean("130", "\u0645\u06d5\u0643\u062a\u06d5\u067e"));
		uploadFenleiBeans.add(new UploadFenleiBean("173", "\u062f\u06d5\u0631\u06d5\u0643\u062a\u0649 \u0641\u064a\u0644\u0649\u0645"));
		uploadFenleiBeans.add(new UploadFenleiBean("101", "\u0645\u06cb\u0644\u062a\u0641\u064a\u0644\u0645"));
		uploadFenleiBeans.add(new UploadFenleiBean("103", "\u0628\u0627\u064a\u0644\u0649\u0642"));
		uploadFenleiBeans.add(new UploadFenleiBean("110", "\u0648\u064a\u0649\u0646"));
		uploadFenleiBeans.add(new UploadFenleiBean("111", "\u0628\u0627\u0633\u0642\u0627"));
		return uploadFenleiBeans;
	}

	/**
	 * 弹出分类选择对话框，分类列表写在本地
	 */
	public void toFenLeiChoose() {
		// Reuses the event dialog layout, so the same list and header ids serve both dialogs.
		View fenleiView = View.inflate(UploadTableActivity.this,
				R.layout.view_huodong, null);
		ListView listView = (ListView) fenleiView
				.findViewById(R.id.huodong_zhiyi_list);
		TextView fenleiTxtTextView = (TextView) fenleiView
				.findViewById(R.id.huodong_zhiyi);
		fenleiTxtTextView.setText(LanguageSwitchUtil.getInstance()
				.getSwithString(
						getResources().getString(R.string.chooose_fenlei)));
		List<UploadFenleiBean> uploadFenleiBeans = getFenleiList();
		UploadFenleiAdapter uploadFenleiAdapter = new UploadFenleiAdapter(
				UploadTableActivity.this, uploadFenleiBeans);
		listView.setAdapter(uploadFenleiAdapter);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				UploadTableActivity.this);
		final AlertDialog dialog = builder.create();
		dialog.setView(fenleiView, 0, 0, 0, 0);
		dialog.setCanceledOnTouchOutside(true);
		// Follows the same language split as the event dialog. Picking an entry sets
		// isChooseFenlei and fenleiId together, so once the flag is true, fenleiId holds a
		// category id.
		uploadFenleiAdapter
				.setOnListItemClickListener(new UploadFenleiAdapter.OnListItemClickListener() {

					@Override
					public void onItemClick(UploadFenleiBean fenleiBean) {
						if ("alb".equals(MyLanguage.getInstance().getLgage())) {
							fenleiTextView_alb.setText(fenleiBean.title);
							isChooseFenlei = true;
							fenleiId = fenleiBean.cId;
							fenleiTextView_alb.setTextColor(getResources()
									.getColor(R.color.gray1));
						} else {
							fenleiTextView_slf_lading
									.setText(LanguageSwitchUtil.getInstance()
											.getSwithString(fenleiBean.title));
							isChooseFenlei = true;
							fenleiId = fenleiBean.cId;
							fenleiTextView_slf_lading.setTextColor(getResources().getColor(
									R.color.gray1));
						}
						dialog.dismiss();
					}
				});
		// Shown directly from the click, so no finishing check is needed here, unlike the
		// fetch-driven event dialog.
		dialog.show();
	}

	/**
	 * Checks run in a fixed order: connectivity, non-empty title, chosen category, non-empty
	 * description, then the agreement box. The first failure shows its toast and stops, and
	 * choosing an event is never required. After all checks pass, the method broadcasts, records
	 * the id, starts the service and finishes the activity.
	 */
	public void toUpload() {
		Log.i("UploadTable", "toupload");
		if (!CommomUtils.isConnected(this)) {
			CommomUtils.not_netToast(this);
		} else {
			// Inputs are trimmed, so a title or description made only of spaces counts as empty.
			String titleString = titleEditText.getText().toString().trim();
			String huodongString = huadongTextView_slf_lading.getText()
					.toString().trim();
			String fenleiString = fenleiTextView_slf_lading.getText()
					.toString().trim();
			String desStr = descriEditText.getText().toString().trim();

			if (TextUtils.isEmpty(titleString)) {
				CommomUtils.toast_string(this, LanguageSwitchUtil.getInstance()
						.getSwithString(
								getResources()
										.getString(R.string.titlle_is_not)));
			} else if (!isChooseFenlei) {
				CommomUtils.toast_string(this, LanguageSwitchUtil.getInstance()
						.getSwithString(
								getResources()
										.getString(R.string.fenlei_is_not)));
			} else if (TextUtils.isEmpty(desStr)) {
				CommomUtils.toast_string(this, LanguageSwitchUtil.getInstance()
						.getSwithString(
								getResources()
										.getString(R.string.descri_is_not)));
			} else {
				// 检测是否勾选了协议
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					// Only the box of the visible layout is checked; an unchecked box returns
					// before any broadcast or service start.
					if (!checkBox_alb.isChecked()) {
						CommomUtils
								.toast_string(this, LanguageSwitchUtil
										.getInstance()
										.getSwithString(
												getResources()
														.getString(
																R.string.descri_is_not)));
						// 结束这个方法体，不请求网络，什么都不做了
						return;
					}
				} else {
					if (!checkBox_slf_lading.isChecked()) {
						CommomUtils
								.toast_string(this, LanguageSwitchUtil
										.getInstance()
										.getSwithString(
												getResources()
														.getString(
																R.string.descri_is_not)));
						// 结束这个方法体，不请求网络，什么都不做了
						return;
					}
				}
				/**
				 * 时间加标题组合，传递到服务线程中
				 */
				String threadid = System.currentTimeMillis() + ":"
						+ titleString;

				// The id built above joins the current time in milliseconds and the title with a
				// colon: at 1234 ms with title "abc" it is "1234:abc". The same id goes into this
				// broadcast, the preference set and the service intent.
				Intent it = new Intent(ACTION_UPDATE_START);
				it.putExtra("threadid", threadid);

				sendBroadcast(it);
				// The "uploadlist" set in "UploadTaskShare" gathers every thread id submitted from
				// this screen; entries are only added here.
				SharedPreferences sharedPreferences = getSharedPreferences(
						"UploadTaskShare", MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// On the first upload no set exists yet, so a new one-element set is stored.
				if (sharedPreferences.getStringSet("uploadlist", null) == null) {
					Set<String> set = new HashSet<String>();
					set.add(threadid);
					editor.putStringSet("uploadlist", set);
				} else {
					Set<String> storedSet = sharedPreferences.getStringSet(
							"uploadlist", null);
					// 不能直接修改getStringSet返回的集合，复制一份再保存
					Set<String> set = storedSet != null ? new HashSet<String>(storedSet) : null;
					// Once the copy has the new id, storing it replaces the old set under the same
					// key.
					if (set != null) {
						set.add(threadid);
					}
					editor.putStringSet("uploadlist", set);
				}
				// commit writes synchronously, so the new id is already saved by the time the
				// service is started below.
				editor.commit();

				Intent intent = new Intent(this, DownloadService.class);
				intent.putExtra("threadid", threadid);
				// The event id is sent only when an event was picked in the dialog; otherwise the
				// intent has no "eid" extra.
				if (huodongId != null) {
					intent.putExtra("eid", huodongId);
				}

				// The category check above guarantees that fenleiId holds a chosen id at this
				// point.
				intent.putExtra("categoryid", fenleiId);
				intent.putExtra("description", desStr);
				intent.putExtra("title", titleString);
				intent.putExtra("access_token", access_token);

				intent.putExtra("upload_file", bitmapPath);
				startService(intent);
				// The activity closes right after handing the work to the service; the upload goes
				// on in DownloadService.
				this.finish();

			}
		}
	}
}
