package com.cn.garreren.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Pictures saved as PNG under garreren/ on the external storage, e.g. the share icon.
 */
public class SaveBitmap {

	public static File getFile(String name) {
		return new File(new File(Environment.getExternalStorageDirectory(), "garreren"), name + ".png");
	}

	public static void savePic(Bitmap bitmap, String name) {
		File file = getFile(name);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
