/*
 * Success screen reached after a key is obtained. When KeySource.current is set, it only notifies
 * observers of a Key event and closes. Otherwise it shows its layout, wires the continue button,
 * sets the first_login and first_function flags to false and refreshes app state.
 */
package cn.com.syvodor.user.key;

import android.os.Bundle;
import android.view.KeyEvent;

import cn.com.syvodor.R;
import cn.com.syvodor.base.PsdLockActivity;
import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.util.EventType;
import cn.com.syvodor.util.SearchHistory;
import com.talralin.util.tool.EventNotifier;

public class KeySuccessActivity extends PsdLockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The early return skips setContentView and the preference writes, so in this case nothing
		// is drawn or stored.
		if (KeySource.current != null) {
			EventNotifier.getInstance().notifyObservers(EventType.Key);
			finish();
			return;
		}
		setContentView(R.layout.activity_key_success);
		findViewById(R.id.aks_btn_continue).setOnClickListener(new ContinueClickListener(this));
		// Both flags are written before AppUtils.refresh runs, so the refresh sees them already
		// cleared.
		SearchHistory.getPrefs(this).putValue("first_login", false);
		SearchHistory.getPrefs(this).putValue("first_function", false);
		AppUtils.refresh(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// back键无效
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
