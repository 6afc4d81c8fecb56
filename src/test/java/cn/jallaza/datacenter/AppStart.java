/*
 * Starts the app from LoadActivity under Robolectric and follows it, for manual runs rather than
 * checks. It runs 50 steps. Each step advances the main looper by 100 ms and sleeps 100 ms of real
 * time, so network replies can arrive. When the app has started an activity, the loop builds that
 * activity from the intent and prints the activity's name and extras.
 */
package cn.jallaza.datacenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.jallaza.datacenter.base.Constant;
import cn.jallaza.datacenter.model.ui.LoadActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * No test: starts the app under Robolectric as the launcher would, against the server that the
 * router.url setting names, and prints each screen it opens. Runs only when asked (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        // The router.url system property picks the server; without it, a local port is used.
        Constant.BaseUrl = System.getProperty("router.url", "http://127.0.0.1:8099/bdop-realtime/");
        Activity screen = Robolectric.buildActivity(LoadActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity takes one intent from the queue per call. A second intent
            // started within the same step is picked up on a later step.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // The class is loaded by the name in the intent's component, so the real target
                // activity is built, with the intent's extras.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                System.out.println("screen: " + screen.getClass().getSimpleName() + " " + next.getExtras());
            }
            Thread.sleep(100);
        }
    }
}
