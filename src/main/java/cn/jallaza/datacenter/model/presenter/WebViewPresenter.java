/*
 * Drives the toolbar of ActWebView: the back button, the title, and a button that either logs out
 * or opens the city picker depending on its current text. City data is fetched with
 * getOpenCitysByLetter and parsed from keyed JSON into a map handed to setData. Logout asks for
 * confirmation and calls the logout service. On success, or on error code "21", it clears the
 * stored session and goes to login. Several steps read ActWebView state such as cityIsShow and
 * view visibility, so results depend on what the screen currently shows.
 */
package cn.jallaza.datacenter.model.presenter;

import android.app.Dialog;
import android.view.View;

import cn.jallaza.datacenter.DTO.CityModol;
import cn.jallaza.datacenter.DTO.DataWraper;
import cn.jallaza.datacenter.R;
import cn.jallaza.datacenter.dialog.CancleDialog;
import cn.jallaza.datacenter.dialog.DialogCallBack;
import cn.jallaza.datacenter.http.HttpCallBack;
import cn.jallaza.datacenter.model.WebPresenter;
import cn.jallaza.datacenter.model.ui.ActWebView;
import cn.jallaza.datacenter.model.ui.CityActivity;
import cn.jallaza.datacenter.util.Sputil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.Map;

public class WebViewPresenter implements WebPresenter {
    private ActWebView mActivity;
    /**
     * Holds the logout confirmation dialog so its buttons and the logout callbacks can dismiss it.
     */
    private Dialog mDialog;
    private WebViewPresenter mLoadingDialog;
    /**
     * The map from the most recent successful city request; replaced on each success.
     */
    private Map<String, ArrayList<CityModol>> mMap;
    /**
     * Letter-keyed JSON in the same shape requestCity parses: each key maps to an array of objects
     * with code, tel and name fields.
     */
    String mString = "{\n" +
            "    \"#\": [\n" +
            "        {\n" +
            "            \"code\": 0,\n" +
            "            \"tel\": \"0571\",\n" +
            "            \"name\": \"杭州\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"G\": [\n" +
            "        {\n" +
            "            \"code\": 0,\n" +
            "            \"tel\": \"020\",\n" +
            "            \"name\": \"广州\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"T\": [\n" +
            "        {\n" +
            "            \"code\": 0,\n" +
            "            \"tel\": \"022\",\n" +
            "            \"name\": \"天津\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"code\": 0,\n" +
            "            \"tel\": \"0351\",\n" +
            "            \"name\": \"太原\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"N\": [\n" +
            "        {\n" +
            "            \"code\": 0,\n" +
            "            \"tel\": \"0574\",\n" +
            "            \"name\": \"宁波\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"code\": 0,\n" +
            "            \"tel\": \"025\",\n" +
            "            \"name\": \"南京\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"C\": [\n" +
            "        {\n" +
            "            \"code\": 0,\n" +
            "            \"tel\": \"028\",\n" +
            "            \"name\": \"成都\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"X\": [\n" +
            "        {\n" +
            "            \"code\": 0,\n" +
            "            \"tel\": \"029\",\n" +
            "            \"name\": \"西安\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"code\": 0,\n" +
            "            \"tel\": \"0592\",\n" +
            "            \"name\": \"厦门\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"D\": [\n" +
            "        {\n" +
            "            \"code\": 0,\n" +
            "            \"tel\": \"0411\",\n" +
            "            \"name\": \"大连\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"Y\": [\n" +
            "        {\n" +
            "            \"code\": 0,\n" +
            "            \"tel\": \"0417\",\n" +
            "            \"name\": \"营口\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"S\": [\n" +
            "        {\n" +
            "            \"code\": 0,\n" +
            "            \"tel\": \"0512\",\n" +
            "            \"name\": \"苏州\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"Q\": [\n" +
            "        {\n" +
            "            \"code\": 0,\n" +
            "            \"tel\": \"0532\",\n" +
            "            \"name\": \"青岛\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"H\": [\n" +
            "        {\n" +
            "            \"code\": 0,\n" +
            "            \"tel\": \"0571\",\n" +
            "            \"name\": \"杭州\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    public WebViewPresenter(ActWebView actWebView) {
        this.mActivity = actWebView;
    }


    @Override
    public void close(View view) {

    }

    /**
     * Forwards to the screen's loaderror; not part of WebPresenter.
     */
    public void loaderror(View view) {
        mActivity.loaderror();
    }


    @Override
    public void back(View view) {
        // While cityIsShow is true, back is routed to requestCity rather than leaving the screen;
        // otherwise it is an ordinary back press.
        if (mActivity.cityIsShow) {
            requestCity();
        } else {
            mActivity.onBackPressed();
        }
    }

    @Override
    public void loginOut(View view) {
        String s = mActivity.mBinding.toolbar.tvLoginOut.getText().toString();
        // The button's text picks its role: any text other than the login_out string opens
        // CityActivity for result with request code 1, passing the current mCityModol; the
        // login_out text starts the logout confirmation.
        if (!mActivity.getResources().getString(R.string.login_out).equals(s)) {
            //打开城市选择页面
            mActivity.startActivityForResult(CityActivity.newIntent(mActivity, mActivity.mCityModol), 1);
            mActivity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_in_out);
        } else {
            mDialog = new CancleDialog().show(mActivity, "", "确认退出当前账号吗", "取消", "确认", false, true, new DialogCallBack() {
                @Override
                public void onExit() {
                    mDialog.dismiss();
                }

                @Override
                public void onOk() {
                    // Confirming sends logout with the id Sputil holds now; the dialog stays open
                    // until success or code "21", so other errors leave it up for another try or a
                    // cancel.
                    mActivity.showLoadingDialog();
                    mModel.logout(Sputil.getId(), new HttpCallBack<String>() {
                        @Override
                        public void onSucceed(String data) {
                            mActivity.go2login();
                            Sputil.setId("");
                            Sputil.setTime(0);
                            mDialog.dismiss();
                        }

                        @Override
                        public void onDataFormatError(DataWraper data) {
                            super.onDataFormatError(data);
                            // Code "21" is handled exactly like success: go to login, clear the
                            // stored id and time, close the dialog.
                            if(data.getCode().equals("21")) {
                                mActivity.go2login();
                                Sputil.setId("");
                                Sputil.setTime(0);
                                mDialog.dismiss();
                            }else {
                                mActivity.showErrorToast(data.getMessage());
                            }
                        }

                        // callback() runs first on every reply, so the loading dialog closes even
                        // when the confirmation dialog stays.
                        @Override public void callback() {
                            super.callback();
                            mActivity.cancelLoadingDialog();
                        }

                        @Override public void onNetError() {
                            super.onNetError();
                            mActivity.showErrorToast("请检查网络是否连接");
                        }
                    });
                }
            });
            mDialog.show();
        }
    }

    @Override
    public void titleClick(View view) {
        // Three guards must all hold before the title opens the city list: the error view is not
        // visible, the title is not the loading text, and imgSelect is visible.
        if (mActivity.mBinding.error.getVisibility() != View.VISIBLE) {
            if (!mActivity.mBinding.toolbar.title.getText().toString().equals(mActivity.getString(R.string.loading))) {
                if (mActivity.mBinding.toolbar.imgSelect.getVisibility() == View.VISIBLE) {
                    requestCity();
                }
            }
        }
    }

    /**
     * mActivity.show() runs on every call and cityIsShow is read only afterwards, so the value
     * show() leaves decides whether a new city request goes out.
     */
    private void requestCity() {
        mActivity.show();
        if (!mActivity.cityIsShow) {
            mActivity.showLoadingDialog();
            mModel.getOpenCitysByLetter(new HttpCallBack<String>() {
                @Override public void onSucceed(String data) {
                    // The data string is parsed as a map from key to CityModol list; a parse
                    // failure lands in onDataFormatError with code "0" and shows the server
                    // message.
                    mMap = JSONObject.parseObject(data,
                            new TypeReference<Map<String, ArrayList<CityModol>>>() {
                            });
                    mActivity.setData(mMap);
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
                    // Code "21" clears the stored session id and time and returns to login, as
                    // logout does; other codes show the server message.
                    if(data.getCode().equals("21")) {
                        mActivity.go2login();
                        Sputil.setId("");
                        Sputil.setTime(0);
                    }else {
                        mActivity.showErrorToast(data.getMessage());
                    }
                }
            });
        }
    }
}
