/*
 * Launch screen that chooses between the login screen and the web view. onCreate goes fullscreen
 * and reads the stored session id through Sputil; an empty id leads straight to go2Login,
 * otherwise LoadPresenter.checkSession is asked to check it. go2web and go2Login only post delayed
 * messages; mHandler opens the next screen one second later and finishes this one.
 */
package cn.jallaza.datacenter.model.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import cn.jallaza.datacenter.R;
import cn.jallaza.datacenter.base.Constant;
import cn.jallaza.datacenter.model.presenter.LoadPresenter;
import cn.jallaza.datacenter.util.Sputil;

public class LoadActivity extends AppCompatActivity {
    private static final int GO2LOGIN = 1;
    private static final int GO2WEB = 2;
    private LoadPresenter mPresenter;
    private String mId;

    /**
     * Handles the delayed navigation messages; GO2WEB builds the web URL from mId, the id read in
     * onCreate.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GO2LOGIN:
                    startActivity(new Intent(LoadActivity.this, LoginActivity.class));
                    finish();
                    break;
                case GO2WEB:
                    startActivity(ActWebView.newIntent(LoadActivity.this, "", Constant.WebUrl + "sessionId=" + mId));
                    finish();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load2);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        mId = Sputil.getId();
        if (TextUtils.isEmpty(mId)) {
            go2Login();
        } else {
            mPresenter = new LoadPresenter(this);
            mPresenter.checkSession(mId);

        }


    }

    public void go2web(String sessionId) {
        // Waits 1000 ms before navigating, so the launch screen stays visible for at least one
        // second.
        mHandler.sendEmptyMessageDelayed(GO2WEB, 1000);
    }

    public void go2Login() {
        mHandler.sendEmptyMessageDelayed(GO2LOGIN, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending navigation message so a delayed startActivity does not run after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    public static void main(String[] args) {
        String str = "https://opendata.datacenter.example/rt/web/appIndex.html";
        String[] split1 = str.split("\\.");
        String[] split2 = split1[split1.length - 2].split("\\/");
        System.out.println(split2[split2.length - 1]);
    }
}
