/*
 * Unlike CollisionBuyListener, which also opens the shield purchase, this only dismisses
 * collisionDialog.
 */
package com.brivira.car3d3;

import android.view.View;

/** Closes the too-many-collisions warning (message 7). */
final class CollisionCancelListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarResourceLoader.collisionDialog.dismiss();
	}
}
