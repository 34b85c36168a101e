/*
 * Shows one gym as a marker on a Baidu map and, when the marker is tapped, launches navigation to
 * it through an intent built from a URI. initView reads the gym from the serializable "gym" extra,
 * sets up the map, and hands a one-item gym list to MarkerManager. The map view is forwarded the
 * activity's pause, resume and destroy calls.
 */
package com.mivobex.fitcess.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.mivobex.bean.gym.Gym;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.R;
import com.mivobex.map.MarkerManager;
import com.mivobex.map.StartBaiduNavigationImpl;
import com.mivobex.map.StartNavigation;
import com.mivobex.map.locate.BaiduLocationManager;
import com.mivobex.utils.ToastUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class MapShowBDActivity extends BaseActivity {
    @BindView(R.id.mapView)
    MapView mapView;
    private Gym gym;
    private BaiduMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_map_show_bd);
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarStyle("地图");
        // Must be read before setGymLocation runs, because the marker list and start both use this
        // field.
        gym = (Gym) getIntent().getSerializableExtra("gym");
        mMap = mapView.getMap();
        //普通地图模式 MAP_TYPE_NORMAL
        mMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        mMap.setMyLocationEnabled(true);
        setGymLocation();
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    private void setGymLocation() {
        List<Gym> gymList = new ArrayList<>();
        gymList.add(gym);
        MarkerManager markManager = new MarkerManager(gymList, mMap, mapView, this);
        markManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped marker view carries its Gym as the tag.
                Gym mGym = (Gym) v.getTag();
                // Any exception from building or starting the navigation intent is caught here and
                // shown as a toast instead.
                try {
                    start(mGym);
                } catch (Exception e) {
                    ToastUtils.showMessage("您尚未安装百度地图app或app版本过低");
                }
            }
        });
        markManager.addMarkers(2.5f);
    }

    private void start(Gym mGym) throws URISyntaxException {
        // The destination comes from the tapped gym, while the name passed to the URI comes from
        // the activity's gym field.
        LatLng endLL = new LatLng(mGym.lat, mGym.lng);

        StartNavigation startNavigation = new StartBaiduNavigationImpl();
        String url = startNavigation.buildNavigationUri(endLL, gym.name);
        // Intent.getIntent parses the URI string. A URISyntaxException propagates to the catch in
        // the marker click handler.
        Intent intent = Intent.getIntent(url);
        startActivity(intent);
    }

    private void startNavi(Gym mGym) {
        LatLng pt1 = BaiduLocationManager.getLatLng();
        LatLng pt2 = new LatLng(mGym.lat, mGym.lng);

        NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2)
            .endName(mGym.name);

        try {

            BaiduMapNavigation.openBaiduMapNavi(para, this);

        } catch (BaiduMapAppNotSupportNaviException e) {
            showMessage("版本过低");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mapView.onResume();
    }
}
