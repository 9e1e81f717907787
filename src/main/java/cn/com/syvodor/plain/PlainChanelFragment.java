package cn.com.syvodor.plain;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.com.syvodor.R;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.info.UserInfo;
import cn.com.syvodor.media.MediaActivity;
import cn.com.syvodor.util.MediaCategory;

import com.talralin.util.base.BaseFragment;
import com.talralin.util.support.ScreenUtil;

/**
 * Holds the scan and capture buttons. Both go through handleClick, so the account limit applies to
 * each.
 */
public class PlainChanelFragment extends BaseFragment {

    // Without any bound account, the limit dialog appears once 11 or more items exist
    void handleClick(int viewId) {
        UserInfo info = AccountManager.getInstance(getActivity()).getUserInfo();
        // Any single bound account skips the item count entirely.
        if (info.isEmailBinded() || info.isPhoneBinded() || info.isQqBinded()
                || MediaCategory.countItems(getActivity(), true) < 11) {
            onOptionClicked(viewId);
        } else {
            // The limit dialog still lets the user continue with OK, or go to user info instead.
            final Dialog dig = new Dialog(getActivity(), R.style.no_frame_small);
            View dialog = getActivity().getLayoutInflater().inflate(R.layout.dialog_click_limit, null);
            dig.setContentView(dialog);
            dig.show();
            dialog.findViewById(R.id.dcl_btn_ok).setOnClickListener(new DialogOkListener(this, dig, viewId));
            dialog.findViewById(R.id.dcl_btn_goto_check).setOnClickListener(new GotoCheckListener(this, dig));
        }
    }

    /**
     * Also reached from DialogOkListener after the limit dialog, so it must not check the limit
     * again. Other ids are ignored.
     */
    final void onOptionClicked(int viewId) {
        if (viewId == R.id.fpc_imb_scancode) {
            Intent intent_total = new Intent(getActivity(), MediaActivity.class);
            // Opens MediaActivity on all plain, unencrypted items.
            intent_total.putExtra("type", "tag_plain_total");
            intent_total.putExtra("cipher", false);
            intent_total.putExtra("from_sm", true);
            startActivity(intent_total);
        } else if (viewId == R.id.fpc_imb_takephoto) {
            showMediaTypeDialog();
        }
    }

    private void showMediaTypeDialog() {
        final Dialog dig = new Dialog(getActivity(), R.style.net_connect_dialog_main);
        View dialog = getActivity().getLayoutInflater().inflate(R.layout.dialog_camera, null);
        dig.setContentView(dialog);
        // Width and height are set to the screen size before show, so the dialog fills the screen.
        WindowManager.LayoutParams lp = dig.getWindow().getAttributes();
        lp.width = ScreenUtil.getScreenWidth(getActivity());
        lp.height = ScreenUtil.getScreenHeight(getActivity());
        dig.show();
        // One listener serves all three buttons and dispatches on the view id.
        CaptureTypeListener lis = new CaptureTypeListener(this, dig);
        dialog.findViewById(R.id.da_btn_photo).setOnClickListener(lis);
        dialog.findViewById(R.id.da_btn_video).setOnClickListener(lis);
        dialog.findViewById(R.id.da_btn_music).setOnClickListener(lis);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_plain_chanel, container, false);
        ret.findViewById(R.id.fpc_imb_scancode).setOnClickListener(new ScanClickListener(this));
        ret.findViewById(R.id.fpc_imb_takephoto).setOnClickListener(new TakePhotoClickListener(this));
        return ret;
    }
}
