/*
 * Static access to one SharedPreferences file, which is opened by init and must be set up before
 * any read or write. Typed getters and setters, with get/put aliases, go straight to that file.
 * The money and medal helpers wrap fixed keys, and the class also holds the vibration switch and a
 * shared random source.
 */
package com.brivira.car3d3.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

import java.util.Random;

/** The game's saved values: the SharedPreferences file "Moto3DActivity" that index and sign_in also read; every write goes through at once. */
public final class SaveData {
    public static final String FILE = "Moto3DActivity";
    public static boolean vibrateOn = true;
    /**
     * Stays null until init runs; any get or put before then fails.
     */
    static SharedPreferences prefs;
    public static Context context;
    static final Random random = new Random();

    public static void init(Context ctx) {
        // Keeps the application context, so the file and the vibrator do not hold an activity.
        context = ctx.getApplicationContext();
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // The vibrate flag is read only here; later changes to the saved value need another init.
        vibrateOn = prefs.getBoolean("vibrate", true);
    }

    public static int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public static void putInt(String key, int value) {
        // commit writes synchronously before returning, so a value is on disk once the call ends.
        prefs.edit().putInt(key, value).commit();
    }

    public static int get(String key, int def) {
        return getInt(key, def);
    }

    public static void put(String key, int value) {
        putInt(key, value);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public static boolean get(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public static long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    /**
     * A save with no money key yet reads as 0 coins.
     */
    public static int getMoney() {
        return getInt("money", 0);
    }

    public static void setMoney(int money) {
        putInt("money", money);
    }

    /** Every write is committed at once; kept for the callers that save explicitly. */
    public static void save() {
    }

    public static void vibrate() {
        // Vibrates for 100 ms, and only when the switch is on, init has run and the device has a
        // vibrator.
        if (vibrateOn && context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(100);
            }
        }
    }

    public static int randomInt(int min, int max) {
        // Both bounds are inclusive: randomInt(1, 3) gives 1, 2 or 3. max must not be below min,
        // or nextInt gets a bound of 0 or less and throws.
        return min + random.nextInt(max - min + 1);
    }

    // ---- the in-game menu (CarMenuScreen) ----
    /** Medals shown beside the coins in the menu's banner. */
    public static int getMedals() {
        return getInt("xunzhang", 0);
    }

    // PayManager.handleDriverPay: the premium currency, kept as the banner's medals.
    public static int getPremiumCurrency() {
        // Premium currency and medals share one key, so setting either one changes both.
        return getMedals();
    }

    public static void setPremiumCurrency(int value) {
        putInt("xunzhang", value);
    }
}
