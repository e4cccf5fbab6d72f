package com.brivira.car3d3.scene;

import android.content.Context;

import com.brivira.car3d3.GameConstants;

import javax.microedition.khronos.opengles.GL10;

/**
 * Builds cars by model id with the parameters of GameConstants.carParams (no meshes) and runs the
 * particle effects; the effects themselves are drawing stand-ins.
 */
public final class Effects {
    public static final int smokeEffect = 1;
    /** Speed parameters by model id. */
    public static final float[][] statTable = GameConstants.carParams;
    public int lastPlayed;

    public static Car create(GL10 gl, int modelId) {
        Car car = newCar(modelId);
        if (modelId <= 4 || modelId >= 12 && modelId <= 17) {
            // Racers carry their boost ghost, shield aura and wreck along with them.
            car.ghostCar = newCar(modelId);
            car.auraCar = newCar(modelId);
            car.brokenCar = newCar(modelId);
        }
        return car;
    }

    static Car newCar(int modelId) {
        Car car = new Car();
        car.model = modelId;
        if (modelId >= 0 && modelId < statTable.length) {
            car.params = statTable[modelId].clone();
        }
        return car;
    }

    /** Re-uploads a car's mesh after the GL context was lost (drawing stand-in). */
    public static void prepare(Car car) {
    }

    public static void load(GL10 gl, Context context) {
    }

    public static void updateSmoke() {
    }

    public static void updateNight() {
    }

    public static void updateBoost() {
    }

    public static void drawBoost() {
    }

    /** Starts a particle effect on this emitter (drawing stand-in). */
    public void play(int effect) {
        lastPlayed = effect;
    }
}
