/*
 * Hosts the media tab fragments in one container, each keyed by a tag from tabTags. Every fragment
 * switch goes through onFragmentMessage, which is called from onCreate, from the Encrypt event in
 * update, and as the FragmentCallback entry point. It hides all tagged fragments, then shows or
 * creates the requested one. currentType, together with the stopped and canPop flags, decides when
 * the "media" back stack entries are popped, including when the request arrives while the activity
 * is stopped.
 */
package cn.com.syvodor.media;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import cn.com.syvodor.R;
import cn.com.syvodor.base.PsdLockActivity;
import cn.com.syvodor.util.EventType;

import com.talralin.util.tool.ThreadPool;
import com.talralin.util.base.BaseFragment;
import com.talralin.util.base.FragmentCallback;

import java.util.Observable;

/**
 * Activity for tab fragments.
 */
public class MediaActivity extends PsdLockActivity implements FragmentCallback {
	/**
	 * These are all the tags a fragment may be added under. onFragmentMessage and update only find
	 * fragments listed here.
	 */
	private static final String[] tabTags = {"tag_cipher_total", "tag_cipher_image",
			"tag_cipher_file", "tag_cipher_video", "tag_plain_total", "tag_plain_image_sort",
			"tag_plain_image", "tag_plain_file", "tag_plain_video", "tag_plain_music"};

	private String currentType; // type the activity was opened with
	/**
	 * Set when a pop is requested while stopped; onResume then performs the pop.
	 */
	private boolean canPop = false;
	private boolean stopped = false;
	/**
	 * Started in the background from onCreate when opening on the cipher total tab.
	 */
	private Runnable passwordCheck = new PasswordChangeChecker(this);

	/**
	 * Receive switch fragment message and switch fragments.
	 */
	@Override
	public void onFragmentMessage(String type, Bundle params) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Hide every known tab first so only the requested one stays visible after commit.
		for (String tag : tabTags) {
			Fragment existFragment = fm.findFragmentByTag(tag);
			if (existFragment != null) {
				ft.hide(existFragment);
			}
		}
		Fragment currentFragment = fm.findFragmentByTag(type);
		if (currentFragment == null) {
			Fragment newFragment = null;
			switch (type) {
			case "tag_cipher_total":
				newFragment = new CipherTotalFragment();
				break;
			case "tag_plain_total":
				newFragment = new PlainTotalFragment();
				break;
			case "tag_cipher_image":
			case "tag_cipher_file":
			case "tag_cipher_video":
				newFragment = new MediaFilesFragment();
				// The shared fragment classes read their tab from the "type" argument. A new
				// Bundle is made when none was passed.
				if (params == null) {
					params = new Bundle();
				}
				params.putString("type", type);
				break;
			case "tag_plain_file":
			case "tag_plain_image":
			case "tag_plain_video":
			case "tag_plain_music":
				newFragment = new PlainListFragment();
				if (params == null) {
					params = new Bundle();
				}
				params.putString("type", type);
				break;
			case "tag_plain_image_sort":
				newFragment = new ImageFolderFragment();
				break;
			}
			newFragment.setArguments(params);
			currentFragment = newFragment;
		}
		// An existing fragment is only shown. A new one is added under its tag so later lookups
		// find it.
		if (currentFragment.isAdded()) {
			ft.show(currentFragment);
		} else {
			ft.add(R.id.amc_lyt_content, currentFragment, type);
			// add back stack if different from current type
			if (!type.equals(currentType)) {
				ft.addToBackStack("media");
			}
			
		}
		// pop back stack if fragment is already current type
		if (type.equals(currentType)) {
			// After onStop, popBackStack is deferred through canPop until onResume.
			if (stopped) {
				canPop = true;
			} else {
				getFragmentManager().popBackStack("media", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		}
		// Commits even after instance state is saved; the transaction may then be lost on restore.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_cipher);
		boolean isCipher = getIntent().getBooleanExtra("cipher", false);
		String initType = getIntent().getStringExtra("type");
		if (initType == null) {
			initType = isCipher ? "tag_cipher_total" : "tag_plain_total";
		}
		if (isCipher && initType.equals("tag_cipher_total")) {
			ThreadPool.runAsync(passwordCheck);
		}
		// Set before the first switch so the opening type is never pushed on the back stack.
		currentType = initType;
		onFragmentMessage(initType, getIntent().getExtras());
	}

	@Override
	protected void onResume() {
		super.onResume();
		stopped = false;
		if (canPop) {
			canPop = false;
			getFragmentManager().popBackStack("media", FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

	@Override
	public void update(Observable observable, Object data) {
		super.update(observable, data);
		switch ((EventType) data) {
		case Encrypt:
			onFragmentMessage("tag_cipher_total", null);
			break;
		case Decrypt:
		case Refresh:
			FragmentManager fm = getFragmentManager();
			// Clears selection only in visible tab fragments; hidden ones keep theirs.
			for (String tag : tabTags) {
				BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(tag);
				if (fragment != null && fragment.isVisible()) {
					fragment.clearSelection();
				}
			}
			break;
		case Make:
			finish();
			break;
		}
	}
	
}
