/*
 * Hosts the plain-media summary list. onCreateView inflates the layout, wires the refresh button
 * and row clicks, then attaches a new PlainTotalAdapter and notifies it so the counts draw.
 * clearSelection is just that notify. observesEvents returns false, so the counts refresh only
 * through clearSelection or list redraws.
 */
package cn.com.syvodor.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.syvodor.R;

import com.talralin.util.base.BaseFragment;

public class PlainTotalFragment extends BaseFragment {
	private ListView listView;
	private PlainTotalAdapter adapter;

	@Override
	protected void initView(View parent) {
		// The refresh listener gets the activity as its context.
		parent.findViewById(R.id.ipt_imb_refresh).setOnClickListener(new PlainRefreshClickListener(getActivity()));
		listView = (ListView) parent.findViewById(R.id.fpt_lsv_total);
		listView.setOnItemClickListener(new PlainItemClickListener(this));
	}

	@Override
	protected boolean observesEvents() {
		return false;
	}

	@Override
	protected void initData() {
		adapter = new PlainTotalAdapter(this, getActivity());
		listView.setAdapter(adapter);
	}

	@Override
	public void clearSelection() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.fragment_plain_total, container, false);
		initView(parent);
		initData();
		// Needs the adapter set by initData; called any earlier, the adapter is still null.
		clearSelection();
		return parent;
	}

}
