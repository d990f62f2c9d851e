package com.cn.garreren.dlna;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.garreren.R;
import com.cn.garreren.constant.Constant;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Device;

/**
 * The remote control of the DLNA renderer picked in the cast dialog: it hands the renderer the
 * stream (extra Constant.VODSEREXTR) and plays it; play, pause and stop control it after.
 */
public class ControllerActivity extends Activity implements View.OnClickListener {
	private Device device;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dlna_control);
		device = DLNAContainer.getInstance().getSelectedDevice();
		url = getIntent().getStringExtra(Constant.VODSEREXTR);
		if (device == null) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.dlna_device_name)).setText(device.getFriendlyName());
		findViewById(R.id.dlna_back).setOnClickListener(this);
		findViewById(R.id.dlna_play).setOnClickListener(this);
		findViewById(R.id.dlna_pause).setOnClickListener(this);
		findViewById(R.id.dlna_stop).setOnClickListener(this);
		control("SetAVTransportURI", "Play");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dlna_back) {
			finish();
		} else if (id == R.id.dlna_play) {
			control("Play");
		} else if (id == R.id.dlna_pause) {
			control("Pause");
		} else if (id == R.id.dlna_stop) {
			control("Stop");
		}
	}

	/** Sends the actions in turn off the main thread; a refused one ends the turn with a toast. */
	private void control(final String... actions) {
		new Thread() {
			@Override
			public void run() {
				for (String name : actions) {
					Action action = device.getAction(name);
					action.setArgumentValue("InstanceID", "0");
					if ("SetAVTransportURI".equals(name)) {
						action.setArgumentValue("CurrentURI", url);
						action.setArgumentValue("CurrentURIMetaData", "");
					} else if ("Play".equals(name)) {
						action.setArgumentValue("Speed", "1");
					}
					if (!action.postControlAction()) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(ControllerActivity.this, "播放错误", Toast.LENGTH_SHORT).show();
							}
						});
						return;
					}
				}
			}
		}.start();
	}
}
