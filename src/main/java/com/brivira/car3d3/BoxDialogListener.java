package com.brivira.car3d3;

/** Made by the shop's box button for the screen and then dropped; it keeps only the screen. */
final class BoxDialogListener {
	final CarMenuScreen screen;

	BoxDialogListener(CarMenuScreen screen) {
		this.screen = screen;
	}
}
