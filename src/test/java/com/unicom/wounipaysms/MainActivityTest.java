/*
 * Opens the demo MainActivity through create, start and resume, and clicks two of its views.
 */
package com.unicom.wounipaysms;

import static org.junit.Assert.assertTrue;

import com.brivira.car3d3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void demoScreenOpensWithTwoClickableButtons() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // performClick returns true only when a click listener is attached, so each assertion checks
    // that the view has one.
    assertTrue(activity.findViewById(R.id.transparent).performClick());
    assertTrue(activity.findViewById(R.id.l_alert_dialog_dialogbackground).performClick());
  }
}
