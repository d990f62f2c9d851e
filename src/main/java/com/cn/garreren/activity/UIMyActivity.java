/*
 * Builds the "my" settings screen: a list of rows that open the account, language and about
 * screens, share the app, clear the image disk cache, or check for a newer app build. onCreate
 * wires the views, loads the row titles and picks the update-dialog wording from MyLanguage, while
 * onResume reads the "lgageType" preference into type and binds the matching title list. Network
 * and cache work runs on background threads that post to the shared handler, which hides the cache
 * panel or the loading overlay and either opens showUpdateDialog or shows an "already latest"
 * toast. The confirm buttons of the update dialog queue the download with DownloadManager and
 * store the returned download id in preferences.
 */
package com.cn.garreren.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.cn.garreren.App;
import com.cn.garreren.R;
import com.cn.garreren.adapter.UIMyAdapter;
import com.cn.garreren.bitmap.SelfFinalBitmap;
import com.cn.garreren.constant.Constant;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.model.ResultUpdateBean;
import com.cn.garreren.myview.MineTextView;
import com.cn.garreren.myview.MyButton;
import com.cn.garreren.myview.MyTextView;
import com.cn.garreren.onekeyshare.OnekeyShare;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.utils.FileUtils;
import com.cn.garreren.utils.GetFileSizeUtil;
import com.cn.garreren.utils.SaveBitmap;
import com.cn.garreren.utils.UCNTVUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UIMyActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * Rows are told apart only by position in the item click listener, so the order of the titles
	 * in the resource arrays must match the cases there.
	 */
	private ListView my_listview;
	/**
	 * Each of the three title lists serves one type value ("3", "4" or "5"); initData fills all of
	 * them and onResume hands one to the adapter.
	 */
	private List < String > my_titles_wei;
	private List < String > my_titles_ha;
	private List < String > my_titles_la;
	/**
	 * Drawable ids read from R.array.my_imgs; onResume logs the first entry, so this list needs at
	 * least one element by the time onResume runs.
	 */
	private List < Integer > my_imgs;
	private UIMyAdapter adapter;
	
	/**
	 * Copy of the "lgageType" preference, refreshed on every onResume; the cache panel and the
	 * handler's update and "latest" texts branch on it.
	 */
	private String type; 
	private boolean flag=true;
	//更新接口
	private static final int UPDATESIGN = 1;
	private MineTextView tv_my_title_wei;
	private MineTextView tv_my_title;
	
	/**
	 * Set by getImageFileSize to the File that getCacheDir's path resolves to.
	 */
	private File file; 
	private String fileSize; 
	private MyTextView tv_toast; 
	/**
	 * Matches the msg.what of 10 posted by each cache-clearing thread, so the handler closes the
	 * panel once the clear returns.
	 */
	private static final int CACHE = 10;  
	/**
	 * This is a panel inside the activity layout, not a Dialog window: Clearache makes it visible
	 * and sets its labels, and it closes on a background tap, on the dismissing button, or when
	 * the handler receives CACHE.
	 */
	private LinearLayout dialog; 
	private MineTextView dialog_title; 
	private MyButton yes; 
	private MyButton no;  
	/**
	 * Overlay shown when the update check starts; handler cases 1 and 21 hide it again.
	 */
	private View loadingDialog;
	// titlebar子元素
	private LinearLayout biao_ti;
	private LinearLayout layout_sraech;

	private RelativeLayout layout_title;

	private TextView menuTxt;

	/**
	 * updateYes, updateNo and updateTypeVal are chosen once in onCreate from the language code and
	 * read later by showUpdateDialog for its buttons and title.
	 */
	private String updateYes;

	private String updateNo;

	private String updateTypeVal;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The sharing SDK is initialised before anything else so the share row can call
		// OnekeyShare later.
		ShareSDK.initSDK(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uimy_listview);
		// initView must run before ListViewItemListener because the listener is set on
		// my_listview, and initData must run before onResume hands the title lists to the adapter.
		cacheInSD();
		initView();
		initData();

		
		Log.d("alb", "weiyu]"+ MyLanguage.getInstance().getLgage());
		
		// Codes "alb" and any unknown code get the same strings; only "lading" and "slf" choose
		// their own.
		if("alb".equals(MyLanguage.getInstance().getLgage())){
			updateYes=getResources().getString(R.string.alb_yes);//是
			updateNo=getResources().getString(R.string.alb_no);//否
			updateTypeVal = getResources().getString(R.string.weiyu_type_update);
		}else if("lading".equals(MyLanguage.getInstance().getLgage())){
			updateTypeVal = getResources().getString(R.string.hayu_type_update);
			updateYes = getResources().getString(R.string.ld_yes);
			updateNo = getResources().getString(R.string.ld_no);
		}else if("slf".equals(MyLanguage.getInstance().getLgage())){
			updateTypeVal = getResources().getString(R.string.lading_type_update);
			updateYes = getResources().getString(R.string.slf_yes);
			updateNo = getResources().getString(R.string.slf_no);
		}else{
			updateYes=getResources().getString(R.string.alb_yes);//是
			updateNo=getResources().getString(R.string.alb_no);//否
			updateTypeVal = getResources().getString(R.string.weiyu_type_update);
		}
		ListViewItemListener();
	}
	
	 /**
	  * Writes the share icon to storage under the name "garreren_share_icon" so that row 3 can
	  * pass its local file path to the share sheet.
	  */
	 private void cacheInSD(){
			//bitmap的方式写入sd缓存
			SaveBitmap.savePic(BitmapFactory.decodeResource(getResources(), R.drawable.garreren_share_icon), "garreren_share_icon");
	}
	
	//===============================listview item click========================================
	private void ListViewItemListener() {
		my_listview.setOnItemClickListener(new OnItemClickListener() {
	
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 and 4 and any position above 7 reach the default branch and do
				// nothing.
				switch (position) {
				case 1:
					Intent authIntent = new Intent(UIMyActivity.this,AccountActivity.class);
					startActivity(authIntent);
					break;
				case 2:
					Intent fontIntent = new Intent(UIMyActivity.this,LanguageSetActivity.class);
					// Passes type 1 to LanguageSetActivity as an int extra.
					fontIntent.putExtra("type", 1);
					startActivity(fontIntent);
					break;
				case 3://分享功能
					// Title and text are fixed strings, and the image is the icon file that
					// cacheInSD saved at startup.
					OnekeyShare oks = new  OnekeyShare();
					// title标题
					oks.setTitle("\u062c\u06c7\u06ad\u06af\u0648 \u0642\u0627\u0632\u0627\u0642 \u064a\u0646\u062a\u06d5\u0631\u0646\u06d5\u062a \u062a\u06d5\u0644\u06d5\u06c6\u064a\u0632\u064a\u0627 \u062a\u0648\u0631\u0627\u0628\u0649 KZNTV \u062f\u06d5\u062a\u0627\u0644\u0649\u0646 \u0649\u0633\u062a\u06d5\u062a\u0649\u067e \u0643\u0648\u0631\u0649\u06ad\u0649\u0632");
					oks.setNotification(R.drawable.andriod_icon, "分享");
					oks.setText(("\u062c\u06c7\u06ad\u06af\u0648 \u0642\u0627\u0632\u0627\u0642 \u064a\u0646\u062a\u06d5\u0631\u0646\u06d5\u062a \u062a\u06d5\u0644\u06d5\u06c6\u064a\u0632\u064a\u0627 \u062a\u0648\u0631\u0627\u0628\u0649 KZNTV \u062f\u06d5\u062a\u0627\u0644\u0649\u0646 \u0649\u0633\u062a\u06d5\u062a\u0649\u067e \u0643\u0648\u0631\u0649\u06ad\u0649\u0632"
							+"\n"+"http://news.example/newhome/zhengwen/mobile/index.shtml?id=ARTI1411092994435857").trim());
					// imagePath是图片的本地路径
					oks.setImagePath(SaveBitmap.getFile("garreren_share_icon").toString());
					oks.setTitleUrl("http://tv.example");
					oks.setUrl("http://news.example/newhome/zhengwen/mobile/index.shtml?id=ARTI1411092994435857");
					oks.disableSSOWhenAuthorize();
					oks.show(UIMyActivity.this);
					break;
				case 5:// 缓存
					Clearache(type);
					break;
				case 6:
					Intent aboutIntent = new Intent(UIMyActivity.this,AboutActivity.class);
                    startActivity(aboutIntent);
					break;
				// The check starts only when isConnected() reports a network; offline, a toast
				// appears for "alb", "lading" or "slf" and other codes show nothing.
				case 7:// 有更新的操作
					
					if(isConnected()){
						loadingDialog.setVisibility(View.VISIBLE);
						new DoHttpler(UPDATESIGN).start();	
					}else{
						if("alb".equals(MyLanguage.getInstance().getLgage())){
							UCNTVUtils.showToast(UIMyActivity.this,R.string.alb_net_wrong,getResources().getAssets());
							
						}else if("lading".equals(MyLanguage.getInstance().getLgage())){
							UCNTVUtils.showToast(UIMyActivity.this,R.string.lad_net_wrong,getResources().getAssets());
							
						}else if("slf".equals(MyLanguage.getInstance().getLgage())){
							UCNTVUtils.showToast(UIMyActivity.this,R.string.slf_net_wrong,getResources().getAssets());
						}
					}
					
					
				default:
					break;
				}
			}
			// 缓存目录大小
			public String getFileSize() {
				String size;
				try {
					size = GetFileSizeUtil.getInstance().FormetFileSize(
							GetFileSizeUtil.getInstance().getFileSize(new File(Constant.cache)));
				} catch (Exception e) {
					e.printStackTrace();
					size = "0M";
				}
				return size;
			 }
		
		// 清除缓存
            private void Clearache(String type) {
		         Typeface fontAlb = Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF");
				 Typeface fontSlfLd = Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf");
				 //创建一个Toast
			   	 View toast_view = LayoutInflater.from(UIMyActivity.this).inflate(R.layout.toast, null);
					Toast toast = new Toast(UIMyActivity.this);
					toast.setView(toast_view);
					tv_toast = (MyTextView) toast_view.findViewById(R.id.toast);
					// 开线程将缓存数据del掉
					if (type.equals("3")) {
					
						dialog.setVisibility(View.VISIBLE);
						dialog_title.setText(getResources().getString(R.string.wei_clearcache)+"  "+getImageFileSize());
						Log.d("缓存大小", "缓存大小是："+getImageFileSize());
						yes.setTypeface(fontAlb);
						no.setTypeface(fontAlb);
						yes.setText(getResources().getString(R.string.alb_yes));
						no.setText(getResources().getString(R.string.alb_no));
						
						// A tap on the panel itself closes it without clearing anything.
						dialog.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.setVisibility(View.GONE);
							}
						});
						
						yes.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								
								 // Clearing the disk cache is file I/O, so it runs off the UI
								 // thread; the message with what 10 then returns to the handler,
								 // which hides the panel on the UI thread.
								 Thread thread = new Thread() {
						              public void run() {
						                  try { 
                                             SelfFinalBitmap.create(UIMyActivity.this).clearDiskCache();
											Message msg = Message.obtain();
									    	msg.what = 10;
									    	handler.sendMessage(msg);
						                  } catch (Exception e) {
						             
						                  }
						               }
						              };
						             thread.start();
						           
								// 显示toast；
						         tv_toast.setText("ءساتتى ءوشىرىلدى");
								 toast.show();	
								 adapter.notifyDataSetChanged();
							}
						});
						
						no.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.setVisibility(View.GONE);
							}
						});
						
					}else if(type.equals("4")){
						
						dialog.setVisibility(View.VISIBLE);
						dialog_title.setText(getResources().getString(R.string.hayu_clearcache)+"  "+getImageFileSize());
						Log.d("缓存大小", "缓存大小是："+getImageFileSize());
						yes.setTypeface(fontSlfLd);
						no.setTypeface(fontSlfLd);
						// In this branch the labels are placed the other way round: no shows the
						// confirming text and runs the clear, and yes only closes the panel.
						no.setText(getResources().getString(R.string.ld_yes));
						yes.setText(getResources().getString(R.string.ld_no));
						
						dialog.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.setVisibility(View.GONE);
							}
						});
						
						// Here the no button starts the same disk-cache clear and message 10 as
						// yes does in the "3" branch.
						no.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								 Thread thread = new Thread() {
						              public void run() {
						                  try { 
                                            SelfFinalBitmap.create(UIMyActivity.this).clearDiskCache();
										    Message msg = Message.obtain();
										    msg.what = 10;
										    handler.sendMessage(msg);
						                  } catch (Exception e) {
						             
						                  }
						               }
						              };
						             thread.start();
						          
								// 显示toast；
						         tv_toast.setText("satt\u0131 \u00f6\u015f\u0131r\u0131ld\u0131");
								 toast.show();	
								   adapter.notifyDataSetChanged();
							}
						});
						
						yes.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.setVisibility(View.GONE);
							}
						});
						
					}else if(type.equals("5")){
						
						dialog.setVisibility(View.VISIBLE);
						dialog_title.setText(getResources().getString(R.string.lading_clearcache)+"  "+getImageFileSize());
						yes.setTypeface(fontSlfLd);
						no.setTypeface(fontSlfLd);	
						Log.d("缓存大小", "缓存大小是："+getImageFileSize());
						// Same layout as the "4" branch: no carries the confirming label and
						// clears, yes dismisses.
						no.setText(getResources().getString(R.string.slf_yes));
						yes.setText(getResources().getString(R.string.slf_no));
						
						dialog.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.setVisibility(View.GONE);
							}
						});
						
						no.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								 Thread thread = new Thread() {
						              public void run() {
						                  try { 
                                            SelfFinalBitmap.create(UIMyActivity.this).clearDiskCache();
										    Message msg = Message.obtain();
										    msg.what = 10;
										    handler.sendMessage(msg);
						                  } catch (Exception e) {
						             
						                  }
						               }
						              };
						             thread.start();
						          
								// 显示toast；
						         tv_toast.setText("\u0441\u04d9\u0442\u0442\u0456 \u04e8\u0448\u0456\u0440\u0456\u043b\u0434\u0456");
								 toast.show();		
								 adapter.notifyDataSetChanged();
							}
						});
						
						yes.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.setVisibility(View.GONE);
							}
						});
						
					}else{
						
						dialog.setVisibility(View.VISIBLE);
						// For any type outside "3", "4" and "5", the title and button texts are
						// inline literals in the Arabic-script font rather than string resources.
						dialog_title.setText("\u0642\u0627\u0644\u062f\u0649\u0642\u062a\u0649 \u062a\u0627\u0632\u0627\u0644\u0627\u064a\u0633\u0649\u0632\u0628\u0627\u061f  "+getImageFileSize());
						Log.d("缓存大小", "缓存大小是："+getImageFileSize());
					    yes.setTypeface(fontAlb);
						no.setTypeface(fontAlb);
						yes.setText("ءيا");
						no.setText("جوق");
						
						dialog.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.setVisibility(View.GONE);
							}
						});
						
						yes.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								
								Thread thread = new Thread() {
						              public void run() {
						                  try { 

                                                       SelfFinalBitmap.create(UIMyActivity.this).clearDiskCache();
											Message msg = Message.obtain();
										    msg.what = 10;
										    handler.sendMessage(msg);
						                  } catch (Exception e) {
						             
						                  }
						               }
						              };
						             thread.start();
						          
								// 显示toast；
						         tv_toast.setText("ءساتتى ءوشىرىلدى");
								 toast.show();	
								 adapter.notifyDataSetChanged();
							}
						});
						
						no.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.setVisibility(View.GONE);
							}
						});
					}
				} // cache
			
		});

	}
	
