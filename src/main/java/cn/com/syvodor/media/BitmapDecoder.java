/*
 * Decodes pictures from a resource, a byte array or a file in two passes. A bounds-only decode
 * reads the full size, sampleSize picks a power-of-two shrink, and a second decode builds the
 * smaller bitmap. The thumbnail methods then cut a middle square with ThumbnailUtils and recycle
 * the bitmap they cut from. Video thumbnails start from the platform's MINI_KIND frame instead of
 * a decode.
 */
package cn.com.syvodor.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/**
 * 图片解码: decodes pictures no larger than needed, so big photos do not fill the memory.
 */
public class BitmapDecoder {

	/**
	 * The power of two that shrinks the picture to about the asked size.
	 */
	private static int sampleSize(BitmapFactory.Options options, int width, int height) {
		// Example: a 4000x3000 picture asked at 500x500 goes 1 to 2 (2000x1500) to 4 (1000x750),
		// then stops because 3000/8=375 is below 500. The result is never smaller than asked, and
		// a zero or negative target keeps 1.
		int sample = 1;
		while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
				&& options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		return sample;
	}

	public static Bitmap decodeResourceThumbnail(Context context, int resId, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With this flag the decode fills only outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		options.inSampleSize = sampleSize(options, size, size);
		// Must be switched off again, or the second decode would also return no bitmap.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}

	public static Bitmap decodeBytesScaled(byte[] data, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = sampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * A square thumbnail cut from the middle of the picture.
	 */
	public static Bitmap decodeBytesThumbnail(byte[] data, int size) {
		Bitmap bitmap = decodeBytesScaled(data, size, size);
		// An unreadable array gives null, which is returned as is instead of being passed to
		// extractThumbnail.
		return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, size, size,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	public static Bitmap decodeFileScaled(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap createVideoThumbnail(String path, int size) {
		// Null when no frame can be read; the crop is then skipped.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, size, size,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
}
