/* Stand-in for AndEngine, written for this game: there is no audio device to manage. */
package org.andengine.audio.sound;

public class SoundManager {
}
