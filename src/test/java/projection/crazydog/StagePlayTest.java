/*
 * Plays whole stages through GameDriver as a player would and reads the game's own fields by
 * reflection to check the outcome. It covers loading and the start button, walking and running
 * speeds, jumps from the ground and from platforms, bones, death and the continue screen, and the
 * ad scene with and without a network. It also covers the pause menu, the music volume when the
 * activity pauses, each kind of obstacle and the pieces that help the dog. Most tests begin with
 * play(), and waitUntil advances the looper in 16 ms steps so a position is caught as soon as it
 * is reached.
 */
package projection.crazydog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Playing a stage as a player does: start, walk, jump, run, bones, the continue screen, the pause
 * menu and leaving. Screen points: START 320,240; run/walk 579,409; a jump anywhere else, 200,200;
 * pause menu RESUME 320,176, RETRY 320,240, QUIT 320,304; continue YES 320,300, QUIT 188,422,
 * RETRY 452,422; the ad scene's EXIT 559,412.
 */
@RunWith(RobolectricTestRunner.class)
public class StagePlayTest {

	private GameDriver game;

	/** Starts the stage, waits for its start button and taps it; a tutorial shown first is left with back. */
	private void play(Class<? extends Activity> stage) {
		game = new GameDriver(stage);
		game.waitSeconds(1.1);
		tapStart();
	}

	private void tapStart() {
		game.tap(320, 240);
		// The start tap may open a TUTORIAL scene first, and back closes it so the stage runs.
		if (get("currentScene").toString().equals("TUTORIAL")) {
			game.back();
		}
	}

	private <T> T get(String field) {
		return GameDriver.get(game.activity, field);
	}

	private Dog dog() {
		return get("dog");
	}

	private static List<?> children(Entity entity) {
		return GameDriver.get(entity, "mChildren");
	}

	private static String text(Entity text) {
		return GameDriver.get(text, "mText").toString();
	}

	private boolean musicPlaying() {
		// Reads the private playing flag of the stage's music object, trilhaSound.
		return GameDriver.<Boolean>get(get("trilhaSound"), "mPlaying");
	}

	private void jump() {
		// 200,200 lies away from the HUD buttons, so the tap reaches the stage as a jump.
		game.tap(200, 200);
	}

	/** Lets the game run, a tick at a time, until the condition holds or the seconds have passed. */
	private void waitUntil(BooleanSupplier condition, double seconds) {
		// Each step is 16 ms, so 60 s allows up to 3750 steps; the condition is checked before
		// each step, and the loop stops as soon as it holds.
		for (int i = 0; i < seconds / 0.016 && !condition.getAsBoolean(); i++) {
			game.waitSeconds(0.016);
		}
	}

	private void waitForX(float x) {
		// 60 s is only a ceiling: if the dog never gets there, the wait just ends and the
		// following checks fail.
		waitUntil(() -> dog().getX() >= x, 60);
	}

	/** The stored lives, set through the game's own storage before a stage starts. */
	private static void storeLives(int lives) {
		// A bare activity is enough to reach the private files, so lives can be stored before the
		// stage's own activity exists.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// IncrementaVidas takes a difference: with 3 stored and 5 wanted it adds 2, and with 0
		// wanted it adds -3.
		DadosInternos.getInstancia().IncrementaVidas(activity, lives - DadosInternos.getInstancia().CarregaVidas(activity));
	}

	private void assertStarted(Class<?> activity) {
		assertEquals(activity.getName(), game.started().getComponent().getClassName());
		assertTrue(game.activity.isFinishing());
	}

	// Loading, walking, jumping, running

