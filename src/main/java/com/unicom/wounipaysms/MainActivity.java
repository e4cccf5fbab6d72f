/*
 * Shows a layout whose two buttons are wired to an empty click handler, and implements
 * RequestDelegate by logging failures and responses. It also offers a static subscriber-ID lookup
 * and holds fixed order and payment parameters.
 */
package com.unicom.wounipaysms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.brivira.car3d3.R;
import com.unicom.wounipaysms.delegate.RequestDelegate;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends Activity implements View.OnClickListener, RequestDelegate {
	private static String TAG  ="MainActivity";

	/**
	 * Returns the subscriber ID from TelephonyManager, or an empty string when it is null; the
	 * platform requires phone-state permission for this call.
	 */
	public static final String getImsi(Context context) {
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telManager.getSubscriberId();
		return imsi == null ? "" : imsi;
	}

    private Button transparentButton;
    private Button dialogButton; 
    private String orderPrefix = "90234616120120921431100";
	private final String serviceCode = "13111105";
	/**
	 * Field initializers run in order, so orderPrefix is already set when this value is built.
	 */
	private final String orderNo = orderPrefix + "001";
	private final String phoneNumber = "18612345678";
	private final String channelCode = "10000000";
	private final String payType = "1";
	private final int  status = 0;
	private final String feeCode = "000000000000";
	private final String extraData = "";
	private final String baseUrl = "http://iread.wo.com.cn";
	/**
	 * Formatted once in local time when the activity object is created, and never refreshed.
	 */
	private final String timestamp = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date());
	
	/**
	 * Both buttons register this listener, but a click does nothing.
	 */
	@Override
	public void onClick(View v) { 
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baidu_ad);
        
        transparentButton= (Button)findViewById(R.id.transparent);
        transparentButton.setOnClickListener(this);
        
        dialogButton = (Button)findViewById(R.id.l_alert_dialog_dialogbackground);
        dialogButton.setOnClickListener(this);
     }

	@Override
	public void requestFailed(int innercode, String message) {
		Log.d(TAG, "innercode: " + innercode + " message: " + message);		
	}

	@Override
	public void requestSuccessed(Object reponse) {
		// reponse must be non-null, since toString is called on it.
		Log.d(TAG, "reponse: " + reponse.toString());
	}    
}
