package com.brivira.car3d3view;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The SIM's carrier from its operator code: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 another or none. */
public final class CarTypes {
    public static int getType(Context context) {
        String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        if (operator == null) {
            return 0;
        } else if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
            return 1;
        } else if (operator.equals("46001")) {
            return 2;
        } else if (operator.equals("46003")) {
            return 3;
        }
        return 0;
    }

    /** A number given as text (a yyyyMMdd key, an event's hours); 0 when it is not a number. */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return 0;
        }
    }
}
