/*
 * Full-screen image viewer. initView reads a list of image strings, a start position and a delete
 * flag from the intent, and init loads the list into a ViewPager under a "current/total" title.
 * Paging updates currentPosition and the title. In delete mode the right header button removes the
 * image on screen. onBackPressed returns the possibly shortened list under "list" as the activity
 * result.
 */
package com.mivobex.fitcess.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.adapter.ImageViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GridImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private List<String> list;
    /**
     * Zero-based index of the image on screen; getText shows it one-based, so index 2 of 5 reads
     * "3/5".
     */
    private int currentPosition;
    private ImageViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_grid_image);
    }

    @Override
    public void initView() {
        super.initView();
        list = getIntent().getStringArrayListExtra("image");
        // Defaults to the first image when the extra is missing.
        currentPosition = getIntent().getIntExtra("position", 0);
        boolean isShowDelete = getIntent().getBooleanExtra("isDelete", false);
        if (isShowDelete){
            // The visibility of ivRightImage doubles as the delete-mode flag that the right
            // button's click listener checks.
            ivRightImage.setVisibility(View.VISIBLE);
            ivRightImage.setImageResource(R.mipmap.trash_can_44);
        } else {
            ivRightImage.setVisibility(View.GONE);
        }
        init();
    }

    private String getText() {
        return String.format("%d/%d", currentPosition + 1, list.size());
    }

    @Override
    public void setListener() {
        super.setListener();
        rlLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the back arrow through onBackPressed so the result intent is set just as
                // for the system back key.
                onBackPressed();
            }
        });
        rlRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In delete mode only (the icon shows), deletes the image on screen. The shortened
                // list is what onBackPressed returns.
                if (ivRightImage.getVisibility() != View.VISIBLE) {
                    return;
                }
                list.remove(currentPosition);
                // The adapter is told of the removal before the title is recomputed from the new
                // list size.
                adapter.notifyDataSetChanged();
                baseTvTitle.setText(getText());
                if (list == null || list.size() == 0) {
                    onBackPressed();
                }
            }
        });
    }

    private void init() {
        // finish only schedules the close, so code after it still runs; the early return for a
        // null list keeps getText and the adapter from reading it.
        if (list == null || list.size() <= 0) {
            finish();
            if (list == null) {
                return;
            }
        }
        baseTvTitle.setVisibility(View.VISIBLE);
        baseTvTitle.setText(getText());
        adapter = new ImageViewPagerAdapter(this, list, viewPager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // currentPosition already equals the requested page, so any onPageSelected this triggers
        // finds no change and keeps the title set above.
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Skipping an unchanged position avoids rewriting the title for the same page.
        if (position != currentPosition) {
            currentPosition = position;
            baseTvTitle.setText(getText());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The cast holds when list came from getStringArrayListExtra, which returns an ArrayList.
        intent.putStringArrayListExtra("list", (ArrayList<String>) list);
        // DELETE_IMAGE is sent on every exit through here, whether or not anything was deleted.
        setResult(Constants.DELETE_IMAGE, intent);
        finish();
    }
}