	@Test
	public void opensOnItsSplashThenItsStartButtonShowsTheStageWithItsHudAndStartsTheMusic() {
		// The 5 stored lives must show on the HUD as x 5.
		storeLives(5);
		game = new GameDriver(world1.Stage01.class);
		Scene splash = get("splashScene");
		assertSame(splash, game.scene());
		assertTrue(children(splash).contains(get("dogSplash")));
		assertTrue(GameDriver.<AnimatedSprite>get(game.activity, "dogSplash").isAnimationRunning());
		assertTrue(children(splash).contains(get("loading")));
		assertEquals("LOADING...", text(get("loading")));
		// The stage scene does not exist until loading ends, about a second later.
		assertNull(get("stageScene"));
		game.waitSeconds(1.1);
		assertNotNull(get("stageScene"));
		assertFalse(children(splash).contains(get("loading")));
		assertSame(splash, game.scene());
		// The music does not start until the start button is tapped.
		assertFalse(musicPlaying());
		tapStart();
		HUD hud = get("hud");
		assertSame(get("stageScene"), game.scene());
		assertSame(hud, ((Camera) get("camera")).getHUD());
		assertTrue(hud.isVisible());
		assertEquals("x 0", text(get("textoScore")));
		assertEquals("x 5", text(get("textoContinue")));
		assertTrue(children(hud).contains(ControladorDeSprites.getAlternaEstado()));
		assertTrue(musicPlaying());
	}

	@Test
	public void theDogWalksRightOnItsOwnAndTheCameraFollowsItOnceItPassesX150() {
		play(world1.Stage01.class);
		Camera camera = get("camera");
		// The camera centre is read at 0.1 s and must not move while the dog is still below x 150.
		game.waitSeconds(0.1);
		float centre = camera.getCenterX();
		game.waitSeconds(0.4);
		assertTrue(dog().getX() > 20 && dog().getX() < 150);
		assertEquals(centre, camera.getCenterX(), 0);
		game.waitSeconds(1.5);
		float x = dog().getX();
		game.waitSeconds(1);
		// Walking is 0.4 of the speed 10 m/s, at 32 px a metre.
		assertEquals(128, dog().getX() - x, 8);
		// Once past x 150, the camera centre keeps 272.5 px right of the dog, within 8 px.
		assertEquals(dog().getX() + 272.5f, camera.getCenterX(), 8);
	}

	@Test
	public void aTapMakesTheDogJumpAndOnceLandedItCanJumpAgainButATapOnTheRunWalkButtonIsNoJump() {
		play(world1.Stage01.class);
		game.waitSeconds(0.5);
		Dog dog = dog();
		float ground = dog.getY();
		// 579,409 is the run/walk button; the tap switches the gait but must not start a jump.
		game.tap(579, 409);
		game.waitSeconds(0.3);
		assertFalse(dog.isPulando());
		assertEquals(ground, dog.getY(), 1);
		// Two jumps in a row show that landing clears the jumping flag: each one rises over 100 px
		// in 0.3 s and is back on the ground within 1.3 s.
		for (int jump = 0; jump < 2; jump++) {
			jump();
			assertTrue(dog.isPulando());
			game.waitSeconds(0.3);
			assertTrue(dog.getY() < ground - 100);
			game.waitSeconds(1);
			assertFalse(dog.isPulando());
			assertEquals(ground, dog.getY(), 1);
		}
	}

	@Test
	public void theRunWalkButtonSwitchesBetweenWalkingAndRunningSpinsAndChangesTheBackgroundRate() {
		play(world1.Stage01.class);
		game.waitSeconds(0.5);
		Entity button = ControladorDeSprites.getAlternaEstado();
		Object background = ((Scene) get("stageScene")).getBackground();
		// The first tap runs at 320 px/s and the second walks at 128 px/s, 0.4 of that; the
		// background's scroll rate follows, 5 or 3.
		for (float speed : new float[] { 320, 128 }) {
			game.tap(579, 409);
			assertEquals(speed == 320, dog().isCorrendo());
			assertEquals(speed == 320 ? 5 : 3, GameDriver.<Float>get(background, "mParallaxChangePerSecond"), 0);
			float x = dog().getX();
			game.waitSeconds(0.1);
			// Shortly after a switch, the button is partway through its spin and not at a whole
			// turn.
			assertTrue(button.getRotation() % 360 != 0);
			game.waitSeconds(0.9);
			assertEquals(speed, dog().getX() - x, 15);
		}
	}

