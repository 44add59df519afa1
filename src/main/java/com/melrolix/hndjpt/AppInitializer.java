package com.melrolix.hndjpt;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens: each screen adds itself when created and removes itself when
 * destroyed, so the app can be closed as a whole (logout, session end).
 */
public final class AppInitializer {

	private static final AppInitializer INSTANCE = new AppInitializer();
	/**
	 * Created by init(). Every accessor calls init() under the class lock first, so it is non-null
	 * when read.
	 */
	private static List<Activity> activities;

	private AppInitializer() {
	}

	public static AppInitializer getInstance() {
		init();
		return INSTANCE;
	}

	public static synchronized void init() {
		if (activities == null) {
			activities = new ArrayList<Activity>();
		}
	}

	public static synchronized void addActivity(Activity activity) {
		init();
		activities.add(activity);
	}

	public static synchronized void removeActivity(Activity activity) {
		init();
		activities.remove(activity);
	}

	/**
	 * The screen added last and not yet destroyed, or null.
	 */
	public static synchronized Activity getTopActivity() {
		init();
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	/**
	 * Finishes every screen. They leave the stack as they are destroyed, so the top one can still
	 * show a last dialog.
	 */
	public static synchronized void closeActivities() {
		init();
		// Iterates a copy, so a removeActivity during the loop cannot break the iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			// Screens already finishing are skipped.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * The app runs no service of its own, so there is nothing to stop before the process ends.
	 */
	public static void stopServices() {
	}
}
