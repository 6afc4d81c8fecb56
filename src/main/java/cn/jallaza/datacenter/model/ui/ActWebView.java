/*
 * Hosts one WebView page, whose start URL comes from the launching intent, plus a toolbar and a
 * sliding city list that rewrites the page URL. Page loads pass through the WebViewClient: http(s)
 * links are kept in murl and loaded in place, other schemes go to startExtApp, and onPageFinished
 * reads the isShowCity query value to pick the toolbar title and city icons. A city chosen in
 * setCity or returned to onActivityResult rewrites murl's cityCode parameter and reloads it
 * through loadNewUrl. An alarm broadcast also reloads the page every mWakeUpTime milliseconds and
 * re-arms itself, and a Runnable smooths the progress bar.
 */
package cn.jallaza.datacenter.model.ui;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jallaza.datacenter.DTO.CityModol;
import cn.jallaza.datacenter.DTO.ViewDTO;
import cn.jallaza.datacenter.R;
import cn.jallaza.datacenter.adapter.MyAdapter;
import cn.jallaza.datacenter.databinding.WebViewBing;
import cn.jallaza.datacenter.dialog.LoadingDialog;
import cn.jallaza.datacenter.model.presenter.WebViewPresenter;
import cn.jallaza.datacenter.util.SmoothScrollRunnable;
import cn.jallaza.datacenter.view.MyItemDecoration;