	/** The dog stands on something above the ground; a tap makes it jump from there. */
	private void assertStandsAboveTheGroundAndJumpsAgain() {
		Dog dog = dog();
		assertFalse(dog.isPulando());
		// A y under 300 is above the ground, and rising more than 30 px within 0.2 s shows a new
		// jump began.
		assertTrue(dog.getY() < 300);
		float y = dog.getY();
		jump();
		game.waitSeconds(0.2);
		assertTrue(dog.isPulando());
		assertTrue(dog.getY() < y - 30);
	}

	@Test
	public void afterLandingOnAPlatformTheDogCanJumpAgain() {
		play(world1.Stage01.class);
		// A jump from x 820 lands the dog on the first platform within 1.2 s.
		waitForX(820);
		jump();
		game.waitSeconds(1.2);
		assertStandsAboveTheGroundAndJumpsAgain();
	}

	@Test
	public void afterLandingOnAMovingPlatformTheDogCanJumpAgain() {
		play(world1.Stage10.class);
		// Running from the start, the dog needs two jumps to reach the moving platform at 1500.
		game.tap(579, 409);
		// Onto the platform at 1000, then across to the moving one at 1500.
		waitForX(800);
		jump();
		waitForX(1170);
		jump();
		waitForX(1500);
		assertStandsAboveTheGroundAndJumpsAgain();
	}

	@Test
	public void afterLandingOnACraneTheDogCanJumpAgain() {
		play(world3.Stage04.class);
		Dog dog = dog();
		// With the feather, taps keep the dog up until it is over the crane at 1200, then it lands.
		while (dog.getX() < 1040) {
			game.waitSeconds(0.016);
			// A tap is given only while the dog flies and has sunk below y 100, so it stays in the
			// air without climbing off the top.
			if (dog.isVoando() && dog.getY() > 100) {
				jump();
			}
		}
		waitUntil(() -> !dog.isPulando(), 2);
		// The landing x must lie between 1065 and 1424, over the crane.
		assertTrue(dog.getX() > 1200 - 135 && dog.getX() < 1424);
		assertFalse(dog.morto);
		assertStandsAboveTheGroundAndJumpsAgain();
	}

	@Test
	public void aBoneTheDogTouchesDisappearsAndAddsOneToTheScoreOnce() {
		play(world1.Stage01.class);
		List<Osso> bones = new java.util.ArrayList<Osso>();
		for (Object child : children(get("stageScene"))) {
			// Only the three bones before x 2300 are counted, and a jump from 2020 collects the
			// last of them.
			if (child instanceof Osso && ((Osso) child).getX() < 2300) {
				bones.add((Osso) child);
			}
		}
		assertEquals(3, bones.size());
		waitForX(2020);
		jump();
		game.waitSeconds(2);
		for (Osso bone : bones) {
			assertFalse(bone.isVisible());
		}
		// Each bone adds one, and only once: three bones give a score of 3.
		assertEquals(3, ((Score) get("textoScore")).getScore());
		assertEquals("x 3", text(get("textoScore")));
	}

	// Dying and the continue screen

	/** Runs into Stage07's first bomb and waits for the continue screen. */
	private void die() {
		// In Stage07 the running dog meets a bomb; the wait stops on the CONTINUE scene or after
		// 10 s.
		play(world1.Stage07.class);
		game.tap(579, 409);
		waitUntil(() -> get("currentScene").toString().equals("CONTINUE"), 10);
	}

	@Test
	public void anObstacleKillsTheDogAndTheContinueScreenShowsOneAndAHalfSecondsLater() {
		play(world1.Stage07.class);
		game.tap(579, 409);
		Dog dog = dog();
		waitUntil(() -> dog.morto, 5);
		assertTrue(dog.morto);
		// The continue screen replaces the stage between 1.3 and 1.7 s after the death.
		game.waitSeconds(1.3);
		assertSame(get("stageScene"), game.scene());
		game.waitSeconds(0.4);
		HUD continueHud = get("hudContinue");
		assertSame(get("continueScene"), game.scene());
		assertSame(continueHud, ((Camera) get("camera")).getHUD());
		assertTrue(continueHud.isVisible());
		assertTrue(((Entity) get("gameOverScreen")).isVisible());
		assertTrue(children(continueHud).contains(get("botaoYES")));
		// It shows the 3 lives of a new install, and its HUD has exactly three touch areas: YES,
		// QUIT and RETRY.
		assertEquals("3", text(get("textoVida")));
		assertEquals(3, continueHud.getTouchAreas().size());
		assertFalse(musicPlaying());
	}

