/* Stand-in for AndEngine, written for this game: an entity with a top-left position in its parent's frame, rotation and scale about a centre, children, update handlers and entity modifiers. */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

/**
 * Nothing is drawn in this stub: alpha, visibility and z-index are only stored, while AndEngine
 * uses them when it draws. Points are converted by walking the parent chain and applying each
 * entity's scale, rotation and offset in turn, where AndEngine keeps transformation matrices.
 * attachChild and detachSelf only relink parent and child, with no attached or detached callbacks
 * as in AndEngine.
 */
public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	/** Size of the entity's rectangle; 0 for a plain entity. Centres default to its middle. */
	protected float mWidth;
	protected float mHeight;
	private float mRotation;
	private float mRotationCenterX = Float.NaN;
	private float mRotationCenterY = Float.NaN;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX = Float.NaN;
	private float mScaleCenterY = Float.NaN;
	private float mAlpha = 1;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private int mZIndex;
	private Object mUserData;
	private Entity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public void setPosition(final IEntity pOtherEntity) {
		this.setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public void setScaleCenterX(final float pScaleCenterX) {
		this.mScaleCenterX = pScaleCenterX;
	}

	public void setScaleCenterY(final float pScaleCenterY) {
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	@Override
	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	@Override
	public Object getUserData() {
		return this.mUserData;
	}

	@Override
	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	// ===========================================================
	// Tree
	// ===========================================================

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void attachChild(final IEntity pEntity) {
		final Entity entity = (Entity) pEntity;
		if(entity.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		this.mChildren.add(entity);
		entity.mParent = this;
	}

	@Override
	public boolean detachSelf() {
		final Entity parent = this.mParent;
		if(parent == null) {
			return false;
		}
		parent.mChildren.remove(this);
		this.mParent = null;
		return true;
	}

	@Override
	public void detachChildren() {
		for(final IEntity child : this.mChildren) {
			((Entity) child).mParent = null;
		}
		this.mChildren.clear();
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	/** Orders the children by z-index; children with equal z-indices keep their order. */
	@Override
	public void sortChildren() {
		this.mChildren.sort((pA, pB) -> Integer.compare(pA.getZIndex(), pB.getZIndex()));
	}

	// ===========================================================
	// Update
	// ===========================================================

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if(!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Runs the entity modifiers, then the update handlers, then the children. Each runs over a copy
	 * taken at its start: what is added during the pass waits for the next one, and what is removed
	 * during the pass is skipped.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if(!this.mEntityModifiers.isEmpty()) {
			for(final IEntityModifier modifier : this.mEntityModifiers.toArray(new IEntityModifier[0])) {
				if(this.mEntityModifiers.contains(modifier)) {
					modifier.onUpdate(pSecondsElapsed, this);
					if(modifier.isFinished()) {
						this.mEntityModifiers.remove(modifier);
					}
				}
			}
		}
		if(!this.mUpdateHandlers.isEmpty()) {
			for(final IUpdateHandler handler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
				if(this.mUpdateHandlers.contains(handler)) {
					handler.onUpdate(pSecondsElapsed);
				}
			}
		}
		if(!this.mChildren.isEmpty()) {
			for(final IEntity child : this.mChildren.toArray(new IEntity[0])) {
				if(child.getParent() == this) {
					child.onUpdate(pSecondsElapsed);
				}
			}
		}
	}

	// ===========================================================
	// Transformations
	// ===========================================================

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.mWidth / 2, this.mHeight / 2);
	}

	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] point = { pX, pY };
		for(Entity entity = this; entity != null; entity = entity.mParent) {
			entity.convertLocalToParent(point);
		}
		return point;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final ArrayList<Entity> chain = new ArrayList<Entity>();
		for(Entity entity = this; entity != null; entity = entity.mParent) {
			chain.add(entity);
		}
		final float[] point = { pX, pY };
		for(int i = chain.size() - 1; i >= 0; i--) {
			chain.get(i).convertParentToLocal(point);
		}
		return point;
	}

	private float getRotationCenterX() {
		return Float.isNaN(this.mRotationCenterX) ? this.mWidth / 2 : this.mRotationCenterX;
	}

	private float getRotationCenterY() {
		return Float.isNaN(this.mRotationCenterY) ? this.mHeight / 2 : this.mRotationCenterY;
	}

	private float getScaleCenterX() {
		return Float.isNaN(this.mScaleCenterX) ? this.mWidth / 2 : this.mScaleCenterX;
	}

	private float getScaleCenterY() {
		return Float.isNaN(this.mScaleCenterY) ? this.mHeight / 2 : this.mScaleCenterY;
	}

	/** Scale about the scale centre, rotate (degrees, clockwise on screen) about the rotation centre, then translate. */
	private void convertLocalToParent(final float[] pPoint) {
		float x = pPoint[0];
		float y = pPoint[1];
		if(this.mScaleX != 1 || this.mScaleY != 1) {
			final float centerX = this.getScaleCenterX();
			final float centerY = this.getScaleCenterY();
			x = centerX + (x - centerX) * this.mScaleX;
			y = centerY + (y - centerY) * this.mScaleY;
		}
		if(this.mRotation != 0) {
			final float centerX = this.getRotationCenterX();
			final float centerY = this.getRotationCenterY();
			final double angle = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(angle);
			final float sin = (float) Math.sin(angle);
			final float dX = x - centerX;
			final float dY = y - centerY;
			x = centerX + dX * cos - dY * sin;
			y = centerY + dX * sin + dY * cos;
		}
		pPoint[0] = x + this.mX;
		pPoint[1] = y + this.mY;
	}

	private void convertParentToLocal(final float[] pPoint) {
		float x = pPoint[0] - this.mX;
		float y = pPoint[1] - this.mY;
		if(this.mRotation != 0) {
			final float centerX = this.getRotationCenterX();
			final float centerY = this.getRotationCenterY();
			final double angle = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(angle);
			final float sin = (float) Math.sin(angle);
			final float dX = x - centerX;
			final float dY = y - centerY;
			x = centerX + dX * cos + dY * sin;
			y = centerY - dX * sin + dY * cos;
		}
		if(this.mScaleX != 1 || this.mScaleY != 1) {
			final float centerX = this.getScaleCenterX();
			final float centerY = this.getScaleCenterY();
			x = centerX + (x - centerX) / this.mScaleX;
			y = centerY + (y - centerY) / this.mScaleY;
		}
		pPoint[0] = x;
		pPoint[1] = y;
	}
}
