package projection.crazydog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.andengine.engine.Engine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrazyDogTest {

	private final GameDriver game = new GameDriver(CrazyDog.class);

	private Object scene() {
		Engine engine = GameDriver.get(game.activity, "mEngine");
		return GameDriver.get(engine, "mScene");
	}

	@Test
	public void startsOnTheSplashThenShowsTheMainMenuWithTheDogRunning() {
		assertSame(GameDriver.get(game.activity, "splashScene"), scene());
		game.waitSeconds(1.1);
		assertSame(GameDriver.get(game.activity, "mainScene"), scene());
		Dog dog = GameDriver.get(game.activity, "dog");
		float x = dog.getX();
		game.waitSeconds(1);
		assertTrue(dog.getX() > x + 100);
	}
}
