/*
 * Opens the in-app web screen from the make-done screen. It chooses the pay-record page for a pay
 * file and the free-record page otherwise, sent as the "web_page" extra.
 */
package cn.com.syvodor.sm;

import android.content.Intent;
import android.view.View;

import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.web.WebActivity;
import cn.com.syvodor.web.WebPage;

class MakeSmFileDoneWebListener implements View.OnClickListener {

	final MakeSmFileDoneActivity activity;
    private final SmInfo smInfo;

	MakeSmFileDoneWebListener(MakeSmFileDoneActivity activity, SmInfo smInfo) {
		this.activity = activity;
        this.smInfo = smInfo;
	}

	@Override
	public void onClick(View v) {
        // The page is chosen at click time, from the SmInfo given to the constructor.
        WebPage page = smInfo.isPayFile() ? WebPage.PayRecord : WebPage.FreeRecord;
		Intent intent = new Intent(activity, WebActivity.class).putExtra("web_page", page);
		activity.startActivity(intent);
	}

}
