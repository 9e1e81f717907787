/*
 * Received-files variant of FileListActivity: it marks the list as received, labels its status
 * "已接收", and builds rows with SmExpandableChildAdapter over the inherited dataList and infoMap.
 */
package cn.com.syvodor.sm;

import cn.com.syvodor.filelist.ExpandableOrderAdapter;
import cn.com.syvodor.filelist.FileListActivity;

/**
 * The received sm files; each row reads its file.
 */
public class ReceiveActivity extends FileListActivity {

	@Override
	protected boolean isReceivedList() {
		return true;
	}

	@Override
	protected String getStatusLabel() {
		return "已接收";
	}

	@Override
	protected ExpandableOrderAdapter createAdapter() {
		return new SmExpandableChildAdapter(this, dataList, infoMap);
	}
}