	@Test
	public void fallingIntoAHoleAlsoLeadsToTheContinueScreen() {
		play(world1.Stage01.class);
		game.tap(579, 409);
		// Running Stage01 without jumping, the dog falls into the first hole.
		waitUntil(() -> game.scene() == get("continueScene"), 30);
		assertSame(get("continueScene"), game.scene());
		assertSame(get("hudContinue"), ((Camera) get("camera")).getHUD());
		// A fall is not a death, so morto stays false.
		assertFalse(dog().morto);
		// The dog is put back 600 px from where it fell into the first hole (5300 to 5600).
		assertTrue(dog().getX() > 5300 - 800 && dog().getX() < 5600 - 600);
	}

	@Test
	public void yesSpendsALifeAndRevivesTheDogWhereItDiedProtectedForAWhileWithTheMusicRestarted() {
		die();
		Dog dog = dog();
		float x = dog.getX();
		game.tap(320, 300);
		// YES spends one of the 3 lives, both in the activity and in storage.
		assertEquals(2, (int) get("vidas"));
		assertEquals(2, DadosInternos.getInstancia().CarregaVidas(game.activity));
		assertEquals("x 2", text(get("textoContinue")));
		assertSame(get("stageScene"), game.scene());
		assertSame(get("hud"), ((Camera) get("camera")).getHUD());
		assertFalse(dog.morto);
		assertTrue(dog.isProtegido());
		assertTrue(musicPlaying());
		// The dog comes back at the x where it died, within 1 px, and stays protected for less
		// than 1.4 s while it runs on.
		assertEquals(x, dog.getX(), 1);
		game.waitSeconds(1.4);
		assertFalse(dog.isProtegido());
		assertTrue(dog.getX() > x + 300);
	}

	@Test
	public void yesWithNoLivesLeftDoesNothing() {
		// With 0 lives stored, YES must leave the dead dog on the continue screen.
		storeLives(0);
		die();
		game.tap(320, 300);
		assertSame(get("continueScene"), game.scene());
		assertTrue(dog().morto);
		assertEquals(0, DadosInternos.getInstancia().CarregaVidas(game.activity));
	}

	@Test
	public void retryOnTheContinueScreenStartsTheSameStageAgain() {
		die();
		game.tap(452, 422);
		assertStarted(world1.Stage07.class);
	}

	private void network(NetworkInfo info) {
		// Sets the active network that ConnectivityManager reports in this simulated process; null
		// means there is none.
		shadowOf((ConnectivityManager) game.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	/**
	 * A Wi-Fi network in the connected state, subtype 0 and marked available.
	 */
	private static final NetworkInfo CONNECTED = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
			ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);

	@Test
	public void quitWithANetworkRecentresTheCameraAndShowsTheAdSceneWhoseExitReturnsToCrazyDog() {
		die();
		network(CONNECTED);
		game.tap(188, 422);
		Camera camera = get("camera");
		// The ad scene is shown with the camera back at centre x 320 and y min 0.
		assertEquals(320, camera.getCenterX(), 0);
		assertEquals(0, camera.getYMin(), 0);
		assertSame(get("marketingScene"), game.scene());
		assertTrue(((Entity) get("exit")).isVisible());
		// No activity starts until EXIT at 559,412 is tapped.
		assertNull(game.started());
		game.tap(559, 412);
		assertStarted(CrazyDog.class);
	}

	@Test
	public void backOnTheAdSceneAlsoReturnsToCrazyDog() {
		die();
		network(CONNECTED);
		game.tap(188, 422);
		game.back();
		assertStarted(CrazyDog.class);
	}

	@Test
	public void quitWithoutANetworkReturnsToCrazyDogAtOnce() {
		NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.DISCONNECTED);
		// Both no network at all (null) and a disconnected one skip the ad scene: CrazyDog starts
		// while the continue scene is still shown; each pass dies in a fresh driver.
		for (NetworkInfo info : new NetworkInfo[] { null, down }) {
			die();
			network(info);
			game.tap(188, 422);
			assertStarted(CrazyDog.class);
			assertSame(get("continueScene"), game.scene());
		}
	}

