package com.brivira.car3d3;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyBlocker implements DialogInterface.OnKeyListener {
	final PayManager owner;

	SearchKeyBlocker(PayManager paramPayManager) {
		owner = paramPayManager;
	}

	// Consumes the search key so it cannot act on the dialog.
	public final boolean onKey(DialogInterface paramDialogInterface,
			int paramInt, KeyEvent paramKeyEvent) {
		// Returns true only for KEYCODE_SEARCH. Other keys return false and keep their default
		// handling.
		return paramInt == KeyEvent.KEYCODE_SEARCH;
	}
}
