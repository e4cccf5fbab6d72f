package com.brivira.car3d3view;

import android.content.Context;
import android.widget.Toast;

import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.engine.audio.SoundEngine;
import com.pxiaoao.pojo.task.TaskGift;

import java.util.ArrayList;
import java.util.List;

/**
 * Sound effects by id (playback stand-in: the last id played is kept), and a task of the task list
 * (state 0 open, progress toward a target).
 */
public final class EffectPlayer {
    public static final int startEffect = 1;
    public static final int soundBoost = 2;
    public static final int soundCoin = 3;
    public static final int soundPickup = 4;
    public static final int soundCrash = 5;
    public static final int resultEffect = 6;
    public static final int shieldEffect = 7;
    public static final int missileEffect = 8;
    public static final int boostEffect = 9;
    public static final int chestSound = 10;
    public static final int firstPlaceSound = 11;
    public static final int hitSound = 12;
    public static final int buySound = 13;
    public static int lastPlayed;
    public int state;
    int progress;
    int target;

    public static void play(int id) {
        if (SoundEngine.instance == null || !SoundEngine.instance.isMuted()) {
            lastPlayed = id;
        }
    }

    /** Forgets the last effect at the start of a race. */
    public static void reset() {
        lastPlayed = 0;
    }

    public int getProgress() {
        return progress;
    }

    public int getTarget() {
        return target;
    }

    // ---- the in-game menu's tasks (CarMenuScreen) ----
    /** Saved counts the task gifts add to: TaskGift id 0 coins, 1 missiles, 2 boosts, 3 shields. */
    static final String[] GIFT_KEYS = {"money", "miss_num", "boost_num", "fanghu_num"};
    public String description = "";
    public List<TaskGift> gifts = new ArrayList<TaskGift>();

    /** Claims the gifts of task index (once): the task is then done (state 2). */
    public static void play(int index, Context context) {
        EffectPlayer task = GameState.effectPlayers.get(index);
        if (task.state == 2) {
            return;
        }
        for (TaskGift gift : task.gifts) {
            String key = GIFT_KEYS[gift.getId()];
            SaveData.putInt(key, SaveData.getInt(key, 0) + gift.getNum());
        }
        task.state = 2;
        Toast.makeText(context, "\u9886\u53d6\u6210\u529f.", Toast.LENGTH_SHORT).show();
        // The task screen shows the task done.
        com.brivira.car3d3.CarMenuScreen.refreshTasks();
    }
}
