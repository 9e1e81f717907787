/*
 * Builds and shows modal dialogs over an activity: an endlessly rotating indicator, a confirm
 * dialog with negative and positive buttons, a text progress dialog and a bare spinner. Each
 * method inflates or creates its content, picks a theme from StyleRes, sizes the window through
 * setDialogSize where needed, calls show and returns the dialog so the caller can dismiss it. Only
 * showThreeButtonDialog lets the user cancel, and only when config.cancelable is true.
 */
package com.talralin.util.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talralin.util.DimenRes;
import com.talralin.util.IdRes;
import com.talralin.util.LayoutRes;
import com.talralin.util.StyleRes;

public class DialogHelper {

    public static Dialog showConnectingDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(LayoutRes.dialog_conn_net, null);

        ImageView progress = (ImageView) view.findViewById(IdRes.dcn_imv_progress);
        // A pivot of 0.5 of the view's own width and height spins the image about its center; with
        // the settings below it makes one full turn per 1000 ms at constant speed and restarts
        // forever.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        progress.startAnimation(rotateAnimation);

        Dialog dialog = new Dialog(activity, StyleRes.no_bkg);
        dialog.setContentView(view);
        // Back cannot close it, so the caller must keep the returned dialog and dismiss it.
        dialog.setCancelable(false);

        setDialogSize(activity, dialog, DialogMode.Mini);

        dialog.show();

        return dialog;
    }

    public static Dialog showThreeButtonDialog(Activity activity, DialogConfig config) {
        View view = activity.getLayoutInflater().inflate(LayoutRes.dialog_three_button, null);

        TextView titleView = (TextView) view.findViewById(IdRes.dtb_txt_title);
        titleView.setText(config.title);

        // The middle button and its divider are hidden, so only the negative and positive buttons
        // remain.
        view.findViewById(IdRes.dtb_imv_divider2).setVisibility(View.GONE);
        view.findViewById(IdRes.dtb_btn_normal).setVisibility(View.GONE);

        Button negative = (Button) view.findViewById(IdRes.dtb_btn_negative);
        negative.setText(config.negativeText);

        Button positive = (Button) view.findViewById(IdRes.dtb_btn_positive);
        positive.setText(config.positiveText);

        TextView prompt = (TextView) view.findViewById(IdRes.dtb_txt_prompt);

        prompt.setText(config.prompt);

        // The custom view goes into the content frame in place of the prompt; it must not already
        // have a parent, or addView throws.
        if (config.contentView != null) {
            prompt.setVisibility(View.GONE);
            ((FrameLayout) view.findViewById(IdRes.dtb_lyt_content)).addView(config.contentView);
        }

        Dialog dialog = new Dialog(activity, StyleRes.no_frame_small);
        dialog.setContentView(view);
        dialog.setCancelable(config.cancelable);

        // A null mode falls back to Mini, the size the other dialogs use.
        setDialogSize(activity, dialog, config.mode == null ? DialogMode.Mini : config.mode);

        dialog.show();

        // Each listener dismisses first and then runs its config callback; closing with back runs
        // neither callback.
        positive.setOnClickListener(new PositiveClickListener(dialog, config));
        negative.setOnClickListener(new NegativeClickListener(dialog, config));

        return dialog;
    }

    public static Dialog showProgressDialog(Activity activity, String prompt) {
        View view = activity.getLayoutInflater().inflate(LayoutRes.dialog_progress, null);
        ((TextView) view.findViewById(IdRes.dp_txt_prompt)).setText(prompt);

        Dialog dialog = new Dialog(activity, StyleRes.no_frame_small);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        setDialogSize(activity, dialog, DialogMode.Mini);

        dialog.show();

        return dialog;
    }

    /**
     * Accepts any Context and skips setDialogSize, so the window keeps whatever size the no_bkg
     * theme gives it.
     */
    public static Dialog showSpinnerDialog(Context context) {
        final Dialog dialog = new Dialog(context, StyleRes.no_bkg);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);

        dialog.show();

        return dialog;
    }

    /**
     * Every caller here runs this before show, so the changed attributes are in place when the
     * window appears. getDimension returns pixels as a float and the cast truncates, e.g. 280.7
     * becomes 280.
     */
    public static void setDialogSize(Activity activity, Dialog dialog, DialogMode mode) {
        ViewGroup.LayoutParams attrs = dialog.getWindow().getAttributes();

        switch (mode) {
            case Normal:
                attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                attrs.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
            case Mini:
                attrs.width = (int) (activity.getResources().getDimension(DimenRes.FragmentDialgoWidth));
                attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
            case FullScreen:
                attrs.height = ViewGroup.LayoutParams.MATCH_PARENT;
                attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            // Reached by no current DialogMode; a new constant would leave the size unchanged.
            default:
                break;
        }
    }
}
