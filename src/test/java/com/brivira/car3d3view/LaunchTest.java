/*
 * Drives the index menu Activity under Robolectric and checks its menu icons, the back-key exit
 * and ad dialogs, the daily sign_in screen it starts, and the preferences file that index and
 * SaveData share. Every test builds index through launch, which also idles the main looper so
 * posted work is done before any assertion. setUp resets the static adData and flag fields on
 * index, because a dialog or ad from one test would otherwise carry into the next. The sign-in
 * tests seed the Moto3DActivity preferences, let index queue sign_in, then build that queued
 * Intent into a real activity with openSignIn.
 */
package com.brivira.car3d3view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivira.car3d3.R;
import com.brivira.car3d3.engine.SaveData;
import com.jallatro.dialog.AdDialog;
import com.pxiaoao.pojo.AdData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Main menu, daily sign-in, exit, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Tests seed and read this Moto3DActivity preferences file directly;
     * saveDataSharesIndexPrefsFile shows that index and SaveData use this same file.
     */
    SharedPreferences prefs;

    @Before
    public void setUp() {
        // Granted before any activity is built, so startup code that needs READ_PHONE_STATE finds
        // it already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Moto3DActivity", Context.MODE_PRIVATE);
        // adData and flag are static on index. If they were not reset here, an ad set by
        // withAnAdLoadedBackShowsTheAdDialog would change what back does in later tests.
        index.adData = null;
        index.flag = false;
    }

    index launch() {
        // setup() takes the activity through create, start and resume. Idling the looper
        // afterwards runs what it posted, such as queuing sign_in or showing dialogs.
        index menu = Robolectric.buildActivity(index.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return menu;
    }

    static int imageOf(index menu, int id) {
        // Returns the resource id the ImageView's current drawable was built from. This is how the
        // pressed (_1) and released (_0) images are told apart.
        return shadowOf(((ImageView) menu.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void touch(index menu, int id, int action) {
        // Sends one event at (1,1) with the given action straight to the view, so its touch
        // handling runs without a click. The looper is then idled so any dialog it posts is
        // showing.
        menu.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void mainMenuIconsShowPressedImagesAndOpenTheirDialogs() {
        index menu = launch();
        // ACTION_DOWN alone swaps in the pressed image. ACTION_UP restores the normal image, opens
        // sdkDialogT and sets index.flag.
        touch(menu, R.id.index_foot_guanyu, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.index_foot_guanyu_1, imageOf(menu, R.id.index_foot_guanyu));
        touch(menu, R.id.index_foot_guanyu, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.index_foot_guanyu_0, imageOf(menu, R.id.index_foot_guanyu));
        assertTrue(index.flag && index.sdkDialogT.isShowing());
        // The right button closes sdkDialogT and clears flag again.
        index.sdkDialogT.findViewById(R.id.l_alert_dialog_button_right).performClick();
        assertFalse(index.flag || index.sdkDialogT.isShowing());
        // The exchange icon answers a plain click, not a touch, and opens an AlertDialog.
        menu.findViewById(R.id.index_foot_duihuan).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backAsksAndOkExitsCancelStays() {
        index menu = launch();
        // Back does not finish at once. It shows exitDialog, whose right button is cancel and
        // whose left button is confirm.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Button cancel = (Button) index.exitDialog.findViewById(R.id.l_alert_dialog_button_right);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        // Cancel only dismisses the dialog and the activity keeps running, so a second back can
        // open the dialog again.
        assertFalse(index.exitDialog.isShowing() || menu.isFinishing());
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Button ok = (Button) index.exitDialog.findViewById(R.id.l_alert_dialog_button_left);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void withAnAdLoadedBackShowsTheAdDialog() {
        index menu = launch();
        // With adData set, back shows an AdDialog in place of the plain exit dialog. Its left
        // button still finishes the activity.
        index.setAdData(new AdData("ad", "text", "http://127.0.0.1:1/icon.png"));
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog && index.adDialog.isShowing());
        index.adDialog.findViewById(R.id.l_alert_dialog_button_left).performClick();
        assertTrue(menu.isFinishing());
    }

    sign_in openSignIn(index menu) {
        // Robolectric records but does not start the activity that launch queues. The Intent is
        // taken from the shadow and built as its own sign_in activity.
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(sign_in.class.getName(), started.getComponent().getClassName());
        sign_in signIn = Robolectric.buildActivity(sign_in.class, started).setup().get();
        shadowOf(getMainLooper()).idle();
        return signIn;
    }

    @Test
    public void newDayShowsSignInOnceAndClaimReturnsToIndex() {
        // Empty preferences count as a new day, so day 1 can be claimed. Claiming pays 500 coins,
        // stores sign_day 0 (days are zero-based), starts index and finishes sign_in.
        sign_in signIn = openSignIn(launch());
        assertEquals("点击领取", ((TextView) signIn.findViewById(R.id.day1txt)).getText().toString());
        signIn.findViewById(R.id.day1).performClick();
        assertEquals(500, prefs.getInt("money", 0));
        assertEquals(0, prefs.getInt("sign_day", -100));
        assertEquals(index.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signIn.isFinishing());
        // A second launch on the same day must not queue sign_in again.
        assertNull(shadowOf(launch()).getNextStartedActivity());
    }

    @Test
    public void signInDaysAdvanceAndWrapAfterTheSeventh() {
        // Seeds an earlier sign date with day index 2 already claimed, so today's claim is day4,
        // which is index 3. The label reads signRewards[3][1], and claiming adds signRewards[3][2]
        // to miss_num.
        prefs.edit().putString("sign_date", "2000.1.1").putBoolean("sign_state", true).putInt("sign_day", 2).commit();
        sign_in signIn = openSignIn(launch());
        assertEquals("X" + GameState.signRewards[3][1], ((TextView) signIn.findViewById(R.id.getitem1)).getText().toString());
        signIn.findViewById(R.id.day4).performClick();
        assertEquals(3, prefs.getInt("sign_day", 0));
        assertEquals(GameState.signRewards[3][2], prefs.getInt("miss_num", 0));
        // With sign_day 6, the seventh day, already claimed, the next new day wraps round: day1 is
        // claimed and sign_day goes back to 0.
        prefs.edit().putString("sign_date", "2000.1.2").putInt("sign_day", 6).commit();
        openSignIn(launch()).findViewById(R.id.day1).performClick();
        assertEquals(0, prefs.getInt("sign_day", -100));
    }

    @Test
    public void saveDataSharesIndexPrefsFile() {
        // On launch, pay_rmb 15 is read into both GameState.payValue and payAmount. After that,
        // SaveData writes show up in prefs and prefs writes show up in SaveData, in both
        // directions.
        prefs.edit().putInt("pay_rmb", 15).commit();
        launch();
        assertEquals(15, GameState.payValue);
        assertEquals(15, GameState.payAmount);
        SaveData.putInt("money", 70);
        assertEquals(70, prefs.getInt("money", 0));
        prefs.edit().putInt("boost_num", 4).commit();
        assertEquals(4, SaveData.getInt("boost_num", 0));
    }
}
