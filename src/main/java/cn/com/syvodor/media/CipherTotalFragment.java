/*
 * Hosts the encrypted-media summary grid. onCreateView inflates the layout, wires the click
 * listener, attaches a fresh CipherTotalAdapter and then notifies it. clearSelection only does
 * that notify, which redraws the cells' counts. observesEvents returns false.
 */
package cn.com.syvodor.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.com.syvodor.R;

import com.talralin.util.base.BaseFragment;

public class CipherTotalFragment extends BaseFragment {
	private GridView gridView;
	/**
	 * Package-private so CipherItemClickListener can refresh it after a tap; it is null until
	 * initData runs.
	 */
	CipherTotalAdapter adapter;

	@Override
	protected void initView(View parent) {
		gridView = (GridView) parent.findViewById(R.id.fct_grv_total);
		gridView.setOnItemClickListener(new CipherItemClickListener(this));
	}

	@Override
	protected boolean observesEvents() {
		return false;
	}

	@Override
	protected void initData() {
		adapter = new CipherTotalAdapter(getActivity());
		gridView.setAdapter(adapter);
	}

	@Override
	public void clearSelection() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.fragment_cipher_total, container, false);
		// Must run before initData, which dereferences gridView. clearSelection then refreshes
		// the adapter that initData just set.
		initView(parent);
		initData();
		clearSelection();
		return parent;
	}

}
