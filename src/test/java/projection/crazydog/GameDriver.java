package projection.crazydog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the game's activities as a device would: starts one in a fresh process, lets the looper run,
 * touches the render view, presses back, follows the activity it starts, and saves the screen.
 */
public class GameDriver {

	public ActivityController<? extends Activity> controller;
	public Activity activity;

	public GameDriver(Class<? extends Activity> activityClass) {
		// A fresh process: the stored data is read again from the private files.
		set(DadosInternos.class, null, "controlador", new DadosInternos());
		// The media player learns the length of the menu music as a device would from the file.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		start(new Intent(RuntimeEnvironment.getApplication(), activityClass));
	}

	private void start(Intent intent) {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> activityClass = (Class<? extends Activity>) forName(intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(activityClass, intent).setup();
		activity = controller.get();
	}

	public GameDriver waitSeconds(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
		return this;
	}

	public GameDriver touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		renderView().dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	public GameDriver tap(float x, float y) {
		return touch(MotionEvent.ACTION_DOWN, x, y).touch(MotionEvent.ACTION_UP, x, y);
	}

	public GameDriver back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	/** The activity that the current one started, if any. */
	public Intent started() {
		return shadowOf(activity).peekNextStartedActivity();
	}

	/** Starts the activity that the current one started, with its intent, and stops the old one. */
	public GameDriver next() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		controller.pause().stop().destroy();
		start(intent);
		return this;
	}

	public RenderSurfaceView renderView() {
		return find(activity.getWindow().getDecorView());
	}

	private static RenderSurfaceView find(View view) {
		if (view instanceof RenderSurfaceView) {
			return (RenderSurfaceView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RenderSurfaceView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Draws the render view into a PNG file. */
	public void save(File file) throws Exception {
		View view = renderView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The engine's current scene. */
	public Object scene() {
		return get(get(activity, "mEngine"), "mScene");
	}

	/** The image file that a sprite shows. */
	public static String image(Object sprite) {
		return get(get(sprite, "mTextureRegion"), "mAssetPath");
	}

	/** The value of a field, declared in the object's class or one of its superclasses. */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object object, String name) {
		try {
			return (T) field(object.getClass(), name).get(object);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	public static void set(Class<?> type, Object object, String name, Object value) {
		try {
			field(type, name).set(object, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Class<?> type, String name) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new AssertionError("no field " + name + " in " + type);
	}

	private static Class<?> forName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
