/*
 * Creates a bitmap texture from an asset path through StreamOpener, loads it into the texture
 * manager and returns it.
 */
package com.game.accballlite;

import java.io.IOException;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.util.debug.Debug;

public class TextureLoader 
{
	public static Texture LoadTexture(Texture txtLoad, String res,TextureOptions options)
	{ 
		 try
		 {
			StreamOpener so = new StreamOpener(res);
			txtLoad = new BitmapTexture(BaseActivity.getSharedInstance().getTextureManager(), so, options);

		} catch (final IOException e)
		{
			Debug.e(e);
		}
		 
		 // If construction threw, txtLoad is still the texture passed in, and that one is loaded
		 // and returned instead.
		 txtLoad.load();
		 return txtLoad;
		
	}
	
}
