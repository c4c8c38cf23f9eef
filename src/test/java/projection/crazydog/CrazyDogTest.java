/*
 * Checks the main menu activity through GameDriver. The splash gives way to the menu after about a
 * second, config toggles the info and sound buttons, sound stops the music and later makes a new
 * looping player while storing the setting, and info opens the credits with the HUD hidden. Back
 * returns to the menu from a world, world selection and the shop, and the menu's ground maps and
 * birds keep being placed ahead of the running dog. Each test starts with a new GameDriver, so
 * stored data is read again from the private files.
 */
package projection.crazydog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.tmx.TMXTiledMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** The main menu of CrazyDog: start, options, music, credits, the back key and the running background. */
@RunWith(RobolectricTestRunner.class)
public class CrazyDogTest {

	/**
	 * Screen points of the menu buttons on the render view; INFO and SOUND only become visible
	 * after a tap on CONFIG.
	 */
	private static final float CONFIG_X = 570, CONFIG_Y = 430, INFO_X = 575, INFO_Y = 230, SOUND_X = 575, SOUND_Y = 310;

	private GameDriver game = new GameDriver(CrazyDog.class);

	private boolean visible(String sprite) {
		return GameDriver.<Sprite>get(game.activity, sprite).isVisible();
	}

	private MediaPlayer music() {
		return GameDriver.get(game.activity, "mp");
	}

	/**
	 * Reads back, through the shared store, the audio setting that the sound button saved.
	 */
	private boolean storedAudio() {
		return DadosInternos.getInstancia().CarregaAudio(game.activity);
	}

	@Test
	public void startsOnTheSplashThenShowsTheMainMenuWithTheDogRunning() {
		assertSame(GameDriver.get(game.activity, "splashScene"), game.scene());
		// Waiting 1.1 s lets the splash give way to the menu; every test waits the same before its
		// first tap.
		game.waitSeconds(1.1);
		assertSame(GameDriver.get(game.activity, "mainScene"), game.scene());
		assertTrue(music().isPlaying());
		Dog dog = GameDriver.get(game.activity, "dog");
		float x = dog.getX();
		game.waitSeconds(1);
		assertTrue(dog.getX() > x + 100);
	}

	@Test
	public void configShowsAndHidesInfoAndSound() {
		game.waitSeconds(1.1);
		assertFalse(visible("info") || visible("music"));
		game.tap(CONFIG_X, CONFIG_Y);
		assertTrue(visible("info") && visible("music"));
		game.tap(CONFIG_X, CONFIG_Y);
		assertFalse(visible("info") || visible("music"));
	}

	@Test
	public void soundStopsAndRestartsTheMusicAndStoresTheSetting() {
		game.waitSeconds(1.1).tap(CONFIG_X, CONFIG_Y).tap(SOUND_X, SOUND_Y);
		assertFalse(music().isPlaying());
		assertFalse(storedAudio());
		MediaPlayer stopped = music();
		game.tap(SOUND_X, SOUND_Y);
		// Turning sound back on builds a new MediaPlayer instead of restarting the stopped one,
		// which the test tells apart by identity.
		assertNotSame(stopped, music());
		assertTrue(music().isPlaying() && music().isLooping());
		assertTrue(storedAudio());
	}

	@Test
	public void pauseStopsTheMusicAndStartAndResumeFollowTheStoredSetting() {
		game.waitSeconds(1.1);
		game.controller.pause();
		assertFalse(music().isPlaying());
		game.controller.resume();
		assertTrue(music().isPlaying());
		game.tap(CONFIG_X, CONFIG_Y).tap(SOUND_X, SOUND_Y);

		// A second driver stands for a new start: with the sound stored off, neither the start nor
		// a pause and resume plays the music.
		game = new GameDriver(CrazyDog.class);
		game.waitSeconds(1.1);
		assertFalse(music().isPlaying());
		game.controller.pause().resume();
		assertFalse(music().isPlaying());
	}

