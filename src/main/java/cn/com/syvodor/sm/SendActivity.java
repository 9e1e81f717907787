package cn.com.syvodor.sm;

import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.filelist.ExpandableOrderAdapter;
import cn.com.syvodor.filelist.FileListActivity;
import cn.com.syvodor.util.EventType;
import com.talralin.util.base.ClickMode;
import com.talralin.util.tool.ToastUtil;
import java.util.Observable;

public class SendActivity extends FileListActivity {

	@Override
	protected boolean isReceivedList() {
		return false;
	}

	@Override
	protected String getStatusLabel() {
		return "已发送";
	}

	@Override
	protected ExpandableOrderAdapter createAdapter() {
		return new SmListAdapter(this, dataList, infoMap);
	}

	@Override
	protected void trySend() {
		// Without a key, sending is refused with a prompt and a refresh.
		// Otherwise the base send runs.
		if (!AccountManager.getInstance(this).getKeyInfo().hasKey()) {
			ToastUtil.showBottomShort(this, "请先领取钥匙");
			refreshUI();
		} else
			super.trySend();
	}

	@Override
	protected ClickMode getExitMode() {
		return ClickMode.Normal;
	}

	@Override
	public void update(Observable observable, Object data) {
		// Data must be a non-null EventType, or the cast or the switch throws. Events other than
		// these two are ignored.
		switch ((EventType) data) {
		case ChangeLimit:
			// A limit change is handled as a refresh
			super.update(observable, EventType.Refresh);
			break;
		case Refresh:
			super.update(observable, data);
			break;
		default:
			break;
		}
	}
}