//======================================initData===========================================
	private void initData() {	
		// Copies the three title arrays and the image id array from resources into the lists; it
		// runs once from onCreate, so changing the language later only switches which list
		// onResume passes to the adapter.
		Resources res = getResources();
		my_titles_wei = new ArrayList<String>();
		my_titles_ha = new ArrayList<String>();
		my_titles_la = new ArrayList<String>();
		my_imgs = new ArrayList<Integer>();

		// wei title data
		TypedArray arr_wei = res.obtainTypedArray(R.array.my_titles_wei);
		for (int i = 0; i < arr_wei.length(); i++) {
			my_titles_wei.add(arr_wei.getString(i));
			
		}
		//ha title data
		TypedArray arr_ha = res.obtainTypedArray(R.array.my_titles_ha);
		// The ha and la loops also use arr_wei.length() as their bound, so the three arrays are
		// read over the same index range.
		for (int i = 0; i < arr_wei.length(); i++) {
			my_titles_ha.add(arr_ha.getString(i));
			
		}
		//la title data 
		TypedArray arr_la = res.obtainTypedArray(R.array.my_titles_la);
		for (int i = 0; i < arr_wei.length(); i++) {
			my_titles_la.add(arr_la.getString(i));
			
		}
		
		
		// image
		int[] imgs = res.getIntArray(R.array.my_imgs);
		for (int i = 0; i < imgs.length; i++)
		 {
			my_imgs.add(imgs[i]);
			
		 }
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The parent title bar is set up again on every resume because the parent views are shared
		// with the other screens hosted alongside this one.
		initParentView();
		// If the preference was never written, the screen falls back to type "3".
		type=sp.getString("lgageType", "3");
		if (type.equals("3")) {
		  adapter = new UIMyAdapter(UIMyActivity.this,my_titles_wei,type);
		  // isAdd is set by the first addHeadView call, so the head layout step happens once per
		  // activity instance.
		  if(!isAdd){
	      addHeadView(R.layout.my_title_wei);
		  }
		  					
		}else if(type.equals("4")){
		  adapter = new UIMyAdapter(UIMyActivity.this,my_titles_ha, type);
		  if(!isAdd){
	      addHeadView(R.layout.my_title_ha);
		  }
		 
		}else if(type.equals("5")){
		  adapter = new UIMyAdapter(UIMyActivity.this,my_titles_la, type);
		  if(!isAdd){
		  addHeadView(R.layout.my_title_la);
		  }
		 
		}

		// When type is not "3", "4" or "5", no branch builds an adapter and the list keeps
		// whatever adapter field was set before.
		my_listview.setAdapter(adapter);
		Log.i("图片集合", "图片集合" + my_imgs.get(0));
		
	}
	private boolean isAdd=false;
	// 只记录头部已处理，不实际添加视图
	private boolean addHeadView(int resId) {
		isAdd=true;
		return isAdd;
	}

	// 缓存大小获取方法
	private String getImageFileSize() {
			String size;
			try {
				file = FileUtils.getFile(getCacheDir().getPath());
				long cacheSize = FileUtils.getFileSize(file);
				cacheSize=cacheSize-62;
				size = FileUtils.FormetFileSize(cacheSize);

			} catch (Exception e) {
				e.printStackTrace();
				size = null;
			}  
			return size;
		}

	/**
	 * Shows the shared title bar with the centre logo and hides the search bar, the menu text and
	 * the text title in the parent activity's layout.
	 */
	private void initParentView() {
		// Started on its own (its manifest entry), the screen has no tab host around it.
		if (getParent() == null) {
			return;
		}
		layout_sraech = (LinearLayout) getParent().findViewById(
				R.id.layout_sraech);
		layout_title = (RelativeLayout) getParent().findViewById(
				R.id.layout_title);
		layout_title.setVisibility(View.VISIBLE);
		layout_sraech.setVisibility(View.GONE);
		TextView centerTitle = (TextView) getParent().findViewById(
				R.id.title_center);
		menuTxt = (TextView) getParent().findViewById(R.id.main_menu);
		menuTxt.setVisibility(View.INVISIBLE);
		ImageView centerLogo = (ImageView) getParent().findViewById(
				R.id.logo_center_img);
		centerLogo.setVisibility(View.VISIBLE);
		centerTitle.setVisibility(View.GONE);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// menuTxt stays null when initParentView returned early because there is no parent, so the
		// null check is needed here.
		if (menuTxt != null) {
			menuTxt.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only looks up views; the listeners for yes, no and the panel are attached later in
	 * Clearache.
	 */
	private void initView() {

		my_listview = (ListView) findViewById(R.id.my_listview);
		loadingDialog=findViewById(R.id.loading_progress_background);
		dialog= (LinearLayout) findViewById(R.id.dialog);
		dialog_title = (MineTextView) findViewById(R.id.dialog_title);
		yes = (MyButton) findViewById(R.id.yes);
		no = (MyButton) findViewById(R.id.no);
	
	}

	@Override
	public void onClick(View v) {
	}
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means none yet.
     */
    private long mLastBackTime=0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		long now=new Date().getTime();
		if(now-mLastBackTime<2000){
			App.exitApp();	
			getSharedPreferences("config",0).edit().clear();
			return super.onKeyDown(keyCode, event);
		}else{
			mLastBackTime=now;
			 // 返回键
			if("alb".equals(MyLanguage.getInstance().getLgage())){
				UCNTVUtils.showToast(UIMyActivity.this,R.string.alb_back,getResources().getAssets());
				
			}else if("lading".equals(MyLanguage.getInstance().getLgage())){
				UCNTVUtils.showToast(UIMyActivity.this,R.string.lading_back,getResources().getAssets());
				
			}else if("slf".equals(MyLanguage.getInstance().getLgage())){
				// For "slf" the hint uses a plain system Toast, while the other codes go through
				// UCNTVUtils.showToast with the app's assets.
				Toast.makeText(UIMyActivity.this, R.string.slf_back, Toast.LENGTH_SHORT).show();
				
			}else{
				UCNTVUtils.showToast(UIMyActivity.this,R.string.alb_back,getResources().getAssets());
			}
		    return true;
			
			}		
				
				}else{
					return super.onKeyDown(keyCode, event);
		}
	}
	
	
	/**
	 * Worker thread chosen by a state code; only UPDATESIGN does any work, and any other code ends
	 * run without posting.
	 */
	class DoHttpler extends Thread {

		private int state = 0;

		/**
		 * The first vararg must be an Integer, because the cast unboxes it; an empty call would
		 * throw ArrayIndexOutOfBoundsException.
		 */
		public DoHttpler(Object... param) {
			state = (Integer) param[0];
		}

		@Override
		public void run() {
			switch (state) {
			case UPDATESIGN:
				// The update request runs on this worker thread, and its result, possibly null,
				// goes to the handler with a 1000 ms delay so the loading overlay stays visible at
				// least that long.
				ResultUpdateBean updateBeanResult = JsonTools.updateResult(Constant.updateInterface);
				Message m = handler.obtainMessage();
				m.obj = updateBeanResult;
				m.what = UPDATESIGN;
				handler.sendMessageDelayed(m,1000);
				break;
			}
		}
	}
	 
	 	/**
	 	 * Created on the UI thread with the implicit looper, so every case here can touch views;
	 	 * it receives messages from the cache threads (10), from DoHttpler (1) and from itself
	 	 * (21).
	 	 */
	 	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CACHE:
				dialog.setVisibility(View.GONE);
				break;
			// Version check result: a null bean, a null status or a status other than "success"
			// (case-insensitive, trimmed) only hides the overlay.
			case 1:
				ResultUpdateBean updateBeanResult = (ResultUpdateBean) msg.obj;				
				if(updateBeanResult != null) {
					String localVersionNameApp = getVersionName();
					Log.d("localVersionName", "---localVersionName---" + localVersionNameApp);
					if(localVersionNameApp != null && updateBeanResult.getStatus() != null) { 
						if("success".equalsIgnoreCase(updateBeanResult.getStatus().trim())) {
							Log.d("localVersionName", "---localVersionName---" + localVersionNameApp + updateBeanResult.getData().getVersionsName());
							// Compares as plain strings, with the remote name trimmed, so any
							// difference (older or newer) opens the dialog. Example: local "1.2"
							// against remote " 1.3 " gives "1.3", which differs, so the dialog
							// opens; remote "1.2" posts 21 instead.
							if(!localVersionNameApp.equals(updateBeanResult.getData().getVersionsName().trim())) {
								
								String type_update;
								// The prompt text embeds "GARREREN V" plus the remote version
								// name, in the script chosen by type.
								if(type.equals("3")){
									type_update = "\u0642\u0627\u0632\u0649\u0631 GARREREN \u062c\u0627\u06ad\u0627 \u0646\u06c7\u0633\u0642\u0627\u0633\u0649 \u062c\u0627\u0631\u064a\u0627\u0644\u0627\u0646\u062f\u0649 \n" +"GARREREN V"+ updateBeanResult.getData().getVersionsName() +"\n\u062c\u0627\u06ad\u0627\u0644\u0627\u064a\u0633\u0649\u0632 \u0628\u0627\u061f";
								}else if(type.equals("4")){
									type_update = "qazır GARREREN jaña nusqası jaryaland\u0131\n" + "GARREREN V" + updateBeanResult.getData().getVersionsName() + "\njañalays\u0131z ba？";
								}else if(type.equals("5")){
									type_update = "\u049b\u0430\u0437\u044b\u0440 KZNTV \u0436\u0430\u04a3\u0430 \u043d\u04b1\u0441\u049b\u0430\u0441\u044b \u0436\u0430\u0440\u0439\u0430\u043b\u0430\u043d\u0434\u044b\n" + "GARREREN V" + updateBeanResult.getData().getVersionsName() + "\n\u0436\u0430\u04a3\u0430\u043b\u0430\u0439\u0441\u044b\u0437 \u0431\u0430\uff1f";
								}else{
								     type_update = "\u0642\u0627\u0632\u0649\u0631 GARREREN \u062c\u0627\u06ad\u0627 \u0646\u06c7\u0633\u0642\u0627\u0633\u0649 \u062c\u0627\u0631\u064a\u0627\u0644\u0627\u0646\u062f\u0649 \n" + "GARREREN V" + updateBeanResult.getData().getVersionsName() + "\n\u062c\u0627\u06ad\u0627\u0644\u0627\u064a\u0633\u0649\u0632 \u0628\u0627\u061f";
								}
								showUpdateDialog(updateBeanResult.getData().getVersionsUrl(),type_update);
							} else {
								// Posting 21 instead of showing the toast here means the "latest"
								// toast runs in its own pass through the handler.
								Message msge = Message.obtain();
								msge.what = 21;//版本号一致，已是最新版本。
								handler.sendMessage(msge);
							}
						}
					}
				}
				// Runs for every case-1 outcome, including when the update dialog was just shown.
				loadingDialog.setVisibility(View.GONE);
				break;
			// Hides the overlay and shows a long toast in the language chosen by type.
			case 21:               //版本号一致，已是最新版本。
				loadingDialog.setVisibility(View.GONE);
				 	if(type.equals("3")){
					Toast.makeText(UIMyActivity.this, "قازىرگى ەڭ جاڭا نۇسقاسى", Toast.LENGTH_LONG).show();	
				}else if(type.equals("4")){
					Toast.makeText(UIMyActivity.this, "qazırgısı eñ jaña nusqası", Toast.LENGTH_LONG).show();	
				}else if(type.equals("5")){
					Toast.makeText(UIMyActivity.this, "қазыргысы ең жаңа нұсқасы", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(UIMyActivity.this, "قازىرگى ەڭ جاڭا نۇسقاسى", Toast.LENGTH_LONG).show();
				}				
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * 检测到新版本，提示下载。
	 * 
	 * String urlVal下载地址
	 */
	public void showUpdateDialog(final String urlVal,String updateContent) {
		LayoutInflater inflater = LayoutInflater.from(this);
		final View viewDialog = inflater.inflate(R.layout.alert_dialog, null);
		// This local dialog hides the dialog field inside the method, so the listeners below
		// dismiss this window and not the cache panel.
		final Dialog dialog = new Dialog(this, R.style.myDialogTheme);
		TextView dialogTitle = (TextView) viewDialog
				.findViewById(R.id.update_title);
        TextView dialogTitlealb = (TextView) viewDialog
				.findViewById(R.id.update_title_alb);
		TextView dialogContent = (TextView) viewDialog
				.findViewById(R.id.update_content);
		Button dialogLeftsure = (Button) viewDialog.findViewById(R.id.left_sure);
        Button dialogRightsure = (Button) viewDialog.findViewById(R.id.right_sure);
		Button dialogCancel = (Button) viewDialog.findViewById(R.id.cancel_but);
        RelativeLayout leftLayout = (RelativeLayout) viewDialog.findViewById(R.id.dialog_relative_left);
        RelativeLayout rightLayout = (RelativeLayout) viewDialog.findViewById(R.id.dialog_relative_right);
		
		// "weiyu" and unknown codes use the right-side button and the update_title_alb view;
		// "hayu" and "lading" use the left-side button and update_title.
		if ("weiyu".equals(MyLanguage.getInstance().getLgage())){
			dialogRightsure.setVisibility(View.VISIBLE);
			dialogLeftsure.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            leftLayout.setVisibility(View.GONE);
		   dialogTitlealb.setText(updateTypeVal);
		}else if("hayu".equals(MyLanguage.getInstance().getLgage())){
		
			dialogRightsure.setVisibility(View.GONE);
			dialogLeftsure.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.GONE);
            leftLayout.setVisibility(View.VISIBLE);
			dialogTitle.setText(updateTypeVal);
		}else if("lading".equals(MyLanguage.getInstance().getLgage())){
			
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
		
		
		dialogContent.setText(updateContent);
		// Both confirm buttons get the same label, so the label is right whichever one the
		// language branch made visible.
		dialogLeftsure.setText(updateYes);
        dialogRightsure.setText(updateYes);
		dialogCancel.setText(updateNo);
		dialogCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The dialog is dismissed first, and the enqueue then runs on a new thread so the click
		// returns at once.
		dialogRightsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					new Thread(new Runnable() {
						private long id;
						@Override
						public void run() {
							DownloadManager downloadManager = (DownloadManager) getSystemService(
									Context.DOWNLOAD_SERVICE);
							Uri uri = Uri.parse(urlVal);
							DownloadManager.Request request = new DownloadManager.Request(uri);
							// The download is allowed over both mobile and Wi-Fi networks and is
							// listed in the system downloads UI.
							request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
							request.setVisibleInDownloadsUi(true);
							try {
								id = downloadManager.enqueue(request);
								// The "sid" preference file is cleared before the write, so it
								// only ever keeps the id of the latest download under "siid".
								SharedPreferences sid = UIMyActivity.this.getSharedPreferences(
										"sid", 0);
								SharedPreferences.Editor editor = sid.edit();
								editor.clear();
								editor.putLong("siid", id);
								editor.commit();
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
         // Same steps as the right-side button: dismiss, enqueue urlVal, then store the download
         // id.
         dialogLeftsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					new Thread(new Runnable() {
						private long id;
						@Override
						public void run() {
							DownloadManager downloadManager = (DownloadManager) getSystemService(
									Context.DOWNLOAD_SERVICE);
							Uri uri = Uri.parse(urlVal);
							DownloadManager.Request request = new DownloadManager.Request(uri);
							request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
							request.setVisibleInDownloadsUi(true);
							try {
								id = downloadManager.enqueue(request);
								SharedPreferences sid = UIMyActivity.this.getSharedPreferences(
										"sid", 0);
								SharedPreferences.Editor editor = sid.edit();
								editor.clear();
								editor.putLong("siid", id);
								editor.commit();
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
		// The view is attached and the dialog shown only after all texts and listeners are set.
		dialog.setContentView(viewDialog);
		dialog.show();
	}
	}
