/* Stand-in for AndEngine, written for this game: turns its entity linearly (degrees). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends EntityModifier {
	private final float mFrom;
	private final float mTo;

	public RotationModifier(final float pDuration, final float pFrom, final float pTo) {
		super(pDuration, null);
		this.mFrom = pFrom;
		this.mTo = pTo;
	}

	/** A fresh copy, so that another entity can turn on the same terms. */
	public RotationModifier deepCopy() {
		return new RotationModifier(this.getDuration(), this.mFrom, this.mTo);
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentage) {
		pEntity.setRotation(EntityModifier.interpolate(this.mFrom, this.mTo, pPercentage));
	}
}
