package com.brivira.car3d3;
import android.view.View;
import com.brivira.car3d3.engine.GameScreen;

import javax.microedition.khronos.opengles.GL10;

public final class CarResourceLoader extends GameScreen {
	
	public static long elapsedTime=0;
	public static int bonusMoney;
	
	static View.OnClickListener clickListener =  new ConfirmDismissListener();

	

	private static BackgroundLayer[]particles;
	static int[] coinX;
	static float[] coinY;
	// Draws the 20 falling particles and moves each one down, respawning it above the screen once it leaves
	private static void drawParticles(GL10 gl) {		
		if(particles == null)return;
		if(coinX == null|| coinY == null) return;
	
		// particles, coinX and coinY must each hold at least 20 entries.
		for (int i= 0; i<20; i++) {
			particles[i].draw(gl,coinX[i], coinY[i]);
			// Speed rises with index: particle 0 moves 2.5 and particle 19 moves 31 units, each
			// scaled by timeScale.
			coinY[i] += 0.25D * ((10.0D + 6.0D * i) * timeScale);
			if (coinY[i] > 480.0F) {
				coinX[i] = (int) (1000D * Math.random()) - 500;
				coinY[i] = -250F;
			}
		}
	}
	
	
}
