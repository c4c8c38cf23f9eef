package projection.crazydog;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command: mvn -B -q test -Dtest=Play -Dactivity=projection.crazydog.CrazyDog -Dsteps="wait 2; tap 320 240; back"
 * Runs the steps on a 640x480 screen, prints a line after each and saves the screen as target/play/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(System.getProperty("activity", "projection.crazydog.CrazyDog"));
		GameDriver game = new GameDriver(start);
		int toasts = 0;
		int number = 0;
		for (String step : System.getProperty("steps", "wait 2").split(";")) {
			String[] words = step.trim().split("\\s+");
			switch (words[0]) {
			case "wait": game.waitSeconds(Double.parseDouble(words[1])); break;
			case "tap": game.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
			case "down": game.touch(MotionEvent.ACTION_DOWN, Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
			case "move": game.touch(MotionEvent.ACTION_MOVE, Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
			case "up": game.touch(MotionEvent.ACTION_UP, Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
			case "back": game.back(); break;
			case "next": game.next(); break;
			default: throw new IllegalArgumentException("unknown step: " + step);
			}
			String toast = ShadowToast.shownToastCount() > toasts ? "\"" + ShadowToast.getTextOfLatestToast() + "\"" : "-";
			toasts = ShadowToast.shownToastCount();
			Intent started = game.started();
			System.out.printf("%02d %-12s activity=%s toast=%s started=%s%n", ++number, step.trim(), game.activity.getClass().getName(),
					toast, started == null ? "-" : started.getComponent().getClassName());
			// A frame is drawn after the next update, as on a device.
			game.waitSeconds(0.016);
			game.save(new File(String.format("target/play/%02d.png", number)));
		}
	}
}
