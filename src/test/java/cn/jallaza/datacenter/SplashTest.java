package cn.jallaza.datacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.jallaza.datacenter.base.Constant;
import cn.jallaza.datacenter.model.ui.ActWebView;
import cn.jallaza.datacenter.model.ui.LoadActivity;
import cn.jallaza.datacenter.model.ui.LoginActivity;
import cn.jallaza.datacenter.util.Sputil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() {
        Backend.reset();
    }

    private static void splash() {
        Robolectric.buildActivity(LoadActivity.class).setup();
    }

    private static void assertWebScreenOn(Intent next, String id) {
        assertEquals(ActWebView.class.getName(), next.getComponent().getClassName());
        assertEquals(Constant.WebUrl + "sessionId=" + id, next.getStringExtra("KEY_URL"));
    }

    @Test
    public void liveStoredSessionOpensTheWebScreenOnIt() {
        String id = Backend.session();
        splash();
        assertWebScreenOn(Backend.next(), id);
    }

    @Test
    public void endedStoredSessionOpensLogin() {
        Sputil.setId("0123456789abcdef");
        splash();
        assertEquals(LoginActivity.class.getName(), Backend.next().getComponent().getClassName());
    }

    @Test
    public void networkFailureShowsADialogWhoseButtonRetries() {
        Backend.session();
        Backend.down();
        try {
            splash();
            Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        } finally {
            Backend.up();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络连接失败,请检查网络", ((TextView) dialog.findViewById(R.id.tv_cancle_hint)).getText().toString());
        TextView ok = dialog.findViewById(R.id.tv_cancle_right);
        assertEquals("确认", ok.getText().toString());
        ok.performClick();
        // the restarted server has forgotten the session
        assertEquals(LoginActivity.class.getName(), Backend.next().getComponent().getClassName());
    }
}
