/*
 * Keeps a foreground service alive that, every 800 ms on a Timer thread, decides whether a
 * SuspensionController floating view should be shown or hidden. Each start reads a RecommendItem
 * from the intent extra, creates the controller once if that item is present, and schedules a
 * single SuspensionCheckTask. The task hides the view whenever a home launcher holds the top task
 * or this app's process is not in the foreground, and otherwise lets
 * ForegroundDetector.shouldShowFloat decide. onDestroy tears down the controller, then the task,
 * then the timer, and leaves the foreground state.
 */
package com.bridetra.platform.single.suspend;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.bridetra.platform.single.item.RecommendItem;
import com.bridetra.platform.single.ui.DKPayCenterActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DKSuspensionService extends Service {
  private static final String LOG_TAG = "DKSuspensionService";

  /**
   * Period of the fixed-rate check; the first run starts with zero delay.
   */
  private static final int CHECK_INTERVAL_MS = 800;
  private static final String UNIONPAY_PACKAGE = "com.unionpay.uppay";
  private static final String MOKREDIT_ACTIVITY = "com.mokredit.payment.MktPayment";
  private static final String PAYMENT_CENTER_ACTIVITY = "com.bridetra.platform.ui.DKPaymentCenterActivity";

  /**
   * Stays null until a start intent carries a RecommendItem; the task checks it for null before
   * each use, so with no item the checks run but nothing is shown.
   */
  private SuspensionController controller;
  private ActivityManager activityManager;

  /**
   * Set false when a check task is built and true in onDestroy.
   */
  private boolean stopped = false;
  private Timer timer = null;

  private SuspensionCheckTask task;
  private Intent startIntent;
  private RecommendItem recommendItem;

  /**
   * Builds the controller only when recommendItem is set, so a start without the extra leaves
   * controller null and a later start with the extra can still create it.
   */
  private void initSuspensionController() {
    if (null != recommendItem) {
      controller = SuspensionController.getInstance(this);
      controller.setRecommendItem(recommendItem);
    }
  }

  /**
   * Returns true only when a running process has the same name as the context's package and
   * reports IMPORTANCE_FOREGROUND; a null process list counts as background.
   */
  private boolean isAppInForeground(Context context) {
    if (null == activityManager) {
      activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    }
    List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
    if (null == processes) {
      return false;
    }
    Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
    while (iterator.hasNext()) {
      ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
      if (appProcess.processName.equals(context.getPackageName())
          && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks whether the class name of the most recent task's top activity contains the given text,
   * so a partial name also matches; any exception, including one from an empty task list at
   * get(0), yields false.
   */
  private boolean isTopActivityMatching(String activityClass) {
    boolean result = false;
    try {
      ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);

      String cn = null;
      if (list != null) {
        cn = list.get(0).topActivity.getClassName();
      }

      result = (cn == null) ? false : cn.contains(activityClass);
    } catch (Exception e) {
    }
    return result;

  }

  /**
   * Builds a notification whose tap opens DKPayCenterActivity and promotes the service to
   * foreground under id 1; it runs from onCreate and again on every start, and a failure is only
   * logged, leaving the service in the background.
   */
  private void startForegroundNotification() {
    try {
      Notification notification = new Notification(0, null, System.currentTimeMillis());
      Intent intent = new Intent(DKSuspensionService.this, DKPayCenterActivity.class);
      PendingIntent pendingIntent = PendingIntent.getActivity(DKSuspensionService.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
      notification.setLatestEventInfo(DKSuspensionService.this, null, null, pendingIntent);
      startForeground(1, notification);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Started only, never bound, so no binder is returned.
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    startForegroundNotification();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Each resource is nulled after being freed; the check task tests controller for null before
    // calling it.
    stopped = true;
    if (null != controller) {
      controller.removeFloatView();
      controller.release();
      controller = null;
    }
    if (null != task) {
      task.cancel();
      task = null;
    }
    if (null != timer) {
      timer.cancel();
      timer = null;
    }
    stopForeground(true);
    System.gc();
  }

  @Override
  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
    handleStart(this, intent);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    handleStart(this, intent);
    // START_STICKY asks the system to recreate the service after it is killed; such a restart may
    // deliver a null intent, which handleStart accepts and then keeps no item.
    return Service.START_STICKY;
  }

  /**
   * Opens the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP, then stops this service.
   */
  private void relaunchApp(Context context) {
    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(launchIntent);
    stopSelf();
  }

  /**
   * True when the package of the most recent task's top activity belongs to any app answering the
   * HOME intent; any failure, such as an empty task list, gives false.
   */
  private boolean isHomeOnTop() {
    try {
      if (null == activityManager) {
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
      }
      List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
      List<String> homePackages = getHomePackages();
      return homePackages.contains(tasks.get(0).topActivity.getPackageName());
    } catch (Exception e) {
    }
    return false;
  }

  /*
   * 获取所有Launcher程序的包名。
   */
  private List<String> getHomePackages() {
    // Resolves ACTION_MAIN with CATEGORY_HOME, keeping only default-category matches; there is one
    // entry per resolved activity, so a package with two home activities appears twice.
    List<String> names = new ArrayList<String>();
    PackageManager packageManager = this.getPackageManager();
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_HOME);
    List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    for (ResolveInfo ri : resolveInfo) {
      names.add(ri.activityInfo.packageName);
    }
    return names;
  }

  /**
   * Can be called repeatedly: each call refreshes the item and the notification, but the
   * controller, task and timer are created only once per instance, so a later intent's item is
   * stored but never passed to an existing controller.
   */
  public void handleStart(Context context, Intent intent) {
    startIntent = intent;
    if (null != startIntent) {
      recommendItem = (RecommendItem) startIntent.getSerializableExtra("corss_recomend_data");
    }
    startForegroundNotification();
    if (null == activityManager) {
      activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    }
    if (null == controller) {
      if (null != context.getApplicationContext()) {
        initSuspensionController();
      }
    }
    if (null == task) {
      task = new SuspensionCheckTask();
    }
    // A TimerTask can be scheduled only once, so guarding timer creation also keeps the single
    // task from being scheduled twice.
    if (null == timer) {
      timer = new Timer();
      timer.scheduleAtFixedRate(task, 0, CHECK_INTERVAL_MS);
    }
  }

  /**
   * Starts a new instance with an empty intent when ServiceStatus reports that none is running;
   * that start carries no RecommendItem.
   */
  private void restartService() {
    if (!ServiceStatus.getInstance().isServiceRunning(this)) {
      Intent i2 = new Intent();
      i2.setClass(DKSuspensionService.this, DKSuspensionService.class);
      startService(i2);
    }
  }

  /**
   * Runs on the Timer's own thread at the fixed rate, not on the main thread.
   */
  private class SuspensionCheckTask extends TimerTask {

    public SuspensionCheckTask() {
      stopped = false;
    }

    @Override
    public void run() {
      // A launcher on top or the app out of the foreground both force a hide; only in the
      // remaining case does ForegroundDetector choose between show and hide.
      if (isHomeOnTop() || !isAppInForeground(DKSuspensionService.this)) {
        if (null != controller) {
          controller.hideFloatView();
        }
      } else {
        if (ForegroundDetector.shouldShowFloat(DKSuspensionService.this)) {
          if (null != controller) {
            controller.showFloatView();
          }
        } else {
          if (null != controller) {
            controller.hideFloatView();
          }
        }

      }

    }
  }

}
