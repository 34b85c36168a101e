/*
 * Places one marker per gym on a Baidu map and keeps one highlighted with an info window.
 * addMarkers creates the markers, registers this object as the click listener and, on its first
 * call, opens the popup for the first gym. Clicks reach onMarkerClick, which reads the Gym stored
 * in the marker's extra bundle, reopens the popup and notifies the select listener. popMapView
 * swaps icons by matching coordinates against the markers list. resume, pause and destroy forward
 * to the MapView lifecycle.
 */
package com.mivobex.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.fitcess.gymapp.R;
import com.mivobex.bean.gym.Gym;

import java.util.ArrayList;
import java.util.List;

public class MarkerManager implements BaiduMap.OnMarkerClickListener {
    private BitmapDescriptor bdselect = BitmapDescriptorFactory.fromResource(R.mipmap.location_selected);
    private BitmapDescriptor bdnormal = BitmapDescriptorFactory.fromResource(R.mipmap.location_normal);
    private BaiduMap baiduMap;
    private MapView mapView;
    private List<Gym> gyms;
    /**
     * True until the first addMarkers call has shown the first gym; later calls add markers
     * without selecting one.
     */
    private boolean isFirst = true;
    private View.OnClickListener clickListener;
    /**
     * Replaced by each addMarkers call; popMapView walks it, so a popup only updates icons of the
     * markers added so far.
     */
    List<Marker> markers;
    private ArrayList<BitmapDescriptor> icons;
    private OnMarkerSelectListener selectListener;
    private Context context;

    public MarkerManager(List<Gym> gyms, BaiduMap baiduMap, MapView mapView, Context context) {
        this.baiduMap = baiduMap;
        this.gyms = gyms;
        this.mapView = mapView;
        this.context = context;
        icons = new ArrayList<>();
        icons.add(bdnormal);
        icons.add(bdselect);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setOnSelectListener(OnMarkerSelectListener listener) {
        selectListener = listener;
    }

    private void popMapView(Gym gym, LatLng latLng) {
        View v = LayoutInflater.from(context).inflate(R.layout.popup_item_baidu, null);
        TextView popTitle = (TextView) v.findViewById(R.id.tv_popbaidu_title);
        popTitle.setText(gym.name);
        TextView popAddress = (TextView) v.findViewById(R.id.tv_map_address);
        popAddress.setText(gym.address);
        v.setTag(gym);
        // The popup view carries its Gym as its tag, so the click listener can read it back
        // through getTag.
        v.setOnClickListener(clickListener);
        InfoWindow infoWindow = new InfoWindow(v, latLng, -60);
        baiduMap.hideInfoWindow();
        goLatLng(latLng);
        for (Marker m : markers) {
            // Markers are matched by exact coordinate equality, so two gyms at the same point both
            // get the selected icon.
            if (latLng.latitude == m.getPosition().latitude && latLng.longitude == m.getPosition().longitude){
                m.setIcon(bdselect);
            }else {
                m.setIcon(bdnormal);
            }
        }
        baiduMap.showInfoWindow(infoWindow);
    }

    private void goLatLng(LatLng latLng) {

        // Bounds built from a single point, so the status update moves the map onto that point.
        LatLngBounds latLngBounds = new LatLngBounds.Builder()
                .include(latLng).build();
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLngBounds(latLngBounds);
        baiduMap.setMapStatus(u);
    }

    public void addMarkers(float scale) {
        markers = new ArrayList<>();
        for (Gym gym : gyms) {
            LatLng latLng = new LatLng(gym.lat, gym.lng);
            Bundle b = new Bundle();
            b.putSerializable("gym", gym);
            MarkerOptions ooA = new MarkerOptions().position(latLng)
                    .icon(bdnormal).extraInfo(b);
            markers.add((Marker) baiduMap.addOverlay(ooA));
            baiduMap.setOnMarkerClickListener(this);
            // Only the first gym of the first call is popped up, then scale is passed to zoomBy as
            // a change relative to the zoom reached after moving there.
            if (isFirst) {
                popMapView(gym, latLng);
                MapStatusUpdate u = MapStatusUpdateFactory
                        .zoomBy(scale);
                baiduMap.setMapStatus(u);
                isFirst = false;
            }
        }
    }

    public void resume() {
        mapView.onResume();
    }

    public void pause() {
        mapView.onPause();
    }

    public void destroy() {
        mapView.onDestroy();
        // After these are nulled, resume, pause or addMarkers would dereference null.
        gyms = null;
        mapView = null;
        baiduMap = null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Relies on the bundle with key "gym" that addMarkers attaches to every marker it creates.
        Bundle extraInfo = marker.getExtraInfo();
        Gym gym = (Gym) extraInfo.getSerializable("gym");
        popMapView(gym, marker.getPosition());
        if (selectListener != null) {
            selectListener.onMarkerSelected(gym);
        }
        return true;
    }

    public interface OnMarkerSelectListener {
        void onMarkerSelected(Gym gym);
    }
}
