/*
 * Keeps one shared registry of open activities so they can all be finished together before the
 * process ends. getInstance lazily creates the single instance. addActivity drops dead entries
 * before appending. exitApp finishes every entry, then exits.
 */
package com.application;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 对当前打开的所有Activity进行统一管理<br>
 */
public class SysApplication extends Application {

	private List activities = new LinkedList();

	private SysApplication() {
	}

	/**
	 * 实例化SysApplication类，单例模式
	 */
	private static SysApplication instance;

	/**
	 * 实例化SysApplication
	 * 
	 * @return 供其它Activity调用该类的方法
	 */
	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	/**
	 * 加入每个新建的Activity
	 * 
	 * @param activity
	 *            不同的Activity
	 */
	public final void addActivity(Activity activity) {
		// Uses the iterator's own remove, so null or finishing activities can be pruned during the
		// loop without a ConcurrentModificationException.
		for (Iterator it = activities.iterator(); it.hasNext();) {
			Object activityObj = it.next();
			if (activityObj == null || ((Activity) activityObj).isFinishing())
				it.remove();
		}
		activities.add(activity);

	}

	/**
	 * 退出
	 */
	public final void exitApp() {
		try {
			for (Object activityObj : activities)
				if (activityObj != null)
					((Activity) activityObj).finish();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Sits in finally, so the process ends even if finishing an activity throws.
			System.exit(0);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}
}
