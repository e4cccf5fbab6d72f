// Stand-in for the China Mobile billing SDK: records the request and answers unpaid (cancelled) through the game's
// callback; only a test's own call may set a paid answer (result = 1).
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GameInterface {
    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object extraBilling);
    }

    /** The answer to the next billing, used once: 1 paid, 2 failed, anything else cancelled. */
    public static int result = 3;
    /** The last billing asked for: its billing index and whether it may be bought again. */
    public static String lastBillingIndex;
    public static boolean lastRepeated;
    /** The non-repeatable items bought (the SDK's activation flags). */
    public static final Map<String, Boolean> activateFlags = new HashMap<String, Boolean>();

    public static void initializeApp(Activity activity) {
    }

    public static boolean getActivateFlag(String billingIndex) {
        return Boolean.TRUE.equals(activateFlags.get(billingIndex));
    }

    public static void setActivateFlag(String billingIndex, boolean flag) {
        activateFlags.put(billingIndex, flag);
    }

    public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex, String cpParam, IPayCallback callback) {
        lastBillingIndex = billingIndex;
        lastRepeated = isRepeated;
        int answer = result;
        result = 3;
        if (answer == 1 && !isRepeated) {
            activateFlags.put(billingIndex, true);
        }
        callback.onResult(answer, billingIndex, null);
    }
}
