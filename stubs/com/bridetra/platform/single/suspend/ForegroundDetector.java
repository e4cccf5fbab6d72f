// Stand-in for the payment platform's foreground detector: the float view may show while the top
// task's top activity belongs to this app.
package com.bridetra.platform.single.suspend;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ForegroundDetector {
  public static boolean shouldShowFloat(Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
    return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
        && context.getPackageName().equals(tasks.get(0).topActivity.getPackageName());
  }
}
