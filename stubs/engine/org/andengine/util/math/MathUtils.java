/* Stand-in for AndEngine, written for this game. */
package org.andengine.util.math;

public class MathUtils {
	public static float radToDeg(final float pRadians) {
		return pRadians * (180f / (float) Math.PI);
	}
}
