/*
 * Maps the four summary rows to screen tags passed to the fragment's createLoadTask: 0 is image
 * sorting, 1 video, 2 audio and 3 documents. Other positions do nothing, and no counts or adapters
 * are touched.
 */
package cn.com.syvodor.media;

import android.view.View;
import android.widget.AdapterView;

class PlainItemClickListener implements AdapterView.OnItemClickListener {
	final PlainTotalFragment owner;

	PlainItemClickListener(PlainTotalFragment parent) {
		owner = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0: // 图片排序
			owner.createLoadTask("tag_plain_image_sort");
			break;
		case 1: // 视频
			owner.createLoadTask("tag_plain_video");
			break;
		case 2: // 音频
			owner.createLoadTask("tag_plain_music");
			break;
		case 3: // 文档
			owner.createLoadTask("tag_plain_file");
			break;
		}
	}

}
