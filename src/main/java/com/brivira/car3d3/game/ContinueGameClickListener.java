package com.brivira.car3d3.game;

import android.view.View;

import com.brivira.car3d3.CarResourceLoader;

/** "继续游戏" of the pause dialog: closes it and lets a paused race run on. */
final class ContinueGameClickListener implements View.OnClickListener {
   public final void onClick(View paramView) {
      GameSurfaceView.alertDialog.dismiss();
      if(CarResourceLoader.aiState == CarResourceLoader.modeNormal) {
         CarResourceLoader.aiState = CarResourceLoader.modeEasy;
      }
   }
}
