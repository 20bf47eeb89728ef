/* Stand-in for AndEngine, written for this game: an Activity that runs an Engine on the main Looper. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SimpleBaseGameActivity extends Activity {
	protected Engine mEngine;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// All three hooks run synchronously inside onCreate in this stub, whereas AndEngine calls
		// them only after its GL surface has been created.
		this.mEngine = new Engine(this.onCreateEngineOptions());
		this.onCreateResources();
		this.mEngine.setScene(this.onCreateScene());
		// A plain View takes the place of AndEngine's render surface, so nothing is drawn and it
		// only passes touches on.
		this.setContentView(new View(this) {
			@Override
			public boolean onTouchEvent(final MotionEvent pEvent) {
				/* Maps the view onto the camera's rectangle; an unlaid-out view counts as camera-sized. */
				final Camera camera = SimpleBaseGameActivity.this.mEngine.getCamera();
				final float width = this.getWidth() > 0 ? this.getWidth() : camera.getWidth();
				final float height = this.getHeight() > 0 ? this.getHeight() : camera.getHeight();
				SimpleBaseGameActivity.this.mEngine.onTouchEvent(new TouchEvent(pEvent.getActionMasked(),
						camera.getXMin() + pEvent.getX() / width * camera.getWidth(),
						camera.getYMin() + pEvent.getY() / height * camera.getHeight()));
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}
}
