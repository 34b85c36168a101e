/*
 * Shows the user's evaluations on two tabs, coach reviews and venue reviews, over a fragment
 * pager. initView builds one tab entry per title and passes them to the tab bar. It attaches the
 * fragment adapter to the pager and selects the first item on both. Tab selections then arrive in
 * onTabSelect, which moves the pager to the same index.
 */
package com.mivobex.fitcess.module.user;

import android.os.Bundle;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mivobex.bean.other.TabEntity;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.user.adapter.NewMyEvluationAdapter;
import com.mivobex.widget.MViewPaper;

import java.util.ArrayList;

public class NewEvluationActivity extends BaseActivity implements OnTabSelectListener {
    public String[] mTitles = {"教练评价", "场馆评价"};
    @BindView(R.id.tablayout_comments)
    CommonTabLayout tablayoutComments;
    @BindView(R.id.mviewpager_comments)
    MViewPaper mViewPaper;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    NewMyEvluationAdapter newMyEvluationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_new_evluation);
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarStyle("我的评价");
        // Each title becomes one TabEntity with both icon values 0. Tab index i is later used
        // directly as page i, so titles must follow the adapter's page order.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        tablayoutComments.setTabData(mTabEntities);
        // A limit of 2 covers both pages, so neither fragment is torn down when the user switches
        // between the two tabs.
        mViewPaper.setOffscreenPageLimit(2);
        newMyEvluationAdapter = new NewMyEvluationAdapter(getSupportFragmentManager());
        mViewPaper.setAdapter(newMyEvluationAdapter);
        tablayoutComments.setOnTabSelectListener(this);
        // Both are set to 0 explicitly so the tab bar and the pager start on the same item.
        tablayoutComments.setCurrentTab(0);
        mViewPaper.setCurrentItem(0);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onTabSelect(int position) {
        // The tab position is used unchanged as the pager index; for example, tab 1 ("场馆评价") shows
        // page 1.
        mViewPaper.setCurrentItem(position);
    }

    /**
     * Reselecting the current tab has no effect.
     */
    @Override
    public void onTabReselect(int position) {

    }

}
