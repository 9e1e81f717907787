/*
 * Shows the main menu's four rows and opens the sent, received, plain or encrypted list for the
 * tapped row. On create it builds the list, registers a receiver for TransferGate.ACTION_TOGGLE,
 * runs StartupTask on the thread pool and turns on the media category scan. It also shows the
 * guide dialog while the guide_code preference is false. The receiver stays registered until
 * onDestroy. The row counts are redrawn by notifyDataSetChanged on each resume and on each Refresh
 * event from the observed lists.
 */
package cn.com.syvodor.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.syvodor.R;
import cn.com.syvodor.base.PsdLockActivity;
import cn.com.syvodor.media.MediaActivity;
import cn.com.syvodor.sm.ReceiveActivity;
import cn.com.syvodor.sm.SendActivity;
import cn.com.syvodor.transfer.TransferGate;
import cn.com.syvodor.util.EventType;
import cn.com.syvodor.util.MediaCategory;
import cn.com.syvodor.util.SearchHistory;

import com.talralin.util.base.ClickMode;
import com.talralin.util.tool.ThreadPool;

import java.util.Observable;

/**
 * The main screen: the four rows of MainMenuAdapter, each opening the list its count comes from.
 */
public class PycMainActivity extends PsdLockActivity implements AdapterView.OnItemClickListener {

	/**
	 * Created in findViewAndSetListeners, and refreshUI uses it without a null check, so that
	 * method must run before the first onResume, as onCreate does.
	 */
	private MainMenuAdapter menuAdapter;
	/**
	 * Kept so onDestroy unregisters the same instance that onCreate registered.
	 */
	private ServiceToggleReceiver toggleReceiver;

	@Override
	public void findViewAndSetListeners() {
		ListView menuList = (ListView) findViewById(R.id.apm_lsv_menu);
		menuAdapter = new MainMenuAdapter(this, this);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// Positions follow MainMenuItem's row order: 0 is the sent SM files, 1 the received ones.
		switch (position) {
		case 0:
			intent = new Intent(this, SendActivity.class);
			break;
		case 1:
			intent = new Intent(this, ReceiveActivity.class);
			break;
		default:
			// 2 is the plain total, 3 the cipher total
			intent = new Intent(this, MediaActivity.class);
			intent.putExtra("cipher", position == 3);
			break;
		}
		startActivity(intent);
	}

	@Override
	public void refreshUI() {
		menuAdapter.notifyDataSetChanged();
	}

	/**
	 * The lists post Refresh when a scan or load is done: the counts follow.
	 */
	@Override
	public void update(Observable observable, Object data) {
		// The superclass sees every event first; only Refresh redraws the counts here.
		super.update(observable, data);
		if (data == EventType.Refresh) {
			refreshUI();
		}
	}

	private void showGuide() {
		Dialog dialog = new Dialog(this, R.style.no_frame_small);
		View view = getLayoutInflater().inflate(R.layout.dialog_main_guide, null);
		dialog.setContentView(view);
		// The ok button closes the guide through DialogDismissListener, which is given both the
		// activity and the dialog.
		view.findViewById(R.id.dmg_btn_ok).setOnClickListener(new DialogDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * Back asks whether to leave the app.
	 */
	@Override
	protected ClickMode getExitMode() {
		return ClickMode.Dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pyc_main);
		findViewAndSetListeners();
		toggleReceiver = new ServiceToggleReceiver(this);
		// RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
		registerReceiver(toggleReceiver, new IntentFilter(TransferGate.ACTION_TOGGLE), Context.RECEIVER_NOT_EXPORTED);
		ThreadPool.runAsync(new StartupTask(this));
		// scan the encrypted lists once; the rows count them
		MediaCategory.setEnabled(this, true);
		// The default is false, so the guide shows on every start until the guide_code key is
		// stored as true.
		if (!SearchHistory.getPrefs(this).getValue("guide_code", false)) {
			showGuide();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counts may change while another screen is on top, so the rows are redrawn on each
		// return.
		refreshUI();
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate and runs before the superclass teardown.
		unregisterReceiver(toggleReceiver);
		super.onDestroy();
	}
}
