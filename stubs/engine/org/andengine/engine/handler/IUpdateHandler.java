/* Stand-in for AndEngine, written for this game: no engine source is used. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
