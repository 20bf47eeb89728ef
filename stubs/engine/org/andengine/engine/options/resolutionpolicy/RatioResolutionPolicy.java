/* Stand-in for AndEngine, written for this game: nothing is rendered, so there is nothing to fit. */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
