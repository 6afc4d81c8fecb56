/*
 * Tests the city panel on the web screen under Robolectric. Before each test, the app is reset and
 * pointed at the Backend server, a session is logged in, and ActWebView opens on WebUrl with that
 * session. The tests load page URLs with Backend.page, then drive the toolbar title, the index bar
 * and the city list. tapTitle clicks the title's parent view. openPanel waits until the panel is
 * shown and the adapter has cities. tap finds a city by name, scrolls to it, clicks it, and checks
 * the panel has closed. Separate tests cover SmoothScrollRunnable finishing and session and
 * network failures.
 */
package cn.jallaza.datacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.jallaza.datacenter.DTO.CityModol;
import cn.jallaza.datacenter.base.BaseAdapter;
import cn.jallaza.datacenter.base.Constant;
import cn.jallaza.datacenter.databinding.Item;
import cn.jallaza.datacenter.model.ui.ActWebView;
import cn.jallaza.datacenter.model.ui.LoginActivity;
import cn.jallaza.datacenter.util.SmoothScrollRunnable;
import cn.jallaza.datacenter.util.Sputil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityPanelTest {
    private static final String PAGE = "http://dev-web.bigscreen.example/web/dev/bigScreen/";
    private String first;
    private ActWebView screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        Backend.reset();
        // Keeps the URL the screen first loaded. A later test expects this URL to still be the
        // last one loaded after tapping the current city.
        first = Constant.WebUrl + "sessionId=" + Backend.session();
        screen = Backend.web(first);
        list = screen.mBinding.recyclerView;
    }

    private void tapTitle() {
        ((View) screen.mBinding.toolbar.title.getParent()).performClick();
    }

    /** Taps the title and waits for the list to slide in with the cities. */
    private List<CityModol> openPanel() {
        tapTitle();
        // The cities come from the server on another thread, so the test waits for both the shown
        // flag and a filled adapter.
        Backend.waitFor(() -> screen.cityIsShow && list.getAdapter().getItemCount() > 0);
        return cities();
    }

    private List<CityModol> cities() {
        return ((BaseAdapter<CityModol>) list.getAdapter()).getDatas();
    }

    /** Opens the list and taps the city in it. */
    private void tap(String city) {
        List<CityModol> cities = screen.cityIsShow ? cities() : openPanel();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getName().equals(city)) {
                // findViewHolderForAdapterPosition only finds rows that are laid out. The list
                // scrolls first, and the idle lets that layout happen.
                list.scrollToPosition(i);
                Backend.idle(100);
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        // 400 ms of looper time lets the closing slide finish before the panel state is checked.
        Backend.idle(400);
        assertFalse(screen.cityIsShow);
        assertEquals(View.INVISIBLE, screen.mBinding.citylist.getVisibility());
    }

    private String loaded() {
        return shadowOf(screen.mBinding.webView).getLastLoadedUrl();
    }

    @Test
    public void titleSlidesTheLetteredCityListInAndACityLoadsItsPage() {
        Backend.page(screen, PAGE + "mobileScreen.html?isShowCity=2&a=1");
        List<CityModol> cities = openPanel();
        assertEquals(View.VISIBLE, screen.mBinding.citylist.getVisibility());
        StringBuilder letters = new StringBuilder();
        for (CityModol city : cities) {
            letters.append(city.getSpell());
        }
        // Spells in list order: "#" for the first entry, then the letters of the other cities in
        // order, with N twice because two cities share it.
        assertEquals("#CGHNNQSTX", letters.toString());
        assertEquals("全国", cities.get(0).getName());
        assertEquals(10, cities.size());
        // a header over the first row of each letter, dividers only inside a letter
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        View ningbo = rows.findViewByPosition(4);
        // Position 4 is the first N row, so it carries a header offset, 26 px here.
        assertEquals(26, ningbo.getTop() - rows.getDecoratedTop(ningbo));
        // Position 5 is the second N row, so it gets only the divider, which is 0 here.
        assertEquals(0, rows.findViewByPosition(5).getTop() - rows.getDecoratedTop(rows.findViewByPosition(5)));
        // Each row's line view is visible on the first row of a letter and gone on the other rows
        // of that letter.
        assertEquals(View.VISIBLE, itemLine(4));
        assertEquals(View.GONE, itemLine(5));

        tap("宁波");
        // slid up by its own height, through the bound margins
        View panel = screen.mBinding.citylist;
        // After the slide out, the bound top margin equals minus the panel's height, so the panel
        // sits just above its place.
        assertEquals(-panel.getHeight(), ((ViewGroup.MarginLayoutParams) panel.getLayoutParams()).topMargin);
        // From the mobileScreen page, the chosen city loads cityScreen.html with the existing
        // query kept and cityCode=0574 appended.
        assertEquals(PAGE + "cityScreen.html?isShowCity=2&a=1&cityCode=0574", loaded());
        assertEquals("宁波", screen.mBinding.toolbar.title.getText().toString());
    }

    private int itemLine(int position) {
        BaseAdapter.MyHolder holder = (BaseAdapter.MyHolder) list.findViewHolderForAdapterPosition(position);
        return ((Item) holder.getBinding()).line.getVisibility();
    }

    @Test
    public void cityRewritesTheCityCodeAndTheCountryReturnsToTheSavedPage() {
        // This page already carries cityCode=0571 in the middle of its query.
        String country = PAGE + "mobileScreen.html?isShowCity=2&cityCode=0571&a=1";
        Backend.page(screen, country);
        tap("全国");
        assertEquals("the current city only closes the list", first, loaded());
        tap("苏州");
        // The existing cityCode is replaced where it stands, so &a=1 stays after it.
        String suzhou = PAGE + "cityScreen.html?isShowCity=2&cityCode=0512&a=1";
        assertEquals(suzhou, loaded());
        Backend.page(screen, suzhou);
        assertEquals("苏州", screen.mBinding.toolbar.title.getText().toString());
        tap("全国");
        // Choosing "全国" from a city page loads the country page that was loaded before the first
        // city was chosen.
        assertEquals(country, loaded());
    }

    @Test
    public void indexBarJumpsToItsLetterAndBackOrTitleClosesTheList() {
        Backend.page(screen, PAGE + "mobileScreen.html?isShowCity=3");
        openPanel();
        View bar = screen.mBinding.fast;
        // The index bar is split into 27 equal cells.
        float cell = bar.getHeight() / 27f;
        // eight letters (no 全国 on this page), centred: H is the third
        float y = cell * (27 - 8) / 2 + cell * 2.5f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        Backend.idle(100);
        assertEquals(View.VISIBLE, screen.mBinding.tvPrompt.getVisibility());
        assertEquals("H", screen.mBinding.tvPrompt.getText().toString());
        assertEquals(2, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        assertEquals(View.INVISIBLE, screen.mBinding.tvPrompt.getVisibility());

        // Back closes an open panel, and a second title tap closes a panel the first tap opened.
        screen.onBackPressed();
        Backend.idle(400);
        assertFalse(screen.cityIsShow);
        openPanel();
        tapTitle();
        Backend.idle(400);
        assertFalse(screen.cityIsShow);
    }

    @Test
    public void barTouchedBeforeTheListIsLaidOutJumpsAndAnEmptyListLeavesTheScreenUp() {
        Backend.page(screen, PAGE + "mobileScreen.html?isShowCity=3");
        Map<String, ArrayList<CityModol>> cities = new HashMap<>();
        for (String letter : new String[] {"N", "S"}) {
            CityModol city = new CityModol();
            city.setName(letter);
            cities.put(letter, new ArrayList<>(Collections.singletonList(city)));
        }
        // the cities come in and a finger lands on S before the next layout
        screen.setData(cities);
        View bar = screen.mBinding.fast;
        float cell = bar.getHeight() / 27f;
        // Two letters centred in 27 cells start 12.5 cells down. Cell 14 is in the middle of the
        // second letter, S.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, cell * 14, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, cell * 14, 0));
        assertEquals("S", screen.mBinding.tvPrompt.getText().toString());
        Backend.idle(100);
        // then the server has no cities for the page
        screen.setData(new HashMap<>());
        Backend.idle(100);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void slideFinishesWhereRoundingMissesItsEnd() throws InterruptedException {
        boolean[] finished = new boolean[1];
        SmoothScrollRunnable slide = new SmoothScrollRunnable(1, 0.5f, 0.1f, 1, screen.mBinding.citylist);
        slide.setOnListener(new SmoothScrollRunnable.Listener() {
            @Override
            public void onfinish(int count) {
                finished[0] = true;
            }

            @Override
            public void onDataChange(int count, float value) {
            }
        });
        slide.run();
        // its frame comes after the slide's time is over
        Thread.sleep(5);
        slide.run();
        assertTrue(finished[0]);
    }

    @Test
    public void endedSessionOpensLoginAndOtherFailuresShowAMessage() {
        Backend.page(screen, PAGE + "mobileScreen.html?isShowCity=2");
        Sputil.setId("");
        tapTitle();
        // With no stored session, the server's message is shown as a toast.
        Backend.waitForToast("缺少参数sessionId");
        Backend.idle(400);
        tapTitle();
        Backend.idle(400);
        // The stopped server makes the request fail, which gives the network message. The server
        // is restarted on the same port, because Backend keeps that port for the whole run.
        Backend.down();
        try {
            tapTitle();
            Backend.waitForToast("请检查网络是否连接");
        } finally {
            Backend.up();
        }
        Backend.idle(400);
        tapTitle();
        Backend.idle(400);
        // A made-up id with time 1 is answered as an ended session. The app clears the stored id
        // and time, opens login and finishes the screen.
        Sputil.setId("0123456789abcdef");
        Sputil.setTime(1);
        tapTitle();
        assertEquals(LoginActivity.class.getName(), Backend.next().getComponent().getClassName());
        assertEquals("", Sputil.getId());
        assertEquals(0, Sputil.getTime());
        assertTrue(screen.isFinishing());
    }
}
