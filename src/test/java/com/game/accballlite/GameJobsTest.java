/*
 * Plays level 1 through the test phone and checks what a player sees: the HUD, tilt steering,
 * sounds, vibration, coins, penalties and bonuses, and the moving level objects. Each test starts
 * the app and waits past the splash. play() opens level 1 and keeps the scene in g. Hazards and
 * objects are then added to the live scene's lists beside the ball's resting spot at 185, 363.
 * until() advances the game in 0.02 s steps, and offset() reads the HUD time against the clock, so
 * a time penalty or bonus shows as a jump in that difference.
 */
package com.game.accballlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.IEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Jobs 6 (play a level) and 7 (level objects), played on level 1 with the game's objects placed next to the ball. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
	Phone phone = new Phone();
	/**
	 * Set only by play() or by the windmill test; the helpers below read the ball through it.
	 */
	GameScene g;

	@Before
	public void launch() {
		phone.start(Phone.PHONE);
		phone.waitFor(7);
	}

	@After
	public void close() {
		phone.close();
	}

	/** Start, then the open level 1; the ball rests at 185, 363 while the phone lies flat. */
	void play() {
		phone.tap(509, 465);
		phone.tap(151, 115);
		g = GameScene.getSharedInstance();
	}

	/** Runs the game until the condition holds, failing after max seconds. */
	void until(BooleanSupplier condition, float max) {
		// Each pass runs 0.02 s of game, so max is measured in game time, not real time.
		for (float t = 0; !condition.getAsBoolean(); t += 0.02f) {
			assertTrue("timed out", t < max);
			phone.waitFor(0.02f);
		}
	}

	float x() {
		return g.ball.sprite.getX();
	}

	float vx() {
		return g.ball.body.getLinearVelocity().x;
	}

	/** The HUD time less the clock: constant while the level runs, moved by penalties and bonuses. */
	float offset() throws Exception {
		// The minus sign is allowed because a time bonus can push the shown time below zero.
		Matcher m = Pattern.compile("\"Time: (-?\\d+\\.\\d)s\"").matcher(phone.show());
		assertTrue(m.find());
		return Float.parseFloat(m.group(1)) - SystemClock.elapsedRealtime() / 1000f;
	}

	static int plays(String name) {
		// Counts the log lines that the audio Sound class writes on each play(), one line per play
		// of that asset.
		return (int) ShadowLog.getLogsForTag("Sound").stream().filter(l -> l.msg.equals("play sounds/" + name + ".ogg")).count();
	}

	@SuppressWarnings("unchecked")
	static Sound sound(String name) throws Exception {
		// Reads Sounds' private static name-to-Sound map by reflection, so tests can check a
		// sound's playing state.
		Field map = Sounds.class.getDeclaredField("map");
		map.setAccessible(true);
		return ((Map<String, Sound>) map.get(null)).get(name);
	}

	@Test
	public void levelOneShowsItsObjectsAndHudAndTheTiltRollsTheBall() throws Exception {
		play();
		String s = phone.show();
		assertTrue(s, s.contains("\"Coins: 0/3") && s.contains("\"Level: 1\"") && s.contains("ball 185 363 coins left 3 of 3 paused false"));
		float offset = offset();
		phone.waitFor(1);
		assertEquals(offset, offset(), 0.1f);
		assertEquals(185, x(), 0.01f);
		assertFalse(sound("rolling").isPlaying());
		// As in RulesTest, the second tilt value becomes horizontal speed, so 3 rolls the ball to
		// the right.
		phone.tilt(0, 3, 9);
		until(() -> vx() > 10, 1);
		phone.waitFor(0.05f);
		assertTrue(sound("rolling").isPlaying());
		// The rolling volume is expected to follow speed over 65. For example, vx 13 gives about
		// 0.2.
		assertEquals(vx() / 65, Sounds.getVolume("rolling"), 0.03f);
		phone.show();
		// vx turns negative only when the ball bounces back off the right wall.
		until(() -> vx() < 0, 3);
		phone.waitFor(0.1f);
		assertTrue(plays("bounce") > 0);
		assertTrue(phone.show().contains("vibrated true"));
		phone.waitFor(1);
		// One second after the bounce the ball has slowed enough that the rolling sound has
		// stopped.
		assertFalse(sound("rolling").isPlaying());
	}

	@Test
	public void storedCentreAndReverseSteerTheBallWithoutHudOrVibrator() throws Exception {
		phone.activity.setSpRecord("hud", false);
		phone.activity.setSpRecord("vibrator", false);
		phone.activity.setSpRecord("reversex", true);
		phone.activity.setSpRecord("reversey", true);
		phone.activity.setSpRecord("centerx", 3f);
		play();
		// With the HUD off no text entity is drawn at all.
		assertFalse(phone.show().contains("text "));
		phone.tilt(0, 3, 9);
		phone.waitFor(1);
		// centerx 3 cancels a second value of 3, so X = (3 - 3) * -1 = 0 and the ball stays at
		// 185.
		assertEquals(185, x(), 0.01f);
		phone.tilt(-3, 5, 9);
		phone.waitFor(0.3f);
		// X = (5 - 3) * -1 = -2 pushes left, and Y = (-3 - 0) * -1 = 3 pushes down, which is
		// positive y.
		assertTrue(vx() < -3 && g.ball.body.getLinearVelocity().y > 3);
		phone.show();
		until(() -> vx() > 0, 2);
		phone.waitFor(0.1f);
		assertTrue(plays("bounce") > 0);
		assertTrue(phone.show().contains("vibrated false"));
	}

	@Test
	public void coinsAreCollectedOnTouchAndGravityCoinsFall() throws Exception {
		play();
		// The last coin of level 1 falls under gravity and the first one floats and turns.
		Money falling = g.MoneyList.getLast(), floating = g.MoneyList.getFirst();
		float turned = floating.sprite.getRotation();
		phone.tilt(3, 0, 9);
		phone.waitFor(1);
		// A floating coin and its shadow turn together, once in 3 to 5 s.
		assertEquals(floating.sprite.getRotation(), floating.shadow.getRotation(), 0.01f);
		// Finds how far the rotation fell in 1 s, wrapped into 0 to 360. Between 60 and 130
		// degrees fits one turn every 3 to 5 s (360 / 5 = 72, 360 / 3 = 120).
		turned = (turned - floating.sprite.getRotation() + 360) % 360;
		assertTrue(turned > 60 && turned < 130);
		phone.waitFor(1);
		assertTrue(falling.sprite.getY() > 700);
		assertEquals(3, g.MoneyList.size());
		phone.tilt(3, 3, 9);
		until(() -> g.MoneyList.size() == 2, 2);
		assertTrue(phone.show().contains("\"Coins: 1/3\""));
		assertEquals(1, plays("money"));
		// A collected gravity coin's shadow stays where it was when a new body falls.
		float[] c = falling.sprite.getSceneCenterCoordinates();
		// Box2D positions are in pixels / 32, so this puts the ball's body on the coin's centre.
		g.ball.body.setTransform(c[0] / 32, c[1] / 32, 0);
		until(() -> g.MoneyList.size() == 1, 1);
		float shadowY = falling.shadow.getY();
		// Creating another gravity coin adds a new falling body. The old coin's shadow must not
		// follow it.
		new Money(600, 300, true);
		phone.waitFor(0.5f);
		assertEquals(shadowY, falling.shadow.getY(), 0);
	}

	@Test
	public void sawsAndHolesCostTwoSecondsAndPutTheBallBackAtItsStart() throws Exception {
		play();
		float offset = offset();
		ArrayList<Ball> gone = new ArrayList<>();
		for (int k = 0; k < 4; k++) {
			final Ball b = g.ball;
			gone.add(b);
			if (k == 0)
				g.SawList.add(new Saw(150, 350, 0));
			else if (k == 1)
				g.MovingSawList.add(new SawMoving(400, 330, -300, 0, 1));
			else if (k == 2)
				g.CircleSawList.add(new SawCircle(101, 179, 2, false));
			else
				g.HoleList.add(new Hole(176, 354));
			// A hit either hides the ball or starts shrinking it, depending on the hazard.
			until(() -> !b.sprite.isVisible() || b.sprite.getScaleX() < 1, 2);
			String s = phone.show();
			assertTrue(s, s.contains("text \"+2s.\"") && s.contains("vibrated true"));
			g.SawList.clear();
			g.MovingSawList.clear();
			g.CircleSawList.clear();
			g.HoleList.clear();
			// The saws bring a new ball about 1.0 to 1.1 s after the hit, and the hole about 2.0
			// to 2.1 s after. The check runs once before that window and once after it.
			phone.waitFor(k < 3 ? 0.9f : 1.9f);
			assertSame(b, g.ball);
			phone.waitFor(0.2f);
			assertNotSame(b, g.ball);
			assertEquals(185, x(), 0.01f);
			assertEquals(363, g.ball.sprite.getY(), 0.01f);
		}
		// Four hits at +2 s each move the HUD time 8 s ahead of the clock.
		assertEquals(offset + 8, offset(), 0.15f);
		// The balls that are gone keep their sprites still while the new one rolls.
		phone.tilt(0, 3, 9);
		phone.waitFor(0.5f);
		assertTrue(x() > 200);
		for (Ball b : gone)
			assertTrue(b.sprite.getX() < 190 && b.hitbox.getX() < 200);
		assertEquals(3, plays("saw"));
		assertEquals(1, plays("hole"));
	}

	@Test
	public void iceWallBreaksAndTakesASecondOffWhileACircleStaysSolid() throws Exception {
		play();
		g.IceWallList.add(new IceWall(300, 320, 20, 120, 0));
		new Circle(450, 329, 100);
		float offset = offset();
		phone.tilt(0, 3, 9);
		until(() -> g.IceWallList.isEmpty(), 2);
		phone.waitFor(0.1f);
		assertTrue(phone.show().contains("text \"-1s.\""));
		// Breaking the ice wall takes 1 s off the HUD time.
		assertEquals(offset - 1, offset(), 0.15f);
		phone.waitFor(3);
		// The circle stops the ball at about x 420 on the ball's own row.
		assertEquals(420, x(), 2);
		assertEquals(363, g.ball.sprite.getY(), 0.5f);
	}

	@Test
	public void oilSpeedsTheBallUpAndGlueSlowsItDown() throws Exception {
		play();
		g.OilList.add(new Oil(300, 330, 0));
		g.GlueList.add(new Glue(750, 330, 0));
		phone.tilt(0, 3, 9);
		until(() -> x() > 200, 1);
		float v = vx();
		phone.waitFor(0.1f);
		// dry is the speed gained in 0.1 s on the plain floor, used as the yardstick for the oil.
		float dry = vx() - v;
		until(() -> x() > 330, 1);
		v = vx();
		phone.waitFor(0.1f);
		// On oil the same 0.1 s must add more than 1.6 times that gain.
		assertTrue(vx() - v > 1.6f * dry);
		until(() -> x() > 760, 1);
		v = vx();
		phone.waitFor(0.1f);
		// On glue the ball must lose more than 2 units of speed in 0.1 s, even with the tilt still
		// pushing.
		assertTrue(vx() < v - 2);
	}

	@Test
	public void trampolineSpringsOutAndBackWhenTouched() throws Exception {
		play();
		Trampoline t = new Trampoline(300, 360, 64, 32, 0);
		g.TrampolineList.add(t);
		phone.tilt(0, 3, 9);
		// blocked is true while the trampoline is springing.
		until(() -> t.blocked, 1);
		assertEquals(1, plays("spring"));
		float[] top = {360};
		// The assignment inside the condition tracks the smallest sprite Y seen. The `> 0` only
		// folds it into the test, and the loop ends once blocked clears.
		until(() -> (top[0] = Math.min(top[0], t.sprite.getY())) > 0 && !t.blocked, 3);
		// The trampoline rose more than 100 px above its start at 360 and then came back within 4
		// px.
		assertTrue(top[0] < 260);
		assertEquals(360, t.sprite.getY(), 4);
	}

	@Test
	public void ventBlowsTheBallUpward() {
		play();
		// The vent is placed under the ball's start, so within 0.5 s it lifts the ball from 363 to
		// above 300.
		g.VentList.add(new Vent(100, 450));
		phone.waitFor(0.5f);
		assertTrue(g.ball.sprite.getY() < 300);
	}

	@Test
	public void movingWallsGoBackAndForthWhileWindmillsAndGearsTurn() {
		// Builds level 7 directly, without going through the menus, because that level holds two
		// moving walls.
		new GameScene(7);
		g = GameScene.getSharedInstance();
		Windmill windmill = new Windmill(600, 600, 128, 32, 2, false);
		int n = g.getChildCount();
		new Gear(900, 400, 0);
		// The gear is taken as the child added right after the windmill, since the test holds no
		// other reference to it.
		IEntity gear = g.getChildByIndex(n);
		assertEquals(2, g.WallMovingList.size());
		// For each wall this keeps the minimum, the maximum and the last position along the wall's
		// axis. The minimum starts at 10000 so the first reading replaces it.
		float[][] seen = {{1e4f, 0, 0}, {1e4f, 0, 0}};
		// 450 steps of 0.02 s make 9 s of game time.
		for (int i = 0; i < 450; i++) {
			phone.waitFor(0.02f);
			for (int w = 0; w < 2; w++) {
				WallMoving wall = g.WallMovingList.get(w);
				seen[w][2] = wall.allowX ? wall.sprite.getX() : wall.sprite.getY();
				seen[w][0] = Math.min(seen[w][0], seen[w][2]);
				seen[w][1] = Math.max(seen[w][1], seen[w][2]);
			}
		}
		for (int w = 0; w < 2; w++) {
			WallMoving wall = g.WallMovingList.get(w);
			assertEquals(wall.allowX ? wall.defaultX : wall.defaultY, seen[w][0], 2);
			assertEquals(wall.allowX ? wall.maxX : wall.maxY, seen[w][1], 15);
			// The last position lies well below the maximum, which shows the wall turned back
			// after reaching it.
			assertTrue(seen[w][2] < seen[w][1] - 100);
		}
		// Two radians a second for 9 s is 18 rad, about 1031 degrees. The gear's 0.698132 rad/s
		// over 9 s is about 360 degrees.
		assertEquals(Math.toDegrees(2 * 9), windmill.sprite.getRotation(), 30);
		assertEquals(Math.toDegrees(0.698132 * 9), gear.getRotation(), 15);
	}
}
