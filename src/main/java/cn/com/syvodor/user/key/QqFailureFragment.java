/*
 * Screen with a single email button. Its listener loads the key_email page, the same page that
 * OldUserFragment's email button opens.
 */
package cn.com.syvodor.user.key;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syvodor.R;
import com.talralin.util.base.BaseFragment;

public class QqFailureFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_key_qqfailure, null);
		rootview.findViewById(R.id.fkq_btn_email).setOnClickListener(new QqFailureClickListener(this));
		return rootview;
	}
}
