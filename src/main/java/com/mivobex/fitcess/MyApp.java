/*
 * Sets up process-wide state when the application starts: it publishes itself as the global
 * context, creates the activity list that BaseActivity instances join and leave, and initializes
 * push, Baidu location and map, and crash reporting. It then asks the server for its time and
 * keeps the offset from the local clock in diff_time.
 */
package com.mivobex.fitcess;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.other.ServerTime;
import com.mivobex.map.locate.BaiduLocationManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
	public static Context mContext;   //全局context

	//Activity管理器
	public static List<Activity> mActivityList;

	/**
	 * The server time minus the local time: for a server time of 1,000,500 and a local time of
	 * 1,000,000 this gives 500, so local time plus diff_time estimates server time.
	 */
	public static long diff_time;	//与服务器时间差

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;

		mActivityList = new ArrayList<Activity>();

		initJPush();
		initBaiduMap();
		initBugly();

		getServerTime();
	}

	private void initBugly() {
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}

	private void initJPush() {
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);

	}

	private void initBaiduMap() {
		BaiduLocationManager.getInstance().init(this);

		//在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
		SDKInitializer.initialize(this);
	}

	private void initImageGallery() {
	}

	public static Context getAppContext() {
		return mContext;
	}

	private void getServerTime() {
		// The value is reset first, and the request is asynchronous, so the offset reads 0 until a
		// successful reply and stays 0 after an error or a null result.
		diff_time = 0;
		FitcessServer.getApi()
				.getServerTime()
				.enqueue(new CustomCallback<ResultEntity<Void, ServerTime>>(this) {
					@Override
					public void onSuccess(ResultEntity<Void, ServerTime> result) {
						if (result != null && result.result != null) {
							diff_time = result.result.time - System.currentTimeMillis();
						}
					}

					@Override
					public void onError(ResultEntity<Void, ServerTime> error) {
					}
				});
	}
}
