/*
 * Shows a screen with a scan button and a take-photo button, and both route their clicks through
 * handleClick. handleClick continues straight away when any account binding exists or the item
 * count is low. Otherwise it shows a limit dialog: its OK button still continues, and its other
 * button opens the user info screen. onOptionClicked then opens MediaActivity for scan, or shows a
 * full-screen dialog for choosing photo, video or music capture.
 */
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

public class PlainChanelFragment extends BaseFragment {

    // Without any bound account, the limit dialog appears once 11 or more items exist
    void handleClick(int viewId) {
        UserInfo info = AccountManager.getInstance(getActivity()).getUserInfo();
        // A bound email, phone or QQ account skips the count entirely; for example, 50 items with
        // a bound phone still continues directly.
        if (info.isEmailBinded() || info.isPhoneBinded() || info.isQqBinded()
                || MediaCategory.countItems(getActivity(), true) < 11) {
            onOptionClicked(viewId);
        } else {
            final Dialog dialog = new Dialog(getActivity(), R.style.no_frame_small);
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_click_limit, null);
            dialog.setContentView(view);
            dialog.show();
            // OK still performs the chosen option after closing, so the dialog informs but does
            // not block.
            view.findViewById(R.id.dcl_btn_ok).setOnClickListener(new DialogOkListener(this, dialog, viewId));
            view.findViewById(R.id.dcl_btn_goto_check).setOnClickListener(new GotoCheckListener(this, dialog));
        }
    }

    final void onOptionClicked(int viewId) {
        // Only the two button ids from onCreateView do anything; any other id is ignored.
        if (viewId == R.id.fpc_imb_scancode) {
            Intent intent = new Intent(getActivity(), MediaActivity.class);
            intent.putExtra("type", "tag_plain_total");
            intent.putExtra("cipher", false);
            intent.putExtra("from_sm", true);
            startActivity(intent);
        } else if (viewId == R.id.fpc_imb_takephoto) {
            showMediaTypeDialog();
        }
    }

    private void showMediaTypeDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.net_connect_dialog_main);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_camera, null);
        dialog.setContentView(view);
        // The window's own attributes object is sized to the full screen width and height before
        // show().
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenUtil.getScreenWidth(getActivity());
        lp.height = ScreenUtil.getScreenHeight(getActivity());
        dialog.show();
        // One listener instance is shared by all three buttons and tells them apart by view id.
        CaptureTypeListener listener = new CaptureTypeListener(this, dialog);
        view.findViewById(R.id.da_btn_photo).setOnClickListener(listener);
        view.findViewById(R.id.da_btn_video).setOnClickListener(listener);
        view.findViewById(R.id.da_btn_music).setOnClickListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plain_chanel, container, false);
        // Both buttons pass their own view id into handleClick, and onOptionClicked later uses
        // that id to pick the action.
        view.findViewById(R.id.fpc_imb_scancode).setOnClickListener(new ScanClickListener(this));
        view.findViewById(R.id.fpc_imb_takephoto).setOnClickListener(new TakePhotoClickListener(this));
        return view;
    }
}
