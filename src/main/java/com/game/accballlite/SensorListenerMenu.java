/*
 * Receives accelerometer events as a shared listener instance and keeps the latest tilt in public
 * x and y fields for other code to read. The static reverse and center fields are shared settings
 * kept alongside.
 */
package com.game.accballlite;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorListenerMenu implements SensorEventListener
{
	
	// singleton pattern
	static SensorListenerMenu instance;	
	public static SensorListenerMenu getSharedInstance(){
		if (instance == null){
			return instance = new SensorListenerMenu();
		}
		
		return instance;
	}
	
	public static int reverseX = 1;
	public static int reverseY = 1;
	
	public static float centerX = 0;
	public static float centerY = 0;
	
	public float x = 0;
	public float y = 0;
	
	/**
	 * Assigning instance here means a listener made directly with new also becomes the shared one.
	 */
	public SensorListenerMenu(){
		instance = this;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		synchronized (this) {
			switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
				
			// The axes are swapped: x takes sensor axis 1 and y takes axis 0.
			x = event.values[1]; // reversed
			y = event.values[0];
							
			break;
			}
		}
	}
	

}
