package com.game.accballlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8 (level completed) and 9 (pause), played through the phone stand-in, and the level time they show. */
@RunWith(RobolectricTestRunner.class)
public class DialogJobsTest {
	Phone phone = new Phone();

	@Before
	public void launch() {
		phone.start(Phone.PHONE);
		phone.waitFor(7);
	}

	@After
	public void close() {
		phone.close();
	}

	static GameScene game() {
		return GameScene.getSharedInstance();
	}

	/** Start, then level 1 on the level select. */
	void openLevel1() {
		phone.tap(500, 460);
		phone.tap(150, 110);
	}

	/** Taps the middle of the touch area labelled so in show(). */
	void tap(String label) throws Exception {
		Matcher m = Pattern.compile("touch (\\d+) (\\d+) to (\\d+) (\\d+) \"" + label + "\"").matcher(phone.show());
		assertTrue(label, m.find());
		phone.tap((Float.parseFloat(m.group(1)) + Float.parseFloat(m.group(3))) / 2,
				(Float.parseFloat(m.group(2)) + Float.parseFloat(m.group(4))) / 2);
	}

	float number(String regex) throws Exception {
		Matcher m = Pattern.compile(regex).matcher(phone.show());
		assertTrue(regex, m.find());
		return Float.parseFloat(m.group(1));
	}

	float hudTime() throws Exception {
		return number("\"Time: ([0-9.]+)s");
	}

	/** The completion time in the level-completed dialog. */
	float shownTime() throws Exception {
		return number("text \"([0-9.]+) s\\.\"");
	}

	boolean newRecord() throws Exception {
		return phone.show().contains(phone.activity.getString(R.string.levelNewRecord));
	}

	boolean levelSelect(int page) throws Exception {
		return phone.activity.mCurrentScene instanceof MainMenuScene && phone.activity.currentLevelList == page
				&& phone.show().contains("text \"" + (page * 21 + 1) + "\" at");
	}

	/** The medal shown: the only sprite with a coin's or medal's picture once all coins are taken. */
	static ITextureRegion medal(IEntity e) {
		if (e instanceof Sprite) {
			ITextureRegion r = ((Sprite) e).getTextureRegion();
			if (r == BaseActivity.moneyTextureRegion || r == BaseActivity.moneysilverTextureRegion
					|| r == BaseActivity.moneybrownTextureRegion)
				return r;
		}
		for (int i = 0; i < e.getChildCount(); i++) {
			ITextureRegion r = medal(e.getChildByIndex(i));
			if (r != null)
				return r;
		}
		return null;
	}

	/** Puts the ball on each coin in turn, through the level's own ball body. */
	void takeAllCoins() {
		for (Money coin : new ArrayList<>(game().MoneyList)) {
			float[] c = coin.sprite.getSceneCenterCoordinates();
			game().ball.body.setTransform(c[0] / 32, c[1] / 32, 0);
			game().ball.body.setLinearVelocity(0, 0);
			phone.waitFor(0.1f);
		}
	}

	@Test
	public void lastCoinStopsWorldShowsTimeMedalAndStoresOnlyBetterRecord() throws Exception {
		phone.activity.setSpRecord("level_1", 10f);
		openLevel1();
		// Level 1: the ball falls and rolls right through its three coins in under 3 s.
		phone.tilt(5, 2, 0);
		phone.waitFor(4);
		assertTrue(game().isCompleted());
		float fast = shownTime();
		assertTrue(fast > 1 && fast < 4);
		assertEquals(fast, phone.activity.getLevelRecord(1), 0.05f);
		assertTrue(newRecord());
		assertSame(BaseActivity.moneyTextureRegion, medal(game()));
		// The world stands still: tilting back moves nothing and the clock stops.
		float x = game().ball.sprite.getX(), y = game().ball.sprite.getY(), hud = hudTime();
		phone.tilt(-5, -2, 0);
		phone.waitFor(1);
		assertEquals(x, game().ball.sprite.getX(), 0);
		assertEquals(y, game().ball.sprite.getY(), 0);
		assertEquals(hud, hudTime(), 0);

		// Restart plays level 1 again; a slow run of over 50 s gets silver and stores nothing.
		phone.tilt(0, 0, 0);
		tap("Restart");
		assertFalse(game().isCompleted());
		assertEquals(3, game().MoneyList.size());
		assertTrue(hudTime() < 0.5f);
		phone.waitFor(52);
		phone.tilt(5, 2, 0);
		phone.waitFor(4);
		assertTrue(game().isCompleted());
		float slow = shownTime();
		assertTrue(slow > 50 && slow < 65);
		assertSame(BaseActivity.moneysilverTextureRegion, medal(game()));
		assertFalse(newRecord());
		assertEquals(fast, phone.activity.getLevelRecord(1), 0.05f);
	}

