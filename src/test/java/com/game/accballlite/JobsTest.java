package com.game.accballlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One test a job of the game, played through the phone stand-in as a player plays it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	Phone phone = new Phone();

	@Before
	public void launch() {
		phone.start(Phone.PHONE);
	}

	@After
	public void close() {
		phone.close();
	}

	@Test
	public void launchShowsLoadingThenLogoThenMainMenu() throws Exception {
		phone.waitFor(0.2f);
		assertTrue(phone.activity.mCurrentScene instanceof SplashScene);
		assertTrue(phone.show().contains("text \"" + phone.activity.getString(R.string.loading) + "\""));
		assertEquals(1, phone.activity.mCurrentScene.getChildCount());
		phone.waitFor(0.5f);
		assertEquals(2, phone.activity.mCurrentScene.getChildCount());
		phone.waitFor(4f);
		assertTrue(phone.activity.mCurrentScene instanceof SplashScene);
		phone.waitFor(1.5f);
		assertTrue(phone.activity.mCurrentScene instanceof MainMenuScene);
	}
}
