/*
 * Holds hand-added activities in one static list; finishAllActivity finishes them and then empties
 * the list.
 */
package com.example.yanasar_androidx.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities added by hand, finished together on logout or account deletion.
 */
public final class ActivityCollectorUtil {

    private static final List<Activity> activities = new ArrayList<>();

    private ActivityCollectorUtil() {
    }

    public static void addActivity(Activity activity) {
        // There is no duplicate check, so an activity added twice is listed twice.
        activities.add(activity);
    }

    public static void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop so a later batch starts empty.
        activities.clear();
    }
}
