package com.jallatro.wifi.socket;

import static com.brivira.car3d3.GameTestSupport.await;
import static com.brivira.car3d3.GameTestSupport.gl;
import static com.brivira.car3d3.GameTestSupport.idle;
import static com.brivira.car3d3.GameTestSupport.startOnGL;
import static com.brivira.car3d3.GameTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.brivira.car3d3.CarMenuScreen;
import com.brivira.car3d3.CarResourceLoader;
import com.brivira.car3d3.GameTestSupport;
import com.brivira.car3d3.Moto3DActivity;
import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.game.GameSurfaceView;
import com.brivira.car3d3.scene.SceneManager;
import com.brivira.car3d3view.Characters;
import com.brivira.car3d3view.GameSession;
import com.brivira.car3d3view.SceneReset;
import com.jallatro.wifi.utils.constant.GlobalVariable;
import com.jallatro.wifi.utils.wifi.WifiOption;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The game as host: the menu's online tab hosts (Robolectric's WifiManager has no hotspot, as
 * phones since Android 8), a client played by the test joins on 127.0.0.1, and the duel is raced.
 * Also the readers' rule that only Message and its parts are read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class WifiDuelTest {
    @Test
    public void hostsADuelTheClientWins() throws Exception {
        Moto3DActivity game = start();
        tap(game, 530, 40);
        assertNotNull(Moto3DActivity.serverSocket);

        Peer client = Peer.client();
        client.send(bare(GameSession.readyHead));
        frames(game, client, null, () -> GameSurfaceView.gameState == 2 && client.last != null && client.last.wifiItems != null);
        // The host's race is the duel, and its first message hands the client the track and the items.
        assertEquals(CarData.modeEndurance, CarResourceLoader.gameMode);
        assertEquals(GameSession.readyHead, client.last.head);
        int[][] layout = client.last.wifiItems;
        assertEquals(100, layout.length);

        // The client is at cell 100 with its shield up and has taken the first item.
        int[][] taken = new int[layout.length][];
        for (int i = 0; i < layout.length; i++) {
            taken[i] = layout[i].clone();
        }
        taken[0][3] = 0;
        Message state = racing(100, taken);
        state.wifiOpenBHZ = true;
        frames(game, client, state, () -> GameScreen.startStep >= 2 && CarResourceLoader.baseModel.trackPos > 3
                && client.last.gamerZ > 3);
        assertEquals(1, CarResourceLoader.cars.length);
        int rivalAt = CarResourceLoader.cars[0].trackPos + CarResourceLoader.carLevel * SceneManager.trackLength;
        assertTrue("rival at " + rivalAt, Math.abs(rivalAt - 100) <= 3);
        // The shield's copy is put where the rival stands when its frame starts, before it drives on.
        int rivalPos = CarResourceLoader.cars[0].trackPos;
        game.renderer.onDrawFrame(gl);
        assertEquals(rivalPos, CarResourceLoader.cars[0].auraCar.trackPos);
        assertEquals(-1, CarResourceLoader.enemyModels[0].trackPos);
        assertEquals(layout[1][2], CarResourceLoader.enemyModels[1].trackPos);
        // ... and the client sees the host where it is.
        int hostAt = CarResourceLoader.baseModel.trackPos + CarResourceLoader.carLevel * SceneManager.trackLength;
        assertTrue(client.last.gamerZ + " against " + hostAt, Math.abs(client.last.gamerZ - hostAt) <= 3);

        // A second client while the duel runs is told the game has begun.
        Peer late = Peer.client();
        late.send(bare(GameSession.readyHead));
        await(() -> late.last != null, 10000);
        assertEquals(GameSession.endHead, late.last.head);
        late.socket.close();

        // The client crosses the line first: the host's race ends lost, and it says it has not won.
        state.wifiWin = true;
        frames(game, client, state, () -> CarResourceLoader.getStage() == CarResourceLoader.modeHard);
        frames(game, client, state, () -> client.last.ssid > 0 && !client.last.wifiWin);
        assertFalse(client.last.wifiWin);

        client.socket.close();
        frames(game, null, null, () -> "客户端断开连接".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The result screen's rematch takes host and client back to the online tab; once the client has left, it says so. */
    @Test
    public void rematchThenTheClientLeaves() throws Exception {
        Moto3DActivity game = start();
        GameScreen.fixedFrameMillis = 100;
        tap(game, 530, 40);
        Peer client = Peer.client();
        // The client is ready and has already won: the host's duel starts and ends lost.
        Message won = bare(GameSession.readyHead);
        won.wifiWin = true;
        client.send(won);
        frames(game, null, null, () -> CarResourceLoader.getStage() == CarResourceLoader.modeHard);
        tap(game, 620, 350);
        assertEquals(3, GameSurfaceView.gameState);
        assertEquals(16, CarMenuScreen.currentState);
        await(() -> GameSession.dataChangeHead.equals(client.last.head), 10000);
        // The client comes back ready: the next duel.
        client.send(won);
        frames(game, null, null, () -> GameSurfaceView.gameState == 2 && CarResourceLoader.getStage() == CarResourceLoader.modeHard);
        client.socket.close();
        frames(game, null, null, () -> "客户端断开连接".equals(ShadowToast.getTextOfLatestToast()));
        tap(game, 620, 350);
        assertEquals("客户端已经离线,不能开启游戏,请重新连接.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readersTakeOnlyMessages() throws Exception {
        start();
        GameSession.host();
        Socket intruder = new Socket("127.0.0.1", GlobalVariable.SERVER_PORT);
        new ObjectOutputStream(intruder.getOutputStream()).writeObject(new Foreign());
        await(() -> "客户端断开连接".equals(ShadowToast.getTextOfLatestToast()), 10000);
        intruder.close();
        end();

        ServerSocket host = new ServerSocket(GlobalVariable.SERVER_PORT);
        GameSession.join("127.0.0.1");
        Socket client = host.accept();
        new ObjectOutputStream(client.getOutputStream()).writeObject(new Foreign());
        await(() -> "服务器已断开".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(Foreign.read);
        client.close();
        host.close();
    }

    /** The WiFi game ends and its threads with it. */
    @After
    public void end() throws Exception {
        Moto3DActivity.disconnect();
        GameScreen.fixedFrameMillis = 0;
        // Statics outlive the test class: the next test races alone, and its Application does not
        // know this one's WiFi receiver.
        SceneReset.reset();
        CarData.mode = CarData.modeCareer;
        WifiOption.mWifiAdmin = null;
        await(() -> {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.isAlive() && (t.getClass().getName().startsWith("com.jallatro.wifi.socket")
                        || t.getClass().getName().startsWith(GameSession.class.getName()))) {
                    return false;
                }
            }
            return true;
        }, 10000);
    }

    /** Not one of the classes a Message is made of: a reader must refuse it before it is built. */
    static final class Foreign implements Serializable {
        static boolean read;

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            read = true;
            in.defaultReadObject();
        }
    }

    /** The game Activity on its GL stand-in, showing the menu. */
    static Moto3DActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SaveData.init(RuntimeEnvironment.getApplication());
        Characters.init();
        Moto3DActivity game = startOnGL();
        GameTestSupport.frames(game, 1);
        // The menu opens on its title: its mode button and the standard mode lead to the garage and its tabs.
        tap(game, 650, 215);
        tap(game, 100, 200);
        return game;
    }

    /** Frames until done holds (at most 20 s), the peer sending state (a fresh frame number each time) between them. */
    static void frames(Moto3DActivity game, Peer peer, Message state, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            game.renderer.onDrawFrame(gl);
            idle();
            if (state != null) {
                state.ssid++;
                peer.send(state);
            }
            Thread.sleep(2);
        }
    }

    static Message bare(String head) {
        Message m = new Message();
        m.head = head;
        return m;
    }

    /** The other side's race: at cell z (lap 0), lane 1.5, with its items. */
    static Message racing(int z, int[][] items) {
        Message m = bare(GameSession.readyHead);
        m.gamerZ = z;
        m.gamerX = 1.5F;
        m.f5speed = 0.5F;
        m.wifiItems = items;
        return m;
    }

    /**
     * The other side of the duel, played by the test. A client writes each Message with its own
     * stream header and reads the host's one stream; a host the other way round. A thread keeps
     * the last Message read until the socket closes.
     */
    static final class Peer {
        final Socket socket;
        final boolean isHost;
        ObjectOutputStream out;
        volatile Message last;

        Peer(Socket socket, boolean isHost) throws IOException {
            this.socket = socket;
            this.isHost = isHost;
            if (isHost) {
                out = new ObjectOutputStream(socket.getOutputStream());
            }
            Thread reader = new Thread(() -> {
                try {
                    ObjectInputStream in = null;
                    while (true) {
                        if (in == null || isHost) {
                            in = new ObjectInputStream(socket.getInputStream());
                        }
                        last = (Message) in.readObject();
                    }
                } catch (Exception e) {
                    // closed
                }
            });
            reader.setDaemon(true);
            reader.start();
        }

        static Peer client() throws IOException {
            return new Peer(new Socket("127.0.0.1", GlobalVariable.SERVER_PORT), false);
        }

        void send(Message m) throws IOException {
            if (isHost) {
                out.writeObject(m);
                out.flush();
                out.reset();
            } else {
                ObjectOutputStream o = new ObjectOutputStream(socket.getOutputStream());
                o.writeObject(m);
                o.flush();
            }
        }
    }
}
