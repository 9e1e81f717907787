/*
 * Base activity that can check whether the app_name string resource exactly equals one fixed name,
 * with case counted.
 */
package cn.com.syvodor.base;

import com.talralin.util.base.ObserverActivity;

import cn.com.syvodor.res.StringIds;

/**
 * 基类
 * 
 */
public class ProjectBaseActivity extends ObserverActivity {
	public boolean isReaderProject(){
		return getResources().getString(StringIds.app_name).equals("PBB Reader");
	}

}
