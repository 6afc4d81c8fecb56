package cn.jallaza.datacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import cn.jallaza.datacenter.base.Constant;
import cn.jallaza.datacenter.model.ui.ActWebView;
import cn.jallaza.datacenter.model.ui.LoginActivity;
import cn.jallaza.datacenter.util.Sputil;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity login;

    @Before
    public void setUp() {
        Backend.reset();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void askForCode(String phone) {
        login.mBinding.etUser.setText(phone);
        login.mBinding.tvCode.performClick();
    }

    private void logIn(String phone, String code) {
        login.mBinding.etUser.setText(phone);
        login.mBinding.etPsd.setText(code);
        ArrayList<View> button = new ArrayList<>();
        login.mBinding.getRoot().findViewsWithText(button, "登录", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
    }

    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsCodeIsSentAndTheButtonCountsDownSixtySeconds() {
        askForCode(Backend.PHONE);
        Backend.waitForToast("发送成功");
        assertEquals(4, Backend.lastCode().length());
        assertEquals("60秒", login.mBinding.tvCode.getText().toString());
        assertFalse(login.mBinding.tvCode.isClickable());
        Backend.idle(59_000);
        assertEquals("1秒", login.mBinding.tvCode.getText().toString());
        assertFalse(login.mBinding.tvCode.isClickable());
        Backend.idle(1_000);
        assertEquals(login.getString(R.string.getcodeagin), login.mBinding.tvCode.getText().toString());
        assertTrue(login.mBinding.tvCode.isClickable());
    }

    @Test
    public void aSecondTapBeforeTheAnswerLeavesNoLoadingDialogOpen() {
        askForCode("13900000000");
        login.mBinding.tvCode.performClick();
        Backend.waitFor(() -> ShadowToast.shownToastCount() == 2);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void phoneIsCheckedBeforeAnythingIsSent() {
        askForCode("");
        assertToast("请输入手机号");
        askForCode("1380000000");
        assertToast("手机号输入错误");
        logIn("23800000000", "1234");
        assertToast("手机号输入错误");
        assertEquals(null, Backend.lastCode());
    }

    @Test
    public void codeRequestShowsTheServerMessageOrTheNetworkFailure() {
        askForCode("138000000001");
        Backend.waitForToast("手机号错误");
        Backend.down();
        try {
            askForCode(Backend.PHONE);
            Backend.waitForToast("请检查网络是否连接");
        } finally {
            Backend.up();
        }
    }

    @Test
    public void loginStoresTheSessionAndOpensTheWebScreenOnIt() {
        askForCode(Backend.PHONE);
        Backend.waitForToast("发送成功");
        logIn(Backend.PHONE, Backend.lastCode());
        Intent next = Backend.next();
        assertEquals(ActWebView.class.getName(), next.getComponent().getClassName());
        assertEquals(Constant.WebUrl + "sessionId=" + Sputil.getId(), next.getStringExtra("KEY_URL"));
        assertFalse(Sputil.getId().isEmpty());
        assertTrue(Sputil.getTime() > 0);
        assertTrue(login.isFinishing());
    }

    @Test
    public void codeIsCheckedThenTheServerMayRefuseIt() {
        logIn(Backend.PHONE, "");
        assertToast("请输入验证码");
        logIn(Backend.PHONE, "123");
        assertToast("验证码");
        logIn("13900000000", "1234");
        Backend.waitForToast("验证码错误");
        assertEquals("", Sputil.getId());
    }

    @Test
    public void backgroundVideoPlaysMutedInALoopFromTheRawResource() throws Exception {
        ShadowVideoView video = shadowOf(login.mBinding.videoview);
        Uri uri = Uri.parse(video.getVideoURIString());
        assertEquals("android.resource://cn.jallaza.datacenter/" + R.raw.login_video, uri.toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(login, uri), new ShadowMediaPlayer.MediaInfo());
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(login, uri);
        player.prepare();
        player.setVolume(1f, 1f);
        video.getOnPreparedListener().onPrepared(player);
        ShadowMediaPlayer shadowPlayer = shadowOf(player);
        assertEquals(0f, shadowPlayer.getLeftVolume(), 0f);
        assertEquals(0f, shadowPlayer.getRightVolume(), 0f);
        login.mBinding.videoview.pause();
        video.getOnCompletionListener().onCompletion(player);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void secondBackPressWithinOneSecondLeaves() {
        login.onBackPressed();
        assertToast("再按一次退出");
        assertFalse(login.isFinishing());
        Backend.idle(1_000);
        login.onBackPressed();
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
