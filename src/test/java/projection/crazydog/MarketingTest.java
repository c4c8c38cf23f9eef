/*
 * Checks that the ad activity ignores both EXIT and back until a hidden timer runs out, which
 * happens between 5.5 and 6.5 s after start, and that either one then finishes the activity.
 */
package projection.crazydog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketingTest {

	// EXIT stands at (430, 10), 32x32, on the 480x320 camera; the 640x480 screen scales it by 4/3.
	private static final float EXIT_X = (430 + 16) * 4 / 3f, EXIT_Y = (10 + 16) * 4 / 3f;

	@Test
	public void exitAndBackOnlyLeaveAfterTheHiddenTimerEnds() {
		GameDriver game = new GameDriver(Marketing.class);
		game.waitSeconds(5.5).back().tap(EXIT_X, EXIT_Y);
		assertFalse(game.activity.isFinishing());
		game.waitSeconds(1).tap(EXIT_X, EXIT_Y);
		assertTrue(game.activity.isFinishing());

		// The first activity is torn down before a second one is built to test the back key.
		game.controller.pause().stop().destroy();
		game = new GameDriver(Marketing.class);
		game.waitSeconds(6.5).back();
		assertTrue(game.activity.isFinishing());
	}
}
