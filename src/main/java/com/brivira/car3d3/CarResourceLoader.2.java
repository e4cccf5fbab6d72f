package com.brivira.car3d3;

import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.engine.audio.EngineSound;
import com.brivira.car3d3.engine.audio.MusicPlayer;
import com.brivira.car3d3.engine.audio.ResultCallback;
import com.brivira.car3d3.scene.Car;
import com.brivira.car3d3.scene.Effects;
import com.brivira.car3d3.scene.SceneManager;
import com.brivira.car3d3view.Character;
import com.brivira.car3d3view.Characters;
import com.brivira.car3d3view.EffectPlayer;
import com.brivira.car3d3view.GameState;
import com.jallatro.sdk.UploadRecord;
import com.jallatro.sdk.Uploader;

/**
 * =====================
 * 比赛界面
 * =====================
 */
public final class CarResourceLoader extends GameScreen {
    public static ResultCallback hitSound;
    public static EngineSound engineSound;
    public static ResultCallback bumpSound;
    public static Car[] cars;
    public static Car[] enemyModels;
    public static Car[] chests;
    static ResultCallback goSound;
    static ResultCallback count1Sound;
    static ResultCallback count2Sound;
    static ResultCallback count3Sound;
    static ResultCallback finishSound;
    public static ResultCallback chestSound;
    public static ResultCallback bubbleSound;
    public static boolean boosting;
    static long chestOpenTime;
    public static long elapsedTime;
    public static int modeSelectIndex = -1;
    /**
     * 碰撞效果是否已触发
     */
    static boolean[] effectTriggerFlags = {false, false};
    /**
     * The lap wrap keeps trackShift, offsetP and offsetR continuous.
     */
    public static float trackShift;
    private static float offsetP;
    private static float offsetR;
    private static boolean isTouching;
    private static int lapCount;
    private static int checkpoint;
    private static int nitroLeft;
    private static long nitroStart;
    private static long firstPassTime;
    /**
     * 本轮是否完成标识
     */
    public static boolean finished;
    public static boolean crashed;
    /**
     * 本局用时（0.1秒）
     */
    static int bestSeconds;
    private static int gearIndex;
    private static int brakeForce;
    private static long lastHitTime;
    /**
     * 已完成的圈数
     */
    public static int carLevel;
    /**
     * The clock split at the moment of the last lap crossing.
     */
    private static int bestTenths;
    private static int bestMinutes;
    private static int bestSecondsPart;
    /**
     * 比赛模式:对战/计时竞速...
     */
    public static int gameMode;
    /**
     * 总圈数
     */
    static int totalLaps;
    /**
     * 玩家车
     */
    public static Car baseModel;
    /**
     * 当前排名
     */
    public static int rank;
    public static int aiState;
    private static boolean isTransitioning;
    public static boolean gameOver;
    /**
     * 当前使用的车辆编号
     */
    public static int carIndex;
    public static int ghostState;
    public static int ghostFrame;
    public static int ghostIndex;
    public static float frameTime;
    /**
     * 累计行驶距离
     */
    static int distanceSum;
    static boolean bonusActive;
    public static boolean isNight;
    public static boolean musicOn;
    static boolean chestFound;
    static int chestTimer;
    public static int modeNormal;
    public static int modeHard;
    public static int expectedState;
    static int activeCarCount;
    public static boolean bestDefenseShown;
    public static boolean bestFloatShown;
    static boolean bestTimeReached;
    /**
     * 与敌车发生过碰撞
     */
    public static boolean collided;
    public static float fadeLevel;
    public static int baseTime;
    public static float screenHeight;

    int timeOffset;
    public UploadRecord uploadRecord;
    public boolean propCollected;
    int lastViewMode;
    public int targetPropIndex = -1;
    int skidMarkIndex = 0;
    int actionCount = 0;
    long recordStartTime = -1L;
    long recordEndTime = -1L;
    boolean boostStarted = false;
    /**
     * The nitro bonus, which runs from 0 to 2500 in steps of 500.
     */
    int dataStepOne = 0;


