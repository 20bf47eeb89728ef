/* Stand-in for AndEngine, written for this game: no audio device; the state is kept and each play is logged. */
package org.andengine.audio.sound;

import android.util.Log;

public class Sound {
	private final String mFileName;
	private boolean mPlaying;
	private boolean mPaused;
	private boolean mLooping;
	private float mVolume = 1;

	Sound(final SoundManager pSoundManager, final String pFileName) {
		this.mFileName = pFileName;
	}

	/**
	 * Always true in this class, unlike AndEngine, where a sound counts as loaded only once its
	 * load has finished.
	 */
	public boolean isLoaded() {
		return true;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void play() {
		this.mPlaying = true;
		this.mPaused = false;
		Log.d("Sound", "play " + this.mFileName);
	}

	public void pause() {
		if (this.mPlaying) {
			this.mPlaying = false;
			this.mPaused = true;
		}
	}

	public void resume() {
		if (this.mPaused) {
			this.mPaused = false;
			this.mPlaying = true;
		}
	}

	public void stop() {
		this.mPlaying = false;
		this.mPaused = false;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public float getVolume() {
		return this.mVolume;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}
