/*
 * Shows a competition notice with its deadline, its text and two buttons. The constructor writes
 * the competition type, rank, round and coin price into static fields, so they outlive the dialog
 * and hold the values of the most recently built one. EventManager.showCompetitionDialog and
 * JoinClickListener read the coin price from here.
 */
package com.jallatro.sdk.promo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivira.car3d3.R;
import com.jallatro.sdk.SdkClient;

import java.util.Calendar;
import java.util.Date;

public final class CompetitionDialog extends Dialog implements View.OnClickListener {
    Context context;
    SdkClient sdkClient;
    TextView timeView;
    TextView infoView;
    Date endDate;
    String content;
    ImageButton closeButton;
    ImageButton joinButton;
    boolean joined;
    String extendedField;
    /**
     * The fee as text, which JoinClickListener parses with Integer.parseInt. It stays null until a
     * dialog is built or EventManager.showCompetitionDialog loads it from event 12.
     */
    static String coinPrice;
    public static int competitionType;
    public static int competitionRank;
    public static int competitionRound;

    public CompetitionDialog(Context ctx, SdkClient sdkClient, Date endDate, String content, String extField, int compType, int compRank, int compRound, String coinPrice) {
        super(ctx, R.style.l_alert_dialog_DialogAlert);
        this.context = ctx;
        this.sdkClient = sdkClient;
        this.endDate = endDate;
        this.content = content;
        this.extendedField = extField;
        competitionType = compType;
        competitionRank = compRank;
        competitionRound = compRound;
        CompetitionDialog.coinPrice = coinPrice;
    }

    /**
     * Both buttons clear competitionActive before dismissing. Only the join button also calls
     * EventManager.clearCompetition, which has CarMenuScreen finish loading.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bisai_close:
                joined = false;
                EventManager.competitionActive = false;
                dismiss();
                break;
            case R.id.activity_bisai_buttom:
                joined = false;
                EventManager.competitionActive = false;
                EventManager.getInstance();
                EventManager.clearCompetition();
                dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_activity_dialog_zhengbasha);

        closeButton = (ImageButton) findViewById(R.id.activity_bisai_close);
        timeView = (TextView) findViewById(R.id.activity_bisai_time);
        infoView = (TextView) findViewById(R.id.activity_bisai_info);
        joinButton = (ImageButton) findViewById(R.id.activity_bisai_buttom);

        TextView timeText = timeView;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        // Calendar field 5 is DAY_OF_MONTH, 1 is YEAR and 2 is the zero-based MONTH, so the +1
        // gives the calendar month.
        int day = calendar.get(5);
        System.out.println(day);
        int year = calendar.get(1);
        System.out.println(year);
        int month = calendar.get(2) + 1;
        System.out.println(month);
        String dateText = year + "-" + month + "-" + day;
        timeText.setText("活动截止：" + dateText);

        // Every occurrence of the letters br in the content becomes a line break.
        dateText = content.replace("br", "\n");
        infoView.setText(dateText);

        closeButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
    }
}
