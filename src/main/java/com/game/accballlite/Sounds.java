/*
 * Keeps a static registry of named sounds and wraps play, pause, resume, loop, stop and volume
 * calls on them. Global flags can silence sound or vibration. reset drops every registration,
 * after which sounds must be registered again by name before use.
 */
package com.game.accballlite;

import java.util.HashMap;
import java.util.Map;

import org.andengine.audio.sound.Sound;

public class Sounds
{
	// data
		private static Map<String, Sound> map = new HashMap<String, Sound>(); // list of sounds
		private static boolean soundStatus = true;
		private static boolean vibratorStatus = true;
		
	// set sound status
		public static void reset()
		{
			map = new HashMap<String, Sound>(); 
		}
		public static void setSoundStatus(boolean status) {
			soundStatus = status;
		}
		
		public static void setVibratorStatus(boolean status) {
			vibratorStatus = status;
		}
		
	//initialise sound	
		public static void initializeSound(String name, Sound mSound) {
			// The first sound under a name wins; later calls with the same name are ignored, and
			// the first sound's volume is kept.
			if (map.get(name) == null) {
				mSound.setVolume(1); 
				map.put(name, mSound);
			}
		}
		
	// vibrator
		public static void vibrate(int power){
			if (vibratorStatus)
				BaseActivity.getSharedInstance().vibrator.vibrate(power);
		}	
		
	// play,pause,resume sound
		public static void resumeSound(String name) {
			// A name that was never registered makes map.get return null, so this and the calls
			// below throw a NullPointerException.
			if (map.get(name).isLoaded()) {
				if (soundStatus) map.get(name).resume();
			}
		}
		
		public static void pauseSound(String name) {
			if (map.get(name).isLoaded()) {
				if (soundStatus) map.get(name).pause();
			}
		}
		
		public static void loopSound(String name) {
			if (map.get(name).isLoaded()) {
				// With sound off, the looping flag is left unchanged.
				if (soundStatus)

				map.get(name).setLooping(true);
			}
		}
		
		public static void stopSound(String name) {
			// Stop runs even when sound is off or the sound is not loaded.
			map.get(name).stop();

		}
		
		public static void playSound(String name) {
			if (map.get(name).isLoaded()) {
				if (soundStatus)

				map.get(name).play();
			}
		}
		
	// get/set volume
		public static float getVolume(String name){
			// An unloaded sound reports a volume of 1.
			return map.get(name).isLoaded() ? map.get(name).getVolume() : 1;
		}
		
		public static void setVolume(String name, float volume) {
			if (map.get(name).isLoaded()) {
				map.get(name).setVolume(volume);
			}
		}	
}
