package com.cn.garreren.bitmap;

import java.io.OutputStream;

/**
 * An interface for downloading images into a local stream.
 * 
 */
public interface Downloader {
	/**
	 * @param urlString
	 *            image path on the internet, it's a url
	 * @param outputStream
	 *            download the image, into a internal stream
	 * @return whether is download success or not
	 */
	public boolean downloadToLocalStreamByUrl(String urlString,
			OutputStream outputStream);
}
