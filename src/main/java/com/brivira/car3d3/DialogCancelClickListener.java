package com.brivira.car3d3;

import android.view.View;

import android.widget.Toast;
import com.brivira.car3d3view.Character;
import com.brivira.car3d3view.Characters;
import com.brivira.car3d3view.GameState;

final class DialogCancelClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		// The driver's info image: shows the driver's description.
		Character driver = (Character) GameState.characters.get(Characters.selected);
		Toast.makeText(CarMenuScreen.appContext, driver.getDescription(), Toast.LENGTH_LONG).show();
	}
}
