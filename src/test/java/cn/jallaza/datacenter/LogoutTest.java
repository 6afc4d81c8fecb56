package cn.jallaza.datacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import cn.jallaza.datacenter.base.Constant;
import cn.jallaza.datacenter.model.ui.ActWebView;
import cn.jallaza.datacenter.model.ui.LoginActivity;
import cn.jallaza.datacenter.util.Sputil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private ActWebView screen;

    @Before
    public void setUp() {
        Backend.reset();
    }

    /** Taps the toolbar's logout text and answers the confirm dialog. */
    private Dialog logout(String stored, boolean confirm) {
        Sputil.setId(stored);
        Sputil.setTime(1);
        screen = Backend.web(Constant.WebUrl + "sessionId=" + stored);
        assertEquals(screen.getString(R.string.login_out), screen.mBinding.toolbar.tvLoginOut.getText().toString());
        screen.mBinding.toolbar.tvLoginOut.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认退出当前账号吗", ((TextView) dialog.findViewById(R.id.tv_cancle_hint)).getText().toString());
        TextView button = dialog.findViewById(confirm ? R.id.tv_cancle_right : R.id.tv_cancle_left);
        assertEquals(confirm ? "确认" : "取消", button.getText().toString());
        button.performClick();
        return dialog;
    }

    private void assertLoggedOut(Dialog dialog) {
        assertEquals(LoginActivity.class.getName(), Backend.next().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertFalse(dialog.isShowing());
        assertEquals("", Sputil.getId());
        assertEquals(0, Sputil.getTime());
    }

    @Test
    public void confirmedLogoutEndsTheSessionAndOpensLogin() {
        String id = Backend.session();
        assertLoggedOut(logout(id, true));
        // the server has ended it: logging out again is refused
        assertLoggedOut(logout(id, true));
    }

    @Test
    public void cancelOnlyClosesTheDialog() {
        Dialog dialog = logout(Backend.session(), false);
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void otherCodesAndNetworkFailuresShowAMessageAndKeepTheDialog() {
        Dialog dialog = logout("", true);
        Backend.waitForToast("缺少参数sessionId");
        assertTrue(dialog.isShowing());
        String id = Backend.session();
        Backend.down();
        try {
            logout(id, true);
            Backend.waitForToast("请检查网络是否连接");
        } finally {
            Backend.up();
        }
        assertFalse(screen.isFinishing());
    }
}
