/*
 * Coordinates the game's promotional events. The constructor records the context and Handler as
 * statics, registers itself as the singleton and starts InitTask on a new thread; InitTask
 * connects the SDK client and then calls the check methods. Each check method posts tasks to the
 * Handler, so they run one at a time, in posting order, on that Handler's thread. The tasks shown
 * store the event they fetched in the shared activity field before reading it, and every check
 * method posts nothing while sdkClient is null.
 */
package com.jallatro.sdk.promo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.pxiaoao.pojo.activity.GameActivity;
import com.brivira.car3d3.CarMenuScreen;
import com.brivira.car3d3view.CarTypes;
import com.jallatro.dialog.GoldSdDialog;
import com.jallatro.sdk.SdkClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class EventManager {
    /**
     * Each check task overwrites this with the event it fetched and reads it back within the same
     * run.
     */
    GameActivity activity;
    GoldSdDialog christmasDialog;
    public BuyDialog buyDialog;
    PhoneDialog phoneDialog;
    CompetitionDialog competitionDialog;
    SharedPreferences prefs;
    public static boolean promoActive;
    public static boolean competitionActive;
    public static EventManager instance;
    static Handler handler;
    public static boolean buyEnabled;
    /**
     * Starts as no; BuyDialog.buyCash sets it to song.
     */
    public String result = "no";
    static Context appContext;
    static SdkClient sdkClient;
    static boolean renwuStarted = false;

    public EventManager(Context gameCont, Handler handler) {
        appContext = gameCont;
        EventManager.handler = handler;
        instance = this;

        // SDK setup and the first checks run on their own thread. Until that thread assigns
        // sdkClient, every check method returns without posting.
        try {
            new Thread(new InitTask(this)).start();
        } catch (Exception e) {
        }
    }

    public static EventManager getInstance() {
        return instance;
    }

    /**
     * Returns an eight-digit yyyyMMdd string, which CompetitionCheckTask and RenwuCheckTask store
     * as integers for their range checks.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(date);
    }

    /**
     * Posting to the Handler puts the toast on the Handler's thread, so callers on other threads
     * can use this method.
     */
    public static void showToast(String toastStr) {
        try {
            handler.post(new ToastTask(toastStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formatting to whole seconds and parsing back drops the milliseconds, so a time ending in
     * .750 s comes back 750 ms earlier. If parsing fails, the trace is printed and 0 is returned.
     */
    public static long toTimeMillis(Date date) {
        Calendar cal = null;
        SimpleDateFormat format = null;
        long first = 0;
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cal = Calendar.getInstance();
        cal.setTimeInMillis(date.getTime());
        String sbf1 = format.format(cal.getTime());

        try {
            Date startDate = format.parse(sbf1);
            first = startDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return first;
    }

    public static boolean isRenwuStarted() {
        return renwuStarted;
    }

    /**
     * Integers of the yyyyMMdd form sort in calendar order, which the inclusive range checks in
     * the tasks rely on.
     */
    public static int getTodayKey() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return CarTypes.toInt(format.format(cal.getTime()));
    }

    public static SdkClient getSdkClient() {
        return sdkClient;
    }

    /**
     * m is the player's current coin count; it is shown in the message and passed to
     * JoinClickListener. Join is the negative button and decline the positive one, each with its
     * own listener.
     */
    public void showCompetitionDialog(Context context, int m) {
        // Without a built CompetitionDialog the fee comes straight from the event's extended field.
        if (CompetitionDialog.coinPrice == null) {
            CompetitionDialog.coinPrice = sdkClient.getActivity(12).getExtendedField();
        }
        String msg = "亲~ 参加争霸赛需要"
                + CompetitionDialog.coinPrice + "金币，您现有【" + m + "】,是否参与？";

        new AlertDialog.Builder(context).setCancelable(false).setTitle("争霸赛")
                .setMessage(msg).setOnKeyListener(new BackKeyListener(this)).setNegativeButton("立即参加", new JoinClickListener(this, m, context)).setPositiveButton("不参加", new CancelClickListener(this)).show();
    }

    /**
     * Posts RefreshTask and then RenwuCheckTask, each only when the SDK client exists.
     */
    public void refreshTasks() {
        if (sdkClient != null) {
            try {
                handler.post(new RefreshTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        try {
            if (sdkClient != null) {
                try {
                    handler.post(new RenwuCheckTask(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setResult(String str) {
        this.result = str;
    }

    public void checkBuyDialog() {
        if (sdkClient != null) {
            try {
                handler.post(new BuyCheckTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void checkPhone() {
        if (sdkClient != null) {
            try {
                handler.post(new PhoneTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * RenwuCheckTask is posted before CompetitionCheckTask, so the task range is cached before the
     * gold-speed check reads renwu_start.
     */
    public void refreshCompetitionTasks() {
        if (sdkClient != null) {
            try {
                if (sdkClient != null) {
                    try {
                        handler.post(new RenwuCheckTask(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                handler.post(new CompetitionCheckTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts ChristmasCheckTask. PhoneDialog calls this when it closes or binds a number.
     */
    public void checkRefresh() {
        if (sdkClient != null) {
            try {
                handler.post(new ChristmasCheckTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearCompetition() {
        CarMenuScreen.instance.finishLoading();
    }

    public void checkActivity() {
        if (sdkClient != null) {
            try {
                handler.post(new ActivityTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getResult() {
        return this.result;
    }
}
