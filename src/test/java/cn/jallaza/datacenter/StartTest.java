package cn.jallaza.datacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.jallaza.datacenter.base.Constant;
import cn.jallaza.datacenter.model.ui.LoadActivity;
import cn.jallaza.datacenter.model.ui.LoginActivity;
import cn.jallaza.datacenter.util.Sputil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStartsFromItsManifestAndOpensLoginAfterTheSplash() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DataCenterApp);
        assertEquals(Constant.ReleaseUrl, Constant.WebUrl);
        Sputil.setId("");
        LoadActivity splash = Robolectric.buildActivity(LoadActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadow.peekNextStartedActivity());
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainPrintsThePageNameOfAUrl() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            LoadActivity.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("appIndex", printed.toString().trim());
    }
}
