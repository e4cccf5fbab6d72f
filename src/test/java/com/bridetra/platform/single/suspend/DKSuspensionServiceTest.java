/*
 * Robolectric test of DKSuspensionService's floating view. onTop fakes which package's activity is
 * on top and how important this process is. The service is started with a RecommendItem extra.
 * await then idles until the shadow window manager holds the expected number of views with the
 * expected visibility. The test checks that the view shows while this app is in front, turns GONE
 * once the launcher takes over, and is removed when the service is destroyed.
 */
package com.bridetra.platform.single.suspend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bridetra.platform.single.item.RecommendItem;
import com.brivira.car3d3.GameTestSupport;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class DKSuspensionServiceTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
  private final ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));

  /**
   * Replaces the shadow ActivityManager's lists with one entry each: this app's process at the
   * given importance, and a task whose top activity is pkg + ".Main".
   */
  private void onTop(String pkg, int importance) {
    ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
    process.processName = context.getPackageName();
    process.importance = importance;
    shadowOf(am).setProcesses(Collections.singletonList(process));
    ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
    task.topActivity = new ComponentName(pkg, pkg + ".Main");
    shadowOf(am).setTasks(Collections.singletonList(task));
  }

  /** Idles the main looper until the float views have the given count and visibility (800 ms checks); fails after 5 s. */
  private List<View> await(int count, int visibility) throws InterruptedException {
    GameTestSupport.await(() -> {
      List<View> views = windows.getViews();
      // A count of zero needs only an empty list; otherwise the first view's visibility must match
      // as well.
      return views.size() == count && (count == 0 || views.get(0).getVisibility() == visibility);
    }, 5000);
    return windows.getViews();
  }

  @Test
  public void floatViewShowsWhileAppIsInFrontAndGoesWithTheService() throws Exception {
    onTop(context.getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
    Intent intent = new Intent(context, DKSuspensionService.class)
        .putExtra("corss_recomend_data", new RecommendItem());
    ServiceController<DKSuspensionService> service =
        Robolectric.buildService(DKSuspensionService.class, intent).create().startCommand(0, 1);
    // targetSdk 31+ refuses a PendingIntent without a mutability flag (Robolectric does not check it)
    assertTrue(shadowOf(shadowOf(service.get()).getLastForegroundNotification().contentIntent).isImmutable());
    assertEquals(View.VISIBLE, await(1, View.VISIBLE).get(0).getVisibility());

    // With the launcher on top and this process in the background, the view is hidden rather than
    // removed, so one view remains.
    onTop("com.android.launcher", ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
    assertEquals(View.GONE, await(1, View.GONE).get(0).getVisibility());

    service.destroy();
    assertTrue(await(0, View.GONE).isEmpty());
  }
}
