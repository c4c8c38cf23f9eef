/*
 * Tests CrazyDog's menu flow through GameDriver: world selection, its star counter, swiping
 * between world sprites, star thresholds that unlock worlds, and the stage list of world 1.
 * Progress goes through DadosInternos before each new driver is built, so a test depends on stars
 * stored by its own earlier calls. Scenes, sprites and the music player are read from the
 * activity's fields by name, and sprite images are checked by asset path.
 */
package projection.crazydog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** World selection and the stage lists of CrazyDog: swipe, unlock by stars, start a stage. */
@RunWith(RobolectricTestRunner.class)
public class WorldSelectionTest {

	/**
	 * Not final because playWithStars replaces the driver to restart the menu with the stored
	 * stars.
	 */
	private GameDriver game = new GameDriver(CrazyDog.class);

	/** Stores these stars for stages 1, 2, ... of a world, then starts the menu again and opens world selection. */
	private void playWithStars(int world, int... stars) {
		for (int stage = 0; stage < stars.length; stage++) {
			// Stages are stored from 1, so stars[0] goes to stage 1; the last argument is always 0
			// here.
			DadosInternos.getInstancia().setInfoStages(world, stage + 1, stars[stage], 0, game.activity);
		}
		game = new GameDriver(CrazyDog.class);
		// The 1.1 s wait covers the splash, and the tap at 320,240 opens world selection.
		game.waitSeconds(1.1).tap(320, 240);
	}

	private Object scene(String name) {
		return GameDriver.get(game.activity, name);
	}

	private void swipe(float fromX, float toX) {
		// All three events keep y at 200, so only the horizontal drag matters.
		game.touch(MotionEvent.ACTION_DOWN, fromX, 200).touch(MotionEvent.ACTION_MOVE, toX, 200).touch(MotionEvent.ACTION_UP, toX, 200);
	}

	private List<Entity> children(String scene) {
		return GameDriver.get(scene(scene), "mChildren");
	}

	@Test
	public void worldSelectionCountsTheStarsOfUnlockedStages() {
		playWithStars(1, 3);
		playWithStars(3, 2);
		assertSame(scene("worldSelectionScene"), game.scene());
		String counter = null;
		for (Entity child : children("worldSelectionScene")) {
			// Keeps the text of the last Text child found, so counter ends as the scene's last
			// Text.
			counter = child instanceof Text ? GameDriver.get(child, "mText").toString() : counter;
		}
		// Three stars in world 1 plus two in world 3 give "x5".
		assertEquals("x5", counter);
	}

	@Test
	public void swipingMovesTheWorldsTogetherAndSnapsWithoutOpeningOne() {
		game.waitSeconds(1.1).tap(320, 240);
		Sprite world1 = GameDriver.get(game.activity, "world1"), world2 = GameDriver.get(game.activity, "world2");
		Sprite world3 = GameDriver.get(game.activity, "world3");
		game.touch(MotionEvent.ACTION_DOWN, 400, 200).touch(MotionEvent.ACTION_MOVE, 300, 200);
		// During the drag the three worlds stay 360 apart: 120, 480 and 840.
		assertEquals(120, world1.getX(), 0);
		assertEquals(480, world2.getX(), 0);
		assertEquals(840, world3.getX(), 0);
		game.touch(MotionEvent.ACTION_UP, 300, 200);
		// On release the worlds snap so world 2 sits at 200, with world 1 at -140, and nothing
		// opens.
		assertEquals(-140, world1.getX(), 0);
		assertEquals(200, world2.getX(), 0);
		assertSame(scene("worldSelectionScene"), game.scene());
		swipe(300, 500);
		assertEquals(200, world1.getX(), 0);
		assertSame(scene("worldSelectionScene"), game.scene());
		swipe(600, 150);
		assertEquals(220, world3.getX(), 0);
		// World 3 is in front at 220 but still locked, so the tap leaves world selection current.
		game.tap(320, 200);
		assertSame(scene("worldSelectionScene"), game.scene());
		swipe(200, 600);
		assertEquals(200, world1.getX(), 0);
		game.tap(320, 200);
		assertSame(scene("world1Scene"), game.scene());
	}

	@Test
	public void worldTwoOpensAboveThirtyStarsAndWorldThreeAboveFiftyFive() {
		// Ten stages at 3 stars make exactly 30, which keeps world 2 locked, so the tap at 600,200
		// opens nothing.
		playWithStars(1, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3);
		assertEquals("gfx/world2Locked.png", GameDriver.image(GameDriver.get(game.activity, "world2")));
		game.tap(600, 200);
		assertSame(scene("worldSelectionScene"), game.scene());

		// One more star makes 31, enough to open world 2.
		playWithStars(2, 1);
		assertEquals("gfx/world2.png", GameDriver.image(GameDriver.get(game.activity, "world2")));
		assertEquals("gfx/world3Locked.png", GameDriver.image(GameDriver.get(game.activity, "world3")));
		game.tap(600, 200);
		assertSame(scene("world2Scene"), game.scene());

		// This rewrites world 2 stages 1 to 9 as 8 × 3 + 2 = 26 stars, so the total is 30 + 26 =
		// 56, above 55, which opens world 3.
		playWithStars(2, 3, 3, 3, 3, 3, 3, 3, 3, 2);
		assertEquals("gfx/world3.png", GameDriver.image(GameDriver.get(game.activity, "world3")));
		swipe(600, 150);
		game.tap(320, 200);
		assertSame(scene("world3Scene"), game.scene());
	}

	@Test
	public void theStageListShowsLocksAndStarsAndStartsAnOpenStage() {
		playWithStars(1, 2);
		game.tap(320, 200);
		List<String> icons = new ArrayList<String>();
		for (Entity child : children("world1Scene")) {
			if (child instanceof AnimatedSprite) {
				// substring(4) drops the leading "gfx/" from the asset path, and animated sprites
				// also add their current tile.
				icons.add(GameDriver.image(child).substring(4) + ":" + GameDriver.get(child, "mCurrentTile"));
			} else if (child instanceof Sprite) {
				icons.add(GameDriver.image(child).substring(4));
			}
		}
		// Stage 1 shows tile 0 with its 2-star sprite, stage 2 shows tile 1 with 0 stars, and
		// stage 3 shows the padlock.
		assertEquals(List.of("stageIcons.png:0", "estrelas_2.png", "stageIcons.png:1", "estrelas_0.png", "cadeado.png:0"), icons.subList(0, 5));
		// Twelve stage icons plus a star sprite for each of the two open stages.
		assertEquals(12 + 2, icons.size());
		game.tap(300, 60);
		assertNull(game.started());
		// The player is read before the tap so the test can check afterwards that starting a stage
		// stopped it.
		MediaPlayer music = GameDriver.get(game.activity, "mp");
		game.tap(190, 60);
		assertEquals(world1.Stage02.class.getName(), game.started().getComponent().getClassName());
		assertFalse(music.isPlaying());
		assertTrue(game.activity.isFinishing());
	}
}
