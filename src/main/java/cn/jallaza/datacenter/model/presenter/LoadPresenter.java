/*
 * Decides the start screen from a stored session id. The checkSession request leads to the web
 * screen when the session's status is 0, and to login on any other status or on an error code. A
 * network failure opens a retry dialog instead.
 */
package cn.jallaza.datacenter.model.presenter;

import android.app.Dialog;

import cn.jallaza.datacenter.DTO.DataWraper;
import cn.jallaza.datacenter.DTO.Session;
import cn.jallaza.datacenter.base.Presenter;
import cn.jallaza.datacenter.dialog.CancleDialog;
import cn.jallaza.datacenter.dialog.DialogCallBack;
import cn.jallaza.datacenter.http.HttpCallBack;
import cn.jallaza.datacenter.model.ui.LoadActivity;

public class LoadPresenter implements Presenter {
    LoadActivity mActivity;
    private Dialog mDialog;

    public LoadPresenter(LoadActivity loadActivity) {
        mActivity = loadActivity;
    }

    /**
     * 检查会话状态
     */
    public void checkSession(final String id) {
        mModel.checkSession(id, new HttpCallBack<Session>() {
            @Override
            public void onSucceed(Session data) {
                // A null Session makes getStatus throw, which Test reports as onDataFormatError,
                // so that case also ends at login.
                int status = data.getStatus();
                if(status==0){
                    mActivity.go2web(id);
                }else {
                    mActivity.go2Login();
                }
            }

            @Override
            public void onDataFormatError(DataWraper data) {
                super.onDataFormatError(data);
                mActivity.go2Login();
            }

            @Override
            public void onNetError() {
                super.onNetError();
                showDialog(id);
            }
        });

    }

    /**
     * 网络连接失败的弹窗
     */
    private void showDialog(final String id) {
        mDialog = new CancleDialog().show(mActivity, "", "网络连接失败,请检查网络", "", "确认", false, false, new DialogCallBack() {
            @Override
            public void onExit() {

            }

            @Override
            public void onOk() {
                // Confirming dismisses the dialog and re-sends checkSession with the same id;
                // touching outside does not close the dialog, so it stays until confirmed.
                mDialog.dismiss();
                checkSession(id);
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }
}
