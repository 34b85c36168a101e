/*
 * Shows one gym's details: a banner sized to the screen, the address, a favourite toggle and a tab
 * strip with one course page per date. On start, refreshFirst waits for a Baidu location fix and
 * then requests the gym list for that position. Its first gym is shown, and when the list holds
 * more than one gym, the title opens a dropdown for switching gyms. refresh(id) reloads a single
 * gym. Pull-to-refresh, a dropdown pick and a "gym" intent extra all go through it. The shared
 * state is currentGym, which refreshUI renders and the click handlers read.
 */
package com.mivobex.fitcess.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.flyco.tablayout.SlidingTabLayout;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.courses.ClassList;
import com.mivobex.bean.gym.Gym;
import com.mivobex.bean.gym.GymDetail;
import com.mivobex.bean.gym.GymNewList;
import com.mivobex.bean.other.Event;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.MyApp;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.adapter.CourseFragmentPagerAdapter;
import com.mivobex.imageselector.utils.DisplayUtils;
import com.mivobex.map.callback.LocationCallback;
import com.mivobex.map.locate.BaiduLocationManager;
import com.mivobex.utils.UiUtil;
import com.mivobex.utils.Utils;
import com.mivobex.widget.GymBannerView;
import com.mivobex.widget.LoadingDialogFragment;
import com.mivobex.widget.pop.ListPopupWindow;
import com.squareup.otto.Subscribe;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @desc: 健身房详情-新
 */

