/*
 * Opens the camera once the preview surface exists and hands every preview frame to a ZXing reader
 * limited to QR codes. onResume opens the camera at once if the surface is already there;
 * otherwise it registers for surfaceCreated, which opens it. onPause releases the camera.
 * onPreviewFrame decodes each frame as luminance. The first frame that decodes sets the result and
 * finishes the activity, and frames with no code are dropped.
 */
package com.cn.garreren.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

/**
 * Scans a QR code with the camera: each preview frame is decoded until one holds a code, whose
 * text goes back as "result_string" with "result_type" 1.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * The value of the "result_type" extra that comes with a decoded result.
     */
    public static final int RESULT_SUCCESS = 1;
    private final MultiFormatReader mReader = new MultiFormatReader();
    private Camera mCamera;
    /**
     * Whether the surface is alive. onResume uses it to decide between opening the camera now and
     * waiting for surfaceCreated, and surfaceDestroyed clears it.
     */
    private boolean mHasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // With Chinese, the zh strings are used as they are. Every other language converts the ar
        // strings through LanguageSwitchUtil.
        boolean china = "china".equals(MyLanguage.getInstance().getLgage());
        ((TextView) findViewById(R.id.home_title_text)).setText(china ? getString(R.string.zh_scan)
                : LanguageSwitchUtil.getInstance().getSwithString(getString(R.string.ar_scan)));
        ((TextView) findViewById(R.id.capture_hint)).setText(china ? getString(R.string.zh_scan_hint)
                : LanguageSwitchUtil.getInstance().getSwithString(getString(R.string.ar_scan_hint)));
        findViewById(R.id.home_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Limiting the hints to QR_CODE means other barcode kinds are not found.
        mReader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        if (mHasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            // The preview callback is cleared before the camera is stopped and released, so
            // onPreviewFrame gets no more frames from this camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            // Any exception while opening or starting is only printed, and the screen then shows
            // no preview.
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!mHasSurface) {
            mHasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive after a successful decode has called finish are skipped.
        if (isFinishing()) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // The crop covers the whole preview from 0,0 and is not mirrored. Only the first
            // width×height bytes of the frame are read, as luminance.
            String text = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            Intent intent = new Intent();
            intent.putExtra("result_type", RESULT_SUCCESS);
            intent.putExtra("result_string", text);
            setResult(RESULT_OK, intent);
            finish();
        } catch (ReaderException e) {
            // no code in this frame: wait for the next
        } finally {
            // decodeWithState keeps state between calls, so reset runs after every frame, whether
            // it decoded or not.
            mReader.reset();
        }
    }
}
