/*
 * At startup the application sets the static instance and reads the app configuration through
 * LogActivity.init. Activities registered with addActivity are finished together by exit.
 */
package com.brivira.car3d3;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/** The application: keeps the Activities the game opens, so that exit finishes them all. */
public class MyApplication extends Application {
    static MyApplication instance;
    final List<Activity> activities = new ArrayList<Activity>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is null until onCreate runs, so getInstance returns null before then.
        instance = this;
        LogActivity.init(this);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Clearing the list after the loop keeps a later exit from finishing these Activities
        // again.
        activities.clear();
    }
}
