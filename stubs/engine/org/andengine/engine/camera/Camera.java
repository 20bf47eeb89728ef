/* Stand-in for AndEngine, written for this game: the visible rectangle of the scene. */
package org.andengine.engine.camera;

public class Camera {
	protected float mXMin;
	protected float mYMin;
	protected float mWidth;
	protected float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mYMin = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getXMin() {
		return this.mXMin;
	}

	public float getYMin() {
		return this.mYMin;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
