/*
 * Tests the city-choice screen and how the web screen uses its result, under Robolectric against
 * the Backend server. The first test logs in, opens CityActivity, waits for the city buttons, and
 * checks the selection and the returned result. The second test feeds results straight into
 * ActWebView and checks which ones change the loaded URL. The third test covers a missing session
 * and an ended one.
 */
package cn.jallaza.datacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jallaza.datacenter.DTO.CityModol;
import cn.jallaza.datacenter.base.Constant;
import cn.jallaza.datacenter.databinding.CityBing;
import cn.jallaza.datacenter.model.ui.ActWebView;
import cn.jallaza.datacenter.model.ui.CityActivity;
import cn.jallaza.datacenter.model.ui.LoginActivity;
import cn.jallaza.datacenter.util.Sputil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CityScreenTest {
    @Before
    public void setUp() {
        Backend.reset();
    }

    /**
     * The screen opens with an empty CityModol as its current city.
     */
    private static CityActivity open() {
        return Robolectric.buildActivity(CityActivity.class,
                CityActivity.newIntent(RuntimeEnvironment.getApplication(), new CityModol())).setup().get();
    }

    private static CityBing binding(CityActivity screen) {
        // The binding is read from the first child of the content view.
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void openCitiesAreButtonsAndTheTappedOneIsReturned() {
        // The city request needs a stored session, so the test logs in first.
        Backend.session();
        CityActivity screen = open();
        CityBing bing = binding(screen);
        assertEquals("城市选择", bing.toobar.title.getText().toString());
        assertEquals("杭州", bing.toobar.tvLoginOut.getText().toString());
        assertEquals(View.VISIBLE, bing.toobar.imgLoction.getVisibility());
        // The city buttons arrive from the server asynchronously; the test waits until the flow
        // layout holds nine of them.
        Backend.waitFor(() -> bing.flow.getChildCount() == 9);
        TextView ningbo = null;
        for (int i = 0; i < bing.flow.getChildCount(); i++) {
            TextView city = (TextView) bing.flow.getChildAt(i);
            // Only the button for "杭州" starts out selected.
            assertEquals(city.getText().toString().equals("杭州"), city.isSelected());
            ningbo = city.getText().toString().equals("宁波") ? city : ningbo;
        }
        ningbo.performClick();
        assertTrue(ningbo.isSelected());
        ShadowActivity shadow = shadowOf(screen);
        // The tapped city comes back with result code 100, under the RESULT extra, carrying its
        // name and tel.
        assertEquals(100, shadow.getResultCode());
        CityModol chosen = (CityModol) shadow.getResultIntent().getSerializableExtra(CityActivity.RESULT);
        assertEquals("宁波", chosen.getName());
        assertEquals("0574", chosen.getTel());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void webScreenPutsAReturnedCityIntoThePageAndIgnoresOtherResults() {
        ActWebView web = Backend.web(Constant.WebUrl + "sessionId=s1");
        String page = "http://dev-web.bigscreen.example/web/dev/bigScreen/cityScreen.html?isShowCity=3&cityCode=0571&a=1";
        Backend.page(web, page);
        // The city screen is opened for result with request code 1. Backend.next takes the
        // resulting intent so results can be delivered against it.
        web.startActivityForResult(CityActivity.newIntent(web, web.mCityModol), 1);
        Intent request = Backend.next();
        CityModol ningbo = new CityModol();
        ningbo.setName("宁波");
        ningbo.setTel("0574");
        ShadowActivity shadow = shadowOf(web);
        // A cancelled result is ignored even though it carries a city. A result with code 100 but
        // no data is ignored too, so the loaded URL stays the first one.
        shadow.receiveResult(request, Activity.RESULT_CANCELED, new Intent().putExtra(CityActivity.RESULT, ningbo));
        shadow.receiveResult(request, 100, null);
        assertEquals(Constant.WebUrl + "sessionId=s1", shadowOf(web.mBinding.webView).getLastLoadedUrl());
        shadow.receiveResult(request, 100, new Intent().putExtra(CityActivity.RESULT, ningbo));
        // The returned city's tel replaces cityCode in the current page's URL, and a trailing "&"
        // is added.
        assertEquals(page.replace("0571", "0574") + "&", shadowOf(web.mBinding.webView).getLastLoadedUrl());
    }

    @Test
    public void endedSessionOpensLoginAndOtherCodesShowTheirMessage() {
        Sputil.setId("");
        CityActivity screen = open();
        // A message error leaves the city screen open.
        Backend.waitForToast("缺少参数sessionId");
        assertFalse(screen.isFinishing());
        Sputil.setId("0123456789abcdef");
        Sputil.setTime(1);
        screen = open();
        // An ended session sends the app to login, finishes the city screen, and clears the stored
        // id and time.
        assertEquals(LoginActivity.class.getName(), Backend.next().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("", Sputil.getId());
        assertEquals(0, Sputil.getTime());
    }
}
