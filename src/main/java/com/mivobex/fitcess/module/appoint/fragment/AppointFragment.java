/*
 * Appointment screen with a three-tab bar whose tabs switch the pages of a pager filled by
 * AppointAdapter, under an action bar titled 预约 with a 入场 button. onCreateView takes the layout
 * built by the base class, whose content is set in setContentView, and binds the tab bar and pager
 * into it. initView then fills the tabs and wires the pager. Tab selection drives the pager by
 * index, and the right-hand button forwards its click to a UserFragment in the same fragment
 * manager.
 */
package com.mivobex.fitcess.module.appoint.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mivobex.bean.other.TabEntity;
import com.mivobex.fitcess.BaseFragment;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.appoint.fragment.adapter.AppointAdapter;
import com.mivobex.fitcess.module.user.fragment.UserFragment;
import com.mivobex.widget.MViewPaper;

import java.util.ArrayList;

public class AppointFragment extends BaseFragment implements OnTabSelectListener {

    View appointLayout;
    @BindView(R.id.tablayout_appoint)
    CommonTabLayout tablayoutAppoint;
    @BindView(R.id.mviewpager)
    MViewPaper mViewpager;
    /**
     * Tab titles in index order. onTabSelect passes the tab index straight to the pager, so this
     * order must match the page order of AppointAdapter.
     */
    private String[] mTitles = {"已预约", "已完成", "已旷课"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private AppointAdapter appointAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appointLayout = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, appointLayout);
        return appointLayout;
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarStyleOne("预约", "入场");

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }

        tablayoutAppoint.setTabData(mTabEntities);
        // A limit of 3 covers every other page of the three, so switching tabs does not destroy
        // any page.
        mViewpager.setOffscreenPageLimit(3);
        appointAdapter = new AppointAdapter(getChildFragmentManager());
        mViewpager.setAdapter(appointAdapter);

        tablayoutAppoint.setOnTabSelectListener(this);
        tablayoutAppoint.setCurrentTab(0);
        mViewpager.setCurrentItem(0);

    }

    @Override
    public void setListener() {
        super.setListener();
        // 入场 goes where 我的's 入场码 goes: the entry code, or the server's jump to buying a card.
        rlRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches only the fragments of this fragment's own manager; if none is a
                // UserFragment, the click does nothing.
                for (Fragment fragment : getFragmentManager().getFragments()) {
                    if (fragment instanceof UserFragment) {
                        fragment.getView().findViewById(R.id.ll_admission_code).performClick();
                    }
                }
            }
        });
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_appoint_fragment);
    }

    @Override
    public void onTabSelect(int position) {
        mViewpager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
