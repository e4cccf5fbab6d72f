/*
 * Checks the game's server traffic against a local GameServer: the one-time activation check on
 * the first start, and the charge reports sent after China Mobile purchases. Each test starts a
 * fresh server and gives the phone fixed device and subscriber ids, which should come back in the
 * activation report. It then starts the game through PurchaseTest.startGame and reads what the
 * server recorded in its activations, charges and refusedCharges lists. Reports that cannot reach
 * the server are kept under "chargelist" in a ChargeStore. The tests wait for that entry to fill
 * or empty, and for later reports to send it.
 */
package com.brivira.car3d3;

import static com.brivira.car3d3.GameTestSupport.await;
import static com.brivira.car3d3.GameTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.SaveData;
import com.jallatro.data.ChargeSender;
import com.jallatro.data.ChargeStore;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameServer;

/** The activation check on the first game start and charge reporting with its saved queue, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayServerTest {
    /**
     * Replaced by a new instance when a test stops the server and starts it again, so the lambdas
     * passed to await read this field rather than a local.
     */
    GameServer server;

    @Before
    public void setUp() throws Exception {
        server = GameServer.startLocal();
        // These ids are what the activation report must carry as "imei" and "imsi".
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("860000000000001");
        shadowOf(phone).setSubscriberId("460001234567890");
    }

    @After
    public void tearDown() {
        // Also clears the car3d3.server property, so the next test starts with no server setting
        // left from this one.
        server.stop();
        System.clearProperty("car3d3.server");
    }

    /** Starts the game and waits for its activation check. */
    static Moto3DActivity start() throws Exception {
        Moto3DActivity game = PurchaseTest.startGame(PurchaseTest.CHINA_MOBILE);
        // join(20000) returns after the timeout without failing, so a check slower than 20 seconds
        // shows up only as a failed assertion afterwards.
        PayManager.payThread.join(20000);
        return game;
    }

    @Test
    public void firstStartWithTheServerOpenUnlocksAllTracksReportsItAndNeverAsksAgain() throws Exception {
        // An "open" answer unlocks 1000 tracks in both modes and saves both values.
        server.activation = "open";
        start();
        assertEquals(1000, CarData.unlockedTracks);
        assertEquals(1000, CarData.unlockedSoloTracks);
        assertEquals(1000, SaveData.getInt("unlockedtracks", 0));
        assertEquals(1000, SaveData.getInt("unlockedsolotracks", 0));
        // No coins were saved: the check saves none rather than -1.
        assertEquals(0, SaveData.getInt("money", -5));
        // Exactly one report reaches the server, carrying the phone's ids and the game name.
        assertEquals(1, server.activations.size());
        Map<String, String> report = server.activations.get(0);
        assertEquals("860000000000001", report.get("imei"));
        assertEquals("460001234567890", report.get("imsi"));
        assertEquals("car3d3", report.get("gamename"));

        // The second start in the same test keeps the saved unlock and sends no second report,
        // even though the server now answers with an error.
        server.activation = "error";
        start();
        assertEquals(1000, CarData.unlockedTracks);
        assertEquals(1, server.activations.size());
    }

    @Test
    public void serverErrorRelocksTheTracks() throws Exception {
        // Initialised ahead of startGame so that a saved unlock of 9 tracks is in place before the
        // check runs.
        SaveData.init(RuntimeEnvironment.getApplication());
        SaveData.putInt("unlockedtracks", 9);
        server.activation = "error";
        start();
        assertEquals(1, CarData.unlockedTracks);
        assertEquals(1, CarData.unlockedSoloTracks);
        assertEquals(1, SaveData.getInt("unlockedtracks", 0));
        // After the error answer this value is saved, and it is the same one PurchaseTest writes
        // in its setUp.
        assertEquals(21098, SaveData.getInt("getPayinfi", 0));
        assertTrue(server.activations.isEmpty());
    }

    static String code(Map<String, String> charge) {
        return charge.get("code");
    }

    /** A China Mobile purchase reports its charge; one made while the server is down is queued and goes after the next report. */
    @Test
    public void chargeReportReachesTheServerAndOneMadeWhileItIsDownGoesAfterTheNextReport() throws Exception {
        // Purchase 1 reaches the running server; purchase 2 is made with the server stopped and
        // lands in the queue; purchase 3 goes out after a restart and is followed by the queued
        // report.
        Moto3DActivity game = start();
        final ChargeStore store = new ChargeStore(game);
        PayManager.instance.startPay("cash6");
        idle();
        await(() -> server.charges.size() == 1, 20000);
        Map<String, String> charge = server.charges.get(0);
        assertEquals("006042056003", code(charge));
        assertEquals("-1", charge.get("status"));
        assertEquals("6", charge.get("amount"));

        server.stop();
        PayManager.instance.startPay("cash2");
        idle();
        // Waits until the report of "cash2" (code ending 007) is saved in the queue, so the
        // restart below finds something queued.
        await(() -> String.valueOf(store.get("chargelist")).contains("code=006042056007"), 20000);

        // The new server instance has empty lists, so the indexes below count only what is sent
        // from here on.
        server = GameServer.startLocal();
        PayManager.instance.startPay("cash4");
        idle();
        await(() -> server.charges.size() == 2, 20000);
        // The fresh report ("cash4", code ending 002) arrives first and the queued one second.
        assertEquals("006042056002", code(server.charges.get(0)));
        assertEquals("006042056007", code(server.charges.get(1)));
        // The queue keeps the rest only after it has sent the first.
        await(() -> "".equals(store.get("chargelist")), 20000);
    }

    /** A charge report queued while the server is down reaches it on the next start, with no purchase. */
    @Test
    public void queuedChargeReportGoesOutOnTheNextStart() throws Exception {
        Moto3DActivity game = start();
        server.stop();
        PayManager.instance.startPay("cash2");
        idle();
        // A fresh ChargeStore is created on each poll, so this reads whatever has been saved.
        await(() -> String.valueOf(new ChargeStore(game).get("chargelist")).contains("code=006042056007"), 20000);
        server = GameServer.startLocal();
        // A second start with no purchase sends the queued report.
        start();
        await(() -> server.charges.size() == 1, 20000);
        assertEquals("006042056007", code(server.charges.get(0)));
    }

    /**
     * Builds a charge report URL for the running server with the given code and status; the other
     * query parameters are fixed placeholders.
     */
    String report(String code, String status) {
        return "http://" + server.address() + "/VendorPayServer/yidongSinglePay/yidongSPay.do?amount=2&code=" + code
                + "&status=" + status + "&orderid=1&userid=1&appid=1&imei=1&toicp=1&pt=cmcc&uid=1&memo=&versionCode=1&key=1";
    }

    /** An empty queue sends nothing; a queue goes one code per success, in order; a refused code is sent twice, then queued. */
    @Test
    public void queueSendsOneCodePerSuccessAndARefusedCodeIsRetriedOnceThenQueued() throws Exception {
        Moto3DActivity game = start();
        final ChargeStore store = new ChargeStore(game);
        // With nothing queued, no charge reaches the server.
        new ChargeSender().sendSavedCharges();
        assertTrue(server.charges.isEmpty());

        // The queue is a single string of report URLs joined by ";".
        store.put("chargelist", report("a", "2") + ";" + report("b", "2") + ";" + report("c", "-1"));
        new ChargeSender().sendSavedCharges();
        await(() -> server.charges.size() == 3, 20000);
        assertEquals("a", code(server.charges.get(0)));
        assertEquals("b", code(server.charges.get(1)));
        assertEquals("c", code(server.charges.get(2)));
        await(() -> "".equals(store.get("chargelist")), 20000);

        String refused = report("d", "paid");
        new ChargeSender().sendChargeNow(refused);
        await(() -> refused.equals(store.get("chargelist")), 20000);
        // The refused report was tried twice, then saved alone as the queue.
        assertEquals(2, server.refusedCharges.size());
    }
}
