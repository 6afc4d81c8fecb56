package cn.jallaza.datacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import cn.jallaza.datacenter.DTO.User;
import cn.jallaza.datacenter.base.Constant;
import cn.jallaza.datacenter.base.Presenter;
import cn.jallaza.datacenter.http.HttpCallBack;
import cn.jallaza.datacenter.model.ui.ActWebView;
import cn.jallaza.datacenter.util.Sputil;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import router.RouterStub;

/**
 * The router stand-in that the whole test run talks to (DataUtil keeps the first address it
 * gets), and the steps that the tests share.
 */
public class Backend {
    static final String PHONE = "13800000000";
    private static RouterStub stub = start(0);
    private static final int PORT = stub.port();

    private static RouterStub start(int port) {
        try {
            return new RouterStub(port, "/bdop-realtime/", Paths.get("stubs/router/cities.csv"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Points the freshly started app at the stand-in and forgets any stored session. */
    static void reset() {
        Constant.BaseUrl = "http://127.0.0.1:" + PORT + "/bdop-realtime/";
        Sputil.setId("");
        Sputil.setTime(0);
    }

    static void down() {
        stub.stop();
    }

    static void up() {
        stub = start(PORT);
    }

    static String lastCode() {
        return stub.lastCode(PHONE);
    }

    /** Logs in through the app's own model and stores the session, as the login screen does. */
    static String session() {
        final String[] id = new String[1];
        Presenter.mModel.getVerification(PHONE, new HttpCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                Presenter.mModel.login(PHONE, lastCode(), new HttpCallBack<User>() {
                    @Override
                    public void onSucceed(User user) {
                        id[0] = user.getSessionId();
                    }
                });
            }
        });
        waitFor(() -> id[0] != null);
        Sputil.setId(id[0]);
        return id[0];
    }

    /** Runs the main looper, 10 ms a step, until the condition holds, while the server answers. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            idle(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next screen the app starts. */
    static Intent next() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The last web screen that web opened. */
    static ActivityController<ActWebView> webScreen;

    /** Opens the web screen on the URL, and the browser shows that first page. */
    static ActWebView web(String url) {
        webScreen = Robolectric.buildActivity(ActWebView.class,
                ActWebView.newIntent(RuntimeEnvironment.getApplication(), "", url)).setup();
        ActWebView screen = webScreen.get();
        assertEquals(url, shadowOf(screen.mBinding.webView).getLastLoadedUrl());
        page(screen, url);
        return screen;
    }

    /** The browser goes to the page, with the events it sends while it loads it. */
    static void page(ActWebView screen, String url) {
        WebView webView = screen.mBinding.webView;
        ShadowWebView browser = shadowOf(webView);
        browser.getWebViewClient().shouldOverrideUrlLoading(webView, url);
        browser.pushEntryToHistory(url);
        browser.getWebViewClient().onPageStarted(webView, url, null);
        browser.getWebChromeClient().onProgressChanged(webView, 100);
        browser.getWebViewClient().onPageFinished(webView, url);
    }
}
