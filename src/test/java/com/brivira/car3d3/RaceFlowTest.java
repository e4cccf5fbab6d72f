package com.brivira.car3d3;

import static android.os.Looper.getMainLooper;
import static com.brivira.car3d3.GameTestSupport.click;
import static com.brivira.car3d3.GameTestSupport.clickLeft;
import static com.brivira.car3d3.GameTestSupport.frames;
import static com.brivira.car3d3.GameTestSupport.idle;
import static com.brivira.car3d3.GameTestSupport.startOnGL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.hardware.Sensor;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.game.GameSurfaceView;
import com.brivira.car3d3.scene.Car;
import com.brivira.car3d3.scene.SceneManager;
import com.brivira.car3d3view.Characters;
import com.brivira.car3d3view.GameState;
import com.jallatro.pay2.PayController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import javax.microedition.khronos.opengles.GL10;

/**
 * Race flow: the game Activity's renderer draws the race frames with the GL stand-in on the main thread,
 * with a fake clock of 33 ms per frame (the race's own clocks read the real time). The player has done the
 * driving and item tutorials.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceFlowTest {
    Moto3DActivity game;

    @Before
    public void startGame() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SaveData.init(RuntimeEnvironment.getApplication());
        Characters.init();
        SaveData.putInt("tech_game", 5);
        SaveData.putInt("teach_tishi0", 98081);
        SaveData.putInt("teach_tishi1", 98081);
        GameScreen.fixedFrameMillis = 33;
        CarResourceLoader.adPlayer = null;
        CarResourceLoader.loadingTip = null;
        CarResourceLoader.hintLabel = null;
        CarResourceLoader.controlMode = 0;
        game = startOnGL();
        idle();
    }

    @After
    public void stopClock() {
        GameScreen.fixedFrameMillis = 0;
        GameState.goldTimeLimit = 60;
    }

    @Test
    public void careerRaceLoadsCountsDownRunsEndsAndPaysOut() {
        int money = SaveData.getMoney();
        SaveData.putInt("gmoney", 5000);
        requestCareerRace(2);
        frames(game, 1);
        assertEquals(CarResourceLoader.modeExpert, CarResourceLoader.aiState);
        assertTrue(CarResourceLoader.adPlayer.isShowing());
        until(() -> CarResourceLoader.aiState == CarResourceLoader.modeEasy, 5);
        Car player = CarResourceLoader.baseModel;
        assertEquals(-4, GameScreen.startStep);
        frames(game, 1);
        assertNull(CarResourceLoader.adPlayer);

        // The countdown holds the car on the line; from GO it drives and takes the chest on its lane.
        until(() -> GameScreen.startStep == -1, 200);
        assertEquals(1, player.trackPos);
        until(() -> SaveData.getInt("baoxiang_num", 0) == 1, 2000);
        assertTrue(player.trackPos >= GameState.rewardSlot - 1);
        assertSame(player, CarResourceLoader.baseModel);

        // No tilt reading came, so the race switched to touch steering: holding the right half steers right.
        assertEquals(1, CarResourceLoader.controlMode);
        float lane = player.laneX;
        touch(MotionEvent.ACTION_DOWN, 600, 240);
        frames(game, 10);
        assertTrue(player.laneX > lane);
        touch(MotionEvent.ACTION_UP, 600, 240);
        assertEquals(0.0F, CarResourceLoader.cameraTargetPending, 0.0F);

        // Each lap the car is put near the line; the race counts the laps and ends on the third.
        driveToFinish(0);
        assertEquals(2, CarResourceLoader.carLevel);
        assertEquals(1, CarResourceLoader.rank);
        assertEquals(CarResourceLoader.expectedState, CarResourceLoader.getStage());
        frames(game, 3);
        String bestKey = "best" + CarData.trackIds[2] + "m0";
        assertEquals(bestKey, GameSurfaceView.bestRecordKey);
        assertEquals(CarResourceLoader.gearIndex * 60 + CarResourceLoader.brakeForce, SaveData.getInt(bestKey, -1));
        assertEquals(CarData.levelUnlockedTracks[2], SaveData.getInt("unlockedtracks", -1));
        assertEquals(1200, CarResourceLoader.bonusMoney);
        assertEquals(money + GameSurfaceView.race.dataStepTwo, SaveData.getMoney());
        assertEquals(5000 + 1200, SaveData.getInt("gmoney", -1));
        // A slower finish on the same track keeps the track's best time.
        int best = SaveData.getInt(bestKey, -1);
        CarResourceLoader.gearIndex++;
        GameSurfaceView.recordRaceResult();
        CarResourceLoader.gearIndex--;
        assertEquals(best, SaveData.getInt(bestKey, -1));

        // The result screen's right button starts the next level, a race from the start.
        touch(MotionEvent.ACTION_UP, 600, 440);
        assertEquals(3, CarData.currentMap);
        until(() -> CarResourceLoader.aiState == CarResourceLoader.modeEasy, 5);
        assertNotSame(player, CarResourceLoader.baseModel);
        assertEquals(1, CarResourceLoader.baseModel.trackPos);
        assertEquals(0, CarResourceLoader.carLevel);
        assertEquals(-4, GameScreen.startStep);
        assertFalse(CarResourceLoader.finished);
        assertFalse(CarResourceLoader.initialized);
    }

    // Pass rules: the level's rank (level 2 needs 3rd) and payout by rank, no unlock below first. A lost race
    // pays nothing and offers the car modification (bought through startPay); its button retries the level.
    // Every third race lends the next car for a trial, and its end offers that car for sale.
    @Test
    public void careerPassRulesPayoutTrialCarAndRetry() {
        int money = SaveData.getMoney();
        raceFromGo(2);
        driveToFinish(4);
        frames(game, 2);
        assertEquals(5, CarResourceLoader.rank);
        assertEquals(CarResourceLoader.modeHard, CarResourceLoader.getStage());
        assertEquals(0, CarResourceLoader.bonusMoney);
        assertEquals(money, SaveData.getMoney());
        assertTrue(CarResourceLoader.loadingTip.isShowing());
        clickLeft(CarResourceLoader.loadingTip);
        assertEquals("pay_gz", PayController.productId);
        Car lost = CarResourceLoader.baseModel;
        touch(MotionEvent.ACTION_UP, 600, 440);
        assertEquals(2, CarData.currentMap);
        until(() -> CarResourceLoader.aiState == CarResourceLoader.modeEasy && GameScreen.startStep < 0, 5);
        assertNotSame(lost, CarResourceLoader.baseModel);
        until(() -> GameScreen.startStep >= 0, 200);

        int[] pay = {0, 1200, 600, 400};
        for (int rank = 2; rank <= 3; rank++) {
            if (rank == 3) {
                raceFromGo(2);
                assertEquals(2, CarResourceLoader.carIndex);
            }
            money = SaveData.getMoney();
            driveToFinish(rank - 1);
            frames(game, 2);
            assertEquals(rank, CarResourceLoader.rank);
            assertEquals(CarResourceLoader.expectedState, CarResourceLoader.getStage());
            assertEquals(pay[rank], CarResourceLoader.bonusMoney);
            assertEquals(money + GameSurfaceView.race.dataStepTwo, SaveData.getMoney());
            assertEquals(-1, SaveData.getInt("unlockedtracks", -1));
        }
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, CarResourceLoader.carIndex);
    }

    // Items through the HUD buttons and Car.onEvent, pickups, wear and the scrapped car.
    @Test
    public void itemsPickupsAndWear() {
        SaveData.putInt("boost_num", 1);
        SaveData.putInt("miss_num", 1);
        SaveData.putInt("fanghu_num", 1);
        SaveData.putInt("abrade_car0", 497);
        raceFromGo(2);
        frames(game, 5);
        Car player = CarResourceLoader.baseModel;
        player.placeAt(100);

        // Tilting the phone steers (the accelerometer's y reading, through GameSurfaceView).
        float lane = player.laneX;
        tilt(2.0F);
        frames(game, 5);
        assertTrue(player.laneX > lane);
        tilt(0.0F);

        touch(MotionEvent.ACTION_UP, 750, 180);
        assertEquals(player.params[3] + 0.9F, player.speed, 0.001F);
        assertEquals(0, SaveData.getInt("boost_num", -1));

        Car rival = CarResourceLoader.cars[0];
        rival.laneX = player.laneX + 1.5F;
        rival.placeAt(player.trackPos + 5);
        touch(MotionEvent.ACTION_UP, 750, 280);
        assertTrue(rival.isHit);
        assertEquals(0, SaveData.getInt("miss_num", -1));
        frames(game, 1);
        assertTrue(rival.speed < 0.0F);

        // A turtle on the lane halves the speed and wears the car; the shield takes one hit instead.
        touch(MotionEvent.ACTION_UP, 750, 380);
        assertTrue(CarResourceLoader.isNight);
        float speed = player.speed;
        hitTurtle(player);
        assertFalse(CarResourceLoader.isNight);
        assertEquals(497, SaveData.getInt("abrade_car0", -1));
        assertTrue(player.speed > speed * 0.75F);
        speed = player.speed;
        hitTurtle(player);
        assertTrue(player.speed < speed * 0.75F);
        assertEquals(499, SaveData.getInt("abrade_car0", -1));
        hitTurtle(player);
        assertEquals(500, SaveData.getInt("abrade_car0", -1));
        assertEquals(-1, SaveData.getInt("car0", 0));

        // No item left: the button opens the buy panel and pauses the race.
        touch(MotionEvent.ACTION_UP, 750, 180);
        assertTrue(CarResourceLoader.isBusy);
        assertEquals(CarResourceLoader.modeNormal, CarResourceLoader.aiState);

        touch(MotionEvent.ACTION_UP, 550, 370);
        assertFalse(CarResourceLoader.isBusy);
        assertEquals(CarResourceLoader.modeEasy, CarResourceLoader.aiState);

        // A worn-out car cannot race again: after the race the retry button goes to the garage.
        driveToFinish(4);
        frames(game, 2);
        touch(MotionEvent.ACTION_UP, 600, 440);
        assertEquals(3, GameSurfaceView.gameState);
    }

    // A gold race (through the time gate after level 0) offers extra time when little is left and teaches the
    // magnet, then ends when its time is up and offers double coins; the offers' buttons go to startPay, and
    // the gate keeps the next gold race closed.
    @Test
    public void goldRaceTimesOutWithItsOffers() {
        int[] magnetHint = drawCount("it_cetie_txt");
        raceFromGo(0);
        driveToFinish(0);
        frames(game, 2);
        GameState.goldTimeLimit = 3;
        touch(MotionEvent.ACTION_UP, 600, 440);
        assertEquals(CarData.modeGold, CarData.mode);
        until(() -> GameScreen.startStep >= 0 && CarResourceLoader.loadingTip != null
                && CarResourceLoader.loadingTip.isShowing(), 300);
        assertEquals(CarResourceLoader.modeNormal, CarResourceLoader.aiState);
        clickLeft(CarResourceLoader.loadingTip);
        assertEquals(GameState.extraPayCode, PayController.productId);
        click(CarResourceLoader.loadingTip, R.id.l_alert_dialog_button_right);
        assertEquals(CarResourceLoader.modeEasy, CarResourceLoader.aiState);
        // The clock is real time: room for the steps below on a loaded machine before the race times out.
        GameState.goldTimeLimit = 10;

        long start = System.currentTimeMillis();
        while (!(CarResourceLoader.isShown && CarResourceLoader.aiState == CarResourceLoader.modeNormal)
                && System.currentTimeMillis() - start < 3000) {
            frames(game, 1);
            SystemClock.sleep(5);
        }
        frames(game, 1);
        assertTrue(magnetHint[0] > 0);
        touch(MotionEvent.ACTION_UP, 750, 280);
        assertTrue(CarResourceLoader.bestTimeReached);
        assertEquals(CarResourceLoader.modeEasy, CarResourceLoader.aiState);
        // The gold race's third button offers extra time too; declining goes on racing.
        touch(MotionEvent.ACTION_UP, 750, 380);
        assertEquals(CarResourceLoader.modeNormal, CarResourceLoader.aiState);
        click(CarResourceLoader.loadingTip, R.id.l_alert_dialog_button_right);
        assertEquals(CarResourceLoader.modeEasy, CarResourceLoader.aiState);
        while (CarResourceLoader.getStage() != CarResourceLoader.expectedState && System.currentTimeMillis() - start < 30000) {
            frames(game, 1);
            SystemClock.sleep(5);
        }
        assertEquals(CarResourceLoader.expectedState, CarResourceLoader.getStage());
        frames(game, 2);
        assertTrue(CarResourceLoader.hintLabel.isShowing());
        clickLeft(CarResourceLoader.hintLabel);
        assertEquals(GameState.refillPayCode, PayController.productId);

        touch(MotionEvent.ACTION_UP, 400, 350);
        assertEquals(CarResourceLoader.expectedState, CarResourceLoader.aiState);
    }

    // A challenge race (the menu's challenge mode) runs alone on the road with a top speed that creeps up, lap
    // after lap, and ends only when the car drops into a hole: steering a lane aside passes one, the middle
    // of the road falls in, and the lost race goes to the result screen.
    @Test
    public void challengeRaceEndsInAHole() {
        CarData.mode = CarData.modeChallenge;
        CarData.raceType = 1;
        CarMenuScreen.startRace(CarData.raceType);
        until(() -> CarResourceLoader.aiState == CarResourceLoader.modeEasy && GameScreen.startStep < 0, 5);
        until(() -> GameScreen.startStep >= 0, 200);
        Car player = CarResourceLoader.baseModel;
        float topSpeed = player.params[3];
        player.laneX = 1.5F;
        player.placeAt(SceneManager.holes[0].trackPos - 3);
        until(() -> player.trackPos > SceneManager.holes[0].trackPos + 2, 200);
        assertFalse(CarResourceLoader.crashed);
        assertTrue(player.params[3] > topSpeed);
        player.laneX = 0.0F;
        player.placeAt(SceneManager.holes[1].trackPos - 3);
        until(() -> CarResourceLoader.crashed, 200);
        assertEquals(SceneManager.holes[1].trackPos, player.trackPos, 1.0F);
        assertEquals(CarResourceLoader.modeHard, CarResourceLoader.getStage());
        frames(game, 2);
        assertEquals("best" + CarData.currentTrack + "m1", GameSurfaceView.bestRecordKey);
        assertEquals("你失败了... 再来一次!", GameSurfaceView.resultTitle);
    }

    // 追赶模式 in the menu's mode select gives a chase: one car starts just ahead, and pulling 30 ahead of it wins.
    @Test
    public void chaseChosenInTheMenuEndsOnTheGap() {
        raceFromModeSelect(400);
        Car player = CarResourceLoader.baseModel;
        Car rival = CarResourceLoader.cars[0];
        assertTrue(rival.trackPos > player.trackPos);
        frames(game, 20);
        assertFalse(CarResourceLoader.finished);
        player.placeAt(rival.trackPos + 35);
        until(() -> CarResourceLoader.finished, 5);
        assertEquals(CarResourceLoader.expectedState, CarResourceLoader.getStage());
        assertEquals("best" + CarData.currentTrack + "m1", GameSurfaceView.bestRecordKey);
        assertEquals("新纪录!", GameSurfaceView.resultTitle);
        assertTrue(SaveData.getInt("mBest_0_1", -1) >= 0);
    }

    // 生存模式 gives a survival race in traffic: each obstacle hit takes one of the ten wear bars, and the worn-out
    // car ends the race with its mileage score (baseScore / 5), its stars and the "shengcun" record.
    @Test
    public void survivalChosenInTheMenuEndsWhenTheCarIsWornOut() {
        raceFromModeSelect(650);
        Car player = CarResourceLoader.baseModel;
        for (int hit = 1; hit <= 10; hit++) {
            int[] row = null;
            for (int[] r : GameState.spawnTable) {
                if (row == null && r[2] > player.trackPos + 3) {
                    row = r;
                }
            }
            player.laneX = row[1];
            player.placeAt(row[2] - 2);
            int worn = hit;
            until(() -> player.wear == worn, 60);
            frames(game, 5);
            assertEquals(hit, player.wear);
        }
        assertTrue(CarResourceLoader.crashed);
        assertEquals(CarResourceLoader.expectedState, CarResourceLoader.getStage());
        frames(game, 3);
        assertEquals(CarResourceLoader.baseScore / 5, CarResourceLoader.comboIndex);
        assertTrue(CarResourceLoader.comboIndex > 0);
        assertEquals(CarResourceLoader.comboIndex, SaveData.getInt("shengcun", -1));
        assertEquals("over_win1", GameSurfaceView.race.label);
    }

    // A new player's first career race stops at step 1 for the boost hint and draws it (the race sets the flag
    // hudVisible that the hint drawing reads); a hint the player has not acted on goes down after 10 s.
    @Test
    public void newPlayersFirstRaceDrawsTheBoostHintWhileItWaits() {
        int[] drawn = drawCount("ac_boost_txt");
        SaveData.putInt("tech_game", 0);
        requestCareerRace(2);
        until(() -> CarResourceLoader.aiState == CarResourceLoader.modeNormal, 300);
        assertEquals(1, GameScreen.startStep);
        frames(game, 2);
        assertTrue(drawn[0] > 0);
        assertTrue(CarResourceLoader.hudVisible);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(CarResourceLoader.modeEasy, CarResourceLoader.aiState);
        int before = drawn[0];
        frames(game, 2);
        assertEquals(before, drawn[0]);
    }

    // The endless mode races on its long track, and the race after it on the normal one.
    @Test
    public void endlessRaceHasItsOwnTrackLength() {
        CarMenuScreen.startRace(CarData.MODE_SIX);
        until(() -> CarResourceLoader.aiState == CarResourceLoader.modeEasy, 5);
        assertEquals(GameState.endlessTrackLength, SceneManager.trackLength);
        requestCareerRace(2);
        until(() -> CarResourceLoader.aiState == CarResourceLoader.modeEasy, 5);
        assertEquals(550, SceneManager.trackLength);
    }

    void requestCareerRace(int level) {
        CarData.mode = CarData.modeCareer;
        CarData.raceType = CarData.modeCareer;
        CarData.currentMap = level;
        CarData.currentTrack = CarData.trackIds[level];
        CarMenuScreen.startRace(CarData.raceType);
    }

    // Title → mode select → a column (标准 / 追赶 / 生存), the garage's GO, the shop's continue, the track's map.
    void raceFromModeSelect(float column) {
        SaveData.putInt("car0", 1);
        CarMenuScreen.currentState = 1;
        CarData.currentMap = 0;
        frames(game, 2);
        for (float[] at : new float[][] {{650, 215}, {column, 200}, {650, 430}, {650, 430}, {500, 200}}) {
            touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
            touch(MotionEvent.ACTION_UP, at[0], at[1]);
            frames(game, 1);
        }
        until(() -> CarResourceLoader.aiState == CarResourceLoader.modeEasy && GameScreen.startStep < 0, 5);
        until(() -> GameScreen.startStep >= 0, 200);
    }

    void raceFromGo(int level) {
        requestCareerRace(level);
        until(() -> CarResourceLoader.aiState == CarResourceLoader.modeEasy && GameScreen.startStep < 0, 5);
        until(() -> GameScreen.startStep >= 0, 200);
    }

    // Counts the draws of one image of the registry (the image's drawing is a stand-in).
    static int[] drawCount(String key) {
        int[] drawn = {0};
        ImageDrawer.layers.put(key, new BackgroundLayer(0, 0, 0, 0, 0) {
            @Override
            public void draw(GL10 gl, int x, int y) {
                drawn[0]++;
            }
        });
        return drawn;
    }

    // Puts the car near the line each lap (and `ahead` rivals just in front of it); the race does the rest.
    void driveToFinish(int ahead) {
        for (int f = 0; f < 2000 && !CarResourceLoader.finished; f++) {
            Car player = CarResourceLoader.baseModel;
            if (player.trackPos > 5 && player.trackPos < 520) {
                player.placeAt(520);
                for (int i = 0; i < ahead; i++) {
                    CarResourceLoader.cars[i].laneX = 2.0F;
                    CarResourceLoader.cars[i].placeAt(530);
                }
            }
            frames(game, 1);
        }
        assertTrue(CarResourceLoader.finished);
    }

    void hitTurtle(Car player) {
        for (Car pickup : CarResourceLoader.enemyModels) {
            if (pickup.kind == Car.KIND_TURTLE) {
                pickup.laneX = player.laneX;
                pickup.placeAt(player.trackPos + 1);
                until(() -> pickup.trackPos == -1, 30);
                return;
            }
        }
    }

    void until(BooleanSupplier done, int maxFrames) {
        for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++) {
            frames(game, 1);
        }
        assertTrue(done.getAsBoolean());
    }

    void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0L, 0L, action, x * GameScreen.screenWidth / 800.0F,
                y * GameScreen.screenHeight / 480.0F, 0);
        game.gameView.onTouchEvent(event);
        idle();
    }

    void tilt(float y) {
        game.gameView.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {0.0F, y, 9.8F}).build());
    }
}
