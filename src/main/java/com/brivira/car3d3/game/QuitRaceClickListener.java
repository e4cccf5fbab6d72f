package com.brivira.car3d3.game;

import android.view.View;

/** "退出比赛" of the pause dialog: closes it and goes back to the menu. */
final class QuitRaceClickListener implements View.OnClickListener {
   public final void onClick(View paramView) {
      GameSurfaceView.alertDialog.dismiss();
      GameSurfaceView.backToMenu();
   }
}
