/*
 * Shows a seven-day sign-in calendar. onCreate reads the day counter sign_day, folds it into
 * -1..5, stamps every day up to it and makes the next day clickable with its four reward counts.
 * The claim listener and refresh task are built with this activity at construction, then attached
 * and posted from onCreate. When newGame is not 10001 the screen opens index instead. backToIndex
 * and newDay are static helpers used from outside.
 */
package com.brivira.car3d3view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivira.car3d3.MyApplication;
import com.brivira.car3d3.R;
import com.jallatro.dialog.GameEngine;

import dalvik.system.VMRuntime;

public class sign_in extends Activity {
	static GameEngine gameEngine;
	Context context;
	Handler handler;
	Long lastClaimTime = 0L;
	SharedPreferences prefs;
	MenuView menuView = new MenuView();
	int requestCode = 10010;
	/**
	 * Index of the last stamped day, -1 when none is; day signDay + 1 is the one that can be
	 * claimed.
	 */
	int signDay = 1;
	ImageView claimImage;
	ImageView stampImage1, stampImage2, stampImage3, stampImage4, stampImage5,
			stampImage6, stampImage7;
	TextView day1Text, day2Text, day3Text, day4Text, day5Text, day6Text,
			day7Text;
	TextView itemText1, itemText2, itemText3, itemText4;
	ImageView[] stampImages;
	TextView[] itemTexts;
	TextView[] dayTexts;
	LinearLayout[] dayLayouts;
	LinearLayout[] dayBgLayouts;
	LinearLayout claimLayout, dayLayout1, dayLayout2, dayLayout3,
			dayLayout4, dayLayout5, dayLayout6, dayLayout7;
	LinearLayout dayBg1, dayBg2, dayBg3, dayBg4, dayBg5, dayBg6, dayBg7;

