package com.dorvitia.tool;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {

	/** 从assets读取图片 (decodes a file of the assets) */
	public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
		Bitmap image = null;
		try {
			// Gives null when the file can't be opened or read, or when BitmapFactory cannot
			// decode it.
			InputStream is = context.getAssets().open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/** 缩放到指定宽高 (scaled to exactly w x h) */
	public static Bitmap imgMatix(Bitmap bitmap, int w, int h) {
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/** 按比例缩放 (scaled by scale) */
	public static Bitmap imgMatixBili(Bitmap bitmap, float scale) {
		// Each side is rounded to nearest, so 101 x 0.5 = 50.5 gives 51.
		return imgMatix(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
	}
}