	// The pause menu and the activity's pause

	@Test
	public void backDuringPlayOpensThePauseMenuOverTheStageWhichThenStandsStillAndTakesNoTouchesUntilResume() {
		play(world1.Stage01.class);
		game.waitSeconds(0.5);
		// Back during play opens menuScene as a child scene of the stage, not as a scene switch.
		game.back();
		Scene stage = get("stageScene");
		Dog dog = dog();
		assertSame(stage, game.scene());
		assertSame(get("menuScene"), GameDriver.get(stage, "mChildScene"));
		assertFalse(((HUD) get("hud")).isVisible());
		assertFalse(musicPlaying());
		float x = dog.getX();
		// A tap while paused must neither move the dog nor make it jump.
		jump();
		game.waitSeconds(1);
		assertEquals(x, dog.getX(), 0);
		assertFalse(dog.isPulando());
		// 320,176 is RESUME: it removes the child scene and brings back the HUD and the music.
		game.tap(320, 176);
		assertNull(GameDriver.get(stage, "mChildScene"));
		assertTrue(((HUD) get("hud")).isVisible());
		assertTrue(musicPlaying());
		game.waitSeconds(0.5);
		assertTrue(dog.getX() > x + 30);
	}

	@Test
	public void backAgainLeavesThePauseMenuAndPlayGoesOn() {
		play(world1.Stage01.class);
		game.waitSeconds(0.5);
		// A second back closes the pause menu just as RESUME does.
		game.back().back();
		assertNull(GameDriver.get(get("stageScene"), "mChildScene"));
		assertTrue(((HUD) get("hud")).isVisible());
		assertTrue(musicPlaying());
		float x = dog().getX();
		game.waitSeconds(0.5);
		assertTrue(dog().getX() > x + 30);
	}

	@Test
	public void retryInThePauseMenuRestartsTheStage() {
		play(world1.Stage01.class);
		// In the pause menu, 320,240 is RETRY, the same point as the start button.
		game.back().tap(320, 240);
		assertStarted(world1.Stage01.class);
	}

	@Test
	public void quitInThePauseMenuReturnsToCrazyDog() {
		play(world1.Stage01.class);
		game.back().tap(320, 304);
		assertStarted(CrazyDog.class);
	}

	@Test
	public void pausingTheActivityMutesTheMusicAndResumingRestoresItOnlyWhenTheStoredAudioIsOn() {
		play(world1.Stage01.class);
		// The engine's music manager holds the master volume, which a pause sets to 0.
		Object music = ((org.andengine.engine.Engine) get("mEngine")).getMusicManager();
		// On resume the stored audio setting decides the volume: 1 when on, 0 when off.
		for (boolean audio : new boolean[] { true, false }) {
			DadosInternos.getInstancia().SalvaAudio(game.activity, audio);
			game.controller.pause();
			assertEquals(0, GameDriver.<Float>get(music, "mMasterVolume"), 0);
			game.controller.resume();
			assertEquals(audio ? 1 : 0, GameDriver.<Float>get(music, "mMasterVolume"), 0);
		}
	}

	// Each kind of obstacle, and the pieces that help the dog

	private interface Obstacle {
		/**
		 * Places one obstacle at x in the scene, aimed at the dog, for the given stage activity.
		 */
		void put(float x, Scene scene, Dog dog, Stage stage);
	}

