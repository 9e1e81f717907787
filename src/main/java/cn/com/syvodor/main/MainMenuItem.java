package cn.com.syvodor.main;

import android.view.View;

import cn.com.syvodor.R;

/**
 * The main screen's four rows: the sent and received SM files, then the plain and the encrypted
 * files. The dividers split the rows into these two groups.
 */
class MainMenuItem {
	private static final MainMenuItem[] items = {
		new MainMenuItem("已发送", R.drawable.sm_item_send0, View.VISIBLE, View.VISIBLE, View.GONE),
		new MainMenuItem("已接收", R.drawable.transmit0, View.GONE, View.GONE, View.VISIBLE),
		new MainMenuItem("未加密文件", R.drawable.folder, View.GONE, View.VISIBLE, View.GONE),
		new MainMenuItem("加密文件", R.drawable.decrypt0, View.GONE, View.GONE, View.VISIBLE)
	};

	final String title;
	final int iconRes;
	final int divider1Visibility;
	final int divider2Visibility;
	final int divider3Visibility;

	private MainMenuItem(String title, int iconRes, int divider1, int divider2, int divider3) {
		this.title = title;
		this.iconRes = iconRes;
		this.divider1Visibility = divider1;
		this.divider2Visibility = divider2;
		this.divider3Visibility = divider3;
	}

	static MainMenuItem get(int position) {
		return items[position];
	}
}
