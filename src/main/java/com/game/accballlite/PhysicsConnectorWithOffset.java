/*
 * Keeps a shape in sync with a Box2D body, like the base connector, but moves its drawn position
 * by a fixed pixel offset. This lets a shadow trail its object.
 */
package com.game.accballlite;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.shape.IShape;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.util.math.MathUtils;

public class PhysicsConnectorWithOffset extends PhysicsConnector {
	/**
	 * X offset
	 */
	private final float mOffsetX;
	/**
	 * Y offset
	 */
	private final float mOffsetY;
//---------------------------------------------
// CONSTRUCTOR
//---------------------------------------------
	
	public PhysicsConnectorWithOffset(final IAreaShape pShape, final Body pBody, final boolean pUdatePosition, final boolean pUpdateRotation, float offsetX, float offsetY) {
		super(pShape, pBody, pUdatePosition, pUpdateRotation);
		this.mOffsetX = offsetX;
		this.mOffsetY = offsetY;
	}

	/**
	 * Super is not called, so this method alone positions and rotates the shape.
	 */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final IShape shape = this.mShape;
		final Body body = this.mBody;

		if(this.mUpdatePosition) {
			final Vector2 position = body.getPosition();
			final float pixelToMeterRatio = this.mPixelToMeterRatio;

			// Example: body at (10,10) m, ratio 32, 50×50 shape, offset (5,-5) gives (320-25-5,
			// 320-25+5) = (290, 300).
			shape.setPosition(position.x * pixelToMeterRatio - this.mShapeHalfBaseWidth - mOffsetX, position.y * pixelToMeterRatio - this.mShapeHalfBaseHeight - mOffsetY);
		}
		if(this.mUpdateRotation) {
			final float angle = body.getAngle();
			shape.setRotation(MathUtils.radToDeg(angle));
		}
	}
}
