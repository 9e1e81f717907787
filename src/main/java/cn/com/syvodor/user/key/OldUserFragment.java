/*
 * Lets an existing user recover a key. The QQ button sends key_qq to the host with type find_key.
 * The email button, the only other view given this listener, falls to the else branch and loads
 * the key_email page.
 */
package cn.com.syvodor.user.key;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import cn.com.syvodor.R;
import com.talralin.util.base.BaseFragment;

public class OldUserFragment extends BaseFragment implements OnClickListener {

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fko_btn_qq) {
			Bundle bundle = new Bundle();
			bundle.putString("type", "find_key");
			sendToHost("key_qq", bundle);
		} else {
			createLoadTask("key_email");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_key_olduser, null);
		rootview.findViewById(R.id.fko_btn_email).setOnClickListener(this);
		rootview.findViewById(R.id.fko_btn_qq).setOnClickListener(this);
		return rootview;
	}
}
