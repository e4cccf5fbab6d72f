package com.brivira.car3d3view;

import android.app.Activity;
import android.os.Bundle;

import com.brivira.car3d3.CarMenuScreen;
import com.brivira.car3d3.CarResourceLoader;
import com.brivira.car3d3.data.CarData;

/**
 * The pass-through screen GameSurfaceView.openResultScreen opens after a race: it puts back the menu
 * screen, level, car and race type saved in GameState and returns to the game under it.
 */
public final class jump extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CarMenuScreen.currentState = GameState.savedMenuState;
        CarData.currentMap = GameState.savedLevel;
        CarResourceLoader.carIndex = GameState.savedCar;
        CarData.raceType = GameState.savedRaceType;
        finish();
    }
}