import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class ActWebView extends AppCompatActivity {

    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_JAVASCRIPT_INTERFACE = "key_javascript_interface";
    private static final String KEY_FLAG = "KEY_FLAG";
    public static final int RESULTCODE = 100;
    private WebView webView;
    private TextView mTitleTv;
    ProgressBar mPbLoadProgress;
    /**
     * 用于延迟更新webview加载进度
     */
    private Handler mHandler = new Handler();
    private int mProgress;
    private boolean mShowWebViewProgress;
    private RelativeLayout mToolbar;
    private ImageView mBtBack;
    private boolean isSetCity;

    /**
     * Height of the city list, not of the WebView, read from the layout on the first show() call
     * and kept for all later slide animations.
     */
    private int mWebViewHeight;
    public boolean cityIsShow;
    /**
     * True while a show or hide slide runs, so show() and setCity ignore taps until the listener's
     * onfinish clears it.
     */
    private boolean cityIsAnimal;
    private SmoothScrollRunnable mSHowsmoothScrollRunnable;
    private SmoothScrollRunnable mHidesmoothScrollRunnable;
    public boolean isError;
    public String failurl;
    public ValueCallback<Uri[]> uploadMessage;

    /*切换城市*/
    public CityModol mCityModol = new CityModol();
    private ArrayList<CityModol> mDatas = new ArrayList<>();
    private SparseArray<String> mSparseArray = new SparseArray<>();
    private MyAdapter mAdapter;
    private ViewDTO mViewDTO;
    public WebViewBing mBinding;
    private LoadingDialog mLoadingDialog;
    private boolean haseCountry;
    /**
     * Double-press-to-exit flag: 1 after the first back press, put back to 0 by a callback posted
     * 1000 ms later.
     */
    private long mTime = 0;

    private static String KEY_JSObect_NAME = "client";//与JS交互的对象
    /**
     * Start URL from the intent; page callbacks compare against it to decide whether the back
     * button or the logout text is shown.
     */
    private String url;
    /**
     * Only the URL extra is read back in onCreate; the title extra is bundled but not used by the
     * code here.
     */
    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, ActWebView.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_TITLE, title);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // With history behind the page and the city list open, back only slides the list shut,
        // because show() toggles when cityIsShow is true.
        if (webView.canGoBack() && cityIsShow) {
            show();
        } else if (webView.getUrl() == null || !webView.canGoBack()) {
            if (webView.getUrl() == null) {
                if (mTime != 0) {
                    super.onBackPressed();
                } else {
                    mTime = 1;
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    //利用handler延迟发送更改状态信息
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTime = 0;
                        }
                    }, 1000);
                }
            } else {
                // A URL containing "check" calls finish() at once, yet the double-press handling
                // below still runs in the same call.
                if (webView.getUrl().contains("check")) {
                    finish();
                }
                if (mTime != 0) {
                    super.onBackPressed();
                } else {
                    mTime = 1;
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    //利用handler延迟发送更改状态信息
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTime = 0;
                        }
                    }, 1000);
                }
            }
        } else {
            // History exists and the list is closed: every entry is popped, so back returns to the
            // first page in one press, and the city state is cleared so the next page picks a
            // default again.
            while (webView.canGoBack()) {
                webView.goBack();
            }
            mUrlCount = 0;
            mCityModol.setName("");
            isSetCity = false;
        }
    }

    class MyJSInterface {
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding supplies the toolbar, WebView, progress bar, error view and city list views
        // that the rest of the class reaches through mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.webview);
        mToolbar = mBinding.toolbar.toolbar;
        webView = mBinding.webView;
        mPbLoadProgress = mBinding.pbLoadProgress;
        mTitleTv = mBinding.toolbar.title;
        mBtBack = mBinding.toolbar.btBack;


        //设置城市列表
        mViewDTO = new ViewDTO();
        mBinding.setData(mViewDTO);
        mBinding.setPresenter(new WebViewPresenter(this));
        //设置列表装饰
        MyItemDecoration itemDecoration = new MyItemDecoration(this, Color.BLUE, 0);
        itemDecoration.setDatas(mSparseArray);
        // 26 must match the header height given to the fast index below, so scrolling to a letter
        // lands on its header.
        itemDecoration.setTitleHeight(26);
        mBinding.recyclerView.addItemDecoration(itemDecoration);
        //设置manger
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.recyclerView.setLayoutManager(layoutManager);
        //设置适配器
        mAdapter = new MyAdapter(this, mDatas, R.layout.item_string);
        mBinding.recyclerView.setAdapter(mAdapter);
        //设置首字母控件
        mBinding.fast.setRecyclerView(mBinding.recyclerView);
        mBinding.fast.setRecycleHeadHeigh(26);
        mBinding.fast.setPeomptView(mBinding.tvPrompt);

        mLoadingDialog = new LoadingDialog();


        // Hands the application's WindowManager to a static WebView config callback by reflection;
        // onDestroy passes null to the same hook.
        setConfigCallback((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE));


        //注册唤醒广播
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("WAKE_CLOCK");
        registerReceiver(mCheckingPageRefreshReceiver, myIntentFilter);
        // Arms the first reload alarm; the receiver registered just above re-arms it on each
        // broadcast.
        startAlim();

        createDialog();
        Bundle bundle = this.getIntent().getExtras();
        urlsQueue = new LinkedList<>();
        // The bar runs to 1000 rather than 100 so the progress runnable can advance it in steps
        // smaller than one percent.
        mPbLoadProgress.setMax(1000);
        url = bundle.getString(KEY_URL);
        bundle.getSerializable(KEY_JAVASCRIPT_INTERFACE);

        WebSettings settings = webView.getSettings();
        // 设置缓存列表的模式，详情见API
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许JS执行
        settings.setJavaScriptEnabled(true);

        webView.addJavascriptInterface(new MyJSInterface(), KEY_JSObect_NAME);

        webView.setWebChromeClient(new WebChromeClient() {
            // newProgress runs 0 to 100. While mShowWebViewProgress is set, each call posts the
            // smoothing runnable, which clears that flag on its first run so that only one chain
            // of reposts stays active.
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgress = newProgress;
                mPbLoadProgress.setVisibility(View.VISIBLE);
                //当前网页正在加载时，即首次当webview要加载一个新url的时候调用下面的方法延迟更新进度，更加真实
                if (mShowWebViewProgress) {
                    mHandler.post(runnable);
                }
                // onPageStarted made the WebView visible again, so when an errored load reaches
                // 100 the error view is brought back over it.
                if (isError && newProgress == 100) {
                    webView.setVisibility(View.GONE);
                    setVisible(mBinding.error);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                                        String capture) {
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // 如果url是http使用webView加载，否则交给外部应用处理
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    return startExtApp(url);
                } else {
                    // Records the last http(s) URL the page navigated to; setCity and
                    // onActivityResult rewrite this value, not the start URL.
                    murl = url;

                    // Returning false lets the WebView load the http(s) URL itself.
                    return false;
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String
                    failingUrl) {
                // isError and failurl let onProgressChanged keep the error view up and let
                // loaderror retry the same address.
                isError = true;
                webView.setVisibility(View.GONE);
                setVisible(mBinding.error);
                failurl = failingUrl;
            }


            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mPbLoadProgress.setVisibility(View.VISIBLE);
                // While a city switch is in progress (isSetCity), the title and city icons set by
                // setCity are kept instead of being reset to the loading text.
                if (!isSetCity) {
                    setToolBarTtitle(getString(R.string.loading));
                    mBinding.toolbar.imgLoction.setVisibility(View.INVISIBLE);
                    mBinding.toolbar.imgSelect.setVisibility(View.INVISIBLE);
                }
                mPbLoadProgress.setProgress(0);
                if (url.equals(ActWebView.this.url)) {
                    mBtBack.setVisibility(View.INVISIBLE);
                }
                mShowWebViewProgress = true;
                super.onPageStarted(view, url, favicon);
                webView.setVisibility(View.VISIBLE);
                mBinding.error.setVisibility(View.GONE);


            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


                char scree = 0;
                try {
                    // 11 is the length of "isShowCity=", so this reads the first character of its
                    // value; for "...&isShowCity=2&..." scree becomes '2'. Without the parameter,
                    // or if that index runs past the end (the exception is swallowed), scree stays
                    // 0, which selects the plain-title branch.
                    scree = url.contains("isShowCity=")
                            ? url.charAt(url.indexOf("isShowCity=") + 11) : 0;
                } catch (Exception e) {

                }
                String name;
                // '3' shows the city icons with a fixed default city, '2' shows them with the
                // country entry as default and sets haseCountry so setData prepends that entry to
                // the list.
                if (scree == '3') {
                    mBinding.toolbar.imgLoction.setVisibility(View.VISIBLE);
                    mBinding.toolbar.imgSelect.setVisibility(View.VISIBLE);
                    name = mCityModol.getName();
                    haseCountry = false;
                    if (TextUtils.isEmpty(name)) {
                        name = "杭州";
                        mCityModol.setName(name);
                    }
                } else if (scree == '2') {
                    mBinding.toolbar.imgLoction.setVisibility(View.VISIBLE);
                    mBinding.toolbar.imgSelect.setVisibility(View.VISIBLE);
                    name = mCityModol.getName();
                    haseCountry = true;
                    if (TextUtils.isEmpty(name)) {
                        name = getString(R.string.country);
                        mCityModol.setName(name);
                    }
                } else {
                    mBinding.toolbar.imgLoction.setVisibility(View.GONE);
                    mBinding.toolbar.imgSelect.setVisibility(View.GONE);
                    name = view.getTitle();
                }

                setToolBarTtitle(name);
                //根据当前地址，确认是否显示返回按钮
                if (!ActWebView.this.url.equals(webView.getUrl())) {
                    mCityModol.setName("");
                    mBinding.toolbar.tvLoginOut.setVisibility(View.INVISIBLE);
                    mBtBack.setVisibility(View.VISIBLE);
                } else {
                    mBinding.toolbar.tvLoginOut.setVisibility(View.VISIBLE);
                    mBtBack.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        });

        webView.loadUrl(url);
    }

    /**
     * Sends a non-http URL to another app: an empty or javascript scheme is refused, intent: URIs
     * are parsed with URI_INTENT_SCHEME, and the selector and component are cleared with BROWSABLE
     * added so only browsable activities can match. Any failure returns false, which leaves the
     * URL to the WebView.
     */
    private boolean startExtApp(String url) {
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
        }
        if (uri != null) {
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme) && !"javascript".equals(scheme)) {
                Intent intent;
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.setSelector(null);
                } catch (URISyntaxException e) {
                    return false;
                }
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                try {
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    private void createDialog() {

    }

    //去登录
    public void go2login() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Retries the address recorded by onReceivedError; clearing isError stops onProgressChanged
     * from showing the error view again.
     */
    public void loaderror() {
        mBinding.webView.loadUrl(failurl);
        isError = false;

    }

    /**
     * 用于平滑显示当前的网页加载进度
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run moves the bar toward mProgress*10 by 5, or by 15 once the page reports 100,
            // and reposts itself; it stops only when the bar is at 1000 and the page at 100.
            if (mPbLoadProgress.getProgress() == 1000 && mProgress == 100) {
                mPbLoadProgress.setVisibility(View.INVISIBLE);
            } else {
                mPbLoadProgress.setVisibility(View.VISIBLE);
                //设置进度条进度
                if (mShowWebViewProgress) {
                    // The first run after a page start resets the bar to 0, since a new URL begins
                    // from nothing.
                    mPbLoadProgress.setProgress(0);
                }
                if (mPbLoadProgress.getProgress() < mProgress * 10) {
                    mPbLoadProgress.setProgress(mPbLoadProgress.getProgress() + (mProgress ==
                            100 ? 15 : 5));
                }
                //延迟update
                mHandler.postDelayed(runnable, mProgress == 100 ? 1 : mProgress * 10 - mPbLoadProgress.getProgress
                        () < 200 ? 100 : 1);  //延迟多久
            }
            if (mShowWebViewProgress) {
                mShowWebViewProgress = false;
            }

        }
    };


    /**
     * 回调接口，接收选择的城市并重新加载页面
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULTCODE, or no intent, leaves the page as it is.
        if (data == null || resultCode != RESULTCODE) {
            return;
        }
        mCityModol = (CityModol) data.getSerializableExtra(CityActivity.RESULT);
        if (!TextUtils.isEmpty(mCityModol.getName())) {
            // Replaces the cityCode part with the chosen city's tel value; for "p?x=1&cityCode=5"
            // and tel 7 the result is "p?x=1&cityCode=7&", as this join adds '&' after every part.
            String[] url1 = murl.split("&");
            for (int i = 0; i < url1.length; i++) {
                if (url1[i].startsWith("cityCode")) {
                    url1[i] = "cityCode=" + mCityModol.getTel();
                    break;
                }
            }
            StringBuilder builder = new StringBuilder();
            for (String s : url1) {
                builder.append(s).append("&");
            }
            murl = builder.toString();
        }
        // Reloads murl even when the returned city has an empty name.
        loadNewUrl();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every cookie and the cache when the page closes, so a later instance starts with
        // no WebView session.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        webView.clearCache(true);
        //注销唤醒广播
        unregisterReceiver(mCheckingPageRefreshReceiver);
        setConfigCallback(null);
        webView.removeAllViews();
        webView.destroy();
        // Stops the progress loop, which reposts itself until a page reaches 100.
        mHandler.removeCallbacks(runnable);

    }

    /**
     * Follows the private fields mWebViewCore, then mBrowserFrame, then static sConfigCallback,
     * and sets that callback's mWindowManager. On platforms whose WebView lacks these fields, the
     * exception is caught and nothing changes.
     */
    public void setConfigCallback(WindowManager windowManager) {
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);
            if (null != configCallback) {
                field = field.getType().getDeclaredField("mWindowManager");
                field.setAccessible(true);
                field.set(configCallback, windowManager);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 设置定时唤醒广播
     */
    private void startAlim() {
        // One-shot alarm on elapsed time that wakes the device after mWakeUpTime ms (10000) and
        // broadcasts WAKE_CLOCK. The same request code and intent give the same PendingIntent, so
        // calling this again replaces any pending alarm.
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        long timeInMillis = SystemClock.elapsedRealtime() + mWakeUpTime;
        Intent intent = new Intent("WAKE_CLOCK");
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeInMillis, sender);
    }

    /**
     * 接收到了唤醒广播
     */
    BroadcastReceiver mCheckingPageRefreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 加载WebView数据
            if (webView != null) {
                // Reloads the page and arms the next alarm, which gives a refresh about every 10
                // seconds while the receiver stays registered.
                webView.reload();
                // 重新设置定时器
                startAlim();
            }

        }
    };
    /**
     * 定时器的唤醒时间
     */
    int mWakeUpTime = 10000;


    /**
     * Sets every view passed in to VISIBLE; an empty call does nothing.
     */
    public void setVisible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setToolBarTtitle(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    public void showErrorToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog() {
        mLoadingDialog.showLoadingDialog(this);
    }

    public void cancelLoadingDialog() {
        mLoadingDialog.cancelLoadingDialog();
    }


    private long mDuration = 300;

    @Override
    public void finish() {
        // Every exit, including go2login, plays the fade-in and push-down transition.
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.push_bottom_out);
    }

    /**
     * 显示城市列表
     */
    public void show() {

        // getHeight() is 0 before layout, so the cached height is taken on the first call and
        // reused by the runnables made below.
        if (mWebViewHeight == 0) {
            mWebViewHeight = mBinding.citylist.getHeight();
        }
        // Toggles only when no slide is running and the list is open or the page has history, so
        // on the first page with no history the list never opens.
        if (!cityIsAnimal && (cityIsShow || mBinding.webView.canGoBack())) {
            cityIsAnimal = true;
            if (cityIsShow) {
                if (mHidesmoothScrollRunnable == null) {
                    // Hide slide: mode 1, from 0 to minus the list height; it is built once, so a
                    // later height change is not picked up.
                    mHidesmoothScrollRunnable = new SmoothScrollRunnable(1, 0, -mWebViewHeight,
                            mDuration, mBinding.citylist);
                    mHidesmoothScrollRunnable.setOnListener(mListener);
                }
                mHidesmoothScrollRunnable.run();
            } else {
                // While isFist is set, the margins move the list a full height up before the show
                // slide starts, so it begins off screen.
                if (isFist) {
                    mViewDTO.setMarginTop(-mBinding.citylist.getHeight());
                    mViewDTO.setMarginBottom(mBinding.citylist.getHeight());
                }

                if (mSHowsmoothScrollRunnable == null) {
                    // Show slide: mode 2, from minus the list height up to 0.
                    mSHowsmoothScrollRunnable = new SmoothScrollRunnable(2, -mWebViewHeight, 0,
                            mDuration, mBinding.citylist);
                    mSHowsmoothScrollRunnable.setOnListener(mListener);
                }
                mSHowsmoothScrollRunnable.run();
            }
        }

    }

    private boolean isFist = true;

    /**
     * 接口回调
     */
    private SmoothScrollRunnable.Listener mListener = new SmoothScrollRunnable.Listener() {
        @Override
        public void onfinish(int mcount) {
            // Mode 1 means the hide slide ended, so the list is made INVISIBLE; any other mode
            // marks it shown. Both reset their runnable for the next run.
            if (mcount == 1) {
                mHidesmoothScrollRunnable.reSet();
                mBinding.citylist.setVisibility(View.INVISIBLE);
                cityIsShow = false;
            } else {
                mSHowsmoothScrollRunnable.reSet();
                cityIsShow = true;
            }
            cityIsAnimal = false;

        }

        @Override
        public void onDataChange(int mcount, float current) {
            // Opposite top and bottom margins move the list by current without changing its size.
            mViewDTO.setMarginTop((int) current);
            mViewDTO.setMarginBottom((int) -current);
            if (mBinding.citylist.getVisibility() != View.VISIBLE) {
                mBinding.citylist.setVisibility(View.VISIBLE);
            }
            if (cityIsShow) {
                // The arrow turns 180 degrees per full slide: with height 600 and current -300 it
                // is at 90 while showing and at 270 while hiding.
                mBinding.toolbar.imgSelect.setRotation(-current / mWebViewHeight * 180 + 180);
            } else {
                mBinding.toolbar.imgSelect.setRotation(current / mWebViewHeight * 180 + 180);
            }
        }
    };

    /**
     * 切换城市
     *
     * @param city
     */
    public void setCity(CityModol city) {

        // Ignored during a slide, since show() below would not toggle and the list state would
        // drift from the URL.
        if (cityIsAnimal) {
            return;
        }
        isSetCity = true;
        // Toggles the list, which is open when a city is tapped, so it slides shut before the new
        // page loads.
        show();
        // The city that the title shows is the current one (a finished page has cleared
        // mCityModol's name): tapping it only closes the list.
        if (city.getName().equals(mTitleTv.getText().toString())) {
            return;
        }
        // Picking the country entry on a cityScreen page returns to the URL saved before the
        // screen swap below.
        if (city.getName().equals(getString(R.string.country)) && murl.contains("cityScreen")) {
            mCityModol = city;
            murl = mlastUrl;
            loadNewUrl();
            return;
        } else {

            // Switches a mobileScreen page to its cityScreen form, keeping the old URL in mlastUrl
            // so the country entry can restore it.
            if (murl != null && murl.contains("mobileScreen")) {
                mlastUrl = murl;
                murl = murl.replace("mobileScreen", "cityScreen");
            }
            // Ensures a cityCode part exists for the loop below to fill; for "p?s=cityScreen" it
            // becomes "p?s=cityScreen&cityCode", then "p?s=cityScreen&cityCode=" plus the tel
            // value.
            if (murl != null && !murl.contains("&cityCode")) {
                murl = murl + "&cityCode";
            }


            mCityModol = city;
            if (!TextUtils.isEmpty(mCityModol.getName())) {
                String[] url1 = murl.split("&");
                for (int i = 0; i < url1.length; i++) {
                    if (url1[i].startsWith("cityCode")) {
                        url1[i] = "cityCode=" + mCityModol.getTel();
                        break;
                    }
                }
                StringBuilder builder = new StringBuilder();
                // Rejoins with '&' only between parts, unlike onActivityResult, so no trailing '&'
                // is left.
                boolean first = false;
                for (String s : url1) {
                    if (first)
                        builder.append("&");
                    else
                        first = true;
                    builder.append(s);

                }
                murl = builder.toString();
            }
            loadNewUrl();
            // Set after loading so the title shows the new city at once; isSetCity keeps
            // onPageStarted from overwriting it.
            mBinding.toolbar.title.setText(city.getName());
        }
    }

    private String mlastUrl;
    private String murl;
    private LinkedList<String> urlsQueue;

    /**
     * 加载新的url
     */
    private void loadNewUrl() {
        webView.loadUrl(murl);
    }

    private ArrayList mLetters = new ArrayList();


    /**
     * 展示城市列表的数据
     *
     * @param map
     */
    public void setData(Map<String, ArrayList<CityModol>> map) {
        // Clearing and notifying first keeps the adapter from drawing stale rows while the list is
        // rebuilt.
        mDatas.clear();
        mSparseArray.clear();
        mLetters.clear();
        mAdapter.notifyDataSetChanged();
        Iterator<String> iterator = map.keySet().iterator();

        for (; iterator.hasNext(); ) {
            String next = iterator.next();
            ArrayList<CityModol> list = map.get(next);
            for (CityModol city : list) {
                // Each city takes its map key as its index letter; the list is then sorted in
                // CityModol's own order.
                city.setSpell(next);
                mDatas.add(city);
            }
        }
        //排序
        Collections.sort(mDatas);
        //加入全国，置于头部
        if (haseCountry) {
            CityModol city = new CityModol();
            city.setName(getString(R.string.country));
            city.setSpell("#");
            mDatas.add(0, city);
        }
        String spell = "";
        // Records a header at each position where the letter changes: letters #, A, A, B give
        // headers {0:#, 1:A, 3:B} and the index bar [#, A, B].
        for (int i = 0; i < mDatas.size(); i++) {
            if (!spell.equals(mDatas.get(i).getSpell())) {
                spell = mDatas.get(i).getSpell();
                mSparseArray.put(i, spell);
                mLetters.add(spell);
            }
        }
        mBinding.fast.setLETTERS(mLetters);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Set back to 0 only when back pops all history; no other code here reads it.
     */
    private int mUrlCount = 0;

}
