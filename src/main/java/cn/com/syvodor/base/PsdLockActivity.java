/*
 * An activity that extends this closes itself when the Psd event reaches update. PycMainActivity
 * and InsertPsdActivity are excepted and stay open, and all other events are ignored.
 */
package cn.com.syvodor.base;

import cn.com.syvodor.main.InsertPsdActivity;
import cn.com.syvodor.main.PycMainActivity;
import cn.com.syvodor.util.EventType;

import java.util.Observable;

public class PsdLockActivity extends ProjectBaseActivity {

	// 密码事件发生时关闭当前界面，主界面和输入密码界面除外
	@Override
	public void update(Observable observable, Object data) {
		if (data.equals(EventType.Psd)) {
			if (!(this instanceof PycMainActivity)
					&& !(this instanceof InsertPsdActivity)) {
				finish();
			}
		}
	}

}
