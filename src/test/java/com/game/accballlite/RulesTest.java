/*
 * Checks the rules that the menus and levels rely on, against the running activity and game. These
 * are: record storing where a lower time is better, preference switching and clamping, medal
 * thresholds, camera sizing on two screen shapes, the level XML reader, tilt calibration,
 * trampoline direction, and the sound and vibration switches. Each test starts the app itself,
 * some through game(), which waits out the splash and restarts the given level.
 */
package com.game.accballlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;
import org.xml.sax.InputSource;

/** The rules that the jobs rest on, through the running game. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	Phone phone = new Phone();

	@After
	public void close() {
		phone.close();
	}

	private GameScene game(int level) {
		phone.start(Phone.PHONE);
		phone.waitFor(7f);
		// restartLevel builds a fresh GameScene, which is then reached through its shared
		// instance.
		phone.activity.restartLevel(level);
		return GameScene.getSharedInstance();
	}

	@Test
	public void recordsAreLowerIsBetterWithZeroForNone() {
		phone.start(Phone.PHONE);
		BaseActivity game = phone.activity;
		assertTrue(game.storeLevelRecord(3, 45f));
		assertFalse(game.storeLevelRecord(3, 50f));
		assertEquals(45f, game.getLevelRecord(3), 0f);
		assertTrue(game.storeLevelRecord(3, 40f));
		// A negative time is stored but reads back as 0, meaning no record. After that, even 70
		// counts as better.
		assertTrue(game.storeLevelRecord(3, -5f));
		assertEquals(0f, game.getLevelRecord(3), 0f);
		assertTrue(game.storeLevelRecord(3, 70f));
		assertEquals(70f, game.getLevelRecord(3), 0f);
	}

	@Test
	public void preferencesSwitchFromMissingAndClampNegatives() {
		phone.start(Phone.PHONE);
		BaseActivity game = phone.activity;
		// A missing key counts as true, so its first switch gives false.
		assertFalse(game.switchSpRecordBoolean("sound"));
		assertFalse(game.getSpRecordBoolean("sound", true));
		assertTrue(game.switchSpRecordBoolean("sound"));
		game.setSpRecord("centerx", -3f);
		assertEquals(0f, game.getSpRecordFloat("centerx"), 0f);
		// getSpRecordFloat clamps negative values to 0, while getSpAllRecordFloat returns the
		// stored -3.
		assertEquals(-3f, game.getSpAllRecordFloat("centerx"), 0f);
	}

	@Test
	public void medalsChangeAtFiftyAndSixtyFive() {
		phone.start(Phone.PHONE);
		// The pause gives the texture regions time to load before medalType compares them.
		phone.waitFor(1f);
		assertSame(BaseActivity.moneyTextureRegion, BaseActivity.medalType(49.9f));
		assertSame(BaseActivity.moneysilverTextureRegion, BaseActivity.medalType(50f));
		assertSame(BaseActivity.moneysilverTextureRegion, BaseActivity.medalType(64.9f));
		assertSame(BaseActivity.moneybrownTextureRegion, BaseActivity.medalType(65f));
	}

	@Test
	public void cameraGrowsAlongTheLongerSide() {
		phone.start(Phone.PHONE);
		assertEquals(1365, phone.activity.CAMERA_WIDTH);
		assertEquals(768, phone.activity.CAMERA_HEIGHT);
		// The phone's wider screen widens the 1280 x 768 layout to 1365, and the camera starts
		// (1365 - 1280) / 2 = 42 px to the left.
		assertEquals(-42f, phone.activity.mCamera.getXMin(), 0f);
		assertEquals(42, phone.activity.getOffsetX());
		phone.close();
		phone.start(Phone.TABLET);
		assertEquals(1280, phone.activity.CAMERA_WIDTH);
		assertEquals(800, phone.activity.CAMERA_HEIGHT);
		// The tablet is taller, so the height grows to 800 and the camera starts (800 - 768) / 2 =
		// 16 px above.
		assertEquals(-16f, phone.activity.mCamera.getYMin(), 0f);
		assertEquals(16, phone.activity.getOffsetY());
	}

	/**
	 * One level item with its position, rotation, scale, origin, type and any extra properties.
	 */
	private static final String ITEM = "<Item><Position><X>%d</X><Y>%d</Y></Position><Rotation>0</Rotation>"
			+ "<Scale><X>%s</X><Y>%s</Y></Scale><Origin><X>%d</X><Y>%d</Y></Origin>"
			+ "<Property Name=\"type\"><string>%s</string></Property>%s</Item>";

	@Test
	public void levelReaderPlacesItemsAndResetsTheirValues() throws Exception {
		game(1);
		// The first item is a gravity coin with scale 2 and origin 16, 8, the second is a plain
		// coin, and the third has a type the reader does not build.
		String level = "<Level>"
				+ String.format(ITEM, 400, 300, "2", "1", 16, 8, "money", "<Property Name=\"gravity\"><string>true</string></Property>")
				+ String.format(ITEM, 100, 200, "1", "1", 0, 0, "money", "")
				+ String.format(ITEM, 100, 200, "1", "1", 0, 0, "valley", "")
				+ "</Level>";
		// The character reference splits the first X into three chunks for the parser.
		level = level.replaceFirst("<X>400<", "<X>4&#48;0<");
		LevelReaderXML reader = new LevelReaderXML();
		// The reader must join all the character chunks for the X value so that it still reads
		// 400.
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(level)), reader);
		assertEquals(2, reader.returnItemList().size());
		Money first = (Money) reader.returnItemList().get(0);
		Money second = (Money) reader.returnItemList().get(1);
		assertNotNull(first.body);
		// The body sits at the position less origin times scale: 400 - 16 * 2 = 368 and 300 - 8 *
		// 1 = 292, stored in pixels / 32.
		assertEquals(400 - 16 * 2, first.body.getPosition().x * 32, 1f);
		assertEquals(300 - 8, first.body.getPosition().y * 32, 1f);
		// A coin without gravity gets no body, and its sprite sits at its position unchanged.
		assertNull(second.body);
		assertEquals(100f, second.sprite.getX(), 0f);
		assertEquals(200f, second.sprite.getY(), 0f);
	}

	@Test
	public void tiltIsMeasuredFromTheCentreWithTheReverseSigns() {
		phone.start(Phone.PHONE);
		phone.activity.setSpRecord("centerx", 1f);
		phone.activity.setSpRecord("centery", -2f);
		phone.activity.setSpRecord("reversey", true);
		GameScene scene = game(1);
		phone.tilt(3f, 4f, 9f);
		phone.waitFor(0.1f);
		assertEquals(3f, scene.accelerometerSpeedX, 0.001f);
		// X = (4 - 1) * 1 = 3 and Y = (3 - (-2)) * -1 = -5.
		assertEquals(-5f, scene.accelerometerSpeedY, 0.001f);
	}

	@Test
	public void trampolineSpringsAlongItsTiltInEachQuarterTurn() {
		game(1);
		// At 45 degrees plus each quarter turn, the spring's velocity points along the tilt with
		// 10 on each axis. The signs follow the quarter.
		float[][] expected = {{10, -10}, {10, 10}, {-10, 10}, {-10, -10}};
		for (int quarter = 0; quarter < 4; quarter++) {
			Trampoline trampoline = new Trampoline(600, 300, 64, 32, (float) Math.toRadians(45 + 90 * quarter));
			trampoline.countPowers();
			assertEquals(expected[quarter][0], trampoline.velocityX, 0.01f);
			assertEquals(expected[quarter][1], trampoline.velocityY, 0.01f);
		}
	}

	@Test
	public void soundAndVibrationSwitchedOffStaySilent() {
		game(1);
		Sounds.setSoundStatus(false);
		Sounds.setVibratorStatus(false);
		ShadowLog.clear();
		Sounds.playSound("money");
		Sounds.vibrate(200);
		// With sound off, playSound logs nothing, and with vibration off, vibrate leaves the
		// vibrator idle.
		assertTrue(ShadowLog.getLogsForTag("Sound").isEmpty());
		assertFalse(shadowOf(phone.activity.vibrator).isVibrating());
		Sounds.setSoundStatus(true);
		Sounds.setVibratorStatus(true);
		Sounds.playSound("money");
		Sounds.vibrate(200);
		assertEquals(1, ShadowLog.getLogsForTag("Sound").size());
		assertTrue(shadowOf(phone.activity.vibrator).isVibrating());
		// The Robolectric vibrator state is static, so it is cleared here for later tests.
		ShadowVibrator.reset();
	}
}
