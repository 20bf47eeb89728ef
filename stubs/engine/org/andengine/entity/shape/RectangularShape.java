/* Stand-in for AndEngine, written for this game: an entity with a width and height that can be hit by touches and tested for collision. */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class RectangularShape extends Entity implements IAreaShape, ITouchArea {
	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	/** Nothing is drawn here. */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	/** Whether the scene point lies in this shape's rectangle, through the transforms of the shape and its parents. */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** Overlap of the two rectangles as placed in the scene (rotated and scaled), by the separating axis test. */
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		final float[] corners = RectangularShape.getSceneCorners(this);
		final float[] otherCorners = RectangularShape.getSceneCorners(pOtherShape);
		return !RectangularShape.isSeparated(corners, otherCorners, true) && !RectangularShape.isSeparated(otherCorners, corners, false);
	}

	private static float[] getSceneCorners(final IShape pShape) {
		final float width = (pShape instanceof IAreaShape) ? ((IAreaShape) pShape).getWidth() : 0;
		final float height = (pShape instanceof IAreaShape) ? ((IAreaShape) pShape).getHeight() : 0;
		final float[] corners = new float[8];
		for(int i = 0; i < 4; i++) {
			final float[] corner = pShape.convertLocalToSceneCoordinates((i == 1 || i == 2) ? width : 0, (i >= 2) ? height : 0);
			corners[2 * i] = corner[0];
			corners[2 * i + 1] = corner[1];
		}
		return corners;
	}

	/** Whether an edge normal of pA (or, with pAxesXY, the x or y axis) separates the quads pA and pB. */
	private static boolean isSeparated(final float[] pA, final float[] pB, final boolean pAxesXY) {
		for(int i = (pAxesXY ? -2 : 0); i < 4; i++) {
			final float axisX;
			final float axisY;
			if(i < 0) {
				axisX = i + 2;
				axisY = i + 1;
			} else {
				final int j = (i + 1) % 4;
				axisX = pA[2 * j + 1] - pA[2 * i + 1];
				axisY = pA[2 * i] - pA[2 * j];
				if(axisX == 0 && axisY == 0) {
					continue;
				}
			}
			float minA = Float.POSITIVE_INFINITY, maxA = Float.NEGATIVE_INFINITY;
			float minB = Float.POSITIVE_INFINITY, maxB = Float.NEGATIVE_INFINITY;
			for(int k = 0; k < 4; k++) {
				final float a = pA[2 * k] * axisX + pA[2 * k + 1] * axisY;
				final float b = pB[2 * k] * axisX + pB[2 * k + 1] * axisY;
				minA = Math.min(minA, a);
				maxA = Math.max(maxA, a);
				minB = Math.min(minB, b);
				maxB = Math.max(maxB, b);
			}
			if(maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}
}
