/*
 * Plays the host against the game running as WiFi client. It fakes a scan showing the host's
 * hotspot and a DHCP gateway of loopback, and listens on the game port before the game starts. It
 * then opens the online tab and broadcasts a connected WiFi state, so the game dials the gateway.
 * The accepted socket becomes a host-side Peer that streams a racing state once per frame. The
 * test checks that the client took the host's track, items and position, then pushes the client to
 * the finish and waits for it to report the win.
 */
package com.jallatro.wifi.socket;

import static android.os.Looper.getMainLooper;
import static com.brivira.car3d3.GameTestSupport.await;
import static com.brivira.car3d3.GameTestSupport.tap;
import static com.jallatro.wifi.socket.WifiDuelTest.frames;
import static com.jallatro.wifi.socket.WifiDuelTest.racing;
import static com.jallatro.wifi.socket.WifiDuelTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.content.Intent;

import com.brivira.car3d3.CarResourceLoader;
import com.brivira.car3d3.Moto3DActivity;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.scene.Car;
import com.brivira.car3d3.scene.SceneManager;
import com.brivira.car3d3view.GameSession;
import com.jallatro.wifi.utils.constant.GlobalVariable;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The game as client: its online tab finds the host's hotspot, joins it and the host played
 * by the test at the network's gateway (127.0.0.1), races the host's track and items and wins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class WifiJoinTest {
    @Test
    public void joinsTheHotspotAndWins() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = GlobalVariable.HOST_SSID;
        shadowOf(wifi).setScanResults(Collections.singletonList(hotspot));
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo holds IPv4 addresses as ints with the first octet in the low byte, so
        // 0x0100007F reads back as 127.0.0.1.
        dhcp.gateway = 0x0100007F;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // The listener must exist before the game starts, or the client's connect finds nothing on
        // the port. The timeout makes accept throw after 10 s instead of hanging the test.
        ServerSocket server = new ServerSocket(GlobalVariable.SERVER_PORT);
        server.setSoTimeout(10000);
        Moto3DActivity game = start();

        // Same tap as the online tab in WifiDuelTest.
        tap(game, 530, 40);
        // The station is associated with the hotspot: the client dials the gateway.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        // Robolectric queues broadcast delivery on the main looper, so the receiver runs only when
        // the looper is idled.
        shadowOf(getMainLooper()).idle();
        // As host, Peer writes one stream and opens a fresh ObjectInputStream for each message,
        // matching a client that sends a new stream header with every Message.
        WifiDuelTest.Peer host = new WifiDuelTest.Peer(server.accept(), true);
        await(() -> host.last != null, 10000);
        assertEquals(GameSession.readyHead, host.last.head);

        // The host's race: track 2 and its items, at cell 40.
        int[][] items = new int[100][];
        for (int i = 0; i < items.length; i++) {
            // Each row is kind, lane, cell, flag. For i = 5, 5 % 6 == 5 gives a bubble at lane 5 %
            // 5 - 2 = -2, cell 40. For i = 7 it gives a turtle at lane 0, cell 44. The flag 1 is
            // the value WifiDuelTest clears to 0 for a taken item.
            items[i] = new int[] {i % 6 == 5 ? Car.KIND_BUBBLE : Car.KIND_TURTLE, i % 5 - 2, 30 + 2 * i, 1};
        }
        Message state = racing(40, items);
        state.playSd = 2;
        // Each pass draws a frame and resends state with ssid one higher. It stops once the
        // countdown has reached step 2, the client has moved past cell 3 and the client's reply
        // carries items.
        frames(game, host, state, () -> GameScreen.startStep >= 2 && CarResourceLoader.baseModel.trackPos > 3
                && host.last.wifiItems != null);
        assertEquals(2, CarResourceLoader.circuitId);
        // Item 7 from the trace above: cell 44 and lane 0.
        assertEquals(items[7][2], CarResourceLoader.enemyModels[7].trackPos);
        assertEquals(items[7][1], CarResourceLoader.enemyModels[7].laneX, 0.0F);
        // The absolute cell is the cell within the lap plus carLevel laps of trackLength cells. It
        // must sit within 3 of the host's cell 40, which allows for the few frames already run.
        int rivalAt = CarResourceLoader.cars[0].trackPos + CarResourceLoader.carLevel * SceneManager.trackLength;
        assertTrue("rival at " + rivalAt, Math.abs(rivalAt - 40) <= 3);

        // The last metres of the last lap: the client crosses the line first and says so.
        Field laps = CarResourceLoader.class.getDeclaredField("totalLaps");
        laps.setAccessible(true);
        // totalLaps is private, so reflection reads it. carLevel one below it puts the client on
        // its final lap.
        CarResourceLoader.carLevel = laps.getInt(null) - 1;
        // 15 cells before the end of the lap, so a few frames cross the line.
        CarResourceLoader.baseModel.placeAt(SceneManager.trackLength - 15);
        frames(game, host, state, () -> host.last.wifiWin);
        assertEquals(CarResourceLoader.expectedState, CarResourceLoader.getStage());
        int clientAt = CarResourceLoader.baseModel.trackPos + CarResourceLoader.carLevel * SceneManager.trackLength;
        // The position the client reports must agree, within 3 cells, with its own absolute
        // position computed the same way.
        assertTrue(host.last.gamerZ + " against " + clientAt, Math.abs(host.last.gamerZ - clientAt) <= 3);

        host.socket.close();
        server.close();
        // Closing both sockets must make the client show its server-disconnected toast.
        await(() -> "服务器已断开".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @After
    public void end() throws Exception {
        // Reuses the duel test's teardown: disconnect, reset the statics and wait for the socket
        // threads to stop.
        new WifiDuelTest().end();
    }
}
