package com.brivira.car3d3.scene;

/**
 * A car, pickup or marker on the track. Movement: speed goes toward the top speed params[3]
 * at the rate params[4]; steering moves it across the road; distance is counted in segments.
 */
public class Car extends Prop3D {
    public static final int KIND_TURTLE = 1;
    public static final int KIND_BUBBLE = 2;
    public static final int KIND_CHEST = 3;
    public static final int itemFireball = 2;
    public static final int itemDoubleMissile = 3;
    public static final int itemFourBall = 4;
    public static final int itemBoost = 5;
    /** Segments travelled per frame for each unit of speed at timeScale 1. */
    static final float SEGMENTS_PER_SPEED = 0.25F;
    /** Frames a hit or knocked car drives backwards before it recovers. */
    static final float HIT_FRAMES = 30.0F;
    /** How many segments ahead a missile looks for a target. */
    static final int MISSILE_RANGE = 30;

    public int model = -1;
    /** [1] braking, [3] top speed, [4] acceleration (a row of GameConstants.carParams). */
    public float[] params = new float[5];
    public float speed;
    public float baseSpeed;
    public float enginePower;
    public float segmentOffset;
    public int reachCount;
    public int spawnIndex;
    public float steer;
    public float yaw;
    public float roll;
    public float pitch;
    public float rotation;
    public float wheelAngle;
    public float bodyTilt;
    public float bounce;
    public float drift;
    public float steerAngle;
    public float sway;
    public float heightY;
    public float groundZ;
    public float trackHeight;
    public float liftY;
    public float liftZ;
    public final Vector direction = new Vector();
    public Car ghostCar;
    public Car auraCar;
    public Car brokenCar;
    public Car topMarker;
    public boolean hasTopMarker;
    public Car wheelFront;
    public Car wheelRear;
    public Car shadow;
    public Car trailA;
    public Car trailCopy;
    public Car trailB;
    public boolean isHit;
    public boolean isKnocked;
    public boolean floating;
    public boolean isMain;
    public boolean isPickup;
    public boolean isEnemy;
    public boolean isCollidable;
    public boolean isFixed;
    public boolean altEffects;
    /** Pickup kind: KIND_TURTLE, KIND_BUBBLE or KIND_CHEST; 0 for cars. */
    public int kind;
    /** The held item to fire: itemFireball (missile), itemBoost, ...; 0 for none. */
    public int state;
    public int wear;
    public final Effects effects = new Effects();
    float hitTime;

    /** One movement step: throttle (90 = full, 0 = coast), steering input, frame-time scale. */
    public void update(float throttle, float steer, float scale) {
        if (isFixed) {
            return;
        }
        if (isHit || isKnocked) {
            hitTime -= scale;
            if (hitTime <= 0.0F) {
                isHit = false;
                isKnocked = false;
                speed = 0.0F;
            }
        } else if (!isPickup) {
            float top = params[3];
            if (speed > top) {
                speed = Math.max(top, speed - params[4] * 0.1F * scale);
            } else if (throttle > 0.0F) {
                speed = Math.min(top, speed + params[4] * throttle / 900.0F * scale);
            } else {
                speed = Math.max(0.0F, speed - params[1] * 0.1F * scale);
            }
            this.steer = steer;
            rotation += (steer - rotation) * 0.2F * scale;
            laneX += steer * 0.004F * speed * scale;
        }
        segmentOffset += speed * SEGMENTS_PER_SPEED * scale;
        while (segmentOffset >= 1.0F) {
            segmentOffset -= 1.0F;
            placeAt(trackPos + 1);
        }
        while (segmentOffset < 0.0F) {
            segmentOffset += 1.0F;
            placeAt(trackPos - 1);
        }
        reachCount = (int) (segmentOffset * 1000.0F);
        // On the road the car is at its height 0; on a hole it has no road under it and drops below.
        heightY = overHole() ? -1.0F : 0.0F;
    }

    /** True on a hole of the track: touching it as a car touches any object on the road. */
    boolean overHole() {
        for (Prop3D hole : SceneManager.holes) {
            if (touches(hole)) {
                return true;
            }
        }
        return false;
    }

    /** True when the two overlap on the road; two racing cars that touch are pushed apart across the road. */
    public boolean collidesWith(Car other) {
        if (other == null || other == this || trackPos < 0 || other.trackPos < 0) {
            return false;
        }
        float along = (other.trackPos + other.segmentOffset) - (trackPos + segmentOffset);
        float across = other.laneX - laneX;
        if (Math.abs(along) >= 0.5F || Math.abs(across) >= 1.0F) {
            return false;
        }
        // A car's own boost ghost, shield aura and wreck ride with it and push nothing.
        boolean companion = other == ghostCar || other == auraCar || other == brokenCar;
        if (!isPickup && !other.isPickup && !companion) {
            laneX -= across >= 0.0F ? 0.1F : -0.1F;
        }
        return true;
    }

    /** Fires the held item: a boost, or a missile that knocks back the nearest car ahead. */
    public void onEvent(String name, int previousState) {
        if (state == itemBoost) {
            speed = params[3] + 0.9F;
        } else if (state == itemFireball || state == itemDoubleMissile || state == itemFourBall) {
            Car target = nearestCarAhead();
            if (target != null) {
                target.isHit = true;
                target.hitTime = HIT_FRAMES;
            }
        }
        state = 0;
    }

    Car nearestCarAhead() {
        for (int n = trackPos + 1; n <= trackPos + MISSILE_RANGE; n++) {
            for (Prop3D prop : SceneManager.getCell(n).members) {
                if (prop instanceof Car) {
                    Car car = (Car) prop;
                    if (car.kind == 0 && !car.isPickup && !car.isFixed && !car.isMain) {
                        return car;
                    }
                }
            }
        }
        return null;
    }
}
