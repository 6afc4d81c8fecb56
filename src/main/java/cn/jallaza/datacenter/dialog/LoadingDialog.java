/*
 * Shows a loading dialog with a spinning icon and a fixed text, and closes it again. The instance
 * holds at most one dialog in mDialog. showLoadingDialog first closes any dialog that is showing,
 * and cancelLoadingDialog dismisses the current one.
 */
package cn.jallaza.datacenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jallaza.datacenter.R;

public class LoadingDialog {
    private Dialog mDialog;
    private TextView mTextView;

    /**
     * Each call closes the dialog that is still showing, then builds a new one and replaces
     * mDialog, so cancelLoadingDialog reaches the only one left.
     */
    public Dialog showLoadingDialog(Activity context) {
        try {
            try {
                cancelLoadingDialog();
                // Back presses are ignored, and the two settings below stop back and outside
                // touches from cancelling. The dialog ends only through a dismiss call such as
                // cancelLoadingDialog.
                this.mDialog = new Dialog(context, R.style.LoadDialog) {
                    public void onBackPressed() {
                    }
                };
                Window window = this.mDialog.getWindow();
                window.requestFeature(Window.FEATURE_NO_TITLE);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.mDialog.setContentView(R.layout.dialog_loading);
                this.mDialog.setCanceledOnTouchOutside(false);
                this.mDialog.setCancelable(false);
                this.mTextView = this.mDialog.findViewById(R.id.content);
                this.mTextView.setText("加载中...");
                // For a finishing activity the dialog is built but neither animated nor shown, yet
                // it is still returned.
                if (!context.isFinishing()) {
                    ImageView load = this.mDialog.findViewById(R.id.loading);
                    // Counter-clockwise about its own centre. One turn every 700 ms, repeating
                    // forever.
                    RotateAnimation anim = new RotateAnimation(0.0f, -359.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    anim.setDuration(700);
                    anim.setRepeatCount(Animation.INFINITE);
                    anim.setInterpolator(new LinearInterpolator());
                    load.startAnimation(anim);
                    this.mDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // mDialog is returned whether or not building succeeded, so it may be an unshown
            // dialog or the earlier one.
            return this.mDialog;
        }
    }

    public void cancelLoadingDialog() {
        try {
            if (this.mDialog != null && this.mDialog.isShowing()) {
                this.mDialog.dismiss();
            }
        } catch (Exception e) {
            // If dismissing throws, the reference is dropped so later calls don't try that dialog
            // again.
            this.mDialog = null;
        }
    }
}
