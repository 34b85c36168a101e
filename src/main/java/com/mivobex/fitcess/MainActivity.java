/*
 * Hosts the four main pages in a pager linked to a tab bar. On a fresh start it checks for an app
 * update and may offer to comment on a finished class. Bus events from other screens switch to the
 * appointment tab, finish every tracked activity, or open a web page for a pay result.
 * setContentView and initView override BaseActivity hooks; bus registration happens in onCreate
 * and is undone in onDestroy.
 */
package com.mivobex.fitcess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.comment.HomeCoachInfo;
import com.mivobex.bean.comment.HomeComment;
import com.mivobex.bean.comment.SubmitCoachInfo;
import com.mivobex.bean.order.PayResult;
import com.mivobex.bean.other.ActiveEvent;
import com.mivobex.bean.other.Event;
import com.mivobex.bean.other.TabEntity;
import com.mivobex.fitcess.module.appoint.fragment.AppointFragment;
import com.mivobex.fitcess.module.home.WebActivity;
import com.mivobex.fitcess.module.home.fragment.HomeFragment;
import com.mivobex.fitcess.module.home.fragment.HomeNewFragment;
import com.mivobex.fitcess.module.update.UpdateManager;
import com.mivobex.fitcess.module.user.CoachEvluationActivity;
import com.mivobex.fitcess.module.user.fragment.UserFragment;
import com.mivobex.utils.Utils;
import com.mivobex.widget.MViewPaper;
import com.mivobex.widget.dialog.AlertUpdateDialog;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * The launcher: four tabs (首页, 场馆, 预约, 我的) over a pager. It stays registered on the bus
 * from onCreate to onDestroy and is reused when started again (singleTask), so events posted
 * right after startActivity reach it.
 */
public class MainActivity extends BaseActivity implements OnTabSelectListener {

    /**
     * Index of 预约 both in mTitles and in MainAdapter's positions, so the two must change together.
     */
    private static final int TAB_APPOINT = 2;

