/*
 * Asks the player for a phone number, showing the days left on a countdown and the prize text. A
 * valid number is bound to the device id and app id through SdkClient.bindPhone. onCreate fills
 * the views and attaches InputTouchListener and PhoneTextWatcher to the input, and the add button
 * checks the number's length and first three digits. Closing, or a successful bind, runs the
 * Christmas check through EventManager.checkRefresh.
 */
package com.jallatro.sdk.promo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brivira.car3d3.LogActivity;
import com.brivira.car3d3.R;
import com.jallatro.sdk.SdkClient;

public final class PhoneDialog extends Dialog implements View.OnClickListener {
    Context context;
    SdkClient sdkClient;
    TextView timeView;
    String daysLeft;
    ImageButton closeButton;
    TextView prizeView;
    String prizeText;
    int coinCost;
    ImageButton addButton;
    EditText inputView;
    public String inputText;
    /**
     * Static, so the number being checked is shared across instances. onCreate sets it from the
     * input's initial text.
     */
    public static String phoneNumber;
    boolean pressed;
    /**
     * The three-digit mobile prefixes that isValidPrefix accepts.
     */
    String[] validPrefixes = new String[]{
            "134","135","136","137","138","139",
            "150","151","152","157","158","159",
            "182","183","187","188","147",
            "130","131","132","155","156",
            "185","186","145","133","153","180","189"
    };

    public PhoneDialog(Context ctx, SdkClient sdkClient, String daysLeft, String prizeText, int coinCost) {
        super(ctx, R.style.l_alert_dialog_DialogAlert);
        this.context = ctx;
        this.daysLeft = daysLeft.toString();
        this.prizeText = prizeText;
        this.coinCost = coinCost;
        this.sdkClient = sdkClient;
    }

    /**
     * Keeps only the digit characters, so a1b-2 gives 12. An empty input gives null rather than an
     * empty buffer, and a null input throws at toCharArray.
     */
    public static StringBuffer extractDigits(String input) {
        char[] chars = input.toCharArray();
        StringBuffer digitBuf = new StringBuffer();
        StringBuffer resultBuf = new StringBuffer();

        if ("".equals(input)) {
            resultBuf = null;
        } else {
            for (int i = 0; i < chars.length; i++) {
                if (Character.isDigit(chars[i])) {
                    resultBuf.append(chars[i]);
                } else {
                    digitBuf.append(chars[i]);
                }
            }
        }

        return resultBuf;
    }

    /**
     * Compares the first three characters with each prefix and stops at the first match. The input
     * needs at least three characters or substring throws; onClick checks for eleven characters
     * before calling this.
     */
    public boolean isValidPrefix(String phone) {
        boolean valid = false;
        for (int i = 0; i < validPrefixes.length; i++) {
            boolean match = phone.substring(0, 3).equals(validPrefixes[i]);
            if (match) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        // Both buttons clear pressed. The prize text view also uses this listener, but its clicks
        // fall into default and do nothing.
        switch (v.getId()) {
            case R.id.activity_close:
                pressed = false;
                EventManager.promoActive = false;
                EventManager.instance.checkRefresh();
                dismiss();
                return;
            case R.id.activity_add1:
                pressed = false;
                try {
                    // A number is accepted only when it has 11 characters, does not contain
                    // inputText and starts with a listed prefix, such as 138. Because every string
                    // contains the empty string, inputText must be non-empty to pass. Any
                    // exception here is printed and the dialog stays open.
                    if (PhoneDialog.phoneNumber.length() == 11 && PhoneDialog.phoneNumber != null && !PhoneDialog.phoneNumber.contains(inputText)) {
                        if (!isValidPrefix(PhoneDialog.phoneNumber)) {
                            Toast.makeText(context, "手机号不正确！", Toast.LENGTH_SHORT).show();
                        } else {
                            SdkClient.bindPhone(PhoneDialog.phoneNumber, ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(), LogActivity.appId);
                            EventManager.instance.checkRefresh();
                            dismiss();
                        }
                    } else {
                        Toast.makeText(context, "手机号不正确！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_activity_dialog_inertphone);

        closeButton = (ImageButton) findViewById(R.id.activity_close);
        addButton = (ImageButton) findViewById(R.id.activity_add1);
        prizeView = (TextView) findViewById(R.id.activity_prizeid);
        timeView = (TextView) findViewById(R.id.activity_time);

        // daysLeft is shown exactly as given, inside the countdown text.
        timeView.setText("开奖倒计时：" + "剩余 " + daysLeft + " 天");

        // Every occurrence of the letters br becomes a line break.
        String prizeText2 = prizeText.replace("br", "\n");
        prizeView.setText(prizeText2);

        closeButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        prizeView.setOnClickListener(this);

        inputView = (EditText) findViewById(R.id.activity_input);

        // Both fields start from the input's text at creation time. The touch listener and text
        // watcher each receive this dialog.
        inputText = "" + inputView.getText();
        phoneNumber = "" + inputView.getText();

        inputView.setOnTouchListener(new InputTouchListener(this));
        inputView.addTextChangedListener(new PhoneTextWatcher(this));
    }
}
