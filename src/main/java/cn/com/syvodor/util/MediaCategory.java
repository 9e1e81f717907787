/*
 * Maps each media kind to a lazily built list handler and offers bulk operations over them.
 * forFile picks a handler by file extension, while setEnabled, countItems and clearAll call the
 * handlers they touch in turn, creating any that do not exist yet.
 */
package cn.com.syvodor.util;

import android.content.Context;

import cn.com.syvodor.media.MediaFileList;
import cn.com.syvodor.media.PlainAudioQuery;
import cn.com.syvodor.media.PlainImageQuery;
import cn.com.syvodor.media.PlainPdfQuery;
import cn.com.syvodor.media.PlainVideoQuery;
import cn.com.syvodor.media.SmHandler;

/**
 * 用于区分图片/视频/音乐/PDF文档/驾密档案的分类
 */
public enum MediaCategory {

	Image,
	Video,
	Music,
	Pdf,
	Sm,
	All;

	/** 列表处理类 */
	private MediaFileList handler;

	/**
	 * The handler is built on first call and cached on the enum constant, so it is shared app-wide
	 * and keeps the Context passed that first time; All has no case, so it always returns null.
	 */
	public MediaFileList getHandler(Context context) {
		if (handler == null) {
			switch (this) {
			case Image:
				handler = new PlainImageQuery(context);
				break;
			case Video:
				handler = new PlainVideoQuery(context);
				break;
			case Music:
				handler = new PlainAudioQuery(context);
				break;
			case Pdf:
				handler = new PlainPdfQuery(context);
				break;
			case Sm:
				handler = new SmHandler(context);
				break;
			}
		}
		return handler;
	}

	/**
	 * 获取处理文件的类
	 */
	public static MediaFileList forFile(Context context, String filename) {
		// Extensions are tested in this order and the first match wins; a name matching none
		// returns null.
		if (PlainImageQuery.hasImageExtension(filename))
			return MediaCategory.Image.getHandler(context);
		else if (PlainVideoQuery.hasVideoExtension(filename))
			return MediaCategory.Video.getHandler(context);
		else if (PlainAudioQuery.hasAudioExtension(filename))
			return MediaCategory.Music.getHandler(context);
		else if (PlainPdfQuery.hasPdfExtension(filename))
			return MediaCategory.Pdf.getHandler(context);
		else if (SmHandler.hasSmExtension(filename))
			return MediaCategory.Sm.getHandler(context);
		return null;
	}

	/** 设置各列表的监听状态 */
	public static void setEnabled(Context context, boolean enabled) {
		Image.getHandler(context).setScanEnabled(enabled);
		Video.getHandler(context).setScanEnabled(enabled);
		Pdf.getHandler(context).setScanEnabled(enabled);
		Music.getHandler(context).setScanEnabled(enabled);
		Sm.getHandler(context).setScanEnabled(enabled);
	}

	public static int countItems(Context context, boolean docRoot) {
		// Sm is left out, so the count covers only the other four categories.
		return Image.getHandler(context).getItems(docRoot).size()
				+ Video.getHandler(context).getItems(docRoot).size()
				+ Pdf.getHandler(context).getItems(docRoot).size()
				+ Music.getHandler(context).getItems(docRoot).size();
	}

	/**
	 * 清空5个列表的缓存
	 */
	public static void clearAll(Context context) {
		Image.getHandler(context).clear();
		Video.getHandler(context).clear();
		Pdf.getHandler(context).clear();
		Music.getHandler(context).clear();
		Sm.getHandler(context).clear();
	}
}