public class NewGymDetailActivity extends BaseActivity implements ListPopupWindow.OnItemClickListener, AppBarLayout.OnOffsetChangedListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.frag_discover_appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.gym_bannerview)
    GymBannerView gymBannerView;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.stl_course)
    SlidingTabLayout commonTabLayout;
    @BindView(R.id.viewpager_course)
    ViewPager viewPager;

    ListPopupWindow mListPopup;
    GymNewList gymNewList;

    /**
     * Holds gym names in the same order as gymsList, so a dropdown position also indexes gymsList
     * in onItemClick.
     */
    List<String> popList;
    int currPage;
    int cachePage;
    LoadingDialogFragment loadingDialogFragment;

    /**
     * 课程表
     */
    CourseFragmentPagerAdapter adapter;
    /**
     * Static, so every instance shares the last measured screen width and banner height; both are
     * also sent as size parameters with the gym requests.
     */
    static int width;
    static int height;

    int progressColor = 0xfff5bf30;
    Gym currentGym;
    List<Gym> gymsList;

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_newgym_detail);
    }

    @OnClick(R.id.tv_address)
    public void onAddressClick(View v) {
        // Stays inactive until a gym has loaded; after that it opens the map screen and passes the
        // gym as the serializable "gym" extra.
        if (currentGym != null) {
            Intent intent = new Intent(this, MapShowBDActivity.class);
            intent.putExtra("gym", currentGym);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(Object o) {

    }

    @Override
    public void initView() {
        super.initView();
        width = DisplayUtils.getScreenWidth(MyApp.getAppContext());
        // Gives the banner a 375:225 width-to-height ratio using integer division, e.g. a width of
        // 1080 gives 1080*225/375 = 648.
        height = width * 225 / 375;
        ViewGroup.LayoutParams lp = gymBannerView.getLayoutParams();

        lp.height = height;
        lp.width = width;

        gymBannerView.setLayoutParams(lp);

        currPage = 0;
        cachePage = 0;

        popList = new ArrayList<>();

        // The location request starts here, before the refresh listener and the app-bar listener
        // are attached below.
        refreshFirst();

        refreshLayout.setColorSchemeColors(progressColor, progressColor, progressColor, progressColor);
        refreshLayout.setOnRefreshListener(this);

        appBarLayout.addOnOffsetChangedListener(this);
    }

    private void refresh(String id) {
        // Shows the spinner even when the request comes from a dropdown pick or an intent extra,
        // and both callbacks hide it again.
        refreshLayout.setRefreshing(true);

        FitcessServer.getTokenApi().getGymInfo(
                id, height, width
        ).enqueue(new CustomCallback<ResultEntity<Void, GymDetail>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, GymDetail> data) {
                refreshLayout.setRefreshing(false);
                // A reply without a gym leaves currentGym and the screen as they were.
                if (data != null && data.result != null && data.result.gym != null) {
                    currentGym = data.result.gym;
                    refreshUI();
                }
            }

            @Override
            public void onError(ResultEntity<Void, GymDetail> error) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void refreshFirst() {
        // The dialog is kept in a field so each callback can close the same instance.
        loadingDialogFragment = showLoadingDiaolg();

        BaiduLocationManager.getInstance().start(new LocationCallback() {
            @Override
            public void onReceiveLocation() {
                // The location is read inside the callback, so no gym request is sent until a fix
                // is received.
                LatLng latLng = BaiduLocationManager.getLatLng();
                String gps = UiUtil.createGpsJson(latLng.latitude, latLng.longitude);

                FitcessServer.getTokenApi().getGymOrderList(
                        height,
                        width,
                        gps
                ).enqueue(new CustomCallback<ResultEntity<Void, GymNewList>>(NewGymDetailActivity.this) {
                    @Override
                    public void onSuccess(ResultEntity<Void, GymNewList> data) {
                        // Ignores a reply that arrives after the activity has begun finishing. It
                        // also ignores a reply without gymInfo. The dialog closes either way.
                        NewGymDetailActivity.this.closeLoadingDiaolg(loadingDialogFragment);
                        if (!isFinishing() && data != null && data.result != null && data.result.gymInfo != null) {
                            gymNewList = data.result;
                            //直接更新UI
                            currentGym = gymNewList.gymInfo;
                            gymsList = gymNewList.list;

                            // With one gym or none, the title stays a plain title and popList is
                            // left unchanged.
                            if (gymsList != null && gymsList.size() > 1) {
                                popList.clear();
                                for (Gym gym : gymsList) {
                                    popList.add(gym.name);
                                }

                                showInd(true);
                                setTitleClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showPopup();
                                    }
                                });
                            }
                            refreshUI();
                            // A gym handed over as "gym" (from the favourites) is loaded next.
                            Gym gym = (Gym) getIntent().getSerializableExtra("gym");
                            if (gym != null) refresh(gym.id);
                        }
                    }

                    @Override
                    public void onError(ResultEntity<Void, GymNewList> error) {
                        NewGymDetailActivity.this.closeLoadingDiaolg(loadingDialogFragment);
                    }
                });
            }
        });

    }

    @Override
    public void setListener() {
        super.setListener();

        // The right title button toggles the favourite state of whatever gym is current when it is
        // tapped.
        rlRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentGym != null) {
                    // Requests the opposite of the current flag: 0 sends 1 and any other value
                    // sends 0.
                    final int val = currentGym.isCollection == 0 ? 1 : 0;

                    FitcessServer.getTokenApi().doCollection(
                            currentGym.id,
                            val
                    ).enqueue(new CustomCallback<ResultEntity<Void, Void>>(NewGymDetailActivity.this) {
                        @Override
                        public void onSuccess(ResultEntity<Void, Void> data) {
                            // The local flag changes only after the server reports success, so on
                            // error the icon and the flag keep their old state.
                            if (currentGym.isCollection == 0) {
                                currentGym.isCollection = 1;
                            } else {
                                currentGym.isCollection = 0;
                            }
                            processCollection();
                            // Posts an event so other screens can reload their favourites list.
                            Utils.postEvent(Event.REFRESH_SHOUCHANG_LIST_EVENT);
                        }

                        @Override
                        public void onError(ResultEntity<Void, Void> error) {

                        }
                    });
                }
            }
        });
    }

    private void processCollection() {
        // Only a value of exactly 1 shows the selected icon.
        if (currentGym.isCollection == 1) {
            ivRightImage.setImageResource(R.mipmap.tabbar_shoucang_selected);
        } else {
            ivRightImage.setImageResource(R.mipmap.tabbar_shoucang_normal);
        }
    }

    private void showPopup() {
        if (mListPopup == null) {
            mListPopup = new ListPopupWindow(this);
            mListPopup.setItemClickListener(this);
        }
        //绑定数据，更新界面
        mListPopup.setDatas(popList);
        if (mListPopup.isShowing()) {
            mListPopup.dismiss();
        } else {
            mListPopup.showAsDropDown(baseTitleLayout);
        }
    }

    private void restoreUi() {
        appBarLayout.setExpanded(true);
    }

    private void refreshUI() {
        if (currentGym != null) {
            // Sets the unselected icon first; processCollection then replaces it with the selected
            // icon when the gym is a favourite.
            setActionBarStyleOne(currentGym.name, R.mipmap.tabbar_shoucang_normal);
            processCollection();

            // Expands the app bar again, which also re-enables pull-to-refresh through
            // onOffsetChanged.
            restoreUi();

            gymBannerView.setDatas(currentGym);

            tvAddress.setText(currentGym.address);

            // When a gym has no class list, the tabs and pager are hidden rather than left showing
            // the previous gym's courses.
            if (currentGym.classList != null && currentGym.classList.size() > 0) {
                commonTabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);

                List<String> mTitles = new ArrayList<>();

                int size = currentGym.classList.size();

                for (int i = 0; i < size; i++){
                    ClassList classList = currentGym.classList.get(i);
                    try {
                        // Each date arrives as yyyyMMdd and becomes a title with a two-digit
                        // month, an unpadded day and the weekday from UiUtil in parentheses. A
                        // date that cannot be parsed adds no title.
                        DateFormat df = new SimpleDateFormat("yyyyMMdd");
                        long longDate = df.parse(classList.date).getTime();

                        String date = new SimpleDateFormat("MM月d日").format(new Date(longDate))+ "(" + UiUtil.getWeekNumber(classList.date, "yyyyMMdd") + ")";

                        mTitles.add(date);
                    } catch (ParseException e) {
                    }
                }

                // Keeps every date's page alive, so switching tabs does not rebuild course
                // fragments.
                viewPager.setOffscreenPageLimit(size);

                // A new adapter is built on each refresh so the pages match the newly loaded class
                // list.
                adapter = new CourseFragmentPagerAdapter(getSupportFragmentManager(), currentGym.classList, mTitles);
                this.viewPager.setAdapter(adapter);
                this.commonTabLayout.setViewPager(viewPager);
                // Selects the last tab and then the first, so the strip always ends on the first
                // date.
                this.commonTabLayout.setCurrentTab(size - 1);
                this.commonTabLayout.setCurrentTab(0);
            } else {
                commonTabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Positions beyond the current gym list are ignored.
        if (gymsList != null && position < gymsList.size()) {
            refresh(gymsList.get(position).id);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports an offset of 0 when fully expanded and a negative one once it
        // starts to collapse, so the swipe gesture is allowed only while the bar is fully open.
        if (verticalOffset >= 0) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onRefresh() {
        // Until a gym has loaded there is no id to ask for, so the spinner is just stopped.
        if (currentGym != null) {
            refresh(currentGym.id);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }
}
