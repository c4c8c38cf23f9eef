/*
 * Runs every stage activity of the three worlds in turn, each in a fresh simulated process. For
 * each stage it taps the start button, leaves a tutorial with back when one shows, and checks two
 * things: the stage scene is on screen, and the dog has moved more than 300 px in three seconds.
 * The class names come from stages(), and each activity is paused, stopped and destroyed before
 * the next one is built.
 */
package projection.crazydog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllStagesTest {

	/**
	 * Builds the 34 class names: world1 uses two-digit numbers (Stage01 to Stage12) at indexes 0
	 * to 11, world2 plain numbers (Stage1 to Stage12) at 12 to 23, and world3 two-digit numbers
	 * (Stage01 to Stage10) at 24 to 33; for example, i = 3 puts world1.Stage03 at 2 and
	 * world2.Stage3 at 14.
	 */
	private static String[] stages() {
		String[] names = new String[34];
		for (int i = 1; i <= 12; i++) {
			names[i - 1] = String.format("world1.Stage%02d", i);
			names[11 + i] = "world2.Stage" + i;
		}
		for (int i = 1; i <= 10; i++) {
			names[23 + i] = String.format("world3.Stage%02d", i);
		}
		return names;
	}

	@Test
	public void everyStageLoadsStartsFromItsButtonAndTheDogRuns() throws Exception {
		for (String name : stages()) {
			@SuppressWarnings("unchecked")
			GameDriver game = new GameDriver((Class<? extends Activity>) Class.forName(name));
			try {
				game.waitSeconds(1.1).tap(320, 240);
				// The start tap may open a tutorial scene first, and back closes it so the stage
				// itself runs.
				if (GameDriver.get(game.activity, "currentScene").toString().equals("TUTORIAL")) {
					game.back();
				}
				assertSame(name, GameDriver.get(game.activity, "stageScene"), game.scene());
				Dog dog = GameDriver.get(game.activity, "dog");
				float x = dog.getX();
				game.waitSeconds(3);
				assertEquals(name, "STAGE", GameDriver.get(game.activity, "currentScene").toString());
				assertTrue(name + ": dog at " + dog.getX(), dog.getX() > x + 300);
			} catch (RuntimeException e) {
				// One test covers all stages, so the class name is attached to say which one
				// failed.
				throw new AssertionError(name, e);
			}
			game.controller.pause().stop().destroy();
		}
	}
}
