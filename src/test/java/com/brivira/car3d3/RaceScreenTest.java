package com.brivira.car3d3;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.scene.SceneManager;
import com.brivira.car3d3.stubs.NullGL;
import com.brivira.car3d3view.Characters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.microedition.khronos.opengles.GL10;

/** J8 race screen: built on the main thread, resources loaded, frames drawn with the GL stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RaceScreenTest {
    @Test
    public void buildsLoadsAndDrawsTheRace() {
        SaveData.init(RuntimeEnvironment.getApplication());
        Characters.init();
        Moto3DActivity.instance = Robolectric.buildActivity(Moto3DActivity.class).get();
        CarResourceLoader race = new CarResourceLoader(Moto3DActivity.instance);
        GL10 gl = NullGL.create();
        // As the renderer does when the surface is created.
        race.gl = gl;
        race.loadResources(gl);
        assertTrue(CarResourceLoader.resourcesLoaded);

        // The menu asks for a race this way; the frames then build it on the GL side.
        CarResourceLoader.aiState = CarResourceLoader.modeExpert;
        for (int frame = 0; frame < 30; frame++) {
            race.updateTimer();
            race.draw(gl);
            shadowOf(getMainLooper()).idle();
        }
        // The race was built once and is under way (the countdown runs).
        assertEquals(CarResourceLoader.modeEasy, CarResourceLoader.aiState);
        assertEquals(550, SceneManager.trackLength);
        assertTrue(SceneManager.getCell(CarResourceLoader.baseModel.trackPos).members.contains(CarResourceLoader.baseModel));
    }
}
