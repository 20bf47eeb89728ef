/* Stand-in for AndEngine, written for this game: checks that the sound asset exists and keeps its name. */
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		SoundFactory.sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final String fileName = SoundFactory.sAssetBasePath + pAssetPath;
		pContext.getAssets().open(fileName).close();
		return new Sound(pSoundManager, fileName);
	}
}
