package com.cn.garreren.airplay;

import com.cn.garreren.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * The phone's small HTTP server for AirPlay devices: GET /<name> answers that file of the app's
 * cache directory (where the images lie). One server per port runs for the process; starting it
 * again on a taken port does nothing.
 */
public class HttpServer {

	public void startServer(final int port) {
		final ServerSocket server;
		try {
			server = new ServerSocket(port);
		} catch (Exception e) {
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				while (true) {
					try {
						answer(server.accept());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	private static void answer(Socket socket) throws Exception {
		try {
			String[] request = new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream())).readLine().split(" ");
			String name = URLDecoder.decode(request[1], "UTF-8");
			File file = new File(App.getInstance().getCacheDir(), name);
			OutputStream out = socket.getOutputStream();
			if (!"GET".equals(request[0]) || name.contains("..") || !file.isFile()) {
				out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes("UTF-8"));
				return;
			}
			out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + file.length() + "\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
		} finally {
			socket.close();
		}
	}
}
