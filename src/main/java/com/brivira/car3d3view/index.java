/*
 * Drives the game's main menu screen: onCreate loads shared game state, wires the footer icons to
 * shared touch and click listeners, starts a refresh task on a Handler, and may start a report
 * thread, a sign-in screen and an ad-loading thread. Many fields are static so that the separate
 * listener, thread and task classes can reach the application context, preferences, ad data and
 * dialogs. Two blocking HTTP helpers, sendDailyRequest and redeemPayCode, take the activity and
 * write the server's reply into its fields, into gamePrefs and SaveData, and into CarData. The
 * Back key opens the exit dialog, which shows an ad instead once setAdData has supplied ad data.
 */
package com.brivira.car3d3view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pxiaoao.pojo.AdData;
import com.brivira.car3d3.LogActivity;
import com.brivira.car3d3.MyApplication;
import com.brivira.car3d3.R;
import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.SaveData;
import com.jallatro.dialog.GameEngine;
import com.jallatro.sdk.Ad.config.AdConfig;
import com.jallatro.util.crypto.Hasher;

import dalvik.system.VMRuntime;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class index extends Activity implements Handler.Callback {
    /**
     * Ad variant of the exit dialog; showExitDialog builds a new one on each call while adData is
     * set.
     */
    static com.jallatro.dialog.AdDialog adDialog;
    /**
     * Preferences file named Moto3DActivity, assigned in onCreate; redeemPayCode reads and
     * increments money and item counts in it, so it needs onCreate to have run first.
     */
    static SharedPreferences gamePrefs;
    RelativeLayout rootLayout;

    /**
     * Views bound in onCreate; the six clickable icons share touchListener and clickListener,
     * while shanIcon gets no listener in this class.
     */
    ImageView guanyuIcon;
    ImageView shezhiIcon;
    ImageView bangzhuIcon;
    ImageView tuichuIcon;
    ImageView duihuanIcon;
    ImageView danjiIcon;
    ImageView shanIcon;

    LinearLayout menu;
    RelativeLayout.LayoutParams layoutParams;
    Handler handler;
    int x;
    int y;
    int shanLimit = 150;
    int shanOffset = -50;
    int z;
    long lastCheck;
    long lastUpdate;
    /**
     * Set at the start of each HTTP helper; redeemPayCode compares the elapsed time with timeout
     * to choose which failure toast to show.
     */
    long requestStartTime;
    /**
     * Ad shown in place of the plain exit confirmation; null until setAdData is called.
     */
    static AdData adData;

    static GameEngine exitDialog;

    static com.jallatro.dialog.MessageDialog dialog;

    static AdBitmapLoader adBitmapLoader;
    HttpClient httpClient;
    HttpGet httpGet;

    /**
     * Assigned in the constructor, so it holds the most recently constructed index; dialogs,
     * toasts and system-service lookups below go through it.
     */
    static Context appContext;


    static boolean loaded = false;

    // The about, settings or help dialog that is open (flag), closed by its close button.
    public static boolean flag = false;
    public static Dialog sdkDialogT;

    static MenuView menuView = new MenuView();
    static MenuView menuView2 = new MenuView();

    public index() {
        appContext = this;
    }

    /**
     * Stores the ad and starts a new icon loader for its icon URL; adData must be non-null because
     * getIconUrl is called on it, and appContext must already be set by constructing an index.
     */
    public static void setAdData(AdData adData) {
        index.adData = adData;
        adBitmapLoader = new AdBitmapLoader(index.appContext, index.adData.getIconUrl());
    }

    /**
     * Shared static listeners, created once per class load, so they hold no reference to a
     * particular activity instance.
     */
    static View.OnClickListener exitCancelListener = new ExitCancelClickListener();

    static View.OnClickListener dismissListener = new DismissClickListener();

    static View.OnClickListener closeListener = new CloseClickListener();

    /**
     * Returns true only when an active network exists and reports itself connected; any exception
     * thrown during the lookup yields false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean retVal = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService
                    (Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                retVal = true;
            }
        } catch (Exception e) {
        }
        return retVal;
    }

    /**
     * Calendar months start at zero, hence the +1; the parts are not zero-padded, so month index 2
     * and day 5 yield a string ending in .3.5, and the string is only compared for equality with
     * the stored datesend value.
     */
    static String todayString() {
        Calendar cal = Calendar.getInstance();
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH) + 1;
        int d = cal.get(Calendar.DATE);
        return y + "." + m + "." + d;
    }

    /**
     * Sets the six clickable icons to their _0 drawables through changeAcc.getDrawable; onCreate
     * calls it after binding the views, as any earlier call would hit null fields.
     */
    protected final void updateIcons() {
        danjiIcon.setImageDrawable(changeAcc.getDrawable(index.appContext, R.drawable.danji_0));
        duihuanIcon.setImageDrawable(changeAcc.getDrawable(index.appContext, R.drawable.index_foot_duihuan_0));
        guanyuIcon.setImageDrawable(changeAcc.getDrawable(index.appContext, R.drawable.index_foot_guanyu_0));
        shezhiIcon.setImageDrawable(changeAcc.getDrawable(index.appContext, R.drawable.index_foot_shezhi_0));
        bangzhuIcon.setImageDrawable(changeAcc.getDrawable(index.appContext, R.drawable.index_foot_bangzhu_0));
        tuichuIcon.setImageDrawable(changeAcc.getDrawable(index.appContext, R.drawable.index_foot_tuichu_0));
    }


    static View.OnClickListener infoClickListener = new InfoClickListener();

    static View.OnClickListener noticeClickListener = new NoticeClickListener();

    /**
     * Prompts for an exchange code, prefilled with code; the cancel button goes to
     * ShowingForceListener and the redeem button to ExchangeCodeListener with the text field and
     * context, and setCancelable(false) blocks Back and outside taps.
     */
    public final void showExchangeDialog(final Context c, String code) {
        final EditText et = new EditText(c);
        et.setText(code);
        AlertDialog.Builder b = new AlertDialog.Builder(c);
        b.setTitle("").setMessage("请输入您获得的正确游戏兑换码并点击兑换即可获得相应的道具功能。\n" +
                "(温馨提示:参加渠道活动、为游戏评5星、提出改进建议等都有可能获得游戏兑换码，客服:010-12345678)").setIcon(android.R.drawable.ic_dialog_info).setView(et);
        b.setNegativeButton("取消", new ShowingForceListener(this));
        b.setPositiveButton("兑换", new ExchangeCodeListener(this, et, c));
        b.setCancelable(false).show();
    }

    /**
     * Milliseconds used as both the connect and the socket timeout in the two HTTP helpers, and as
     * the threshold for the timeout toast in redeemPayCode.
     */
    int timeout = 8000;

    private ProgressDialog progressDialog = null;

    /**
     * sendDailyRequest posts message 0 here when the server's send status is send.
     */
    public Handler messageHandler = new MessageHandler(this);

    /**
     * Created with the instance; onCreate starts it only when datesend differs from today's string
     * and the thread is not already alive.
     */
    Thread sendThread = new InitThread(this);

    /**
     * sendStatus and the two info strings are filled from the first three entries of the server's
     * sendresult array.
     */
    String sendStatus = "";

    SharedPreferences datePrefs;

    String sendInfo1 = "";

    String sendInfo2 = "";

    /**
     * Both endpoint URLs pass through LogActivity.url before being stored.
     */
    String payCodeUrl = LogActivity.url("http://203.0.113.10:80/androidpay/payCode.jsp");

    String sendUrl = LogActivity.url("http://203.0.113.10:80/car3d3/send_url.jsp");

    /**
     * Both buttons and the key listener are separate classes given this activity; with
     * setCancelable(false) the dialog closes only through them.
     */
    public final void showMessageDialog(final String msg, final String detail) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(appContext);
        dialog.setTitle("");
        dialog.setMessage(msg); // 设置内容
        dialog.setPositiveButton("查看", new MessageConfirmListener(this, detail));
        dialog.setNegativeButton("关闭", new MessageCancelListener(this));
        dialog.setOnKeyListener(new MessageKeyListener(this));
        dialog.setCancelable(false);
        dialog.create().show();
    }

    /**
     * With ad data the exit prompt becomes an ad dialog whose buttons use adListener and
     * adDownloadListener; otherwise a plain confirmation uses exitOkListener and the static
     * exitCancelListener.
     */
    protected final void showExitDialog() {
        if (adData != null) {
            adDialog = new com.jallatro.dialog.AdDialog(index.appContext, adData.getTitle(), adData.getContent(), "",
                    adListener, "", adDownloadListener, AdBitmapLoader.getIcon(), LogActivity.url("http://203.0.113.20/tggame/android/tank2_6171.apk"));
            adDialog.show();
        } else {
            exitDialog = new GameEngine(index.appContext, "", "确认要立即退出游戏吗？", "",
                    exitOkListener, "", index.exitCancelListener);
            exitDialog.show();
        }
    }

    /**
     * The message is the upmemo value that sendDailyRequest stores from the server, with a
     * built-in default when none has been saved; Back and outside taps cannot cancel it.
     */
    public final void showUpgradeDialog() {
        final String UPgrade_memo = SaveData.getString("upmemo", "您好,由于您当前版本较低,请进行版本升级.");
        AlertDialog.Builder upgradeDialog = new AlertDialog.Builder(this);
        upgradeDialog.setTitle("");
        upgradeDialog.setMessage(UPgrade_memo);
        upgradeDialog.setPositiveButton("升级", new UpgradeConfirmListener(this));
        upgradeDialog.setNegativeButton("取消", new UpgradeCancelListener(this));
        upgradeDialog.setOnKeyListener(new UpgradeKeyListener(this));
        upgradeDialog.setCancelable(false).create().show();
    }

    // Reports the device once a day; a "send" reply triggers the message handler.
    static void sendDailyRequest(index activity) {
        // A fresh client is built per call and shut down in finally, so its connections close on
        // success and failure alike; the request blocks, so this must run off the main thread.
        activity.httpClient = new DefaultHttpClient();
        activity.httpClient.getParams().setParameter("http.connection.timeout", activity.timeout);
        activity.httpClient.getParams().setParameter("http.socket.timeout", activity.timeout);
        activity.requestStartTime = System.currentTimeMillis();
        try {
            // The key is Hasher.hash of the app id, device id and version joined without
            // separators; the device id comes from the telephony service, fetched twice.
            activity.httpGet = new HttpGet(activity.sendUrl + "?appid=" + LogActivity.appId + "&gameid=" + LogActivity.gameId
                    + "&imei=" + ((TelephonyManager) appContext.getSystemService("phone")).getDeviceId()
                    + "&gamename=car3d3&key="
                    + Hasher.hash("" + LogActivity.appId
                    + ((TelephonyManager) appContext.getSystemService("phone")).getDeviceId() + LogActivity.version
                    + "") + "&version=" + LogActivity.version);
            HttpEntity entity = activity.httpClient.execute(activity.httpGet).getEntity();
            if (entity != null) {
                String result = EntityUtils.toString(entity);
                try {
                    JSONObject reply = new JSONObject(result);
                    // The reply also names the newest version; MessageHandler's 1002 check reads it.
                    if (reply.has("upversion")) {
                        // All four values are read once upversion is present; if any is missing
                        // the JSONException is caught below, and the sendresult handling is
                        // skipped as well.
                        SaveData.putString("update", reply.getString("update"));
                        SaveData.putInt("upversion", reply.getInt("upversion"));
                        SaveData.putString("upmemo", reply.getString("upmemo"));
                        SaveData.putString("upurl", reply.getString("upurl"));
                    }
                    // getJSONArray throws when sendresult is absent; an empty array leaves the
                    // send fields unchanged, and a non-empty one needs at least three entries, or
                    // getString(1) or getString(2) throws before the send check.
                    JSONArray sendResult = reply.getJSONArray("sendresult");
                    if (sendResult.length() > 0) {
                        activity.sendStatus = sendResult.getString(0);
                        activity.sendInfo1 = sendResult.getString(1);
                        activity.sendInfo2 = sendResult.getString(2);
                        if (activity.sendStatus.equals("send")) {
                            activity.messageHandler.sendEmptyMessage(0);
                            // datesend is written only after a send reply, so any other reply
                            // leaves the next onCreate that day free to start the report thread
                            // again.
                            activity.datePrefs.edit().putString("datesend", todayString()).commit();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.httpClient.getConnectionManager().shutdown();
        }
    }

    // Checks an exchange code with the server and grants the matching reward.
    static void redeemPayCode(index activity, String payCode, Context context, DialogInterface dialogInterface) {
        // Same client setup as sendDailyRequest, so the same blocking and shutdown rules apply.
        activity.httpClient = new DefaultHttpClient();
        activity.httpClient.getParams().setParameter("http.connection.timeout", activity.timeout);
        activity.httpClient.getParams().setParameter("http.socket.timeout", activity.timeout);
        activity.requestStartTime = System.currentTimeMillis();
        try {
            // Only the code is URL-encoded as UTF-8; the ids are appended as they stand.
            activity.httpGet = new HttpGet(activity.payCodeUrl + "?appid=" + LogActivity.appId + "&gameid="
                    + LogActivity.gameId + "&paycode=" + URLEncoder.encode(payCode, "UTF-8") + "&gamename=car3d3");
            HttpEntity entity = activity.httpClient.execute(activity.httpGet).getEntity();
            if (entity != null) {
                String result = EntityUtils.toString(entity);
                Log.v("payInfo", result);
                try {
                    // Expects paycode as an array of name, amount, an unused third entry and a
                    // type; amount must parse as an integer, or the catch below shows a toast and
                    // no reward is granted.
                    JSONArray payInfo = new JSONObject(result).getJSONArray("paycode");
                    if (payInfo.length() > 0) {
                        String name = payInfo.getString(0);
                        int amount = Integer.parseInt(payInfo.getString(1));
                        payInfo.getString(2);
                        String type = payInfo.getString(3);
                        // Each recognised type grants a reward and calls allowDialogDismiss; the
                        // final else branch only shows a toast and does not call it.
                        if (type.equals("cash")) {
                            // Adds amount to the stored money: 500 stored plus amount 200 gives
                            // 700, and the toast reports the 200.
                            gamePrefs.edit().putInt("money", gamePrefs.getInt("money", 0) + amount).commit();
                            allowDialogDismiss(dialogInterface);
                            Toast.makeText(context, "恭喜您,您已成功兑换" + amount + "",
                                    Toast.LENGTH_SHORT).show();
                        } else if (type.equals("game_jh")) {
                            // game_jh sets both track unlock counters to 1000 in preferences and
                            // in CarData and adds amount to money; game_jh_cash below does the
                            // same and differs in its toast and in calling allowDialogDismiss
                            // after it.
                            gamePrefs.edit().putInt("unlockedtracks", 1000).commit();
                            gamePrefs.edit().putInt("unlockedsolotracks", 1000).commit();
                            gamePrefs.edit().putInt("money", amount + gamePrefs.getInt("money", 0)).commit();
                            CarData.unlockedTracks = 1000;
                            CarData.unlockedSoloTracks = 1000;
                            allowDialogDismiss(dialogInterface);
                            Toast.makeText(context, "恭喜您,您已成功兑换" + name, Toast.LENGTH_SHORT).show();
                        } else if (type.equals("game_jh_cash")) {
                            gamePrefs.edit().putInt("unlockedtracks", 1000).commit();
                            gamePrefs.edit().putInt("unlockedsolotracks", 1000).commit();
                            gamePrefs.edit().putInt("money", amount + gamePrefs.getInt("money", 0)).commit();
                            CarData.unlockedTracks = 1000;
                            CarData.unlockedSoloTracks = 1000;
                            Toast.makeText(context, "恭喜您,您已成功兑换全部赛道解锁道具.",
                                    Toast.LENGTH_SHORT).show();
                            allowDialogDismiss(dialogInterface);
                        } else if (type.equals("")) {
                            // For the empty type, amount selects which SaveData counter to raise
                            // by one: amount 3 increments gaizhuang_3.
                            SaveData.putInt("gaizhuang_" + amount, SaveData.getInt("gaizhuang_" + amount, 0) + 1);
                            Toast.makeText(context, "恭喜您,您已成功兑换车辆改装道具",
                                    Toast.LENGTH_SHORT).show();
                            allowDialogDismiss(dialogInterface);
                        } else if (type.equals("item_jiasu")) {
                            // The three item types add amount to boost_num, miss_num or fanghu_num
                            // respectively, each defaulting to 0 when unset.
                            gamePrefs.edit().putInt("boost_num", gamePrefs.getInt("boost_num", 0) + amount).commit();
                            Toast.makeText(context, "恭喜您,您已成功兑换" + amount + "",
                                    Toast.LENGTH_SHORT).show();
                            allowDialogDismiss(dialogInterface);
                        } else if (type.equals("item_feidan")) {
                            gamePrefs.edit().putInt("miss_num", gamePrefs.getInt("miss_num", 0) + amount).commit();
                            Toast.makeText(context, "恭喜您,您已成功兑换" + amount + "",
                                    Toast.LENGTH_SHORT).show();
                            allowDialogDismiss(dialogInterface);
                        } else if (type.equals("item_fanghu")) {
                            gamePrefs.edit().putInt("fanghu_num", gamePrefs.getInt("fanghu_num", 0) + amount).commit();
                            Toast.makeText(context, "恭喜您,您已成功兑换" + amount + "",
                                    Toast.LENGTH_SHORT).show();
                            allowDialogDismiss(dialogInterface);
                        } else {
                            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // A failure before timeout elapses shows its toast here; at or past timeout the
            // finally block shows one instead, so a single failure yields exactly one of the two,
            // and a successful reply that took timeout ms or longer also gets the finally toast.
            if (System.currentTimeMillis() - activity.requestStartTime < activity.timeout) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            }
            e.printStackTrace();
        } finally {
            if (System.currentTimeMillis() - activity.requestStartTime >= activity.timeout) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            }
            activity.httpClient.getConnectionManager().shutdown();
        }
    }

    // Marks the dialog as showing again so that it can be dismissed.
    private static void allowDialogDismiss(DialogInterface dialogInterface) {
        // The field is looked up on the direct superclass of the dialog's runtime class, so this
        // depends on that class hierarchy; a missing field or access error is only printed and
        // leaves the dialog as it was.
        try {
            Field showingField = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
            showingField.setAccessible(true);
            showingField.set(dialogInterface, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: SaveData and gamePrefs are set up before the pay statistics, SDK and
     * sign-in checks read them, and updateIcons runs only after the views are bound.
     */
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.index);
        MyApplication.getInstance().addActivity(this);
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, keeping the display on while this
        // window is visible.
        getWindow().addFlags(128);

        // Asks the Dalvik runtime for a minimum heap of 6291456 bytes, which is 6 × 1024 × 1024,
        // and a 0.75 target heap utilization.
        VMRuntime.getRuntime().setMinimumHeapSize(6291456L);
        VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
        // SaveData.init must precede every SaveData read or write, including those in
        // showUpgradeDialog and redeemPayCode.
        SaveData.init(this);
        gamePrefs = this.getSharedPreferences("Moto3DActivity", Context.MODE_PRIVATE);


        GameState.running = true;

        System.out.println("at_least_memory+" + GameState.getAvailableMemory(appContext));

        // Assets load only while GameState.assets is null, so later creations of this screen reuse
        // them.
        if (GameState.assets == null) {
            GameState.loadAssets(appContext);
        }

        Characters.init();

        GameState.loadProgress = GameState.getLoadProgress();
        datePrefs = this.getSharedPreferences("datesp", Context.MODE_PRIVATE);

        rootLayout = (RelativeLayout) this.findViewById(R.id.lay);
        guanyuIcon = (ImageView) this.findViewById(R.id.index_foot_guanyu);
        shezhiIcon = (ImageView) this.findViewById(R.id.index_foot_shezhi);
        bangzhuIcon = (ImageView) this.findViewById(R.id.index_foot_bangzhu);
        tuichuIcon = (ImageView) this.findViewById(R.id.index_foot_tuichu);
        danjiIcon = (ImageView) this.findViewById(R.id.index_danji);
        duihuanIcon = (ImageView) this.findViewById(R.id.index_foot_duihuan);
        shanIcon = (ImageView) this.findViewById(R.id.index_shan);
        menu = (LinearLayout) this.findViewById(R.id.menu);
        guanyuIcon.setOnTouchListener(this.touchListener);
        shezhiIcon.setOnTouchListener(this.touchListener);
        bangzhuIcon.setOnTouchListener(this.touchListener);
        tuichuIcon.setOnTouchListener(this.touchListener);
        danjiIcon.setOnTouchListener(this.touchListener);
        duihuanIcon.setOnTouchListener(this.touchListener);
        guanyuIcon.setOnClickListener(this.clickListener);
        shezhiIcon.setOnClickListener(this.clickListener);
        bangzhuIcon.setOnClickListener(this.clickListener);
        tuichuIcon.setOnClickListener(this.clickListener);
        danjiIcon.setOnClickListener(this.clickListener);
        duihuanIcon.setOnClickListener(this.clickListener);
        // Purchase count and value come from preferences; payAmount is set only when findPayIndex
        // returns a non-negative index, otherwise it keeps its previous value.
        GameState.payNum = gamePrefs.getInt("pay_num", 0);
        GameState.payValue = gamePrefs.getInt("pay_rmb", 0);
        GameState.payIndex = GameState.findPayIndex(GameState.payValue);
        if (GameState.payIndex >= 0) {
            GameState.payAmount = GameState.payAmounts[GameState.payIndex];
        }
        Log.w("payNum", "payNum=" + GameState.payNum + "" + GameState.payValue);
        // The SDK callback is registered only while sdkInitialized is false; it gets the appID
        // string resource, the key passed through Codec.encode, and the subscriber id.
        if (!GameState.sdkInitialized) {
            com.jallatro.sdk.CXWMCallback localCXWMCallback = new com.jallatro.sdk.CXWMCallback(index.appContext,
                    index.appContext.getResources().getString(R.string.appID),
                    com.jallatro.data.Codec.encode(index.appContext, GameState.sdkKey),
                    ((TelephonyManager) index.appContext.getSystemService("phone")).getSubscriberId());
            localCXWMCallback.register();
            GameState.sdkInitialized = true;
        }

        updateIcons();

        // The Handler uses this activity as its callback, and refreshTask first runs 10 ms after
        // onCreate posts it.
        handler = new Handler(this);
        handler.postDelayed(refreshTask, 10);

        // todayString never returns an empty string, so the default empty datesend always differs
        // from it and triggers the report on first use.
        if (!datePrefs.getString("datesend", "").equals(todayString())) {
            try {
                if (!sendThread.isAlive()) {
                    sendThread.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            new com.jallatro.sdk.SdkBootstrap(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sign-in screen opens when sign_state is false and sign_day is at least -1; the
        // default of -100 keeps it closed while sign_day has never been stored.
        sign_in.newDay(gamePrefs);
        Log.w("sign_state", "" + gamePrefs.getBoolean("sign_state", false));
        if (!gamePrefs.getBoolean("sign_state", false) && gamePrefs.getInt("sign_day", -100) >= -1) {
            startActivity(new Intent(this, sign_in.class));
        }
        // The device id is handed to AdConfig before the ad-loading thread starts; any exception
        // here skips both without logging.
        try {
            AdConfig.setDeviceId(((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
            new Thread(new AdLoadTask(this)).start();
        }catch(Exception e){}
    }

    Runnable refreshTask = new RefreshTask(this);

    /**
     * Removing refreshTask drops any pending post of it on this handler; an exception is caught
     * and logged rather than interrupting teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            handler.removeCallbacks(refreshTask);
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("", "index.draw.onDestroy=" + e.getMessage());
        }
        System.gc();
    }

    /**
     * Back always opens the exit dialog and consumes the event, so it never finishes the activity
     * by itself; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Instance listeners are built during construction, before onCreate binds the views, and each
     * receives this activity so it can reach those fields later.
     */
    View.OnTouchListener touchListener = new IconTouchListener(this);

    View.OnClickListener clickListener = new IconClickListener(this);

    Thread loadThread = new Thread(new LoadTask(this));

    View.OnClickListener adListener = new AdClickListener(this);

    View.OnClickListener adDownloadListener = new AdDownloadClickListener(this);

    View.OnClickListener exitOkListener = new ExitOkClickListener(this);

    /**
     * Returning false lets the Handler fall through to its own handleMessage, so this callback
     * consumes no message.
     */
    @Override
    public boolean handleMessage(final Message paramMessage) {
        return false;
    }

}
