package com.cn.garreren.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Thumbnails;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.utils.CommomUtils;
import com.cn.evlerix.LanguageSwitchUtil;

public class VideoPreviewActivity extends Activity implements View.OnClickListener{

	private String bitmapPath;

	private ImageView mPreviewImg;
	private TextView mPlayBtn;
	private TextView mCancelBtn;
	private TextView mSureBtn;
	
	/**
	 * Not used here except to pass it on to the upload screen.
	 */
	private String access_token;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiy_video_priview);
		
		access_token = getIntent().getStringExtra("access_token");
		
		mPreviewImg = (ImageView) findViewById(R.id.preview_video);
		mPlayBtn = (TextView) findViewById(R.id.preview_play);
		mCancelBtn = (TextView) findViewById(R.id.preview_cancel);
		mSureBtn = (TextView) findViewById(R.id.preview_sure);
		mPlayBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		mSureBtn.setOnClickListener(this);
		
		// "alb" uses the resource strings as they are, and "slf" and "lading" both convert them
		// with albToSlf. Any other value keeps the layout's own text.
		if("alb".equals(MyLanguage.getInstance().getLgage())){
			mSureBtn.setText(this.getResources().getString(R.string.weiyu_cachesure));
			mCancelBtn.setText(this.getResources().getString(R.string.weiyu_cachecancel));
		}else if("slf".equals(MyLanguage.getInstance().getLgage())){
			mSureBtn.setText(LanguageSwitchUtil.getInstance().albToSlf(this.getResources().getString(R.string.weiyu_cachesure)));
			mCancelBtn.setText(LanguageSwitchUtil.getInstance().albToSlf(this.getResources().getString(R.string.weiyu_cachecancel)));
		}else if("lading".equals(MyLanguage.getInstance().getLgage())){
			mSureBtn.setText(LanguageSwitchUtil.getInstance().albToSlf(this.getResources().getString(R.string.weiyu_cachesure)));
			mCancelBtn.setText(LanguageSwitchUtil.getInstance().albToSlf(this.getResources().getString(R.string.weiyu_cachecancel)));
		}
		
		bitmapPath = getIntent().getStringExtra("previewbitmap");
		if(bitmapPath != null){
			// p[0] is used as the target width for scaling. The width and height are passed to
			// getVideoThumbnail, but only the kind reaches ThumbnailUtils.
			int[] p = CommomUtils.getDisplay(this);
			Bitmap bitmap = getVideoThumbnail(bitmapPath, p[0], p[1], Thumbnails.MINI_KIND);
			
			Log.i("PreviewTrace", p[0]+":"+p[1]);
			// createVideoThumbnail returns null when no frame can be taken, and in that case the
			// preview image stays empty.
			if(bitmap != null){
				bitmap = big2(bitmap, p[0]);
				mPreviewImg.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Scales uniformly so the width becomes x and the aspect ratio is kept. For example, 512x384
	 * with x=1080 gives a factor of 2.109375 and a 1080x810 result, with filtering on.
	 */
	public static Bitmap big2(Bitmap b,float x) {
        int w = b.getWidth();
        int h = b.getHeight();
        float sx = ((float)x / w);
        float sy = sx;//求出缩放比例
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        Bitmap resizeBmp = Bitmap.createBitmap(b,0,0,w,h,matrix,true);
        return resizeBmp;
    }
	
	/**
	 * 
	获取指定视频内容的缩略图
	 * 
	 * @param videoPath
	视频的绝对地址
	 * @param width
	当前手机屏幕的宽度
	 * @param height
	当前手机屏幕的高度
	 * @param kind
	使用MediaStore.Images.Thumbnails类中的常量MICRO_KIND和MINI_KIND。其
	 *            中，MICRO_KIND:96
	x96
	 *            MINI_KIND: 512
	x384。
	 * @return Bitmap
	 */
	private Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
		return ThumbnailUtils.createVideoThumbnail(videoPath, kind);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.preview_cancel:
			this.finish();
			break;
		case R.id.preview_play:
			if(bitmapPath != null){
			Intent intent  = new Intent(Intent.ACTION_VIEW); 
			Uri uri  = Uri.parse(bitmapPath);
            intent.setDataAndType(uri, "video/*");
            startActivity(intent);
			}
			break;
		case R.id.preview_sure:
			toUploadTable();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Finishing after the upload screen starts means back from the upload screen does not return
	 * to this preview.
	 */
	public void toUploadTable() {
		Intent intent = new Intent(this, UploadTableActivity.class);
		intent.putExtra("previewbitmap", bitmapPath);
		intent.putExtra("access_token", access_token);
		startActivity(intent);
		finish();
	}
}
