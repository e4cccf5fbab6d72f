/*
 * View click handler that closes the shared CarResourceLoader.hintLabel dialog.
 */
package com.brivira.car3d3;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarResourceLoader.hintLabel.dismiss();
	}
}
