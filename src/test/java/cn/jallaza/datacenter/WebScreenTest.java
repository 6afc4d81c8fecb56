package cn.jallaza.datacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jallaza.datacenter.base.Constant;
import cn.jallaza.datacenter.databinding.ToolbarBinding;
import cn.jallaza.datacenter.model.ui.ActWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    private static final String PAGE = "http://dev-web.bigscreen.example/web/dev/bigScreen/";
    private String first;
    private ActWebView screen;
    private WebView webView;
    private WebViewClient client;
    private ToolbarBinding toolbar;

    @Before
    public void setUp() {
        Backend.reset();
        first = Constant.WebUrl + "sessionId=s1";
        screen = Backend.web(first);
        webView = screen.mBinding.webView;
        client = shadowOf(webView).getWebViewClient();
        toolbar = screen.mBinding.toolbar;
    }

    @Test
    public void firstPageIsLoadedWithItsTitleAndProgress() {
        assertEquals(webView.getTitle(), toolbar.title.getText().toString());
        assertEquals(View.VISIBLE, toolbar.tvLoginOut.getVisibility());
        assertEquals(View.INVISIBLE, toolbar.btBack.getVisibility());
        assertEquals(View.GONE, toolbar.imgSelect.getVisibility());
        client.onPageStarted(webView, first, null);
        assertEquals(screen.getString(R.string.loading), toolbar.title.getText().toString());
        assertEquals(View.VISIBLE, screen.mBinding.pbLoadProgress.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        Backend.idle(1_000);
        assertEquals(1000, screen.mBinding.pbLoadProgress.getProgress());
        assertEquals(View.INVISIBLE, screen.mBinding.pbLoadProgress.getVisibility());
        // closed while the next page is half loaded: the bar stops with the screen
        client.onPageStarted(webView, PAGE + "detail.html", null);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 50);
        Backend.idle(50);
        int progress = screen.mBinding.pbLoadProgress.getProgress();
        Backend.webScreen.pause().stop().destroy();
        Backend.idle(1_000);
        assertEquals(progress, screen.mBinding.pbLoadProgress.getProgress());
    }

    @Test
    public void cityPagesAreTitledWithTheCityAndBackReturnsToTheFirstPage() {
        String country = PAGE + "mobileScreen.html?isShowCity=2&a=1";
        assertFalse(client.shouldOverrideUrlLoading(webView, country));
        Backend.page(screen, country);
        assertEquals(screen.getString(R.string.country), toolbar.title.getText().toString());
        assertEquals(View.VISIBLE, toolbar.imgLoction.getVisibility());
        assertEquals(View.VISIBLE, toolbar.imgSelect.getVisibility());
        assertEquals(View.VISIBLE, toolbar.btBack.getVisibility());
        assertEquals(40, ((BitmapDrawable) toolbar.btBack.getDrawable()).getBitmap().getWidth());
        assertEquals(View.INVISIBLE, toolbar.tvLoginOut.getVisibility());
        Backend.page(screen, PAGE + "cityScreen.html?isShowCity=3");
        assertEquals("杭州", toolbar.title.getText().toString());
        toolbar.btBack.performClick();
        assertEquals(first, webView.getUrl());
        assertEquals(2, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void loadErrorShowsTheErrorViewAndTappingItReloadsTheFailedUrl() {
        String failed = PAGE + "detail.html";
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", failed);
        assertEquals(View.VISIBLE, screen.mBinding.error.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        screen.mBinding.error.performClick();
        assertEquals(failed, shadowOf(webView).getLastLoadedUrl());
        assertFalse(screen.isError);
    }

    @Test
    public void linksOfOtherSchemesGoToOtherApps() {
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:057188888888"));
        Intent other = Backend.next();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("tel:057188888888", other.getDataString());
        assertTrue(other.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(null, other.getComponent());
    }

    @Test
    public void eachWakeClockReloadsThePageAndSetsTheNextAlarm() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        Backend.idle(10_000);
        alarm.operation.send();
        Backend.idle(0);
        ShadowWebView browser = shadowOf(webView);
        assertEquals(1, browser.getReloadInvocations());
        assertEquals(SystemClock.elapsedRealtime() + 10_000, alarms.getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void secondBackPressWithinOneSecondLeaves() {
        screen.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
