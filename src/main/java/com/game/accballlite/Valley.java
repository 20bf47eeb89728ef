/*
 * Shows a 150 by 150 valley sprite and turns a tilt angle into a push vector in velocityX and
 * velocityY. It uses the trampoline's quarter-by-quarter mapping, but without scaling.
 */
package com.game.accballlite;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.sprite.Sprite;

public class Valley {

	Sprite sprite;

	float velocityY;
	float velocityX;

	Vector2 v1, center;

	public Valley(int x, int y) {

		final GameScene scene = (GameScene) BaseActivity.getSharedInstance().mCurrentScene;

		sprite = new Sprite(x, y, 150, 150, BaseActivity.valleyTextureRegion, BaseActivity
				.getSharedInstance().getVertexBufferObjectManager());

		scene.attachChild(sprite);

		center = new Vector2(x + 75, y + 75);
		v1 = new Vector2(x + 75, y); // y - gorna linia

		// sub changes v1 in place, so it becomes (0, -75) from the centre and, after nor, (0, -1).
		v1 = v1.sub(center);
		v1.nor();
	}

	public void countPowers(float rot, boolean mov) {
		float r = rot;

		// With mov set, the angle is mirrored to 360 - rot. For example, 30 becomes 330, giving
		// velocityX about -0.33 and velocityY about -0.67.
		if (mov) {
			rot = 180 + (180 - rot);
			r = rot;
		}

		// the branch and the powers both use the adjusted angle
		if (rot <= 90) {
			r /= 90;
			velocityX = (r);
			velocityY = -(1 - r);
		} else if (rot > 90 && rot <= 180) {
			r = (r - 90) / 90;
			velocityX = (1f - r);
			velocityY = (r);
		} else if (rot > 180 && rot <= 270) {
			r = (r - 180) / 90;
			velocityX = (-r);
			velocityY = (1 - r);
		} else if (rot > 270 && rot <= 360) {
			r = (r - 270) / 90;
			velocityX = -(1 - r);
			velocityY = (-r);
		}
	}
}
