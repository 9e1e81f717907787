/*
 * Handles taps on the encrypted-media summary grid. Positions 0, 1 and 2 pick image, video and
 * file: each adjusts that category's count by -1 and asks the fragment to open the screen with the
 * matching tag.
 */
package cn.com.syvodor.media;

import android.view.View;
import android.widget.AdapterView;

import cn.com.syvodor.util.EventType;
import cn.com.syvodor.util.MediaCategory;

import com.talralin.util.tool.EventNotifier;

class CipherItemClickListener implements AdapterView.OnItemClickListener {
	final CipherTotalFragment owner;

	CipherItemClickListener(CipherTotalFragment parent) {
		owner = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0: // 图片
			MediaCategory.Image.getHandler(owner.getActivity()).adjustCount(-1);
			owner.createLoadTask("tag_cipher_image");
			break;
		case 1: // 视频
			MediaCategory.Video.getHandler(owner.getActivity()).adjustCount(-1);
			owner.createLoadTask("tag_cipher_video");
			break;
		case 2: // 文件
			MediaCategory.Pdf.getHandler(owner.getActivity()).adjustCount(-1);
			owner.createLoadTask("tag_cipher_file");
			break;
		default:
			break;
		}
		// Runs for every position, so the cells redraw and a Refresh event is sent even for an
		// unmatched tap.
		owner.adapter.notifyDataSetChanged();
		EventNotifier.getInstance().notifyObservers(EventType.Refresh);
	}

}
