/*
 * Entry screen of the key flow with three choices. The old-user link loads the key_old_user page.
 * The QQ button sends key_qq to the host with type register. The register link sends key_register
 * with type nick. The register, bind and find_key type values match the values that
 * QqLoginFragment.submitByType checks.
 */
package cn.com.syvodor.user.key;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import cn.com.syvodor.R;
import com.talralin.util.base.BaseFragment;

public class KeyOptionsFragment extends BaseFragment implements OnClickListener {

	@Override
	public void onClick(View v) {
		// A bundle is created on every click, but only the two sendToHost branches fill and use
		// it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.fk_txt_old_user:
			createLoadTask("key_old_user");
			break;
		case R.id.fk_btn_qq:
			bundle.putString("type", "register");
			sendToHost("key_qq", bundle);
			break;
		case R.id.fk_txt_register:
			bundle.putString("type", "nick");
			sendToHost("key_register", bundle);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_key, null);
		rootview.findViewById(R.id.fk_btn_qq).setOnClickListener(this);
		rootview.findViewById(R.id.fk_txt_old_user).setOnClickListener(this);
		rootview.findViewById(R.id.fk_txt_register).setOnClickListener(this);
		return rootview;
	}
}