	@Test
	public void nextPlaysNextLevelQuitGoesToLevelSelectAndNextAfter21ShowsSecondPage() throws Exception {
		for (int level = 1; level <= 20; level++)
			phone.activity.setSpRecord("level_" + level, 30f);
		openLevel1();
		phone.tilt(5, 2, 0);
		phone.waitFor(4);
		tap("Next");
		assertEquals(2, game().getCurrentLevel());
		assertTrue(phone.show().contains("\"Level: 2\""));
		takeAllCoins();
		assertTrue(game().isCompleted());
		tap("Quit");
		assertTrue(levelSelect(0));
		assertNull(game());
		tap("21");
		assertEquals(21, game().getCurrentLevel());
		takeAllCoins();
		tap("Next");
		assertTrue(levelSelect(1));
	}

	@Test
	public void backMenuAndLeavingEachPauseAndPausedTimeIsLeftOut() throws Exception {
		openLevel1();
		phone.tilt(5, 2, 0);
		phone.waitFor(1);
		Runnable[] pauses = {() -> phone.key(KeyEvent.KEYCODE_BACK), () -> phone.key(KeyEvent.KEYCODE_MENU), () -> {
			phone.pause();
			phone.waitFor(3);
			phone.resume();
		}};
		for (Runnable pause : pauses) {
			pause.run();
			float x = game().ball.sprite.getX(), hud = hudTime();
			phone.waitFor(3);
			assertTrue(game().isPaused());
			assertEquals(hud, hudTime(), 0);
			assertEquals(x, game().ball.sprite.getX(), 0);
			tap("Resume");
			assertFalse(game().isPaused());
			assertFalse(phone.show().contains("\"Resume\""));
			phone.waitFor(0.3f);
			assertTrue(hudTime() > hud);
		}
		// Resuming takes the pause dialog away at once.
		phone.key(KeyEvent.KEYCODE_BACK);
		game().pauseGame(false);
		assertFalse(phone.show().contains("\"Resume\""));
		phone.waitFor(4);
		assertTrue(game().isCompleted());
		// About 2.7 s of play, though more than 13 s went by.
		assertTrue(shownTime() < 4);
	}

	@Test
	public void pauseDialogRestartAndMenuWorkAndBackWhilePausedGoesToLevelSelect() throws Exception {
		openLevel1();
		phone.tilt(5, 2, 0);
		phone.waitFor(1.5f);
		phone.key(KeyEvent.KEYCODE_BACK);
		tap("Restart");
		assertFalse(game().isPaused());
		assertFalse(phone.show().contains("\"Resume\""));
		assertEquals(3, game().MoneyList.size());
		assertTrue(hudTime() < 0.5f);
		assertTrue(game().ball.sprite.getX() < 250);
		phone.key(KeyEvent.KEYCODE_MENU);
		tap("Menu");
		assertTrue(levelSelect(0));
		assertNull(game());
		tap("1");
		phone.key(KeyEvent.KEYCODE_BACK);
		assertTrue(game().isPaused());
		phone.key(KeyEvent.KEYCODE_BACK);
		assertTrue(levelSelect(0));
	}
}
