/*
 * Tests the 首页 banners and the WebActivity a banner opens. homeList waits until the banners show.
 * openBanner starts MainActivity, drains its queued starts, taps a banner row and returns the
 * WebActivity it started. pageMessages fetches the served page and cuts out the exact messages its
 * script would pass to the bridge; tests feed these to onJsCall to drive the Android side. Whether
 * login happens before openBanner decides whether the loaded URL carries a uid, and whether
 * sharing proceeds or sends the user to login.
 */
package com.mivobex.fitcess.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivobex.bean.active.Banner;
import com.mivobex.fitcess.AppTest;
import com.mivobex.fitcess.MainActivity;
import com.mivobex.fitcess.MyApp;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.HomeNewFragment;
import com.mivobex.fitcess.module.renew.FitCardRenewActivity;
import com.mivobex.fitcess.module.user.LoginActivity;
import com.mivobex.jsbridge.BridgeWebView;
import com.mivobex.utils.ACache;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** The 首页 tab's banners and the web page a banner opens, driven through its bridge. */
public class HomeBannerWebTest extends AppTest {

    /** MainActivity's 首页 list once the server's banners are shown. */
    private static RecyclerView homeList(MainActivity main) throws Exception {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeNewFragment) {
                final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.iRecyclerView);
                // The list is returned only once five rows show, so callers can read banner
                // positions directly.
                waitFor("banners", () -> rows(list) == 5);
                return list;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** 首页 → the banner of the given row → its WebActivity. */
    private static WebActivity openBanner(int row) throws Exception {
        MainActivity main = start(MainActivity.class);
        RecyclerView list = homeList(main);
        // Each getNextStartedActivity call consumes one queued intent, so the loop empties the
        // queue and next(main) then gets the banner's start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the tabs started
        }
        // Banner row n sits at adapter position n+2; scrolling first makes sure that view is laid
        // out, so findViewByPosition does not return null.
        list.scrollToPosition(row + 2);
        idle(200);
        list.getLayoutManager().findViewByPosition(row + 2).performClick();
        return (WebActivity) next(main);
    }

    private static BridgeWebView web(Activity a) {
        return (BridgeWebView) a.findViewById(R.id.webview);
    }

    /** What the stand-in's page for banner id hands the bridge: [jump, share]. */
    private String[] pageMessages(String id) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "page/" + id + ".html").openStream()) {
            // The \A delimiter makes the Scanner return the whole stream as one token.
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Keeps the text between "var jump=" (9 characters, hence +9) and the last
            // ";</script>", then splits it on ",share=": "var jump=A,share=B;</script>" gives
            // ["A", "B"].
            return html.substring(html.indexOf("var jump=") + 9, html.lastIndexOf(";</script>")).split(",share=");
        }
    }

    @Test
    public void bannersFillTheWidthOpenTheirPageAndBannerFiveIsKept() throws Exception {
        MainActivity main = start(MainActivity.class);
        RecyclerView list = homeList(main);
        View first = list.getLayoutManager().findViewByPosition(2);
        assertEquals(list.getWidth(), first.getWidth());
        // Height is the width scaled by 596/1242 in integer math: a width of 1242 gives 596, and a
        // width of 1080 gives 518.
        assertEquals(first.getWidth() * 596 / 1242, first.getHeight());
        // Starting MainActivity left banner 5 in ACache under the key "activityid=5".
        Banner kept = (Banner) ACache.get(MyApp.getAppContext()).getAsObject("activityid=5");
        assertEquals("分享有礼", kept.name);

        WebActivity web = openBanner(1);
        assertEquals("年卡会员计划", web.getIntent().getStringExtra("title"));
        assertEquals("2", web.getIntent().getStringExtra("id"));
        // Logged out, the loaded URL carries only activityId and no uid.
        assertEquals(server.baseUrl() + "page/2.html?activityId=2", shadowOf(web(web)).getLastLoadedUrl());
    }

    @Test
    public void pageOpensAScreenByNameAndSharesToWeChat() throws Exception {
        login("13800000040");
        WebActivity web = openBanner(4);
        String url = shadowOf(web(web)).getLastLoadedUrl();
        // Logged in, the URL adds &uid=u followed by digits.
        assertTrue(url, url.matches(".*/page/5\\.html\\?activityId=5&uid=u\\d+"));
        String[] page = pageMessages("5");

        // page[0] is the jump message, which must start FitCardRenewActivity.
        web(web).onJsCall("android_interactive", page[0], "");
        assertEquals(FitCardRenewActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        web(web).onJsCall("android_interactive", page[1], "");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.ll_share_circle).performClick();
        // The share tap queues a screen; next(web) starts it, and then the test waits for the
        // server to log the share for activity 5 and for a MainActivity start.
        waitFor("WeChat answer", () -> shadowOf(web).peekNextStartedActivity() != null);
        next(web);
        waitFor("share callback", () -> server.log().toString().contains("for activity 5"));
        waitFor("back to the app", () -> shadowOf(web).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutPageSendsToLoginAndReloadsAfterIt() throws Exception {
        final WebActivity web = openBanner(4);
        // Logged out, the share message starts LoginActivity instead of the share sheet.
        web(web).onJsCall("android_interactive", pageMessages("5")[1], "");
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        login("13800000041");
        // After login the page finishes itself and queues a new WebActivity for the same id.
        waitFor("reload", () -> web.isFinishing());
        Intent again = shadowOf(web).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("5", again.getStringExtra("id"));
        // The queued intent is started by hand, and the reloaded page must now carry a uid.
        WebActivity reloaded = (WebActivity) start(WebActivity.class, again);
        assertTrue(shadowOf(web(reloaded)).getLastLoadedUrl().contains("activityId=5&uid=u"));
    }
}
