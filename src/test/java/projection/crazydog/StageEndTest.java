/*
 * Plays the finish of a stage by moving the dog near the end with a set score, then checks the
 * ending, the board with its stars and score, and where the board's next, retry and quit buttons
 * lead. The last stage of world 3 shows a congratulations scene after the board, and its exit
 * starts the main menu. Stars are read both from the activity's stars field and from the tile of
 * the last entity the board attaches.
 */
package projection.crazydog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.List;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageEndTest {

	private GameDriver game;

	/** Starts the stage and taps its start button (and back on a tutorial). */
	private void start(Class<? extends Activity> stage) {
		game = new GameDriver(stage);
		// 1.5 s covers the splash and loading before the start button is tapped.
		game.waitSeconds(1.5).tap(320, 240);
		if (field("currentScene").toString().equals("TUTORIAL")) {
			game.back();
		}
	}

	/** Sets the score and puts the dog's body at x, near the finish. */
	private void nearTheEnd(float x, int score) {
		// On Stage01 the stars follow this score: 6 gives one star, 8 two and 9 three.
		this.<Score>field("textoScore").increaseScore(score);
		Body body = (Body) this.<Dog>field("dog").getUserData();
		// The body is placed in metres at 32 px each, so x = 10900 px becomes 340.625 m, and the
		// body keeps its height.
		body.setTransform(x / 32f, body.getPosition().y, 0);
	}

	private <T> T field(String name) {
		return GameDriver.get(game.activity, name);
	}

	/** The stars shown on the board: the last entity the board attaches to the scene. */
	private int starsShown() {
		List<Entity> children = GameDriver.get(field("stageScene"), "mChildren");
		return GameDriver.get(children.get(children.size() - 1), "mCurrentTile");
	}

	private String started() {
		return game.started().getComponent().getClassName();
	}

	@Test
	public void stage01sFinishPlaysTheEndingThenTheBoardWithTwoStarsAndTheScoreAndNextStartsStage02() {
		start(world1.Stage01.class);
		nearTheEnd(10900, 8);
		game.waitSeconds(0.5);
		// Half a second on, the ending has begun: the background has stopped scrolling and the HUD
		// is hidden.
		assertTrue(this.<Boolean>field("onFinal"));
		assertEquals(0f, GameDriver.<Float>get(this.<Scene>field("stageScene").getBackground(), "mParallaxChangePerSecond"), 0);
		assertFalse(this.<HUD>field("hud").isVisible());
		// About 8 s after the finish, the board shows the two stars, and the score text has been
		// moved onto the stage scene.
		game.waitSeconds(7.5);
		assertEquals(2, (int) field("stars"));
		assertEquals(2, starsShown());
		Score score = field("textoScore");
		assertSame(field("stageScene"), GameDriver.get(score, "mParent"));
		assertEquals("x 8", GameDriver.get(score, "mText").toString());
		// 382,420 is the board's next button; the tests below use 258,420 for quit and 310,420 for
		// retry.
		game.tap(382, 420);
		assertEquals(world1.Stage02.class.getName(), started());
	}

	@Test
	public void quitOnTheBoardGoesByTheMarketingSceneToAMenuThatShowsTheStarAndStage2Open() {
		start(world1.Stage01.class);
		nearTheEnd(10900, 6);
		game.waitSeconds(6.5);
		assertEquals(1, (int) field("stars"));
		game.tap(258, 420);
		assertSame(field("marketingScene"), game.scene());
		// 560,410 is the marketing scene's exit; next() then runs the CrazyDog activity it asked
		// for.
		game.waitSeconds(0.1).tap(560, 410);
		assertEquals(CrazyDog.class.getName(), started());
		game.next().waitSeconds(1.5).tap(320, 240).waitSeconds(0.1);
		assertSame(field("worldSelectionScene"), game.scene());
		List<Entity> selection = GameDriver.get(field("worldSelectionScene"), "mChildren");
		// After the one-star result, world selection shows the star total as x1.
		assertTrue(selection.stream().anyMatch(e -> e instanceof Text && "x1".equals(GameDriver.get(e, "mText").toString())));
		game.tap(356, 233).waitSeconds(0.1);
		assertSame(field("world1Scene"), game.scene());
		List<Entity> list = GameDriver.get(field("world1Scene"), "mChildren");
		// World 1 shows the one-star image at 43,80 for stage 1, and 197,66 opens stage 2, which
		// the result unlocked.
		assertTrue(list.stream().anyMatch(e -> e.getX() == 43 && e.getY() == 80 && GameDriver.get(e, "mTextureRegion") == field("star1TextureRegion")));
		game.tap(197, 66);
		assertEquals(world1.Stage02.class.getName(), started());
	}

	@Test
	public void retryOnTheBoardRestartsTheStageAfterThreeStars() {
		start(world1.Stage01.class);
		nearTheEnd(10900, 9);
		game.waitSeconds(6.5);
		assertEquals(3, (int) field("stars"));
		game.tap(310, 420);
		assertEquals(world1.Stage01.class.getName(), started());
	}

	@Test
	public void world3sLastStageEndsWithTheBoardAloneThenTheCongratulationsWhoseExitLeadsToTheMenu() {
		start(world3.Stage10.class);
		// A stage without a tutorial starts straight away.
		assertSame(field("stageScene"), game.scene());
		assertTrue(this.<HUD>field("hud").isVisible());
		Scene stageScene = field("stageScene");
		// The count of touch areas is kept so the test can check that the last stage's board adds
		// no buttons.
		int touchAreas = stageScene.getTouchAreas().size();
		nearTheEnd(9990, 8);
		game.waitSeconds(7.8);
		assertEquals(3, starsShown());
		assertEquals(touchAreas, stageScene.getTouchAreas().size());
		// No activity starts after the last board; the congratulations scene follows within the
		// next 1.2 s.
		assertNull(game.started());
		game.waitSeconds(1.2);
		assertSame(field("congratScene"), game.scene());
		assertEquals(View.INVISIBLE, this.<View>field("adView2").getVisibility());
		// The result was stored: index 9 of world 3, its tenth stage, holds 3 stars.
		assertEquals(3, DadosInternos.getInstancia().getInfoStages(game.activity, 3)[9]);
		game.tap(560, 410);
		assertEquals(CrazyDog.class.getName(), started());
	}
}