	@Test
	public void eachKindOfObstacleKillsTheDogThatMeetsIt() {
		// Each is put in the walking dog's way on a running stage, as the stages put them.
		Map<String, Obstacle> obstacles = new LinkedHashMap<String, Obstacle>();
		obstacles.put("BarreiraExplosiva", (x, scene, dog, stage) -> ControladorDeSprites.putBomba(x, 325, scene, dog, stage));
		obstacles.put("BombaBalao", (x, scene, dog, stage) -> ControladorDeSprites.putBombaBalao(x, 325, scene, dog, stage));
		obstacles.put("BarreiraViva", (x, scene, dog, stage) -> ControladorDeSprites.putPassaroInimigo(x, 340, 3, scene, dog, stage));
		obstacles.put("Foguete", (x, scene, dog, stage) -> ControladorDeSprites.putfoguete(x, 320, 3, scene, dog, stage));
		obstacles.put("Bueiro", (x, scene, dog, stage) -> ControladorDeSprites.putTopeira(x, 380, dog, scene, stage));
		obstacles.put("Guindaste", (x, scene, dog, stage) -> ControladorDeSprites.putGuindaste(x, 0, 600, scene, dog, stage, get("physicsWorld")));
		obstacles.put("Chamine", (x, scene, dog, stage) -> ControladorDeSprites.putChamine(x, 480, scene, dog, stage));
		// This one is placed at the fixed point 200,20 instead of ahead of the dog.
		obstacles.put("Pombo", (x, scene, dog, stage) -> ControladorDeSprites.putPombo(200, 20, dog, scene, stage, get("physicsWorld")));
		obstacles.put("BarreiraFlutuante", (x, scene, dog, stage) -> ControladorDeSprites.putBarreiraFlutuante(x, 400, scene, dog, stage));
		// Each kind gets a fresh Stage01 and is put 300 px ahead of the walking dog, with up to 12
		// s allowed for the death.
		for (Map.Entry<String, Obstacle> obstacle : obstacles.entrySet()) {
			play(world1.Stage01.class);
			game.waitSeconds(0.5);
			obstacle.getValue().put(dog().getX() + 300, get("stageScene"), dog(), (Stage) game.activity);
			waitUntil(() -> dog().morto, 12);
			assertTrue(obstacle.getKey(), dog().morto);
		}
	}

	/** Walks Stage04 past its bombs (they go off before the dog is there), runs, jumps its first hole and onto its trampoline. */
	private void jumpOntoStage04sTrampoline() {
		play(world1.Stage04.class);
		// At 3800 the bombs are already gone, so the dog switches to running, jumps the hole at
		// 3920 and then jumps again at 4380 onto the trampoline.
		waitForX(3800);
		game.tap(579, 409);
		waitForX(3920);
		jump();
		waitForX(4380);
		jump();
	}

	@Test
	public void aTrampolineSendsTheJumpingDogHigherThanAJumpCan() {
		jumpOntoStage04sTrampoline();
		// A jump from the ground takes the dog's top to y 198 at most.
		waitUntil(() -> dog().getY() < 170, 1);
		// Getting above y 170 within 1 s is higher than any ground jump reaches.
		assertTrue(dog().getY() < 170);
		assertFalse(dog().morto);
	}

	@Test
	public void aHydrantSprayPushesTheJumpingDogUp() {
		play(world2.Stage10.class);
		// A jump from x 450 reaches the hydrant's spray, which lifts the dog above y 100 within
		// 1.5 s.
		waitForX(450);
		jump();
		waitUntil(() -> dog().getY() < 100, 1.5);
		assertTrue(dog().getY() < 100);
	}

	@Test
	public void theFeatherLetsTheDogFlyAndTapsThenLiftIt() {
		play(world3.Stage01.class);
		Dog dog = dog();
		// The sky stages take the run/walk button off: a press where it was switches nothing.
		game.tap(579, 409);
		assertTrue(dog.isCorrendo());
		jump();
		// Before the feather is reached, a tap does not make the dog jump.
		assertFalse(dog.isPulando());
		waitUntil(dog::isVoando, 2);
		assertTrue(dog.isVoando());
		// Once the dog flies, a tap anywhere, even on the old run/walk point, lifts it more than
		// 20 px in 0.2 s.
		for (float[] point : new float[][] { { 200, 200 }, { 579, 409 } }) {
			float y = dog.getY();
			game.tap(point[0], point[1]);
			game.waitSeconds(0.2);
			assertTrue(dog.getY() < y - 20);
		}
	}

