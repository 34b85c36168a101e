/*
 * Shows the user's appointments as three tabs over a paging view, plus an optional promotion
 * image. initView builds one tab per title, attaches an AppointAdapter to the pager, and forwards
 * tab selections to the pager through onTabSelect. A Banner read from ACache decides whether the
 * image is shown. The same Banner later supplies the id, title and url when a tap on the image
 * opens WebActivity.
 */
package com.mivobex.fitcess.module.user;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cunoraz.gifview.library.GifView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mivobex.bean.active.Banner;
import com.mivobex.bean.other.TabEntity;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.MyApp;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.appoint.fragment.adapter.AppointAdapter;
import com.mivobex.fitcess.module.home.WebActivity;
import com.mivobex.utils.ACache;
import com.mivobex.widget.MViewPaper;

import java.util.ArrayList;

public class MyAppointActivity extends BaseActivity implements OnTabSelectListener {

    @BindView(R.id.tablayout_appoint)
    CommonTabLayout tabLayout;
    @BindView(R.id.mviewpager)
    MViewPaper mViewpager;
    @BindView(R.id.iv_activity)
    GifView ivActivity;
    /**
     * The array order fixes the tab order, and tab index i is sent to pager page i, so titles and
     * adapter pages must line up.
     */
    private String[] mTitles = {"已预约", "已完成", "已旷课"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private AppointAdapter appointAdapter;
    Banner banner;

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_appoint_fragment);
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarStyle("我的课程");
        // One entity per title, so the tab count equals mTitles.length, which is 3.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        tabLayout.setTabData(mTabEntities);
        mViewpager.setOffscreenPageLimit(3);
        appointAdapter = new AppointAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(appointAdapter);
        // Only the tab-to-pager direction is wired in this class; no page-change listener here
        // moves the tab when the page changes.
        tabLayout.setOnTabSelectListener(this);
        tabLayout.setCurrentTab(0);
        mViewpager.setCurrentItem(0);

        // The instanceof test covers both a missing entry (null) and a cached value of another
        // type; either case hides the image and leaves banner null.
        Object object=ACache.get(MyApp.getAppContext()).getAsObject(Constants.ACTIVITYID_5);//显示客户端活动
        if(object instanceof Banner){
            banner = (Banner)object;
            ivActivity.setVisibility(View.VISIBLE);
        }
        else ivActivity.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_activity)
    public void onActivityClick(View view){
        // banner is null whenever the image was hidden, so a tap then starts nothing.
        if (banner != null)
        {
            Intent intent=new Intent(this,WebActivity.class);
            intent.putExtra("id", banner.id);
            intent.putExtra("title", banner.name);
            intent.putExtra("url", banner.url);
            startActivity(intent);
        }
    }

    @Override
    public void onTabSelect(int position) {
        // The position is passed through unchanged, which relies on tab index and page index
        // matching.
        mViewpager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
    }

}
