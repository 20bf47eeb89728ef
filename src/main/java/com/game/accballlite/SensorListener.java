/*
 * Feeds accelerometer readings into the shared GameScene as tilt speeds: the event's second value
 * drives X and its first drives Y, each less the static calibrated centre and multiplied by the
 * static reverse factor.
 */
package com.game.accballlite;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorListener implements SensorEventListener
{
	
	// singleton pattern
	static SensorListener instance;	
	public static SensorListener getSharedInstance(){
		if (instance == null){
			return instance = new SensorListener();
		}
		
		return instance;
	}
	
	public static int reverseX = 1;
	public static int reverseY = 1;
	
	public static float centerX = 0;
	public static float centerY = 0;

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		GameScene scene = GameScene.getSharedInstance();
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			// Readings that arrive while no game scene exists are dropped.
			if (scene == null)
				break;
			// The same swapped axes as SensorListenerMenu, measured from the calibrated centre.
			scene.accelerometerSpeedX = (event.values[1] - centerX) * reverseX;
			// With values 3, 4, centre 1, -2 and Y reversed (-1): X = (4 - 1) * 1 = 3 and Y = (3 +
			// 2) * -1 = -5.
			scene.accelerometerSpeedY = (event.values[0] - centerY) * reverseY;
			break;
		}
	}

}
