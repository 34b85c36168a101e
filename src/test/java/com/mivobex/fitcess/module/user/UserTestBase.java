package com.mivobex.fitcess.module.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.mivobex.fitcess.AppTest;
import com.mivobex.fitcess.MainActivity;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.user.fragment.UserFragment;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Helpers of the login and my-page job tests. */
public abstract class UserTestBase extends AppTest {

    protected static final String PHONE = "13800138000";

    /** Starts the app and turns to its 我的 tab. */
    protected static MainActivity openMyTab() {
        MainActivity main = start(MainActivity.class);
        findText(main.findViewById(R.id.main_tablayout), "我的").performClick();
        idle(200);
        return main;
    }

    /** Logs in, starts the app on 我的 and waits for the user's details from user/detail. */
    protected MainActivity loggedInMyTab() throws Exception {
        login(PHONE);
        final MainActivity main = openMyTab();
        waitFor("user details", () -> findText(main.getWindow().getDecorView(), PHONE) != null);
        started(main);
        return main;
    }

    /** A view of the 我的 tab (the other tabs have views with the same ids). */
    protected static View mine(MainActivity main, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The activities the given one started since the last look, oldest first. */
    protected static List<Intent> started(Activity from) {
        List<Intent> list = new ArrayList<>();
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            list.add(i);
        }
        return list;
    }

    /** How many of the intents open the screen. */
    protected static int opened(List<Intent> intents, Class<?> screen) {
        int n = 0;
        for (Intent i : intents) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                n++;
            }
        }
        return n;
    }

    /** Idles until the activity has opened the screen; the intent that opened it. */
    protected static Intent waitOpened(final Activity from, final Class<?> screen) throws Exception {
        final List<Intent> seen = new ArrayList<>();
        waitFor(screen.getSimpleName(), () -> {
            seen.addAll(started(from));
            return opened(seen, screen) > 0;
        });
        for (Intent i : seen) {
            if (opened(Collections.singletonList(i), screen) > 0) {
                return i;
            }
        }
        return null;
    }

    /** Hands the result a finished screen set back to the one that started it, as the system does. */
    protected static void deliver(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle(100);
    }

    /** The shown view with that text in the dialog shown last, or null. */
    protected static TextView inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : findText(dialog.getWindow().getDecorView(), text);
    }
}
