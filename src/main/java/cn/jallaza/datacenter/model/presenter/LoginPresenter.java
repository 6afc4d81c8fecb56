/*
 * Validates the phone and code fields of LoginActivity, then requests a verification code or logs
 * in through the model. A successful login stores the session id and the current time in Sputil
 * before handing the id to the screen. Server error codes show the server's message. Both requests
 * show a loading dialog that callback() closes.
 */
package cn.jallaza.datacenter.model.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.jallaza.datacenter.DTO.DataWraper;
import cn.jallaza.datacenter.DTO.User;
import cn.jallaza.datacenter.base.Presenter;
import cn.jallaza.datacenter.http.HttpCallBack;
import cn.jallaza.datacenter.model.ui.LoginActivity;
import cn.jallaza.datacenter.util.Sputil;

public class LoginPresenter implements Presenter {
    LoginActivity mActivity;

    public LoginPresenter(LoginActivity loadActivity) {
        mActivity = loadActivity;
    }

    public void login(View view) {
        String name = checkName();
        //检查手机号码没有问题的话，接着检查验证码
        if (name != null) {
            // The code must be exactly four characters: "123" and "12345" are both rejected, while
            // "1234" goes on to the request.
            String code = mActivity.mBinding.etPsd.getText().toString();
            if (TextUtils.isEmpty(code)) {
                mActivity.showErrorToast("请输入验证码");
            } else if (code.length() != 4) {
                mActivity.showErrorToast("验证码");
            } else {
                //调用网络请求登录
                mActivity.showLoadingDialog();
                mModel.login(name, code, new HttpCallBack<User>() {
                    @Override
                    public void onSucceed(User user) {
                        // The id and login time are saved before onSucced runs, so the stored id
                        // is already in place when the screen moves on.
                        Sputil.setId(user.getSessionId());
                        Sputil.setTime(System.currentTimeMillis());
                        mActivity.onSucced(user.getSessionId());
                    }

                    // There is no onNetError override here, so a network failure only closes the
                    // loading dialog.
                    @Override
                    public void callback() {
                        mActivity.cancelLoadingDialog();
                    }

                    @Override
                    public void onDataFormatError(DataWraper data) {
                        super.onDataFormatError(data);
                        mActivity.showErrorToast(data.getMessage());
                    }
                });
            }
        }
    }

    @Nullable
    private String checkName() {
        String name = mActivity.mBinding.etUser.getText().toString();
        if (TextUtils.isEmpty(name)) {
            mActivity.showErrorToast("请输入手机号");
            name = null;
        } else if (name.length() < 11 || !name.startsWith("1")) {
            mActivity.showErrorToast("手机号输入错误");
            name = null;
        }
        return name;
    }


    /**
     * 获取验证码
     */
    public void getVerification(View view) {
        String name = checkName();
        if (name != null) {
            mActivity.showLoadingDialog();
            mModel.getVerification(name, new HttpCallBack<String>() {
                @Override
                public void onSucceed(String data) {
                    // mActivity.count() runs only after the server accepted the request with code
                    // "0".
                    mActivity.count();
                    mActivity.showErrorToast("发送成功");
                }

                @Override public void callback() {
                    super.callback();
                    mActivity.cancelLoadingDialog();
                }

                @Override public void onNetError() {
                    super.onNetError();
                    mActivity.showErrorToast("请检查网络是否连接");
                }

                @Override public void onDataFormatError(DataWraper data) {
                    super.onDataFormatError(data);
                    mActivity.showErrorToast(data.getMessage());
                }
            });
        }

    }
}
