/* Stand-in for AndEngine, written for this game. */
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;

public interface IShape extends IEntity {
	boolean collidesWith(IShape pOtherShape);
}
