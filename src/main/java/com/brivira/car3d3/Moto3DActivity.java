package com.brivira.car3d3;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.game.GameSurfaceView;
import com.brivira.car3d3view.GameSession;
import com.brivira.car3d3view.GameState;
import com.jallatro.sdk.promo.EventManager;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game (started by index's single-player icon): the GL view with the in-game menu first, then the
 * races. It also holds the WiFi duel's sockets: serverSocket and one output per client on the host,
 * clientSocket on a client.
 */
public final class Moto3DActivity extends Activity {
    public static Moto3DActivity instance;
    /** The garage takes a user-info update once (GameHandler 101 clears it). */
    public static boolean userInfoUpdated;
    public static ServerSocket serverSocket;
    public static Socket clientSocket;
    public static Map<String, ObjectOutputStream> clientOutputs = new ConcurrentHashMap<String, ObjectOutputStream>();
    public GameSurfaceView gameView;
    public GameRenderer renderer;
    public ModeController controller = new ModeController();
    SensorManager sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.gameView = new GameSurfaceView(this, metrics.widthPixels, metrics.heightPixels);
        GameSurfaceView.menuScreen = new CarMenuScreen(this);
        GameSurfaceView.race = new CarResourceLoader(this);
        GameSurfaceView.gameState = 3;
        this.renderer = new GameRenderer();
        this.gameView.setRenderer(this.renderer);
        setContentView(this.gameView);
        this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        this.sensorManager.registerListener(this.gameView, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        CarData.unlockedTracks = SaveData.getInt("unlockedtracks", 1);
        // The saved recharges (count, yuan, privilege tier) as the purchases read them: a first recharge pays double only while none is saved.
        GameState.update();
        // Before any purchase can succeed: the payment results call EventManager.getInstance() without a check.
        new EventManager(this, new Handler());
        // PayManager keeps the Activities of its first call: a game started again from index hands it this one for its dialogs.
        PayManager.getInstance(this, this).activity = this;
        PayManager.gameActivity = this;
    }

    // The view answers the keys; BACK never finishes the Activity itself (the menu goes up a level or to index).
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.gameView.onKeyDown(keyCode, event) || keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.gameView.onKeyUp(keyCode, event) || keyCode == KeyEvent.KEYCODE_BACK || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.gameView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.gameView.onResume();
    }

    @Override
    protected void onDestroy() {
        this.sensorManager.unregisterListener(this.gameView);
        super.onDestroy();
    }

    /** Ends the WiFi game: the readers and the sender stop, the sockets close. */
    public static void disconnect() {
        stopWifiGame();
        try {
            if (clientSocket != null) {
                clientSocket.close();
            }
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
        }
        clientSocket = null;
        serverSocket = null;
        clientOutputs.clear();
    }

    /** Leaves the WiFi game (the host is racing someone else, or the duel is over). */
    public static void stopWifiGame() {
        GameSession.wifiRunning = false;
        GameSession.connected = false;
        GameState.sessionReady = false;
        GameState.onlineSession.busy = false;
    }
}
