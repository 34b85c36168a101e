/*
 * Builds one CourseListFragment per ClassList entry, each given its entry in a Bundle under
 * "clazz", and pages them in a tabbed pager with the given titles. update rebuilds every fragment
 * from a new list and asks the pager to redraw all pages.
 */
package com.mivobex.fitcess.module.home.fragment.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mivobex.bean.courses.ClassList;
import com.mivobex.fitcess.module.home.fragment.CourseListFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseFragmentPagerAdapter extends FragmentStatePagerAdapter {


    List<String> mTitles;

    List<ClassList> classList;

    List<Fragment> fragments;

    /**
     * titles and list are expected to match in length and order, since count comes from titles and
     * pages from fragments.
     */
    public CourseFragmentPagerAdapter(FragmentManager fm, List<ClassList> list, List<String> titles) {
        super(fm);
        this.classList = list;
        this.mTitles = titles;

        fragments = new ArrayList<>();
        fragments.clear();

        for (ClassList clazz : classList) {
            Bundle b = new Bundle();
            b.putSerializable("clazz", clazz);
            Fragment fragment = CourseListFragment.getInstance(b);

            fragments.add(fragment);
        }
    }


    public void update(List<ClassList> list) {
        // The titles are kept as they are, so the new list must still have as many entries as the
        // titles.
        fragments.clear();
        for (ClassList clazzList : list) {
            Bundle b = new Bundle();
            b.putSerializable("clazz", clazzList);
            Fragment fragment = CourseListFragment.getInstance(b);

            fragments.add(fragment);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counting titles means a title beyond the fragment list makes getItem throw
        // IndexOutOfBoundsException.
        return mTitles.size();
    }

    /**
     * update() replaces every fragment, so no shown page is kept.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
