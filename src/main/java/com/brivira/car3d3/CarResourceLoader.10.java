package com.brivira.car3d3;

import android.view.View;

import com.brivira.car3d3.scene.Car;
import com.brivira.car3d3.scene.Effects;
import com.brivira.car3d3.scene.Prop3D;
import com.brivira.car3d3.scene.SceneManager;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.audio.MusicPlayer;
import com.brivira.car3d3view.GameState;

import javax.microedition.khronos.opengles.GL10;

public final class CarResourceLoader extends GameScreen {
	public static int bonusMoney;
	public static Car baseModel;
	public static Car[] carModels;
	public static Car[] enemyModels;
	public static Car[] extraProps;
	
	public static long elapsedTime;	
	public static int circuitId;
	static View.OnClickListener clickListener = new ConfirmDismissListener();
	
	static int fontColorA;
	static int fontColorB;

	public static boolean musicOn;
	public static float cameraLift;	
	public static int gameMode;
	
	public final void reloadTrack(GL10 gl){
		int k = 0;
		Car car;
		Prop3D prop;
		fontColorA = 4;
		fontColorB = 6;
		
		System.out.println("c'est parti, on recharge");
		System.out.println("allez hop, la piste");
		
		SceneManager.loadTrack(circuitId, gl);

		Car[] cars = CarResourceLoader.carModels;
		// Without car models the loaded track is left unpopulated and the mode restarts instead.
		if (CarResourceLoader.carModels == null) {
			restart(gameMode);
		} else {
			for (int i = 0; i < cars.length; i++) {
				car = cars[i];
				// the alternate effects mode is only active while this car's effects are prepared
				if (cars[i].altEffects) {
					GameState.altEffectsMode = true;
				}
				Effects.prepare(car);
				// Cleared after every car, so the flag from one car never carries into the next
				// car's preparation.
				GameState.altEffectsMode = false;
				car.primaryEffect = Effects.create(gl, 5);
				car.activeEffect = car.primaryEffect;
				car.secondaryEffect = Effects.create(gl, 6);
				// The primary effect's alpha follows the base model's alpha plus 1.4. The
				// secondary effect starts fully transparent.
				car.primaryEffect.color[3] = 1.4F + CarResourceLoader.baseModel.color[3];
				car.secondaryEffect.color[3] = 0.0F;
				car.segment = car.segment;
				car.sector = SceneManager.getSector(car.segment);
				car.sector.objects.add(car);
			}
			for (int j = 0; j < CarResourceLoader.enemyModels.length; j++) {
				if (CarResourceLoader.enemyModels[j] != null) {
					prop = CarResourceLoader.enemyModels[j];
					prop.segment = CarResourceLoader.enemyModels[j].segment;
		            prop.sector = SceneManager.getSector(prop.segment);
		            prop.sector.objects.add(prop);
				}
			}
	        if(!GameState.extrasDisabled && CarResourceLoader.extraProps != null) {
	            for(; k < CarResourceLoader.extraProps.length; k++) {
	                if(CarResourceLoader.extraProps[k] != null) {
			            prop = CarResourceLoader.extraProps[k];
						prop.segment = CarResourceLoader.extraProps[k].segment;
			            prop.sector = SceneManager.getSector(prop.segment);
			            prop.sector.objects.add(prop);
	                }
	            }
	        }
			SceneManager.focusSegment(CarResourceLoader.baseModel.segment);
			if (musicOn) {
				MusicPlayer.resume();
			}
			System.out.println("jviens de relancer le moteur");		
		}
	}

	public static float shakeStrength;
	public static float offsetX;
	public static float offsetY;

	@Override
	public final void drawFrame(GL10 gl) {
		super.drawFrame(gl);
		// Shake loses 0.6 * frameTime of its value each frame. A frameTime of 0.5 removes 30%.
		shakeStrength = (float) (shakeStrength - 0.6 * shakeStrength * frameTime); 
		// glTranslatex takes 16.16 fixed point, so pixels are multiplied by 65536 to move the
		// origin to the screen centre. A width of 800 gives 400 * 65536 = 26214400.
		gl.glTranslatex((int) (65536.0F * (this.screenWidth / 2.0F)), (int) (65536.0F * (this.screenHeight / 2.0F)), 0);
		if(cameraLift > 0.1) {	
			// Zoom is 1 + 0.08 * lift, so a lift of 5 scales by 1.4.
			gl.glScalef(cameraLift * 0.08F + 1.0F, cameraLift * 0.08F + 1.0F, cameraLift * 0.08F + 1.0F);
		} 
		// random camera shake while strong, otherwise ease back to the center
		if(shakeStrength > 0.1) {
			offsetX += (Math.random() - 0.5) * (1.6) * frameTime;			
			offsetY += (Math.random() - 0.5) * (1.6) * frameTime;
		} else {
			// Below the threshold the offsets shrink by 1.6 * frameTime per frame, back toward
			// zero.
			offsetX -= offsetX * (1.6) * frameTime;		
			offsetY -= offsetY * (1.6) * frameTime;
		}	
		gl.glTranslatef(14.0F * offsetX, 14.0F * offsetY, 0.0F);
	}

}
