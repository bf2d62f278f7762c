/*
 * Image file helpers: downsample an image and rotate it by its EXIF orientation, then save it as a
 * JPEG; load a bitmap from a path; mask a bitmap to rounded corners; and save a bitmap into the
 * cache directory, optionally recording its path in preferences. Failures are logged and returned
 * as null, not thrown.
 */
package com.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.Log;

import com.e.PrefsHelper;
import com.dalvario.app.base.DeviceInfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

// 图片工具类
public final class ImageUtils {
	
	// 压缩图片
	public static File compressImageFile(String sourcePath, String targetPath) {
		File saved = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the width and height; no pixels are decoded.
		options.inJustDecodeBounds = true;
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		BitmapFactory.decodeFile(sourcePath, options);
		int height = options.outHeight;
		int width = options.outWidth;
		int caculateScale = 1;
		final int standard = 200;
		// 按200像素的标准计算采样比例，取宽高比例中较小的一个
		if (height > standard || width > standard) {
			final int heightScale = Math.round((float) height/ (float) standard);
			final int widthScale = Math.round((float) width/ (float) standard);
			// Example: for 1000×600, round(600/200) = 3 and round(1000/200) = 5, so the scale is
			// 3. For 250×90 the smaller ratio rounds to 0, and the decoder treats any sample size
			// below 1 as full size.
			caculateScale = (heightScale < widthScale) ? heightScale: widthScale;
		}
		Log.i("scale", "scal =" + caculateScale);
		options.inJustDecodeBounds = false;
		options.inSampleSize = caculateScale;
		// For an undecodable source decodeFile returns null, and null is returned.
		Bitmap decoded = BitmapFactory.decodeFile(sourcePath, options);
		if (decoded == null) {
			return null;
		}
		// The copy is an immutable ARGB_8888 bitmap that is used as the source for the rotation.
		Bitmap bitmap = decoded.copy(Bitmap.Config.ARGB_8888, false);
		int angle = readExifRotation(sourcePath);
		Matrix matrix = new Matrix();
		// An angle of 0 gives an identity matrix, so the image is not rotated.
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// 按旋转角度生成新图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap
				.getWidth(), bitmap.getHeight(), matrix, true);

		// 将bitmap写入二进制流
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Encodes at JPEG quality 90 into memory, then writes the bytes to targetPath.
		resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
		byte[] bytes = stream.toByteArray();

		try {
			// saveBytes returns null when the write fails.
			saved = saveBytes(bytes, targetPath);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 回收临时创建的图片对象，以释放内存
			if (resizedBitmap != null) {
				// The isRecycled checks stop a second recycle call when both variables refer to
				// the same bitmap.
				if (!resizedBitmap.isRecycled()) {
					resizedBitmap.recycle();
				}
			}
			if (bitmap != null) {
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
		return saved;
	}

	// 读出图片exif里的旋转角度
	private static int readExifRotation(String imgPath) {
		// Maps the EXIF rotate-90, 180 and 270 tags to those angles; any other orientation, or an
		// unreadable file, gives 0.
		ExifInterface camExif;
		int angle = 0;
		try {
			camExif = new ExifInterface(imgPath);
			int ori = camExif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				angle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				angle = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				angle = 270;
				break;
			default:
				angle = 0;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return angle;
	}

	// 保存图片文件
	private static File saveBytes(byte[] bytes, String targetPath) {
		// Creates or overwrites targetPath and returns its File, or null if the write or the close
		// fails.
		BufferedOutputStream bos = null;
		File saved = null;
		try {
			saved = new File(targetPath);
			bos = new BufferedOutputStream(new FileOutputStream(saved));
			bos.write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
			saved = null;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
					saved = null;
				}
			}
		}
		return saved;
	}

	/**
	 * Returns null for a null path, a missing file or undecodable data; the stream is closed even
	 * when decoding fails.
	 */
	public static Bitmap loadBitmap(String path) {
		Bitmap bitmap = null;
		try {
			if (path != null && new File(path).exists()) {
				FileInputStream in = new FileInputStream(path);
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	// 转换图片成圆角
	public static Bitmap toRoundedCorners(Bitmap bitmap) {
		// Paints a rounded rectangle with a 90-pixel corner radius, then draws the bitmap with
		// SRC_IN, so pixels survive only inside that shape and the corners are transparent. A
		// 180×180 input becomes a full circle.
		int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, w, h);
        final RectF rectF = new RectF(rect);
        final float roundPx = 90;

        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent so the corners outside the shape stay empty.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
	}

    /**
     * Writes the bitmap at JPEG quality 100 to <cache dir>/<fileSaveName>.jpg and returns that
     * path, or null on any exception.
     */
    public static String saveBitmap(Bitmap bitmap, String fileSaveName, boolean storeInPrf) {
        String path = null;
        try {
            path = DeviceInfo.getCacheDirPath() + "/" + fileSaveName + ".jpg";
            FileOutputStream out = new FileOutputStream(path);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            // The path is stored under the key fileSaveName; if this write throws, null is
            // returned even though the file was already written.
            if (storeInPrf) {
                PrefsHelper ph = new PrefsHelper(DeviceInfo.getContext());
                ph.setString(fileSaveName, path);
            }
        } catch (Exception e) {
            path = null;
        }
        return path;
    }
}
