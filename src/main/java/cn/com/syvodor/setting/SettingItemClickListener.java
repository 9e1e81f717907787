/*
 * Handles taps on settings rows by position. It opens the web pages, the article list, customer
 * service, push settings or the about screen, or starts an update check. Rows 0, 1, 4 and 5 are
 * refused with a toast when no network is available, while rows 2, 3 and 6 still work offline.
 */
package cn.com.syvodor.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.syvodor.service.ServiceHelper;
import cn.com.syvodor.update.UpdateManager;
import cn.com.syvodor.web.WebActivity;
import cn.com.syvodor.web.WebPage;
import cn.com.syvodor.words.MywordsListActivity;

import com.talralin.util.support.NetworkUtil;
import com.talralin.util.tool.ToastUtil;

class SettingItemClickListener implements AdapterView.OnItemClickListener 
{

	final SettingActivity activity;
	SettingItemClickListener(SettingActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())){
			// The listed cases fall through to one toast and return; other positions leave this
			// switch and go on.
			switch (position){
				case 0:							
				case 1:
				case 4:
				case 5:
					ToastUtil.showBottomShort(activity, "没有可用网络");
					return;
			}
		}
		switch (position) 
		{
		case 0://推荐阅读
			activity.startActivity(new Intent(activity,WebActivity.class).putExtra("web_page", WebPage.Recommend));
			// Clears the new-recommendation count after opening the page, so the badge goes on the
			// next redraw.
			UpdateManager.clearNewRecommend();
			break;
		case 1://精彩博文
			Intent intent=new Intent(activity,MywordsListActivity.class);
			intent.putExtra("nums", UpdateManager.getNewArticleCount());
			activity.startActivity(intent);
			UpdateManager.clearNewArticle();
			break;
		case 2://微信客服
			ServiceHelper.openCustomerService(activity);
			break;
		case 3://推送设置
			activity.startActivity(new Intent(activity,PushSettingActivity.class));
			break;
		case 4://检查更新
			UpdateManager.checkUpdate(activity,true);
			// The flag tells SettingActivity.update to report the result of this check.
			activity.updateRequested=true;
			break;
		case 5://意见反馈
			activity.startActivity(new Intent(activity,WebActivity.class).putExtra("web_page", WebPage.Idea));
			break;
			
			
		case 6://关于
			activity.startActivity(new Intent(activity,AboutActivity.class));
			break;
		}
	}

}
