/* Stand-in for AndEngine, written for this game. */
package org.andengine.entity.shape;

public interface IAreaShape extends IShape {
	float getWidth();

	float getHeight();
}
