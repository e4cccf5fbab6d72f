/*
 * Shows a buy promotion with its deadline and text. On the buy button it turns the event's
 * extended field into a pay key and starts payment through PayManager, but only when the SIM is
 * ready. onCreate fills the views from the values given to the constructor and wires both buttons
 * to onClick. Closing or buying clears the shown flag and turns off EventManager.buyEnabled, so
 * later buy checks skip the dialog.
 */
package com.jallatro.sdk.promo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brivira.car3d3.PayManager;
import com.brivira.car3d3.R;
import com.jallatro.sdk.SdkClient;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public final class BuyDialog extends Dialog implements View.OnClickListener {
    Context context;
    SdkClient sdkClient;
    TextView timeView;
    TextView infoView;
    Date endDate;
    String content;
    ImageButton closeButton;
    ImageButton buyButton;
    /**
     * Static, so it holds the id of the most recently constructed dialog rather than one id per
     * instance.
     */
    public static int activityId;
    /**
     * BuyCheckTask sets this just before show(), and either button clears it.
     */
    boolean shown;
    String extendedField;

    public BuyDialog(Context ctx, SdkClient sdkClient, Date end, String desc, String extField, int actId) {
        super(ctx, R.style.l_alert_dialog_DialogAlert);
        this.context = ctx;
        this.sdkClient = sdkClient;
        this.endDate = end;
        this.content = desc;
        this.extendedField = extField;
        activityId = actId;
    }

    /**
     * The manager's result is set to song and buying is disabled before the SIM check. Both stay
     * changed even when no payment starts and the dialog stays open.
     */
    public void buyCash() {
        EventManager.getInstance().setResult("song");
        EventManager.buyEnabled = false;

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        // 5 is TelephonyManager.SIM_STATE_READY
        boolean hasSim = simState == 5;

        if (hasSim) {
            PayManager pm = PayManager.instance;
            String field = extendedField;
            // Extended fields 2, 4, 6, 8, 10, 15, 20 and 30 map to cash followed by that number.
            // Any other value falls back to cash10, so 12 gives cash10.
            String payKey = "cash10";
            if (field.equals("2")) {
                payKey = "cash2";
            } else if (field.equals("4")) {
                payKey = "cash4";
            } else if (field.equals("6")) {
                payKey = "cash6";
            } else if (field.equals("8")) {
                payKey = "cash8";
            } else if (field.equals("10")) {
                payKey = "cash10";
            } else if (field.equals("15")) {
                payKey = "cash15";
            } else if (field.equals("20")) {
                payKey = "cash20";
            } else if (field.equals("30")) {
                payKey = "cash30";
            }
            pm.startPay(payKey);
            dismiss();
        } else {
            try {
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, "SIM无效！", 0).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_buy_close:
                shown = false;
                EventManager.buyEnabled = false;
                dismiss();
                return;
            case R.id.activity_buy_buttom:
                shown = false;
                buyCash();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_activity_dialog_buy);

        closeButton = (ImageButton) findViewById(R.id.activity_buy_close);
        timeView = (TextView) findViewById(R.id.activity_buy_time);
        buyButton = (ImageButton) findViewById(R.id.activity_buy_buttom);
        infoView = (TextView) findViewById(R.id.activity_buy_info);

        TextView timeText = timeView;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        // Calendar field 5 is DAY_OF_MONTH, 1 is YEAR and 2 is the zero-based MONTH, hence the +1.
        // The parts are joined without zero padding as year-month-day.
        int day = calendar.get(5);
        System.out.println(day);
        int year = calendar.get(1);
        System.out.println(year);
        int month = calendar.get(2) + 1;
        System.out.println(month);

        String infoText = year + "-" + month + "-" + day;
        timeText.setText("活动截止：" + infoText);
        // Every occurrence of the two letters br in the content becomes a line break, not just
        // those inside tags.
        infoText = content.replace("br", "\n");
        infoView.setText(infoText);

        closeButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);

        // A new Timer runs DismissTask once, 5000 ms after the dialog is created.
        Timer timer = new Timer();
        DismissTask dismissTask = new DismissTask(this);
        timer.schedule(dismissTask, 5000L);
    }
}
