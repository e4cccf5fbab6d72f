// Stand-in for the payment platform's pay-center screen, opened from DKSuspensionService's
// foreground notification. An empty screen.
package com.bridetra.platform.single.ui;

import android.app.Activity;

public class DKPayCenterActivity extends Activity {
}