    /**
     * The three arrays are index-aligned: entry i of each one builds tab i, and their order must
     * match MainAdapter.getItem.
     */
    private String[] mTitles = {"首页", "场馆", "预约", "我的"};
    private int[] mIconSelectIds = {R.mipmap.tabbar_home_selected, R.mipmap.tabbar_gym_selected,
            R.mipmap.tabbar_appoint_selected, R.mipmap.tabbar_user_selected};
    private int[] mIconUnselectIds = {R.mipmap.tabbar_home_normal, R.mipmap.tabbar_gym_normal,
            R.mipmap.tabbar_appoint_normal, R.mipmap.tabbar_user_normal};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    CommonTabLayout mTabLayout;
    MViewPaper mViewPager;
    UpdateManager updateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration runs on every create, recreation included, and is matched by unregister in
        // onDestroy.
        Utils.bus.register(this);
        // After recreation from saved state, the update check and comment prompt are skipped so
        // the user is not asked twice.
        if (savedInstanceState == null) {
            updateManager = new UpdateManager(this);
            updateManager.checkUpdate(true);
            checkComments(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A relaunch with CHECK_COMMENTS set to true, for example after login, starts the comment
        // lookup even though onCreate does not run again.
        checkComments(intent);
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView() {
        super.initView();
        // The tab pages bring their own title bars.
        baseActionBar.setVisibility(View.GONE);
        mTabLayout = (CommonTabLayout) findViewById(R.id.main_tablayout);
        mViewPager = (MViewPaper) findViewById(R.id.main_viewpager);
        // Relies on mTitles, mIconSelectIds and mIconUnselectIds having the same length.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTabLayout.setTabData(mTabEntities);
        // A limit of 3 keeps all four pages alive while switching.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new MainAdapter(getSupportFragmentManager()));
        mTabLayout.setOnTabSelectListener(this);
        // The tab bar and the pager are set separately. Tab clicks move the pager through
        // onTabSelect, and no listener here moves the tab bar when the pager changes.
        mTabLayout.setCurrentTab(0);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onTabSelect(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
    }

    /**
     * Moves both controls, for switches that do not start with a tab click, such as bus events.
     */
    private void showTab(int position) {
        mTabLayout.setCurrentTab(position);
        mViewPager.setCurrentItem(position);
    }

    /**
     * After login (extra "checkComments" true) asks for a class waiting for a coach comment and
     * offers to write it.
     */
    private void checkComments(Intent intent) {
        // Returns without a request when the intent is missing or the extra is absent or false.
        if (intent == null || !intent.getBooleanExtra(Constants.CHECK_COMMENTS, false))
            return;
        // Uses the token service, because the pending comment belongs to the logged-in user.
        FitcessServer.getTokenApi().getHomeComments().enqueue(new CustomCallback<ResultEntity<Void, HomeComment>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, HomeComment> data) {
                // Any level of the response may be missing, and then no dialog is shown. A failed
                // request also leaves the screen unchanged.
                if (data != null && data.result != null && data.result.comments != null) {
                    showCommentDialog(data.result.comments);
                }
            }

            @Override
            public void onError(ResultEntity<Void, HomeComment> error) {
            }
        });
    }

    private void showCommentDialog(final HomeCoachInfo info) {
        final AlertUpdateDialog dialog = new AlertUpdateDialog(this).builder();
        dialog.setBtnMode(AlertUpdateDialog.BtnMode.Single);
        dialog.setContentMode(AlertUpdateDialog.ContentMode.Content);
        dialog.setTitle(info.title);
        dialog.setContent(info.content);
        // The server's button text wins, and an empty or null value falls back to 去评价.
        dialog.setSingleButton(TextUtils.isEmpty(info.button) ? "去评价" : info.button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dissmiss();
                // Copies the class and coach details into the form the evaluation screen takes.
                // className goes to courseName and coachId goes to coacheId.
                SubmitCoachInfo submitInfo = new SubmitCoachInfo();
                submitInfo.coachName = info.coachName;
                submitInfo.coachPhoto = info.coachPhoto;
                submitInfo.courseName = info.className;
                submitInfo.classId = info.classId;
                submitInfo.coacheId = info.coachId;
                submitInfo.gymId = info.gymId;
                submitInfo.gymName = info.gymName;
                submitInfo.classOrderId = info.classOrderId;
                submitInfo.ruleId = info.ruleId;
                submitInfo.beginTime = info.beginTime;
                submitInfo.endTime = info.endTime;
                Intent intent = new Intent(MainActivity.this, CoachEvluationActivity.class);
                intent.putExtra("isFirst", true);
                intent.putExtra("submitInfo", submitInfo);
                startActivity(intent);
            }
        });
        dialog.setCancelable(true);
        // The back key closes the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.showCancel(true);
        dialog.show();
    }

    @Subscribe
    public void onEvent(Object obj) {
        // Events are compared by identity, so only the shared Event instances match.
        if (obj == Event.SHOW_MYCOURSE_EVENT) {
            showTab(TAB_APPOINT);
        } else if (obj == Event.Exit_App) {
            // Finishes every activity in MyApp.mActivityList, this one too if it is listed, and
            // skips null entries.
            for (Activity activity : MyApp.mActivityList) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } else if (obj instanceof ActiveEvent) {
            PayResult payResult = ((ActiveEvent) obj).payResult;
            // A pay result without a url opens nothing.
            if (payResult != null && !TextUtils.isEmpty(payResult.url)) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", payResult.url);
                // The result's button text becomes the web page title.
                intent.putExtra("title", payResult.button);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event is delivered while the activity is being
        // torn down.
        Utils.bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Static, so the adapter holds no reference to the activity.
     */
    static class MainAdapter extends FragmentPagerAdapter {

        MainAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Called only when the FragmentManager has no fragment for the position yet. After
         * recreation, the restored fragments are reused instead.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new HomeNewFragment();
                case 1:
                    return new HomeFragment();
                case 2:
                    return new AppointFragment();
                // The default case covers position 3, the 我的 tab.
                default:
                    return new UserFragment();
            }
        }

        @Override
        public int getCount() {
            // Must equal mTitles.length.
            return 4;
        }
    }
}
