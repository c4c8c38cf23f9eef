/*
 * Drives the game from the splash screen into world 1's first stage through GameDriver, which
 * waits, taps and presses back, and checks which scene is current, the current-scene value and
 * whether the HUD shows. Helpers look up the activity's fields by name, so the tests break if
 * those fields are renamed. The hint test moves the dog's physics body to set x positions and
 * reads which of the HUD's last four children are visible after each move.
 */
package projection.crazydog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.List;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	/**
	 * Each test gets a fresh driver on Stage01, so no state carries over between tests.
	 */
	private final GameDriver game = new GameDriver(world1.Stage01.class);

	private <T> T field(String name) {
		return GameDriver.get(game.activity, name);
	}

	/** Taps the splash's start button; Stage01 then shows its tutorial with the HUD hidden. */
	private void startOnTheTutorial() {
		// The 1.5 s wait covers the splash before the tap, and the 0.1 s wait lets the tutorial
		// scene take over before the checks.
		game.waitSeconds(1.5).tap(320, 240).waitSeconds(0.1);
		assertSame(field("tutorialScene"), game.scene());
		assertEquals("TUTORIAL", field("currentScene").toString());
		assertFalse(this.<HUD>field("hud").isVisible());
	}

	private void assertOnTheStage() {
		assertSame(field("stageScene"), game.scene());
		assertEquals("STAGE", field("currentScene").toString());
		assertTrue(this.<HUD>field("hud").isVisible());
	}

	@Test
	public void theStartButtonShowsStage01sTutorialAndItsOkLeadsOnToTheStage() {
		startOnTheTutorial();
		// This tap lands on the tutorial's OK button.
		game.tap(340, 410);
		assertOnTheStage();
	}

	@Test
	public void backOnTheTutorialLeadsOnToTheStage() {
		startOnTheTutorial();
		game.back();
		assertOnTheStage();
	}

	/** Puts the dog's body on x and lets a moment pass. */
	private void dogAt(float x) {
		Body body = (Body) this.<Dog>field("dog").getUserData();
		// Dividing by 32 turns the pixel x into body units, so dogAt(400) puts the body at 12.5; y
		// is kept and the angle reset to 0.
		body.setTransform(x / 32f, body.getPosition().y, 0);
		game.waitSeconds(0.1);
	}

	/** The hints are the last four entities on the HUD: hand, hand2, up and foward. */
	private void assertHintsShown(boolean... shown) {
		List<Entity> hud = GameDriver.get(field("hud"), "mChildren");
		for (int i = 0; i < 4; i++) {
			// With 10 HUD children, hint i is child 6 + i, so i = 0 reads child 6 and i = 3 reads
			// child 9.
			assertEquals("hint " + i, shown[i], hud.get(hud.size() - 4 + i).isVisible());
		}
	}

	@Test
	public void stage01ShowsItsHintsAt400And2000AndHidesThemAt1100And2700() {
		startOnTheTutorial();
		game.tap(340, 410);
		dogAt(400);
		assertHintsShown(true, false, true, false);
		assertEquals("Touch in the screen to jump", ShadowToast.getTextOfLatestToast());
		dogAt(1100);
		assertHintsShown(false, false, false, false);
		dogAt(2000);
		assertHintsShown(false, true, false, true);
		assertEquals("Touch in the button to run/walk", ShadowToast.getTextOfLatestToast());
		dogAt(2700);
		assertHintsShown(false, false, false, false);
	}
}
