package com.cn.garreren.airplay;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.jmdns.ServiceInfo;

/**
 * Talks to AirPlay devices over their HTTP API, one request at a time off the main thread, and
 * reports to the callback.
 */
public class AirPlayClientService {
	private final AirPlayClientCallback callback;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public AirPlayClientService(AirPlayClientCallback callback) {
		this.callback = callback;
	}

	/** Has the device play the video: POST /play with its address and start position. */
	public void playVideo(final URL videoUrl, final ServiceInfo device) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					InetAddress[] addresses = device.getInetAddresses();
					URL play = new URL("http", addresses[0].getHostAddress(), device.getPort(), "/play");
					HttpURLConnection connection = (HttpURLConnection) play.openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "text/parameters");
					OutputStream out = connection.getOutputStream();
					out.write(("Content-Location: " + videoUrl + "\nStart-Position: 0\n").getBytes("UTF-8"));
					out.close();
					int code = connection.getResponseCode();
					connection.disconnect();
					if (code == HttpURLConnection.HTTP_OK) {
						callback.onPlayVideoSuccess(videoUrl);
					} else {
						callback.onPlayVideoError(videoUrl, "HTTP " + code);
					}
				} catch (Exception e) {
					callback.onPlayVideoError(videoUrl, e.toString());
				}
			}
		});
	}

	public void shutdown() {
		executor.shutdown();
	}
}
