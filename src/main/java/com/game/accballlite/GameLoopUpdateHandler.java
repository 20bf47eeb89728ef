/*
 * Per-frame handler for the current GameScene: it runs high-priority cleanup and accelerometer
 * handling on every frame and low-priority cleanup on every second frame, and any exception these
 * calls throw is swallowed.
 */
package com.game.accballlite;

import org.andengine.engine.handler.IUpdateHandler;

public class GameLoopUpdateHandler implements IUpdateHandler {
    boolean update = true;
    public void onUpdate(float pSecondsElapsed) {
        try {
            if (update) {
                ((GameScene) BaseActivity.getSharedInstance().mCurrentScene).cleanerLowPriority();
                update = false;
            } else {
                update = true;
            }

            ((GameScene) BaseActivity.getSharedInstance().mCurrentScene).cleanerHighPriority();
            ((GameScene) BaseActivity.getSharedInstance().mCurrentScene).onAccelerometerChanged();
        }catch (Exception e){}
    }

    public void reset() {

    }
}
