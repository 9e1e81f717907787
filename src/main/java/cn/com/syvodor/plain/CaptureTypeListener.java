/*
 * One click listener serves the photo, video and music buttons of the capture dialog. It builds an
 * intent marked from_sm true and chooses the target from the button id: CameraTakerActivity with
 * the matching MediaCategory, or MusicRecordActivity. It starts that intent from the fragment and
 * then cancels the dialog.
 */
package cn.com.syvodor.plain;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.com.syvodor.R;
import cn.com.syvodor.plain.record.MusicRecordActivity;
import cn.com.syvodor.util.MediaCategory;

class CaptureTypeListener implements View.OnClickListener {

    private final Dialog dialog;
    final PlainChanelFragment fragment;

    CaptureTypeListener(PlainChanelFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("from_sm", true);
        // An id not listed here leaves the intent with no target class before startActivity is
        // called.
        switch (v.getId()) {
            case R.id.da_btn_photo:
            case R.id.da_btn_video:
                intent.setClass(fragment.getActivity(), CameraTakerActivity.class);
                // Photo and video share one case, and this check picks the media type that
                // CameraTakerActivity uses to choose its capture branch.
                intent.putExtra("media_type",
                        v.getId() == R.id.da_btn_photo ? MediaCategory.Image : MediaCategory.Video);
                break;
            case R.id.da_btn_music:
                intent.setClass(fragment.getActivity(), MusicRecordActivity.class);
                break;
        }
        fragment.startActivity(intent);
        dialog.cancel();
    }
}
