/*
 * Login screen that loops a muted bundled video behind the form, runs a 60-second countdown on the
 * code button, asks for a second Back press before leaving and, on success, opens the web view
 * with the returned session id. LoginPresenter is bound to the layout; count and onSucced are the
 * public hooks that start the countdown and finish the login. mHandler drives both the countdown
 * ticks and the delayed reset of the Back-press flag.
 */
package cn.jallaza.datacenter.model.ui;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.jallaza.datacenter.R;
import cn.jallaza.datacenter.base.BaseActivity;
import cn.jallaza.datacenter.base.Constant;
import cn.jallaza.datacenter.databinding.LoadingBing;
import cn.jallaza.datacenter.model.presenter.LoginPresenter;

public class LoginActivity extends BaseActivity {
    private Dialog loadingDialog;
    /**
     * Set in onStop so onResume restarts the video only after the screen was stopped; the first
     * onResume leaves playback to initData.
     */
    private boolean stop;
    private int time;
    /**
     * Back-press flag: 0 means the next press only warns, 1 means a press came within the last
     * second, so the next one exits.
     */
    private int mTime;
    public LoadingBing mBinding;
    private Uri mUri;
    private LoginPresenter mPresenter;
    private TextView mTextView;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick decrements time and reschedules itself while time stays positive; count()
            // starts at 60, so the button shows 59 down to 1 and, 60 seconds in, the retry text,
            // becoming clickable again.
            if (msg.what == 0) {
                time--;
                String s = "";
                if (time > 0) {
                    s = time + "秒";
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    s = getResources().getString(R.string.getcodeagin);
                    mBinding.tvCode.setClickable(true);
                }
                mBinding.tvCode.setText(s);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_load);
        mPresenter = new LoginPresenter(this);
        mBinding.setPresenter(mPresenter);
        initData();
        initEnvent();
    }

    private void initData() {
        mUri = Uri.parse("android.resource://" + getPackageName()
                + "/" + R.raw.login_video);
        mBinding.videoview.setVideoURI(mUri);
        mBinding.videoview.start();
    }


    private void initEnvent() {
        mBinding.videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mPlayer) {
                // Restarts with volume zero and reloads the same URI, which makes the video loop
                // silently.
                mPlayer.setVolume(0, 0);
                mPlayer.start();
                mBinding.videoview.setVideoURI(mUri);
                mBinding.videoview.start();
            }
        });
        mBinding.videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0, 0);
                mp.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onSucced(String code) {
        // The code passed in is used as the session id in the web view URL.
        go2Web(code);
    }

    private void go2Web(String sessionId) {
        startActivity(ActWebView.newIntent(this, "", Constant.WebUrl + "sessionId=" + sessionId));
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBinding.videoview.pause();
        stop = true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (stop) {
            mBinding.videoview.start();
        }
    }

    public void count() {
        // The button stays unclickable until the countdown reaches zero in handleMessage.
        mBinding.tvCode.setClickable(false);
        time = 60;
        mBinding.tvCode.setText(time + "秒");
        mBinding.etPsd.requestFocus();
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onBackPressed() {
        if (mTime != 0) {
            super.onBackPressed();
        } else {
            mTime = 1;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            // A posted Runnable runs in place of handleMessage, so this reset does not disturb the
            // countdown's what==0 messages.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTime = 0;
                }
            }, 1000);
        }
    }

}
