/*
 * Tracks activities in one shared list: callers add them with pushActivity and remove them with
 * popActivity, finishAllActivity finishes every tracked one, and isStackExist asks whether a class
 * is open.
 */
package com.evvenor.tingche.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open DSBaseActivity screens, in the order they were created.
 */
public class MyActivityManager {

    private static final MyActivityManager sInstance = new MyActivityManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static MyActivityManager getInstance() {
        return sInstance;
    }

    public void pushActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void popActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates over a copy, so a popActivity made while finishing cannot change the list being
        // walked.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }

    public boolean isStackExist(Class<?> cls) {
        for (Activity activity : mActivities) {
            // Exact class match: an instance of a subclass of cls does not count.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }
}
