/* Stand-in for AndEngine, written for this game: logs the frame rate every five seconds. */
package org.andengine.entity.util;

import org.andengine.util.debug.Debug;

public class FPSLogger extends FPSCounter {
	private static final float INTERVAL_SECONDS = 5;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if(this.mSecondsElapsed >= FPSLogger.INTERVAL_SECONDS) {
			Debug.d(String.format("FPS: %.2f", this.getFPS()));
			this.reset();
		}
	}
}