	// Opens the index screen and closes this one.
	static void backToIndex(sign_in activity) {
		Intent intent = new Intent();
		intent.setClass(activity, index.class);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * The new-day rule, applied by index before it decides to show this screen: on the first start of a
	 * day the sign-in is due again (sign_state false, newGame 10001), and the first day starts at
	 * sign_day -1. Claiming sets sign_state, so the same day it is not shown again.
	 */
	static void newDay(SharedPreferences prefs) {
		String today = index.todayString();
		if (!today.equals(prefs.getString("sign_date", ""))) {
			prefs.edit().putString("sign_date", today).putBoolean("sign_state", false)
					.putInt("sign_day", prefs.getInt("sign_day", -1)).putInt("newGame", 10001).commit();
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in);
		MyApplication.getInstance().addActivity(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);

		context = this;
		prefs = this.getSharedPreferences("Moto3DActivity",
				Context.MODE_PRIVATE);
		handler = new Handler();
		// A missing sign_day reads -1, the same start value newDay falls back to.
		signDay = prefs.getInt("sign_day", -1);
		Log.w("dayNum", signDay+"");
		// Counters above 5 are folded back: 6 gives 6%6-1 = -1, 7 gives 0 and 11 gives 4, keeping
		// signDay + 1 within the seven day views.
		if (signDay>5) {
			signDay = signDay%6-1;
		}
		Log.w("dayNum", signDay+"");
		claimImage = (ImageView) findViewById(R.id.get0);
		claimLayout = (LinearLayout) findViewById(R.id.get1);
		dayLayout1 = (LinearLayout) findViewById(R.id.day1);
		dayLayout2 = (LinearLayout) findViewById(R.id.day2);
		dayLayout3 = (LinearLayout) findViewById(R.id.day3);
		dayLayout4 = (LinearLayout) findViewById(R.id.day4);
		dayLayout5 = (LinearLayout) findViewById(R.id.day5);
		dayLayout6 = (LinearLayout) findViewById(R.id.day6);
		dayLayout7 = (LinearLayout) findViewById(R.id.day7);

		dayBg1 = (LinearLayout) findViewById(R.id.day1bg);
		dayBg2 = (LinearLayout) findViewById(R.id.day2bg);
		dayBg3 = (LinearLayout) findViewById(R.id.day3bg);
		dayBg4 = (LinearLayout) findViewById(R.id.day4bg);
		dayBg5 = (LinearLayout) findViewById(R.id.day5bg);
		dayBg6 = (LinearLayout) findViewById(R.id.day6bg);
		dayBg7 = (LinearLayout) findViewById(R.id.day7bg);
		
		day1Text = (TextView) findViewById(R.id.day1txt);
		day2Text = (TextView) findViewById(R.id.day2txt);
		day3Text = (TextView) findViewById(R.id.day3txt);
		day4Text = (TextView) findViewById(R.id.day4txt);
		day5Text = (TextView) findViewById(R.id.day5txt);
		day6Text = (TextView) findViewById(R.id.day6txt);
		day7Text = (TextView) findViewById(R.id.day7txt);
		stampImage1 = (ImageView) findViewById(R.id.s_image1);
		stampImage2 = (ImageView) findViewById(R.id.s_image2);
		stampImage3 = (ImageView) findViewById(R.id.s_image3);
		stampImage4 = (ImageView) findViewById(R.id.s_image4);
		stampImage5 = (ImageView) findViewById(R.id.s_image5);
		stampImage6 = (ImageView) findViewById(R.id.s_image6);
		stampImage7 = (ImageView) findViewById(R.id.s_image7);
		itemText1 = (TextView) findViewById(R.id.getitem1);
		itemText2 = (TextView) findViewById(R.id.getitem2);
		itemText3 = (TextView) findViewById(R.id.getitem3);
		itemText4 = (TextView) findViewById(R.id.getitem4);
		itemTexts = new TextView[] { itemText1, itemText2, itemText3, itemText4 };
		stampImages = new ImageView[] { stampImage1, stampImage2, stampImage3,
				stampImage4, stampImage5, stampImage6, stampImage7 };
		dayTexts = new TextView[] { day1Text, day2Text, day3Text, day4Text,
				day5Text, day6Text, day7Text };
		dayLayouts = new LinearLayout[] { dayLayout1, dayLayout2, dayLayout3,
				dayLayout4, dayLayout5, dayLayout6, dayLayout7 };
		dayBgLayouts = new LinearLayout[]{dayBg1,dayBg2,dayBg3,dayBg4,dayBg5,dayBg6,dayBg7};
		// Needs signDay in -1..5 so the index is 0..6. claimClickListener is already set here
		// because field initializers run before onCreate.
		dayLayouts[signDay + 1].setOnClickListener(claimClickListener);
		dayTexts[signDay + 1].setText("点击领取");
		// On the first day no reward row is filled: the claim image is shown and the item row is
		// hidden.
		if (signDay < 0) {
			claimImage.setVisibility(View.VISIBLE);
			claimLayout.setVisibility(View.GONE);
		} else {
			int i = 0;
			for (TextView textView : itemTexts) {
				// Rewards come from row signDay + 1, skipping column 0: for signDay 2, columns 1
				// to 4 of row 3 fill the four texts as "X" plus the count.
				textView.setText("X" + GameState.signRewards[signDay + 1][i + 1]);
				i++;
			}
		}
		// Days 0..signDay get the qiandao_qian_1 background and a visible stamp, and later days
		// get qiandao_qian_2; with signDay 2 the first three are stamped and the fourth is the one
		// to claim.
		for (int j = 0; j < dayLayouts.length; j++) {
			if (j>signDay) {
				dayBgLayouts[j].setBackgroundDrawable(changeAcc.getDrawable(context, R.drawable.qiandao_qian_2));
			}else {
				dayBgLayouts[j].setBackgroundDrawable(changeAcc.getDrawable(context, R.drawable.qiandao_qian_1));
				stampImages[j].setVisibility(View.VISIBLE);
			}
		}
		// newDay sets newGame to 10001 when a day starts; any other value opens index instead.
		// finish() does not end this method, so the pay fields are still loaded and the refresh
		// task is still posted.
		if (prefs.getInt("newGame", 0) != 10001) {
			Intent intent = new Intent();
			intent.setClass(this, index.class);
			this.startActivity(intent);
			finish();
		}
		// Copies the stored pay count and pay total into static GameState fields, 0 when absent.
		GameState.payNum = prefs.getInt("pay_num", 0);
		GameState.payValue = prefs.getInt("pay_rmb", 0);
		// The handler was built on this main thread, so refreshTask runs there.
		handler.post(refreshTask);
	}

	/**
	 * Built at construction, before onCreate, so the listener receives the activity before its
	 * views are looked up.
	 */
	View.OnClickListener claimClickListener = new SignInClaimListener(this);
	
	Runnable refreshTask = new SignInRefreshTask(this);

	View.OnClickListener exitClickListener = new SignInExitListener(this);

	View.OnClickListener closeClickListener = new SignInCloseListener(this);
}
