/*
 * Stand-in for a phone, written for this game: Robolectric hosts BaseActivity, and this class plays
 * the screen, touch, keys, tilt sensor and vibrator. Run it with
 * mvn -q test -Dtest=Phone -Dphone.script=FILE [-Dphone.screen=tablet]
 */
package com.game.accballlite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Locale;
import java.util.TreeMap;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class Phone {
	public static final String PHONE = "w640dp-h360dp-normal-land-xxhdpi";
	public static final String TABLET = "w1280dp-h800dp-xlarge-land-mdpi";
	private static final long STEP_MS = 20;

	public ActivityController<BaseActivity> controller;
	public BaseActivity activity;
	private SensorManager sensors;
	private Sensor accelerometer;
	private float[] tilt;

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		start("tablet".equals(System.getProperty("phone.screen")) ? TABLET : PHONE);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("phone.script")))) {
			String[] w = line.trim().split("\\s+");
			switch (w[0]) {
			case "wait": waitFor(Float.parseFloat(w[1])); break;
			case "tap": tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "tilt": tilt(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3])); break;
			case "key": key("menu".equals(w[1]) ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_BACK); break;
			case "pause": pause(); break;
			case "resume": resume(); break;
			case "show": System.out.print(show()); break;
			default: if (!w[0].isEmpty() && !w[0].startsWith("#")) throw new IllegalArgumentException(line);
			}
		}
		close();
	}

	/** Launches the game on a landscape screen of the given Robolectric qualifiers. */
	public void start(String qualifiers) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		controller = Robolectric.buildActivity(BaseActivity.class).setup();
		activity = controller.get();
		ShadowVibrator.reset();
	}

	/** The game runs for the given seconds; the sensor reports the tilt every 20 ms. */
	public void waitFor(float seconds) {
		// Game time passes only inside this loop, 20 ms of main Looper idling per step, so
		// waitFor(0.5) runs 25 steps. Once tilt has been called, each step first sends one event
		// with the same held values; before that, no sensor event is sent.
		for (long t = 0; t < seconds * 1000; t += STEP_MS) {
			if (tilt != null) {
				shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
						.setSensor(accelerometer).setValues(tilt.clone()).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
		}
	}

	public void tilt(float a, float b, float c) {
		tilt = new float[] {a, b, c};
	}

	/** A finger goes down and up at x, y of the 1280x768 picture. */
	public void tap(float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Camera camera = activity.mCamera;
		float vx = (x - camera.getXMin()) / camera.getWidth() * view.getWidth();
		float vy = (y - camera.getYMin()) / camera.getHeight() * view.getHeight();
		long now = SystemClock.uptimeMillis();
		// Down and up are sent at the same point and time with no moves between. The point is
		// mapped from camera to view pixels, the inverse of the mapping in SimpleBaseGameActivity.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(now, now, action, vx, vy, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		waitFor(0.1f);
	}

	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		waitFor(0.1f);
	}

	/** The app is closed, so that the next launch starts afresh. */
	public void close() {
		if (!activity.isDestroyed())
			controller.pause().stop().destroy();
	}

	public void pause() {
		controller.pause().stop();
	}

	public void resume() {
		controller.restart().resume();
	}

	/** What the screen shows now, and what happened since the last show. */
	public String show() throws Exception {
		StringBuilder out = new StringBuilder();
		Scene scene = activity.mCurrentScene;
		out.append("scene ").append(scene.getClass().getSimpleName()).append('\n');
		texts(scene, out);
		for (int i = 0; i < scene.getChildCount(); i++)
			if (scene.getChildByIndex(i) instanceof IMenuItem)
				item((IAreaShape) scene.getChildByIndex(i), out);
		for (ITouchArea area : scene.getTouchAreas())
			item((IAreaShape) area, out);
		GameScene game = GameScene.getSharedInstance();
		if (game != null && game == scene) {
			Field total = GameScene.class.getDeclaredField("totalMoney");
			total.setAccessible(true);
			out.append(String.format(Locale.US, "ball %.0f %.0f coins left %d of %d paused %b completed %b%n",
					game.ball.sprite.getX(), game.ball.sprite.getY(), game.MoneyList.size(), total.get(game),
					game.isPaused(), game.isCompleted()));
		}
		ShadowVibrator vibrator = shadowOf(activity.vibrator);
		out.append("vibrated ").append(vibrator.getMilliseconds() > 0).append('\n');
		// Resetting here makes "vibrated" cover only the time since the previous show, or since
		// start for the first one.
		ShadowVibrator.reset();
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;)
			out.append("started ").append(intent.getAction()).append(' ').append(intent.getData()).append('\n');
		out.append("finishing ").append(activity.isFinishing()).append('\n');
		out.append("preferences ").append(new TreeMap<>(activity.getSharedPreferences(BaseActivity.MY_PREFERENCES, 0).getAll())).append('\n');
		return out.toString();
	}

	private static boolean visible(IEntity entity) {
		for (; entity != null; entity = entity.getParent())
			if (!entity.isVisible())
				return false;
		return true;
	}

	private static void texts(IEntity entity, StringBuilder out) {
		if (entity instanceof Text && visible(entity)) {
			float[] at = entity.convertLocalToSceneCoordinates(0, 0);
			out.append(String.format(Locale.US, "text \"%s\" at %.0f %.0f%n", ((Text) entity).getText(), at[0], at[1]));
		}
		for (int i = 0; i < entity.getChildCount(); i++)
			texts(entity.getChildByIndex(i), out);
	}

	private static Text label(IEntity entity) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChildByIndex(i);
			Text text = child instanceof Text ? (Text) child : label(child);
			if (text != null)
				return text;
		}
		return null;
	}

	private static void item(IAreaShape shape, StringBuilder out) {
		float[] a = shape.convertLocalToSceneCoordinates(0, 0);
		float[] b = shape.convertLocalToSceneCoordinates(shape.getWidth(), shape.getHeight());
		Text text = label(shape);
		out.append(String.format(Locale.US, "touch %.0f %.0f to %.0f %.0f%s%n", Math.min(a[0], b[0]), Math.min(a[1], b[1]),
				Math.max(a[0], b[0]), Math.max(a[1], b[1]), text == null ? "" : " \"" + text.getText() + "\""));
	}
}
