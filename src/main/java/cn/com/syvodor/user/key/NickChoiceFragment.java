/*
 * Offers two ways to get a key with a nickname. The QQ button sends key_qq to the host with type
 * bind. Any other click loads the key_nick2 page; that can only come from the nickname link, the
 * one other view given this listener.
 */
package cn.com.syvodor.user.key;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import cn.com.syvodor.R;
import com.talralin.util.base.BaseFragment;

public class NickChoiceFragment extends BaseFragment implements OnClickListener {

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fkn_btn_qq) {
			Bundle bundle = new Bundle();
			bundle.putString("type", "bind");
			sendToHost("key_qq", bundle);
		} else {
			createLoadTask("key_nick2");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_key_nick, null);
		rootview.findViewById(R.id.fkn_btn_qq).setOnClickListener(this);
		rootview.findViewById(R.id.fkn_txt_nick).setOnClickListener(this);
		return rootview;
	}
}
