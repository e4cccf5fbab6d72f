/*
 * Turns a tap on the claim button into one saved reward, debounced so only one tap a second is
 * accepted.
 */
package com.brivira.car3d3view;

import android.view.View;
import android.widget.Toast;

/** Claims the next day's reward: grants row signDay+1 of GameState.signRewards, saves the sign-in, returns to index. */
final class SignInClaimListener implements View.OnClickListener {
    private final sign_in outerSignIn;

    SignInClaimListener(sign_in paramSignIn) {
        outerSignIn = paramSignIn;
    }

    @Override
    public final void onClick(View v) {
        // Drops any tap within 1000 ms of the last accepted one, so a double tap cannot grant the
        // day twice before the screen closes.
        if (System.currentTimeMillis() - outerSignIn.lastClaimTime < 1000) {
            return;
        }
        outerSignIn.lastClaimTime = System.currentTimeMillis();
        // signDay must be at most 5 for the seven-row table. For example, signDay 2 gives row 3:
        // 2000 coins, 2 boosts, 1 missile, 1 shield and 1 mine.
        int day = outerSignIn.signDay + 1;
        int[] reward = GameState.signRewards[day];
        // All five counts, the day and the signed flag go in one commit.
        outerSignIn.prefs.edit()
                .putInt("money", outerSignIn.prefs.getInt("money", 0) + reward[0])
                .putInt("boost_num", outerSignIn.prefs.getInt("boost_num", 0) + reward[1])
                .putInt("miss_num", outerSignIn.prefs.getInt("miss_num", 0) + reward[2])
                .putInt("fanghu_num", outerSignIn.prefs.getInt("fanghu_num", 0) + reward[3])
                .putInt("mines_num", outerSignIn.prefs.getInt("mines_num", 0) + reward[4])
                .putInt("sign_day", day).putBoolean("sign_state", true).commit();
        Toast.makeText(outerSignIn, "领取成功!", Toast.LENGTH_SHORT).show();
        sign_in.backToIndex(outerSignIn);
    }
}
