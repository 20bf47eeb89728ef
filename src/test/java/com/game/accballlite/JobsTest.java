/*
 * Walks the menu screens as a player would: the splash, the main menu buttons, the credits, the
 * options switches and tilt calibration, the level select with its medals, locks, pages and store
 * banner, the back key, and the Android options menu. Taps use screen coordinates, and results are
 * checked through the text that phone.show() prints and the activity's current scene. The
 * indicators() helper counts visible sprites with a given picture, so switches, medals and
 * padlocks can be counted.
 */
package com.game.accballlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** One test a job of the menus, played through the phone stand-in as a player plays it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	Phone phone = new Phone();

	@Before
	public void launch() {
		// Unlike the other test classes, this one does not wait here, so the first test can still
		// see the splash.
		phone.start(Phone.PHONE);
	}

	@After
	public void close() {
		phone.close();
	}

	private void toMainMenu() {
		// Seven seconds is enough for the splash to pass.
		phone.waitFor(7f);
		assertTrue(phone.activity.mCurrentScene instanceof MainMenuScene);
	}

	@Test
	public void launchShowsLoadingThenLogoThenMainMenu() throws Exception {
		phone.waitFor(0.2f);
		assertTrue(phone.activity.mCurrentScene instanceof SplashScene);
		assertTrue(phone.show().contains("text \"" + phone.activity.getString(R.string.loading) + "\""));
		// The loading screen holds only its text. The logo is added as a second child about half a
		// second later.
		assertEquals(1, phone.activity.mCurrentScene.getChildCount());
		phone.waitFor(0.5f);
		assertEquals(2, phone.activity.mCurrentScene.getChildCount());
		phone.waitFor(4f);
		// At about 4.7 s the logo is still showing, and by 6.2 s the main menu has replaced it.
		assertTrue(phone.activity.mCurrentScene instanceof SplashScene);
		phone.waitFor(1.5f);
		assertTrue(phone.activity.mCurrentScene instanceof MainMenuScene);
	}

	@Test
	public void mainMenuHasItsButtonsAndQuitCloses() throws Exception {
		toMainMenu();
		String screen = phone.show();
		for (String label : new String[] {"Start", "Options", "Quit", "Author"})
			assertTrue(label, screen.contains("touch 442 400 to 577 530 \"Start\"") && screen.contains("\"" + label + "\""));
		phone.tap(850, 465);
		assertTrue(phone.activity.isFinishing());
	}

	@Test
	public void authorShowsCreditsAndBackReturns() throws Exception {
		toMainMenu();
		phone.tap(1190, 635);
		String screen = phone.show();
		for (int id : new int[] {R.string.author1, R.string.author2, R.string.author3})
			assertTrue(screen.contains("text \"" + phone.activity.getString(id) + "\""));
		assertTrue(screen.contains("\"Back\""));
		phone.tap(682, 652);
		assertTrue(phone.show().contains("\"Start\""));
	}

	private int indicators(IEntity entity, ITextureRegion region) {
		// Counts every visible sprite with this picture in the entity's whole subtree.
		int n = entity instanceof Sprite && ((Sprite) entity).getTextureRegion() == region && entity.isVisible() ? 1 : 0;
		for (int i = 0; i < entity.getChildCount(); i++)
			n += indicators(entity.getChildByIndex(i), region);
		return n;
	}

	@Test
	public void optionsSwitchAreKeptAndCalibrateStoresTheTilt() throws Exception {
		toMainMenu();
		phone.tap(680, 465);
		Scene menu = phone.activity.mCurrentScene;
		assertEquals(5, indicators(menu, BaseActivity.optionsyesTextureRegion) + indicators(menu, BaseActivity.optionsnoTextureRegion));
		// Of the five switches, three start as yes. The taps below end with two yes: sound,
		// vibrator and HUD go off, and both reverse switches go on.
		assertEquals(3, indicators(menu, BaseActivity.optionsyesTextureRegion));
		phone.tap(150, 115); // Sound label
		phone.tap(330, 300); // Vibrator indicator
		phone.tap(680, 300); // Reverse X indicator
		phone.tap(500, 115); // Reverse Y label
		phone.tap(150, 480); // HUD label
		assertEquals(2, indicators(menu, BaseActivity.optionsyesTextureRegion));
		String screen = phone.show();
		assertTrue(screen, screen.contains("hud=false, reversex=true, reversey=true, sound=false, vibrator=false"));
		assertTrue(screen.contains("vibrated true")); // the tap that switched it off
		// The vibrator setting takes effect at once, so this tap does not vibrate.
		phone.tap(150, 115); // with the vibrator off at once, this tap does not vibrate
		assertTrue(phone.show().contains("vibrated false"));
		phone.tilt(1.5f, -2f, 9f);
		phone.waitFor(0.1f);
		phone.tap(500, 480);
		screen = phone.show();
		// Calibration stores the second tilt value as the X centre and the first as the Y centre,
		// matching SensorListener's swapped axes.
		assertTrue(screen, screen.contains("centerx=-2.0, centery=1.5"));
		assertTrue(screen.contains("text \"[ok!]\""));
		phone.waitFor(1.1f);
		// After about a second the "[ok!]" text goes back to the calibration prompt.
		assertTrue(phone.show().contains("text \"" + phone.activity.getString(R.string.calibratePress) + "\""));
	}

	@Test
	public void levelSelectOpensLevelsInOrderWithMedalsAndPages() throws Exception {
		phone.waitFor(0.1f);
		// Records are stored before the level select opens, so it builds its page with them.
		phone.activity.setSpRecord("level_1", 40f);
		phone.activity.setSpRecord("level_2", 60f);
		phone.activity.setSpRecord("level_3", 70f);
		toMainMenu();
		phone.tap(510, 465);
		String screen = phone.show();
		assertTrue(screen.contains("touch 84 50 to 219 180 \"1\""));
		assertTrue(screen.contains("touch 615 50 to 750 180 \"4\""));
		assertFalse(screen.contains("\"5\"\n"));
		Scene menu = phone.activity.mCurrentScene;
		assertEquals(1, indicators(menu, BaseActivity.moneyTextureRegion));
		assertEquals(1, indicators(menu, BaseActivity.moneysilverTextureRegion));
		assertEquals(1, indicators(menu, BaseActivity.moneybrownTextureRegion));
		// Levels 1 to 3 have records and level 4 is open, so 17 of the page's 21 levels show a
		// padlock. The times 40, 60 and 70 earn one gold, one silver and one brown medal.
		assertEquals(17, indicators(menu, BaseActivity.padlockTextureRegion));
		phone.tap(860, 115); // level 5 is locked
		assertTrue(phone.activity.mCurrentScene instanceof MainMenuScene);
		phone.tap(1210, 665); // right arrow
		phone.tap(640, 300); // banner
		Intent intent = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getData().toString().startsWith("market://details"));
		// The first left tap goes back a page and the second, on the first page, goes to the main
		// menu.
		phone.tap(150, 665); // left arrow: first page
		phone.tap(150, 665); // left arrow: main menu
		assertTrue(phone.show().contains("touch 442 400 to 577 530 \"Start\""));
	}

	@Test
	public void backKeyClosesOnTheMainMenuAndReturnsFromASubmenu() throws Exception {
		toMainMenu();
		phone.tap(680, 465);
		phone.key(KeyEvent.KEYCODE_BACK);
		assertTrue(phone.show().contains("touch 442 400 to 577 530 \"Start\""));
		assertFalse(phone.activity.isFinishing());
		phone.key(KeyEvent.KEYCODE_BACK);
		// The back key returns from a submenu, and finishes the activity only on the main menu
		// itself.
		assertTrue(phone.activity.isFinishing());
	}

	@Test
	public void optionsMenuHoldsSettings() {
		Menu menu = new RoboMenu(phone.activity);
		assertTrue(phone.activity.onCreateOptionsMenu(menu));
		assertEquals(phone.activity.getString(R.string.menu_settings), menu.findItem(R.id.menu_settings).getTitle());
	}
}
