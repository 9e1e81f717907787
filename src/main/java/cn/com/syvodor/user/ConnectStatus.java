/*
 * Lists three connection states, each pairing a text string with a color resource and an icon
 * drawable resource for display.
 */
package cn.com.syvodor.user;

import cn.com.syvodor.R;

enum ConnectStatus {

	CHECKED("", R.color.green, R.drawable.tick_small), UNCHECK("", R.color.red, R.drawable.warning), CONNECT("", R.color.black,
			0);

	final String text;
	final int color;
	final int icon;

	private ConnectStatus(String text, int color, int icon) {
		this.text = text;
		this.color = color;
		this.icon = icon;
	}
}