    private void updateFrame(float deltaAngle, float frameDt) {
        //按刷车表刷新敌车
        if (((GameState.playType == GameState.trafficPlayType) || gameMode == CarData.modeTimed) && GameState.spawnTable != null) {
            int idx = 0;
            for (int i = 0; i < GameState.spawnTable.length; i++) {
                int ePhase = GameState.spawnTable[i][2];
                // Rows share the enemy pool round-robin. With 5 pool cars, the 8th row counted
                // (idx 7) uses slot 2. idx also advances for rows outside the window.
                int slot = idx % enemyModels.length;
                // Rows spawn only from 2 units behind to 29 units ahead of the player, and never
                // below position 20. A phase of -100, written on pickup or collision, keeps a row
                // from spawning again.
                if (ePhase > baseModel.trackPos - 2 && ePhase < baseModel.trackPos + 29 && ePhase >= 20) {

                    //计时赛，或敌车位置离赛道终点还有20格以上
                    if (gameMode == CarData.modeTimed || (GameState.playType == GameState.trafficPlayType && ePhase <= SceneManager.trackLength - 20)) {
                        enemyModels[slot].spawnIndex = i;
                        // An enemy already within 10 units ahead of the player steers 0.5 per
                        // frame toward the player's lane and is clamped so it never overshoots.
                        // Lanes 1.0 to 2.2 go 1.5, 2.0, then 2.2.
                        if (bestTimeReached && raceState >= 0
                                && baseModel.trackPos + 10 >= enemyModels[slot].trackPos && enemyModels[slot].trackPos >= 0) {
                            if (baseModel.laneX > enemyModels[slot].laneX) {
                                enemyModels[slot].laneX += 0.5f;
                                if (enemyModels[slot].laneX >= baseModel.laneX) {
                                    enemyModels[slot].laneX = baseModel.laneX;
                                }
                            } else if (baseModel.laneX < enemyModels[slot].laneX) {
                                enemyModels[slot].laneX -= 0.5f;
                                if (enemyModels[slot].laneX <= baseModel.laneX) {
                                    enemyModels[slot].laneX = baseModel.laneX;
                                }
                            }
                            // The enemy creeps back 0.01 per frame. Once it falls behind the
                            // player it is placed at -1, the position this method uses for every
                            // object it drops from the track.
                            enemyModels[slot].trackPos -= 0.01f;
                            //刷新的车在玩家车背后
                            if (enemyModels[slot].trackPos < baseModel.trackPos) {
                                enemyModels[slot].placeAt(-1);
                            } else {
                                enemyModels[slot].placeAt(enemyModels[slot].trackPos);
                            }
                        } else {
                            // Otherwise the car is reset to the lane and position stored in its
                            // spawn-table row.
                            enemyModels[slot].laneX = GameState.spawnTable[i][1];
                            enemyModels[slot].trackPos = GameState.spawnTable[i][2];
                            enemyModels[slot].placeAt(GameState.spawnTable[i][2]);
                        }
                    }
                } else {
                    if (i > baseModel.trackPos + 29) {
                        break;
                    }
                }

                idx++;
            }
        }

        // frameTime keeps the real frame delta. The local frameDt may be zeroed below once the
        // race is over.
        frameTime = frameDt;
        // 成绩页面或退出时不更新车辆
        if (!isTransitioning && !gameOver && aiState != modeNormal) {
            if (aiState != modeHard) {
                deltaAngle = 90.0f;
            }

            if (aiState != modeHard && aiState != expectedState && raceState >= 0 && !finished && !crashed) {
                // A zero lastHitTime means the race clock has not started. The first racing frame
                // starts it and resets both record timestamps to the -1 unset value.
                if (lastHitTime == 0) {
                    recordStartTime = -1;
                    recordEndTime = -1;
                    lastHitTime = System.currentTimeMillis();
                }
                long nowTime = System.currentTimeMillis() + timeOffset;
                // Splits the elapsed race time into minutes, seconds within the minute, and
                // tenths. For 125,300 ms this gives 2 minutes, 5 seconds and 1253 tenths.
                gearIndex = (int) ((nowTime - lastHitTime) / 1000 / 60.0);
                brakeForce = (int) ((nowTime - lastHitTime) / 1000.0) % 60;
                bestSeconds = (int) ((nowTime - lastHitTime) / 100.0);
                if (isTouching && (gameMode == CarData.modeRace || gameMode == CarData.modeTournament)
                        && gearIndex * 60 + brakeForce < 3) {
                    if (nitroStart == 0) {
                        nitroStart = System.currentTimeMillis() + timeOffset;
                    }
                    checkpoint = (int) ((nitroStart - lastHitTime) / 1000 / 60.0);
                    nitroLeft = (int) ((nitroStart - lastHitTime) / 1000.0) % 60;
                    lapCount = (int) ((nitroStart - lastHitTime) / 100.0);
                }

                //闯关
                if (gameMode == CarData.modeChallenge) {
                    baseModel.speedParams[3] += 0.0005 * timeScale;
                    //掉进洞里
                    if (baseModel.heightY < 0.0f) {
                        crashed = true;
                        if (CarData.currentMode == CarData.modeChase) {
                            aiState = expectedState;
                        } else {
                            aiState = modeHard;
                        }
                    }
                }

                //越过赛道终点，进入下一圈
                if (baseModel.trackPos > SceneManager.trackLength) {
                    bestSecondsPart = brakeForce;
                    bestMinutes = gearIndex;
                    bestTenths = bestSeconds;
                    carLevel++;
                    distanceSum += baseModel.trackPos;
                    // carLevel + 1 equal to totalLaps means the player has just started the final
                    // lap. With 3 laps this fires after the second wrap.
                    if (carLevel + 1 == totalLaps &&
                            (gameMode == CarData.modeRace || gameMode == CarData.modeTournament || gameMode == CarData.modeEndurance)) {
                        finishSound.playOnce(1.0f);
                    }
                    // The old segment's offsets are backed out here and the new segment's are
                    // added after the car is re-placed, so each accumulator changes by the
                    // difference between the two segments' turn or pitch offsets and stays
                    // continuous across the lap seam.
                    trackShift = trackShift - baseModel.segment.turnOffset;
                    offsetP = offsetP - baseModel.segment.pitchOffset;
                    offsetR = offsetR + baseModel.segment.turnOffset;
                    // Wraps the player back onto the track. With a trackLength of 400, a trackPos
                    // of 402 becomes 2. The ghost, aura and broken copies get the same shift so
                    // they stay aligned with the player.
                    baseModel.placeAt(baseModel.trackPos - SceneManager.trackLength);
                    if (ghostState >= 0) {
                        baseModel.ghostCar.placeAt(baseModel.trackPos - SceneManager.trackLength);
                    }
                    baseModel.auraCar.placeAt(baseModel.trackPos - SceneManager.trackLength);
                    baseModel.brokenCar.placeAt(baseModel.trackPos - SceneManager.trackLength);

                    trackShift = trackShift + baseModel.segment.turnOffset;
                    offsetP = offsetP + baseModel.segment.pitchOffset;
                    offsetR = offsetR - baseModel.segment.turnOffset;

                    //重新计算敌车位置
                    isTouching = true;
                    for (int i = 0; i < activeCarCount; i++) {
                        // Enemy cars and their top markers are shifted by the same trackLength so
                        // their gap to the player survives the wrap. Leaving them out would put
                        // every enemy a full lap ahead.
                        cars[i].placeAt(cars[i].trackPos - SceneManager.trackLength);
                        boolean hasMarker = cars[i].hasTopMarker;
                        cars[i].topMarker.placeAt(cars[i].topMarker.trackPos - SceneManager.trackLength);

                        //有敌车在玩家车前面时不算领先
                        if (cars[i].trackPos > baseModel.trackPos) {
                            isTouching = false;
                        }
                    }

                    if (!isTouching) {
                        long nowTime2 = System.currentTimeMillis();
                        checkpoint = (int) ((nowTime2 - firstPassTime) / 1000 / 60.0);
                        nitroLeft = (int) ((nowTime2 - firstPassTime) / 1000.0) % 60;
                        lapCount = (int) ((nowTime2 - firstPassTime) / 100.0);
                    }
                    // Cleared so the next enemy to cross the line in the new lap stamps a fresh
                    // time.
                    firstPassTime = 0;

                    if (baseModel.hasTopMarker) {
                        baseModel.topMarker.placeAt(baseModel.topMarker.trackPos - SceneManager.trackLength);
                    }

                    // The spawn table is rebuilt every lap because positions used up this lap were
                    // overwritten with -100.
                    if ((GameState.playType == GameState.trafficPlayType)) {
                        GameState.spawnTable = GameState.buildSpawnTable();
                    } else if (gameMode == CarData.modeTimed) {
                        GameState.spawnTable = GameState.buildTimedSpawnTable();
                    }
                } else {
                    if (gameMode == CarData.modeRace ||
                            gameMode == CarData.modeEndurance ||
                            gameMode == CarData.modeTournament) {
                        // The race ends on the final lap within 16 units of the line, not at the
                        // line itself. Winning requires a rank no worse than the limit for the
                        // current level.
                        if ((carLevel == totalLaps - 1) &&
                                baseModel.trackPos > SceneManager.trackLength - 16) {
                            finished = true;
                            if (rank <= CarData.rankLimits[CarData.levelIndex]) {
                                if (gameMode == CarData.modeEndurance) {
                                    GameState.enduranceCleared = true;
                                }
                                aiState = expectedState;
                            } else {
                                aiState = modeHard;
                            }
                        }
                    } else if (gameMode == CarData.modeChase) {
                        // Chase is decided by a 30-unit gap either way. Pulling ahead by more than
                        // 30 wins and stops the target, and falling behind by more than 30 loses.
                        if (baseModel.trackPos > cars[0].trackPos + 30) {
                            aiState = expectedState;
                            cars[0].speed = 0;
                        } else if (baseModel.trackPos < cars[0].trackPos - 30) {
                            cars[0].speed = 0.1f;
                            aiState = modeHard;
                            crashed = true;
                        }
                    }


                    if (gameMode == CarData.modeEndurance && GameState.rival != null) {
                        //和障碍物及npc车碰撞
                        if (GameState.rival.isCrashed()) {
                            baseModel.speed = 0;
                            aiState = modeHard;
                            crashed = true;
                        }

                    }

                }


            } else {
                // After the end the race clock stops. Cars are then updated with zero angle and
                // zero time.
                deltaAngle = 0.0f;
                frameDt = 0.0f;
                if (gameMode == CarData.modeChallenge) {
                    if (crashed && stateTime < 500) {
                        baseModel.effects.play(Effects.smokeEffect);
                    }
                }
            }


            if (raceState == -3 && pauseFlag == 0) {
                boolean due = false;
                long currentTimeStamp = System.currentTimeMillis();
                // Each timed cue owns its own triggerTimes slot: music 1 every 2000 ms, countdown
                // 2 every 600 ms, go 3 every 3000 ms, pad 4 and passing 9 every 500 ms, smoke 10
                // every 50 ms. Sharing a slot would make cues throttle each other.
                if (currentTimeStamp > triggerTimes[1] + 2000) {
                    triggerTimes[1] = currentTimeStamp;
                    due = true;
                }
                if (due) {
                    if (!musicOn) {
                        MusicPlayer.pause();
                    } else {
                        MusicPlayer.getPlayer().start();
                        MusicPlayer.resume();
                    }
                }
            }

            if (CarData.currentMode == CarData.modeRace) {
                chests[0].update(deltaAngle, frameDt, timeScale);
            }

            //开车倒计时
            if (raceState < 0 && stateTime < 500) {
                boolean due = false;
                long currentTimeStamp = System.currentTimeMillis();
                if (currentTimeStamp > triggerTimes[2] + 600) {
                    triggerTimes[2] = currentTimeStamp;
                    due = true;
                }
                if (due) {
                    if (raceState == -3) {
                        count3Sound.playOnce(1.0f);
                        if ((GameState.playType == GameState.trafficPlayType) || gameMode == CarData.modeTimed) {
                            for (int i = 0; i < enemyModels.length; i++) {
                                enemyModels[i].update(deltaAngle, frameDt, timeScale);
                            }
                        } else {
                            for (int i = 0; i < GameState.enemyCount; i++) {
                                enemyModels[i].update(deltaAngle, frameDt, timeScale);
                            }
                        }
                    } else if (raceState == -2) {
                        count2Sound.playOnce(1.0f);
                    } else if (raceState == -1) {
                        count1Sound.playOnce(1.0f);
                    }
                }
            } else if (raceState == 0 && pauseFlag == 0 && stateTime > 100) {
                boolean due = false;
                long currentTimeStamp = System.currentTimeMillis();
                if (currentTimeStamp > triggerTimes[3] + 3000) {
                    triggerTimes[3] = currentTimeStamp;
                    due = true;
                }
                if (due) {
                    goSound.playOnce(1.0f);

                    if (GameState.guideStep == 1) {
                        GameState.goTime = System.currentTimeMillis();
                    }
                }
            }
            float scale = timeScale;
            boolean shadowOn = GameState.shadowEnabled;
            if (raceState >= 0 && !finished) {
                // The start boost fires once per race, guarded by boostStarted, only in raceState
                // 0 to 3 and only for the two start skills. It sets speed to top speed plus 0.9
                // and enables the ghost.
                if (raceState >= 0 && raceState <= 3 && !boostStarted
                        && (((Character) GameState.characters.get(Characters.selectedKey)).getSkill() == Characters.skillQuickStart
                        || ((Character) GameState.characters.get(Characters.selectedKey)).getSkill() == Characters.skillRocketStart)) {
                    ghostState = 0;
                    ghostFrame = 0;
                    this.baseModel.speed = (0.9F + this.baseModel.speedParams[3]);
                    this.fadeLevel = (this.baseTime + 3000);
                    boostStarted = true;
                }
                //##初始化幽灵车并载入一切需要用的东西##
                if (ghostState >= 0) {
                    this.baseModel.ghostCar.laneX = this.baseModel.laneX;
                    this.baseModel.ghostCar.speed = this.baseModel.speed;
                    this.baseModel.ghostCar.steer = this.baseModel.steer;
                    this.baseModel.ghostCar.yaw = this.baseModel.yaw;
                    this.baseModel.ghostCar.roll = this.baseModel.roll;
                    this.baseModel.ghostCar.pitch = this.baseModel.pitch;
                    this.baseModel.ghostCar.rotation = this.baseModel.rotation;
                    this.baseModel.ghostCar.wheelAngle = this.baseModel.wheelAngle;
                    this.baseModel.ghostCar.bodyTilt = this.baseModel.bodyTilt;
                    this.baseModel.ghostCar.bounce = this.baseModel.bounce;
                    this.baseModel.ghostCar.drift = this.baseModel.drift;

                    this.baseModel.ghostCar.position.x = this.baseModel.position.x;
                    this.baseModel.ghostCar.position.y = this.baseModel.position.y;
                    this.baseModel.ghostCar.position.z = this.baseModel.position.z;

                    this.baseModel.ghostCar.direction.x = this.baseModel.direction.x;
                    this.baseModel.ghostCar.direction.y = this.baseModel.direction.y;
                    this.baseModel.ghostCar.direction.z = this.baseModel.direction.z;


                    if (this.baseModel.ghostCar.trackPos != this.baseModel.trackPos) {
                        this.baseModel.ghostCar.trackPos = this.baseModel.trackPos;
                        this.baseModel.ghostCar.reachCount = this.baseModel.reachCount;
                        this.baseModel.ghostCar.placeAt(this.baseModel.trackPos);
                    }
                } else {
                    this.baseModel.ghostCar.placeAt(-1);
                }

                if (isNight) {
                    this.baseModel.auraCar.laneX = this.baseModel.laneX;
                    // This assigns the same array, not a copy, so the per-frame top-speed increase
                    // in challenge mode also reaches the aura car.
                    this.baseModel.auraCar.speedParams = this.baseModel.speedParams;
                    this.baseModel.auraCar.speed = this.baseModel.speed;
                    this.baseModel.auraCar.liftY = -0.1F;
                    this.baseModel.auraCar.liftZ = -0.1F;

                    this.baseModel.auraCar.steer = baseModel.steer;
                    this.baseModel.auraCar.yaw = baseModel.yaw;
                    this.baseModel.auraCar.roll = baseModel.roll;
                    this.baseModel.auraCar.pitch = baseModel.pitch;
                    this.baseModel.auraCar.wheelAngle = baseModel.wheelAngle;
                    this.baseModel.auraCar.bodyTilt = baseModel.bodyTilt;
                    this.baseModel.auraCar.bounce = baseModel.bounce;
                    this.baseModel.auraCar.drift = baseModel.drift;

                    this.baseModel.auraCar.position.x = baseModel.position.x;
                    this.baseModel.auraCar.position.y = baseModel.position.y;
                    this.baseModel.auraCar.position.z = baseModel.position.z;

                    this.baseModel.auraCar.direction.x = baseModel.direction.x;
                    this.baseModel.auraCar.direction.y = baseModel.direction.y;
                    this.baseModel.auraCar.direction.z = baseModel.direction.z;

                    if (this.baseModel.auraCar.trackPos != this.baseModel.trackPos) {
                        this.baseModel.auraCar.trackPos = this.baseModel.trackPos;
                        this.baseModel.auraCar.reachCount = this.baseModel.reachCount;
                        this.baseModel.auraCar.placeAt(this.baseModel.trackPos);
                    }
                }
                //计算玩家车
                this.baseModel.update(deltaAngle, frameDt, scale);

                if (ghostState >= 0) {
                    //计算幽灵车
                    this.baseModel.ghostCar.update(deltaAngle, frameDt, scale);

                    //自己的破碎车
                    this.baseModel.brokenCar.update(deltaAngle, frameDt, scale);

                    this.baseModel.brokenCar.laneX = this.baseModel.laneX;
                    this.baseModel.brokenCar.speedParams = this.baseModel.speedParams;
                    this.baseModel.brokenCar.speed = this.baseModel.speed;
                    this.baseModel.brokenCar.liftY = -5.5F;
                    this.baseModel.brokenCar.liftZ = -5.5F;

                    this.baseModel.brokenCar.steer = this.baseModel.steer;
                    this.baseModel.brokenCar.yaw = this.baseModel.yaw;
                    this.baseModel.brokenCar.roll = this.baseModel.roll;
                    this.baseModel.brokenCar.pitch = this.baseModel.pitch;
                    this.baseModel.brokenCar.wheelAngle = this.baseModel.wheelAngle;
                    this.baseModel.brokenCar.bodyTilt = this.baseModel.bodyTilt;
                    this.baseModel.brokenCar.bounce = this.baseModel.bounce;
                    this.baseModel.brokenCar.drift = this.baseModel.drift;

                    this.baseModel.brokenCar.position.x = this.baseModel.position.x;
                    this.baseModel.brokenCar.position.y = this.baseModel.position.y;
                    this.baseModel.brokenCar.position.z = this.baseModel.position.z;

                    this.baseModel.brokenCar.direction.x = this.baseModel.direction.x;
                    this.baseModel.brokenCar.direction.y = this.baseModel.direction.y;
                    this.baseModel.brokenCar.direction.z = this.baseModel.direction.z;

                    if (this.baseModel.brokenCar.trackPos != this.baseModel.trackPos) {
                        this.baseModel.brokenCar.trackPos = this.baseModel.trackPos;
                        this.baseModel.brokenCar.reachCount = this.baseModel.reachCount;
                        this.baseModel.brokenCar.placeAt(this.baseModel.trackPos);
                    }
                } else {
                    this.baseModel.brokenCar.placeAt(-1);
                }
                //高速急转时在车下放置胎痕
                if (this.baseModel.speed >= this.baseModel.speedParams[3] - 0.019 && Math.abs(this.baseModel.rotation) >= 28f && this.skidMarkIndex < SceneManager.skidMarks.length) {
                    boosting = true;
                    SceneManager.skidMarks[this.skidMarkIndex].position.set(this.baseModel.position.x, -0.04, 0.0);
                    SceneManager.skidMarks[this.skidMarkIndex].trackPos = this.baseModel.trackPos;
                    SceneManager.skidMarks[this.skidMarkIndex].segment = SceneManager.segmentAt(SceneManager.skidMarks[this.skidMarkIndex].trackPos);
                    SceneManager.skidMarks[this.skidMarkIndex].segment.objects.add(SceneManager.skidMarks[this.skidMarkIndex]);
                    if (ghostState == -1) {
                        bumpSound.play(0.2F);
                    }
                    this.skidMarkIndex++;
                    if (!bestFloatShown) {
                        scheduleTask(2);
                    }
                } else {
                    boosting = false;
                }
                if ((GameState.playType == GameState.trafficPlayType) || gameMode == CarData.modeTimed) {
                    for (int i = 0; i < enemyModels.length; i++) {
                        enemyModels[i].update(deltaAngle, frameDt, scale);
                    }
                } else {
                    for (int i = 0; i < GameState.enemyCount; i++) {
                        enemyModels[i].update(deltaAngle, frameDt, scale);
                    }
                }
                if (isNight) {
                    this.baseModel.auraCar.update(deltaAngle, frameDt, scale);
                } else {
                    this.baseModel.auraCar.placeAt(-1);
                }
            }


            if (engineSound != null) {
                // Engine pitch is speed/1.5 clamped to 0.5–2.0. Speed 0.6 gives 0.5, 1.2 gives
                // 0.8, and 3.3 gives 2.0.
                engineSound.setPitch(Math.min(2.0f, Math.max(0.5f, baseModel.speed / 1.5f)));
            }

            //碰到路面道具时改变车速
            if (baseModel.touches(SceneManager.roadPads[0])
                    || baseModel.touches(SceneManager.roadPads[1])
                    || baseModel.touches(SceneManager.roadPads[2])) {
                //加速
                if (baseModel.touches(SceneManager.roadPads[2])) {
                    EffectPlayer.play(EffectPlayer.soundBoost);
                    ghostState = 0;
                    ghostFrame = 0;
                    // The boost lasts until the character's duration in ms plus screenHeight plus
                    // baseTime. A 1.5 s duration contributes 1500.
                    this.fadeLevel = (((Character) GameState.characters.get(Characters.selectedKey)).getBoostDuration() * 1000.0F
                            + screenHeight + baseTime);
                    if (((Character) GameState.characters.get(Characters.selectedKey)).getSkill() == Characters.skillNitro
                            && dataStepOne < 2500) {
                        dataStepOne += 500;
                    }
                }

                // Every pad sets speed to top plus 0.7, and the companion cars take the same speed
                // so they do not drift apart.
                baseModel.speed = 0.7f + baseModel.speedParams[3];
                if (ghostState >= 0) {
                    baseModel.ghostCar.speed = baseModel.speed;
                }
                baseModel.auraCar.speed = baseModel.speed;
                baseModel.brokenCar.speed = baseModel.speed;
                //播放声音
                boolean due = false;
                long currentTimeStamp = System.currentTimeMillis();
                if (currentTimeStamp > triggerTimes[4] + 500) {
                    triggerTimes[4] = currentTimeStamp;
                    due = true;
                }
                if (due) {
                    hitSound.play(1.0f);
                }
            } else if (baseModel.touches(SceneManager.coinProp)
                    && baseModel.segment.objects.contains(SceneManager.coinProp)) {
                EffectPlayer.play(EffectPlayer.soundCoin);
            }


            if (targetPropIndex != -1) {
                if (baseModel.touches(SceneManager.props[targetPropIndex])) {
                    SceneManager.props[targetPropIndex].placeAt(-1);
                    SceneManager.props[targetPropIndex].segment.objects.remove(SceneManager.props[targetPropIndex]);
                    propCollected = true;
                    if (uploadRecord != null) {
                        // Any upload exception is ignored so collecting the prop never stops the
                        // frame. The index is reset so each prop is collected once.
                        try {
                            System.out.println("Upload=======");
                            Uploader.upload(uploadRecord);
                        } catch (Exception ignored) {
                        }
                    }
                    targetPropIndex = -1;
                }
            }
            //敌车的更新
            boolean anyAhead = false;
            for (int i = 0; i < activeCarCount; i++) {
                // For enemy cars the second update argument is -5 times the lane, where the player
                // car receives frame time.
                float oxz = cars[i].laneX * -5;
                float carScale = timeScale;
                cars[i].liftY = -0.1F;
                cars[i].liftZ = -0.1F;

                if (cars[i].isHit || cars[i].isKnocked) {
                    // Hit or knocked enemies drive backwards at half the selected character's
                    // reverse speed. A reverse speed of 0.4 gives -0.2.
                    cars[i].speed = 0 - ((Character) GameState.characters.get(Characters.selectedKey)).getReverseSpeed() / 2.0F;
                }
                if (gameMode == CarData.modeChallenge || gameMode == CarData.modeTournament || gameMode == CarData.modeTimed) {
                    // In these modes enemy cars are parked at -100, far behind the player, so they
                    // never rank ahead or collide.
                    cars[i].trackPos = -100;
                } else if (gameMode == CarData.modeEndurance && raceState >= 0) {
                    //障碍物AI
                    if (GameState.rival != null && GameState.rival.isShielded()) {

                        cars[0].auraCar.laneX = cars[0].laneX;
                        cars[0].auraCar.speedParams = cars[0].speedParams;
                        cars[0].auraCar.speed = cars[0].speed;
                        cars[0].auraCar.liftY = -0.1F;
                        cars[0].auraCar.liftZ = -0.1F;

                        cars[0].auraCar.steer = cars[0].steer;
                        cars[0].auraCar.yaw = cars[0].yaw;
                        cars[0].auraCar.roll = cars[0].roll;
                        cars[0].auraCar.pitch = cars[0].pitch;
                        cars[0].auraCar.wheelAngle = cars[0].wheelAngle;
                        cars[0].auraCar.bodyTilt = cars[0].bodyTilt;
                        cars[0].auraCar.bounce = cars[0].bounce;
                        cars[0].auraCar.drift = cars[0].drift;

                        cars[0].auraCar.position.x = cars[0].position.x;
                        cars[0].auraCar.position.y = cars[0].position.y;
                        cars[0].auraCar.position.z = cars[0].position.z;

                        cars[0].auraCar.direction.x = cars[0].direction.x;
                        cars[0].auraCar.direction.y = cars[0].direction.y;
                        cars[0].auraCar.direction.z = cars[0].direction.z;

                        if (cars[0].auraCar.trackPos != cars[0].trackPos) {
                            cars[0].auraCar.trackPos = cars[0].trackPos;
                            cars[0].auraCar.reachCount = cars[0].reachCount;
                            cars[0].auraCar.placeAt(cars[0].trackPos);
                        }
                    } else {
                        cars[i].auraCar.placeAt(-1);
                    }

                    // The gap to the rival counts completed laps. With carLevel 1, a length of
                    // 400, a trackPos of 50 and the rival at 440, the gap is 10. Gaps of 15 or
                    // more snap the car into place, and closer gaps nudge its speed. This only
                    // happens when a new sync frame has arrived.
                    int aheadDis = carLevel * SceneManager.trackLength + cars[i].trackPos - GameState.rival.getTrackPos();
                    if (lastViewMode != GameState.rival.getSyncFrame()) {
                        if (Math.abs(aheadDis) >= 15) {
                            cars[i].placeAt(cars[i].trackPos - (aheadDis));
                        } else if (aheadDis > 0) {
                            cars[i].speed = cars[i].speed - (0.01F + (cars[i].speedParams[3] / 29));
                        } else if (aheadDis <= 1) {
                            cars[i].speed = cars[i].speed + (0.01F + (cars[i].speedParams[3] / 29));
                        } else {
                            cars[i].speed = GameState.rival.getSpeed();
                        }
                        // The rival's lane is copied only from raceState 2 onward.
                        if (raceState >= 2) {
                            cars[i].laneX = GameState.rival.getLaneX();
                        }

                        cars[i].rotation = GameState.rival.getRotation();
                        oxz = -5 * cars[i].laneX;
                    }
                    cars[i].update(deltaAngle, oxz, carScale);
                } else {
                    cars[i].update(deltaAngle, oxz, carScale);

                }
                if (cars[i].touches(SceneManager.roadPads[0]) || cars[i].touches(SceneManager.roadPads[0])
                        || cars[i].touches(SceneManager.roadPads[0])) {
                    cars[i].speed = (0.9f + cars[i].speedParams[3]);
                }

                //敌车高速贴近玩家车时播放声音
                if (cars[i].speed > baseModel.speed * 1.2f
                        && cars[i].trackPos >= baseModel.trackPos - 2 && cars[i].trackPos <= baseModel.trackPos + 3) {
                    boolean due = false;
                    long currentTimeStamp = System.currentTimeMillis();
                    if (currentTimeStamp > triggerTimes[9] + 500) {
                        triggerTimes[9] = currentTimeStamp;
                        due = true;
                    }
                    if (due) {
                        hitSound.play(0.75f);
                    }
                }

                if (cars[i].trackPos > 0) {
                    anyAhead = true;
                }

                //记录第一辆敌车越过终点的时间
                if (cars[i].trackPos > SceneManager.trackLength) {
                    if (firstPassTime == 0) {
                        firstPassTime = System.currentTimeMillis();
                    }
                }
            }

            // With no enemy at a positive position the frozen start split is re-armed.
            if (!anyAhead) {
                nitroStart = 0;
            }

            int bEsLen = enemyModels.length;
            for (int i = 0; i < bEsLen; i++) {
                if (gameMode == CarData.modeEndurance) {
                    // Slot column 3 at zero marks an endurance item as consumed, so it is kept off
                    // the track.
                    if (GameState.enduranceSlots[i][3] == 0 && enemyModels[i].trackPos > 0) {
                        enemyModels[i].placeAt(-1);
                    }
                }
                for (int j = 0; j < activeCarCount; j++) {
                    if (cars[j].collidesWith(enemyModels[i])) {
                        if (enemyModels[i].itemType == Car.ITEM_TURTLE) {
                            //敌方绿龟
                            cars[j].speed = cars[j].speed / 2;
                        }
                        if (gameMode == CarData.modeEndurance) {
                            GameState.enduranceSlots[i][3] = 0;
                        }
                        if ((GameState.playType == GameState.trafficPlayType) || gameMode == CarData.modeTimed) {
                            GameState.spawnTable[enemyModels[i].spawnIndex][2] = -100;
                        }
                        enemyModels[i].placeAt(-1);
                    }
                }

                if (enemyModels[i].collidesWith(baseModel)) {
                    if (enemyModels[i].itemType == Car.ITEM_TURTLE) { //绿龟
                        // isNight acts as a one-hit shield. A turtle or crash costs speed only
                        // without it, and any such hit clears it.
                        if (!isNight) {
                            baseModel.speed = baseModel.speed / 2;
                            actionCount++;
                            recordHit(2);
                        }
                        isNight = false;
                        SaveData.vibrate();
                    }
                    if (enemyModels[i].itemType == Car.ITEM_BUBBLE) {//魔法泡泡
                        bonusActive = true;
                        bubbleSound.play();
                        if ((GameState.playType == GameState.trafficPlayType) || gameMode == CarData.modeTimed) {
                            GameState.spawnTable[enemyModels[i].spawnIndex][2] = -100;
                        }
                    }

                    if (gameMode == CarData.modeEndurance) {//耐久赛，当敌车消失时标识为0
                        GameState.enduranceSlots[i][3] = 0;
                    }

                    enemyModels[i].placeAt(-1);
                    EffectPlayer.play(EffectPlayer.soundPickup);
                }
                if (enemyModels[i].itemType == Car.ITEM_BUBBLE) {
                    enemyModels[i].rotation += 10;
                }

                // Floating items stop and rise 0.5 per frame.
                if (enemyModels[i].floating == true) {
                    enemyModels[i].speed = 0f;
                    enemyModels[i].liftY += 0.5f;
                    enemyModels[i].liftZ += 0.5f;
                }
            }


            //宝箱道具
            if (chests[0].collidesWith(baseModel)
                    && chests[0].itemType != 0 && CarData.currentMode != CarData.modeEndurance) {
                SaveData.vibrate();
                int baoxiang_num = SaveData.getInt("baoxiang_num", 0);
                ++baoxiang_num;
                SaveData.putInt("baoxiang_num", baoxiang_num);
                chestFound = true;
                chestTimer = 0;
                chestOpenTime = System.currentTimeMillis() / 1000;
                chestSound.play();
                chests[0].placeAt(-100);
            }

            if (ghostState >= 0) {
                // Called for its collision side effects. The result is ignored.
                baseModel.collidesWith(baseModel.ghostCar);
            }

            for (int j = 0; j < activeCarCount; j++) {
                if (cars[j].collidesWith(baseModel)) {
                    // Crashes in the first 900 of stateTime are ignored.
                    if (stateTime > 900) {
                        SaveData.vibrate();
                        collided = true;
                        EffectPlayer.play(EffectPlayer.soundCrash);


                        if (!isNight) {
                            //击退
                            baseModel.speed = (float) (baseModel.speed / 1.2);
                            if (effectTriggerFlags[0] == false) {
                                effectTriggerFlags[0] = true;
                                playCrashEffect(0);
                                recordHit(1);
                            }
                        } else {
                            // With the shield, the effect plays on every crash and the hint is
                            // scheduled until it has been shown, but speed is kept.
                            if (isNight && !bestDefenseShown) {
                                scheduleTask(0);
                            }

                            effectTriggerFlags[0] = true;
                            playCrashEffect(0);
                        }
                        //敌方车子击退
                        cars[j].speed = (float) (cars[j].speed / 1.2);
                        isNight = false;
                    }
                }
            }

            if (!finished) {
                // Rank starts at 1 and rises for each enemy strictly ahead, or level with the
                // player but with a higher reachCount. Cars just behind are checked for collisions
                // with each other instead.
                CarResourceLoader.rank = 1;
                for (int j = 0; j < activeCarCount; j++) {
                    if (cars[j].trackPos > baseModel.trackPos - 2 && cars[j].trackPos < baseModel.trackPos + 0) {
                        // 玩家车附近的敌车之间互相碰撞
                        for (int m = j + 1; m < activeCarCount; m++) {
                            cars[j].collidesWith(cars[m]);
                            cars[m].collidesWith(cars[j]);
                        }
                    } else if (cars[j].trackPos > baseModel.trackPos
                            || (cars[j].trackPos == baseModel.trackPos && cars[j].reachCount > baseModel.reachCount)) {
                        CarResourceLoader.rank++;
                    }
                }
            }

            if (ghostState >= 0) {
                baseModel.ghostCar.position.x = baseModel.position.x;
                baseModel.ghostCar.position.y = baseModel.position.y;
                baseModel.ghostCar.position.z = baseModel.position.z;
                baseModel.auraCar.position.x = baseModel.position.x;
                baseModel.auraCar.position.y = baseModel.position.y;
                baseModel.auraCar.position.z = baseModel.position.z;


            }

            // 车子有冒烟效果

            boolean forUseTmp = false;
            long currentTimeStamp = System.currentTimeMillis();
            if (currentTimeStamp > 50 + triggerTimes[10]) {
                triggerTimes[10] = currentTimeStamp;
                forUseTmp = true;
            }
            if (forUseTmp) {
                Effects.updateSmoke();
            }


            // 单一车种报废
            if (SaveData.getInt("abrade_car" + carIndex, 0) >= 500) {
                SaveData.putInt("car" + carIndex, -1);
            }

        }

    }
}
