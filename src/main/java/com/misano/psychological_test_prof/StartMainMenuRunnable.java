/*
 * Runnable that opens the main menu activity from the start screen and then finishes the start
 * screen, so Back does not return to it.
 */
package com.misano.psychological_test_prof;

import android.content.Intent;

final class StartMainMenuRunnable implements Runnable {
	
	StartMainMenuRunnable(startimage startimage) {
		this.startImage = startimage;
	}

	@Override
	public final void run() {
		Intent iIndex = new Intent(startImage, mainmenu.class);
		startImage.startActivity(iIndex);
		startImage.finish();
	}
	
	final startimage startImage;
}
