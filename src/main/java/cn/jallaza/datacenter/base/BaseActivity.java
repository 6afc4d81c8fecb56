/*
 * Activity base that creates a loading dialog in onCreate. It offers helpers to show or cancel
 * that dialog and to toast an error message.
 */
package cn.jallaza.datacenter.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cn.jallaza.datacenter.dialog.LoadingDialog;
import cn.jallaza.datacenter.util.ToastUtil;

public class BaseActivity extends AppCompatActivity {
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    private void initDialog() {
        mLoadingDialog = new LoadingDialog();
    }

    /**
     * Call this and cancelLoadingDialog only after onCreate has run. The dialog is created there,
     * and the field is null before that.
     */
    public void showLoadingDialog() {
        mLoadingDialog.showLoadingDialog(this);
    }

    public void cancelLoadingDialog() {
        mLoadingDialog.cancelLoadingDialog();
    }

    public void showErrorToast(String errorMsg) {
        ToastUtil.toast(this, errorMsg);
    }
}
