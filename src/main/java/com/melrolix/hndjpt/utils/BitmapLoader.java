/*
 * Loads a picture file at reduced size: it first reads only the image bounds to pick a subsampling
 * factor, then decodes with that factor, then re-encodes as JPEG at falling quality until the data
 * fits about 100 KB, and decodes that result.
 */
package com.melrolix.hndjpt.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public final class BitmapLoader {
	
	private static Bitmap compressBitmap(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Integer kilobytes, so anything up to 103,423 bytes counts as 100 and stops the loop.
		while ((baos.toByteArray().length / 1024) > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return newBitmap;
	}

	public static Bitmap decodeSampledBitmap(String picPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picPath, options);

		// 计算inSampleSize
		options.inJustDecodeBounds = false;
		int minWidth = 480;
		float maxHeight = 800.0f;
		int widthRatio = options.outWidth;
		int heightRatio = options.outHeight;

		int inSampleSize = 1;
		// Wide or square images over 480 px wide scale by width, and tall ones over 800 px high
		// scale by height: 2000x1500 gives 2000/480 = 4, and 1000x3000 gives 3000/800 = 3.
		if (widthRatio >= heightRatio && widthRatio > minWidth) {
			inSampleSize = (int) (options.outWidth / Float.valueOf(minWidth));
		} else if (widthRatio < heightRatio && heightRatio > maxHeight) {
			inSampleSize = (int) (options.outHeight / maxHeight);
		}
		options.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
		Bitmap src = BitmapFactory.decodeFile(picPath, options);

		return compressBitmap(src);

	}
}
