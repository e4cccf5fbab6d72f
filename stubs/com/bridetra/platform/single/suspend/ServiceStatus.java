// Stand-in for the payment platform's service status: whether DKSuspensionService is among the
// running services.
package com.bridetra.platform.single.suspend;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceStatus {
  private static final ServiceStatus instance = new ServiceStatus();

  public static ServiceStatus getInstance() {
    return instance;
  }

  public boolean isServiceRunning(Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
      if (DKSuspensionService.class.getName().equals(info.service.getClassName())) {
        return true;
      }
    }
    return false;
  }
}
