/* Stand-in for AndEngine, written for this game: the pool's hooks that BallPool overrides. */
package org.andengine.util.adt.pool;

public abstract class GenericPool<T> {
	protected abstract T onAllocatePoolItem();

	protected void onHandleObtainItem(final T pItem) {
	}

	protected void onHandleRecycleItem(final T pItem) {
	}
}
