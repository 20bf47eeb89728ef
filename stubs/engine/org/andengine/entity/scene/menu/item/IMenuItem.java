/* Stand-in for AndEngine, written for this game. */
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.shape.IAreaShape;

public interface IMenuItem extends IAreaShape, ITouchArea {
	int getID();
}
