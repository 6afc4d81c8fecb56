/*
 * Builds a two-button dialog from R.layout.dialog_cancle with an optional title and hint, sending
 * the left button to DialogCallBack.onExit and the right button to onOk. Each instance remembers
 * its last dialog, and while that dialog is showing, show builds nothing and returns null. The
 * caller gets the dialog back and has to show and dismiss it, since neither button closes it.
 */
package cn.jallaza.datacenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.jallaza.datacenter.R;

public class CancleDialog {
    /**
     * Dim level behind the dialog, from 0 (none) to 1 (fully dark).
     */
    private float alf = 0.6f;
    private Dialog mCancleDialog;

    public Dialog show(Activity activity, String title, String hint, String left, String right, final boolean leftColor, boolean showleft, final DialogCallBack dialogCallBack) {
        // A second call while the earlier dialog is still showing returns null, so callers must
        // handle null.
        if (this.mCancleDialog != null && this.mCancleDialog.isShowing()) {
            return null;
        }
        if (showleft) {
            this.mCancleDialog = new Dialog(activity);
        } else {
            // Without the left button, the back key is ignored.
            this.mCancleDialog = new Dialog(activity) {
                public void onBackPressed() {
                }
            };
        }
        Window window = this.mCancleDialog.getWindow();
        // The no-title feature must be requested before setContentView, or the window throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.mCancleDialog.setContentView(R.layout.dialog_cancle);
        // Applied after the content is set, so the dialog spans the full width and wraps its
        // height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setDimAmount(this.alf);
        TextView tvtitle = window.findViewById(R.id.tv_cancle_title);
        TextView tvhint = window.findViewById(R.id.tv_cancle_hint);
        TextView tvLeft = window.findViewById(R.id.tv_cancle_left);
        TextView tvRight = window.findViewById(R.id.tv_cancle_right);
        View line = window.findViewById(R.id.line);
        if (TextUtils.isEmpty(title)) {
            tvtitle.setVisibility(View.GONE);
        } else {
            tvtitle.setVisibility(View.VISIBLE);
            tvtitle.setText(title);
        }
        if (TextUtils.isEmpty(hint)) {
            tvhint.setVisibility(View.GONE);
        } else {
            tvhint.setVisibility(View.VISIBLE);
            tvhint.setText(hint);
        }
        tvLeft.setText(left);
        tvRight.setText(right);
        // The divider is hidden together with the left button so no stray line remains.
        if (!showleft) {
            tvLeft.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // leftColor picks which button is highlighted in car_green; the other button gets
        // text_hint.
        if (leftColor) {
            tvLeft.setTextColor(activity.getResources().getColor(R.color.car_green));
            tvRight.setTextColor(activity.getResources().getColor(R.color.text_hint));
        } else {
            tvRight.setTextColor(activity.getResources().getColor(R.color.car_green));
            tvLeft.setTextColor(activity.getResources().getColor(R.color.text_hint));
        }
        tvLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogCallBack.onExit();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogCallBack.onOk();
            }
        });
        return this.mCancleDialog;
    }
}
