package com.brivira.car3d3;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.stubs.NullGL;
import com.brivira.car3d3view.Characters;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarMenuScreenTest {
    /** J7: the menu is built on the main thread, loads its textures, opens on the garage and draws frames; the shop tab opens the shop. */
    @Test
    public void menuLoadsAndDraws() {
        Context context = RuntimeEnvironment.getApplication();
        SaveData.init(context);
        Characters.init();
        GL10 gl = NullGL.create();
        CarMenuScreen menu = new CarMenuScreen(context);
        menu.loadResources(gl);
        assertEquals(CarMenuScreen.garageMenuState, CarMenuScreen.currentState);
        for (int i = 0; i < 3; i++) {
            menu.draw(gl);
        }
        menu.onTouchDown(300, 40);
        menu.handleTouch(300, 40, context);
        shadowOf(getMainLooper()).idle();
        assertEquals(CarMenuScreen.itemState, CarMenuScreen.currentState);
        menu.draw(gl);
    }
}
