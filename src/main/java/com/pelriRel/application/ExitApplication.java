/*
 * Process-wide registry of the SDK's screens: each onCreate adds itself, and exit finishes them
 * all at once.
 */
package com.pelriRel.application;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录SDK打开的界面，退出时全部关闭
 */
public class ExitApplication {

	private static ExitApplication instance;
	private final List<Activity> activities = new LinkedList<Activity>();

	/**
	 * Created lazily; synchronized so that two threads never build two instances.
	 */
	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes every screen added so far and forgets them.
	 */
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// Cleared so that a later exit does not finish the same screens again.
		activities.clear();
	}
}