	@Test
	public void infoShowsTheCreditsAndBackReturnsToTheMenu() {
		game.waitSeconds(1.1).tap(CONFIG_X, CONFIG_Y).tap(INFO_X, INFO_Y);
		assertSame(GameDriver.get(game.activity, "infoScene"), game.scene());
		Camera camera = GameDriver.get(game.activity, "camera");
		// The credits hide the camera's HUD, and back must show it again.
		assertFalse(camera.getHUD().isVisible());
		game.back();
		assertSame(GameDriver.get(game.activity, "mainScene"), game.scene());
		assertTrue(camera.getHUD().isVisible());
	}

	@Test
	public void backLeadsFromAWorldToWorldSelectionAndFromThereOrTheShopToTheMenu() {
		Camera camera = GameDriver.get(game.activity, "camera");
		// From the menu, the first tap opens world selection and the second opens world 1, as the
		// two backs that follow confirm.
		game.waitSeconds(1.1).tap(320, 240).tap(320, 200);
		assertSame(GameDriver.get(game.activity, "world1Scene"), game.scene());
		game.back();
		assertSame(GameDriver.get(game.activity, "worldSelectionScene"), game.scene());
		game.back();
		assertSame(GameDriver.get(game.activity, "mainScene"), game.scene());
		assertTrue(camera.getHUD().isVisible());
		// 490,435 is the shop button on the menu.
		game.tap(490, 435);
		assertSame(GameDriver.get(game.activity, "StoreScene"), game.scene());
		game.back();
		assertSame(GameDriver.get(game.activity, "mainScene"), game.scene());
		assertTrue(camera.getHUD().isVisible());
	}

	@Test
	public void theGroundIsLoadedAheadOfTheRunningDogAndTheCameraFollows() {
		game.waitSeconds(1.1);
		Entity scene = GameDriver.get(game.activity, "mainScene");
		int birds = birds(scene);
		// After 12 s the second ground map has been moved ahead by 5760 px: its position counter
		// reads 2280 + 5760, both its layers stand at 2880, and one bird has been added to the
		// scene.
		game.waitSeconds(12);
		assertEquals(2280 + 5760, (int) GameDriver.<Integer>get(game.activity, "Position2"));
		assertLayersAt(GameDriver.get(game.activity, "mTMXTiledMap2"), 2880);
		assertEquals(birds + 1, birds(scene));
		// 15 s later the first map has moved by the same 5760 px, to a counter of 5160 + 5760 and
		// layers at 5760, and a second new bird is in the scene.
		game.waitSeconds(15);
		assertEquals(5160 + 5760, (int) GameDriver.<Integer>get(game.activity, "Position1"));
		assertLayersAt(GameDriver.get(game.activity, "mTMXTiledMap"), 5760);
		assertEquals(birds + 2, birds(scene));
		Rectangle chased = GameDriver.get(game.activity, "rectangleCenterCamera");
		Camera camera = GameDriver.get(game.activity, "camera");
		// The camera chases this rectangle, centring 2.5 px right of its x, which by now lies past
		// 5160.
		assertEquals(chased.getX() + 2.5f, camera.getCenterX(), 0.01f);
		assertTrue(camera.getCenterX() > 5160);
	}

	/**
	 * Counts the PassaroMenu children by reading the scene's private child list.
	 */
	private static int birds(Entity scene) {
		int birds = 0;
		for (Entity child : GameDriver.<List<Entity>>get(scene, "mChildren")) {
			birds += child instanceof PassaroMenu ? 1 : 0;
		}
		return birds;
	}

	/**
	 * Both of the map's first two layers must stand exactly at x.
	 */
	private static void assertLayersAt(TMXTiledMap map, float x) {
		assertEquals(x, map.getTMXLayers().get(0).getX(), 0);
		assertEquals(x, map.getTMXLayers().get(1).getX(), 0);
	}
}
