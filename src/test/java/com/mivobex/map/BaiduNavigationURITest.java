package com.mivobex.map;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaiduNavigationURITest {

    @Test
    public void buildsTheDirectionIntentFromTwoPoints() {
        String url = new BaiduNavigationURI.Builder()
                .setOrigin(31.23, 121.47, "我的位置")
                .setDestination(31.2, 121.5, "A馆")
                .setMode(BaiduNavigationURI.Mode.WALKING)
                .build().getNavigationUrl();
        assertEquals("intent://map/direction?origin=latlng:31.23,121.47|name:%E6%88%91%E7%9A%84%E4%BD%8D%E7%BD%AE"
                + "&destination=latlng:31.2,121.5|name:A%E9%A6%86&mode=walking"
                + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", url);
    }
}
