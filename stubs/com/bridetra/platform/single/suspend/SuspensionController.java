// Stand-in for the payment platform's float-button controller. The float view is a plain
// placeholder button laid over the app through the WindowManager; calls from any thread (the
// service's Timer) are carried out on the main thread.
package com.bridetra.platform.single.suspend;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.bridetra.platform.single.item.RecommendItem;

public class SuspensionController {
  private static SuspensionController instance;

  private final Context context;
  private final WindowManager windowManager;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private RecommendItem recommendItem;
  private View floatView;
  private volatile boolean released;

  private SuspensionController(Context context) {
    this.context = context;
    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
  }

  public static synchronized SuspensionController getInstance(Context context) {
    if (instance == null) {
      instance = new SuspensionController(context.getApplicationContext());
    }
    return instance;
  }

  public void setRecommendItem(RecommendItem item) {
    recommendItem = item;
  }

  public void showFloatView() {
    handler.post(new Runnable() {
      public void run() {
        if (released) {
          return;
        }
        if (floatView == null) {
          floatView = new Button(context);
          windowManager.addView(floatView, new WindowManager.LayoutParams(
              WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
              WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));
        }
        floatView.setVisibility(View.VISIBLE);
      }
    });
  }

  public void hideFloatView() {
    handler.post(new Runnable() {
      public void run() {
        if (floatView != null) {
          floatView.setVisibility(View.GONE);
        }
      }
    });
  }

  public void removeFloatView() {
    handler.post(new Runnable() {
      public void run() {
        if (floatView != null) {
          windowManager.removeView(floatView);
          floatView = null;
        }
      }
    });
  }

  public void release() {
    released = true;
    synchronized (SuspensionController.class) {
      if (instance == this) {
        instance = null;
      }
    }
  }
}
