package com.mivobex.fitcess;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivobex.api.OkHttpConfig;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.user.UserManager;
import com.mivobex.fitcess.module.user.LoginActivity;
import com.mivobex.server.StandInServer;
import com.mivobex.utils.Utils;
import com.squareup.otto.Bus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Base of the job tests: the back-end stand-in runs once per JVM and is reset before each test;
 * the app is pointed at it before its Application exists; static state a test changed is reset.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // Reset for every test, so no earlier test's data is seen.
        server.reset();
        Constants.BASE_URL = server.baseUrl();
        // Cleared so that a value set by an earlier test does not carry over.
        CustomCallback.isShowLogin = false;
        // A new Bus drops the subscribers registered by activities in earlier tests.
        Utils.bus = new Bus();
        // Reflection clears the private static userManager, so no user object from an earlier test
        // is seen.
        Field user = UserManager.class.getDeclaredField("userManager");
        user.setAccessible(true);
        user.set(null, null);
    }

    /**
     * Runs what clicks left queued: ButterKnife's click debounce turns itself on again only
     * through a posted task, and a test that ends before it runs would leave clicks off for the
     * tests after it. Then lets the calls still in flight answer within this test.
     */
    @After
    public void runQueuedTasks() throws Exception {
        idle(100);
        // A call still in flight would answer into the next test (the main looper outlives a test).
        waitFor("calls in flight", () -> OkHttpConfig.getInstance().getDefaultClient().dispatcher().runningCallsCount()
                + OkHttpConfig.getInstance().getNeedLoginClient().dispatcher().runningCallsCount() == 0);
        // A last idle lets answers that have just arrived run their callbacks on the main looper.
        idle(100);
    }

    /** Lets the main looper run (and its clock move) while calls are in flight. */
    protected static void idle(long millis) {
        // Runs in 50 ms steps, rounding up: idle(100) runs two steps and idle(120) three, each
        // followed by a 5 ms real sleep.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(5);
        }
    }

    /** Idles until the condition holds; fails after about ten seconds. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Up to 400 rounds of 50 ms looper time and a 20 ms real sleep, with the condition checked
        // after each idle.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            sleep(20);
        }
        // One last check, so a condition that turned true during the final sleep still passes.
        assertTrue("timed out waiting for " + what, condition.call());
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(cls)
                : Robolectric.buildActivity(cls, intent);
        // setup drives the activity through create, start and resume until it is visible.
        return controller.setup().get();
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from, intent != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the login screen with the SMS code the stand-in sent. */
    protected LoginActivity login(String phone) throws Exception {
        final LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        login.findViewById(R.id.tv_valid).performClick();
        final String[] code = new String[1];
        waitFor("sms code", () -> (code[0] = server.lastCode(phone)) != null
                && login.findViewById(R.id.tv_valid).getVisibility() == View.GONE);
        ((EditText) login.findViewById(R.id.et_code_num)).setText(code[0]);
        login.findViewById(R.id.btnLogin).performClick();
        // The login screen finishing marks success.
        waitFor("login", () -> login.isFinishing());
        return login;
    }

    /** The shown view whose text is the given one, or null. */
    protected static TextView findText(View root, String text) {
        // isShown also checks ancestors, so text under a hidden parent never matches; the first
        // match in depth-first order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows of the app's own list inside an IRecyclerView (its header, container and footer left out). */
    protected static int rows(View iRecyclerView) {
        // Three adapter items are not rows, so an adapter count of 13 means 10 rows.
        return ((RecyclerView) iRecyclerView).getAdapter().getItemCount() - 3;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so that the thread still reports the interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