	@Test
	public void aPawGrowsTheDogOnceThoughItStaysOnThePaw() {
		play(world1.Stage01.class);
		game.waitSeconds(0.5);
		Dog dog = dog();
		// The paw is put 200 px ahead of the dog and 40 px below its y, in the walking dog's way.
		ControladorDeSprites.putSuperDog(dog.getX() + 200, dog.getY() + 40, get("stageScene"), dog, (Stage) game.activity, get("hud"));
		waitUntil(dog::isProtegido, 5);
		Entity bar = GameDriver.get(dog, "Gigantebar");
		game.waitSeconds(0.2);
		// The same bar object 0.2 s later shows that staying on the paw did not grow the dog
		// again, and the bar's life has already dropped more than 10 below 500.
		assertSame(bar, GameDriver.get(dog, "Gigantebar"));
		assertTrue(dog.barraLife < 500 - 10);
	}

	@Test
	public void theBonesOfASkyPatternLieBeforeTheFinish() {
		play(world3.Stage08.class);
		for (Object child : children(get("stageScene"))) {
			// Every bone on the stage must lie before x 11700.
			assertTrue(!(child instanceof Osso) || ((Osso) child).getX() < 11700);
		}
	}

	@Test
	public void eachHoleIsDrawnOverAGapInTheGround() {
		play(world2.Stage8.class);
		List<Float> holes = new java.util.ArrayList<Float>();
		for (Object child : children(get("stageScene"))) {
			if (child instanceof Sprite && GameDriver.image(child).equals("gfx/buraco2.png")) {
				// A hole's centre is taken as 33 px right of its sprite's x.
				holes.add(((Sprite) child).getX() + 33);
			}
		}
		assertEquals(7, holes.size());
		for (Object child : children(get("stageScene"))) {
			// Ground pieces are the rectangles at y 460, and none may cover the point 50 px past
			// any hole's centre.
			if (child instanceof Rectangle && ((Rectangle) child).getY() == 460) {
				Rectangle ground = (Rectangle) child;
				for (float hole : holes) {
					assertFalse("hole at " + hole, ground.getX() < hole + 50 && hole + 50 < ground.getX() + ground.getWidth());
				}
			}
		}
	}

	@Test
	public void stage04sDogButtonGrowsTheDogAndProtectsItFromBombsWithAShrinkingLifeBarFor500Updates() {
		jumpOntoStage04sTrampoline();
		Dog dog = dog();
		HUD hud = get("hud");
		// The trampoline throws the dog onto the dog button at 4700, which grows it and puts the button on the HUD.
		waitUntil(dog::isProtegido, 2);
		// The growth time is noted to check the protection's length: 500 updates of 16 ms make
		// 8000 ms, within 200 ms.
		long grown = SystemClock.uptimeMillis();
		// The grown dog has scale 1, and it returns to 0.8 when the protection ends.
		assertEquals(1, dog.getScaleX(), 0);
		Entity bar = GameDriver.get(dog, "Gigantebar");
		assertTrue(children(hud).contains(bar));
		float length = bar.getScaleX();
		// Jumping the next holes, the running dog meets the bombs at 5700, 6300 and 6900.
		for (float hole : new float[] { 5300, 5900, 6500, 7100 }) {
			// Each jump is made 80 px before the hole's x.
			waitForX(hole - 80);
			jump();
		}
		assertFalse(dog.morto);
		assertTrue(bar.getScaleX() < length);
		waitUntil(() -> !dog.isProtegido(), 3);
		assertEquals(500 * 16, SystemClock.uptimeMillis() - grown, 200);
		assertEquals(0.8f, dog.getScaleX(), 0);
		assertFalse(children(hud).contains(bar));
		waitUntil(() -> !dog.isPulando(), 2);
		// 596,340 is the dog button now shown on the HUD, and tapping it grows and protects the
		// dog again.
		game.tap(596, 340);
		assertTrue(dog.isProtegido());
		assertEquals(1, dog.getScaleX(), 0);
	}
}
