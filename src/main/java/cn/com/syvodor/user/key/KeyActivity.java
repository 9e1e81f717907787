package cn.com.syvodor.user.key;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import cn.com.syvodor.R;
import cn.com.syvodor.base.PsdLockActivity;
import cn.com.syvodor.util.EventType;
import com.talralin.util.base.FragmentCallback;

import java.util.Observable;

/**
 * Host of the key (sign-in) screens: each message name from a fragment opens its screen, with the
 * message's bundle (or, at start, this activity's extras) as the fragment's arguments.
 */
public class KeyActivity extends PsdLockActivity implements FragmentCallback {

	@Override
	public void onFragmentMessage(String msg, Bundle data) {
		Fragment fragment;
		switch (msg) {
		case "key_old_user":
			fragment = new OldUserFragment();
			break;
		case "key_email":
			fragment = new EmailKeyFragment();
			break;
		case "": // the find-key screen (EmailKeyFragment sends a blank name)
			fragment = new FindKeyFragment();
			break;
		case "key_register":
			fragment = new NickChoiceFragment();
			break;
		case "key_nick2":
			fragment = new NickKeyFragment();
			break;
		case "key_qq":
			fragment = new QqLoginFragment();
			break;
		case "key_qq_failure":
			fragment = new QqFailureFragment();
			break;
		default: // key_key
			fragment = new KeyOptionsFragment();
			break;
		}
		fragment.setArguments(data);
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (fragment instanceof QqLoginFragment) {
			// QQ sign-in has no view: it sits beside the screen shown until Back removes it
			ft.add(fragment, "key_qq");
		} else {
			ft.replace(R.id.ak_lyt_content, fragment);
			if (fm.findFragmentById(R.id.ak_lyt_content) != null) {
				ft.addToBackStack(null);
			}
		}
		ft.commitAllowingStateLoss();
		fm.executePendingTransactions();
	}

	/** A key taken (a sign-up, or 继续 on the success screen) closes the key screens. */
	@Override
	public void update(Observable observable, Object data) {
		if (data == EventType.Key)
			finish();
		else
			super.update(observable, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_key);
		if (savedInstanceState == null) {
			String current = getIntent().getStringExtra("key_current");
			onFragmentMessage(current == null ? "key_key" : current, getIntent().getExtras());
		}
	}

	/**
	 * Back first ends a QQ sign-in (with no screen under it the activity closes), else goes back one
	 * key screen (popped here too, as not every host's Activity pops the fragment back stack).
	 */
	@Override
	public void onBackPressed() {
		FragmentManager fm = getFragmentManager();
		Fragment qq = fm.findFragmentByTag("key_qq");
		if (qq != null) {
			fm.beginTransaction().remove(qq).commitAllowingStateLoss();
			fm.executePendingTransactions();
			if (fm.findFragmentById(R.id.ak_lyt_content) != null) {
				return;
			}
		} else if (fm.popBackStackImmediate()) {
			return;
		}
		super.onBackPressed();
	}
}
