package com.mivobex.fitcess.module.user.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mivobex.fitcess.module.user.fragment.NewMyCommentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies exactly two NewMyCommentFragment pages to a ViewPager, each built with a different
 * comment type in its arguments Bundle.
 */
public class NewMyEvluationAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments = new ArrayList<>();

    public NewMyEvluationAdapter(FragmentManager fm) {
        super(fm);
        // The loop counts down, so page 0 gets type 1 and page 1 gets type 0.
        for (int i = 1; i >=0; i--){
            Bundle b = new Bundle();
            b.putInt(NewMyCommentFragment.COMMENTS_TYPE,i);             //类型 1->体验课的 0->健身房
            fragments.add( NewMyCommentFragment.getInstance(b));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // This count is fixed and must match the two fragments the constructor builds.
        return 2;
    }
}
