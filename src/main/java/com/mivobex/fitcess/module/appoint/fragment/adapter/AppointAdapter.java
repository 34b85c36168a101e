/*
 * Builds its three list fragments once, in the constructor, and serves them by position.
 */
package com.mivobex.fitcess.module.appoint.fragment.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mivobex.fitcess.module.appoint.fragment.MyAppointFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The three appointment lists, in tab order: appointType 0 (已预约), 1 (已完成), 2 (已旷课).
 */
public class AppointAdapter extends FragmentPagerAdapter {

    /**
     * The index equals the appointType, and getItem returns the same instance every time.
     */
    List<Fragment> fragments = new ArrayList<>();

    public AppointAdapter(FragmentManager fm) {
        super(fm);
        // The loop count of 3 fixes the page count that getCount reports.
        for (int i = 0; i < 3; i++) {
            Bundle b = new Bundle();
            b.putInt(MyAppointFragment.APPOINT_TYPE, i);
            fragments.add(MyAppointFragment.getInstance(b));
        }
    }

    /**
     * FragmentPagerAdapter asks for an item only when no fragment exists for that position, so
     * after recreation these prebuilt instances may go unused.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
