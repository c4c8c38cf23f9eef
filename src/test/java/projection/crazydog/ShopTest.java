/*
 * Drives the shop opened from the main menu. It checks the bar's sprites and the bones label, the
 * skin and item pages with each card's state image, buying and equipping a skin, the ten lives of
 * the first item, and that purchases persist across a new GameDriver. The shared DadosInternos
 * instance is read directly so stored bones, skins and lives can be compared with the screen, and
 * each card is identified by its sprite's asset path.
 */
package projection.crazydog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop of the main menu: skins and items bought with bones, stored across starts. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/**
	 * SKINS and ITEMS are the page buttons of the bar; LEFT or RIGHT combined with TOP or BOTTOM
	 * gives the four card positions, in page order top left, top right, bottom left, bottom right.
	 */
	private static final float SKINS_X = 110, SKINS_Y = 220, ITEMS_X = 110, ITEMS_Y = 300;
	private static final float LEFT = 340, RIGHT = 540, TOP = 155, BOTTOM = 320;

	private GameDriver game = new GameDriver(CrazyDog.class);
	private final DadosInternos dados = DadosInternos.getInstancia();

	/** Opens the shop from the main menu, with these bones stored. */
	private void openShop(int bones) {
		game.waitSeconds(1.1);
		// Bones are stored after the menu is up and before the shop reads them for its label.
		dados.IncrementaOssos(game.activity, bones);
		game.tap(490, 435);
	}

	private List<Entity> shop() {
		return GameDriver.get(GameDriver.get(game.activity, "StoreScene"), "mChildren");
	}

	/**
	 * Keeps the text of the last Text child, the bones count shown as x followed by the number.
	 */
	private String label() {
		String label = null;
		for (Entity child : shop()) {
			label = child instanceof Text ? GameDriver.<CharSequence>get(child, "mText").toString() : label;
		}
		return label;
	}

	/** The skin or item cards shown, in page order. */
	private List<Entity> cardSprites() {
		List<Entity> cards = new ArrayList<Entity>();
		for (Entity child : shop()) {
			// Only sprites whose path starts with gfx/skin or gfx/item count as cards, so the
			// background and bar images are left out.
			if (child instanceof Sprite && GameDriver.image(child).matches("gfx/(skin|item).*")) {
				cards.add(child);
			}
		}
		return cards;
	}

	private String[] cards() {
		List<String> images = new ArrayList<String>();
		for (Entity card : cardSprites()) {
			// substring(4) drops the gfx/ prefix, so gfx/skin0v2.png becomes skin0v2.png.
			images.add(GameDriver.image(card).substring(4));
		}
		return images.toArray(new String[0]);
	}

	private int storedBones() {
		// Reloads the private files first, so the count is what was stored and not only what is
		// held in memory.
		dados.CarregaInfo(game.activity);
		return dados.CarregaOssos(game.activity);
	}

	@Test
	public void theShopShowsItsBarAndTheStoredBones() {
		openShop(7);
		assertSame(GameDriver.get(game.activity, "StoreScene"), game.scene());
		List<String> images = new ArrayList<String>();
		for (Entity child : shop()) {
			if (child instanceof Sprite) {
				images.add(GameDriver.image(child));
			}
		}
		assertEquals(List.of("gfx/LojaBack.png", "gfx/Barra.png", "gfx/SkinBotao.png", "gfx/ItemBotao.png", "gfx/ossoBotao.png"), images);
		assertEquals("x7", label());
	}

	@Test
	public void skinsShowEachSkinInTheImageOfItsState() {
		openShop(0);
		game.tap(SKINS_X, SKINS_Y);
		// Skin 0 starts with its v2 image, while skins 1 to 3 start with v1.
		assertArrayEquals(new String[] { "skin0v2.png", "skin1v1.png", "skin2v1.png", "skin3v1.png" }, cards());
	}

	@Test
	public void buyingAndEquippingASkinSpendsBonesAndLastsAcrossStarts() {
		openShop(10);
		// With 10 bones, the tap at the top right buys the second skin for 4, leaving 6, and its
		// card changes to v3.
		game.tap(SKINS_X, SKINS_Y).tap(RIGHT, TOP);
		assertEquals("x6", label());
		assertEquals(6, storedBones());
		assertTrue(dados.ObterSkins(game.activity)[1]);
		assertArrayEquals(new String[] { "skin0v2.png", "skin1v3.png", "skin2v1.png", "skin3v1.png" }, cards());
		// A second tap on the bought skin equips it: skin 1 becomes the stored skin and swaps to
		// v2 while skin 0 takes v3.
		game.tap(RIGHT, TOP);
		assertEquals(1, dados.VerificarSkin(game.activity));
		assertArrayEquals(new String[] { "skin0v3.png", "skin1v2.png", "skin2v1.png", "skin3v1.png" }, cards());

		// A new driver is a new start, so the label, the card images and the dog's image in world1
		// Stage01 must all come from the stored purchase.
		game = new GameDriver(CrazyDog.class);
		openShop(0);
		game.tap(SKINS_X, SKINS_Y);
		assertEquals("x6", label());
		assertArrayEquals(new String[] { "skin0v3.png", "skin1v2.png", "skin2v1.png", "skin3v1.png" }, cards());
		game = new GameDriver(world1.Stage01.class);
		game.waitSeconds(1.1);
		assertEquals("gfx/CrazyDogAnimado1.png", GameDriver.image(GameDriver.get(game.activity, "dog")));
	}

	@Test
	public void tooFewBonesBuyNothing() {
		// 3 bones fall short of the 4 paid above, so the tap changes neither bones nor skins.
		openShop(3);
		game.tap(SKINS_X, SKINS_Y).tap(RIGHT, TOP);
		assertEquals("x3", label());
		assertEquals(3, storedBones());
		assertFalse(dados.ObterSkins(game.activity)[1]);
		assertArrayEquals(new String[] { "skin0v2.png", "skin1v1.png", "skin2v1.png", "skin3v1.png" }, cards());
	}

	@Test
	public void theThirdSkinHidesAndTheFourthLeavesThePage() {
		openShop(0);
		game.tap(SKINS_X, SKINS_Y);
		Entity third = cardSprites().get(2), fourth = cardSprites().get(3);
		game.tap(LEFT, BOTTOM).tap(RIGHT, BOTTOM);
		assertFalse(third.isVisible());
		assertFalse(shop().contains(fourth));
	}

	@Test
	public void aSecondTapOnSkinsOrItemsShowsThePageOnceSoACardActsOnce() {
		openShop(10);
		// Tapping a page button twice must not add its cards twice, so the item tap that follows
		// costs 2 bones only once: 10 becomes 8.
		game.tap(SKINS_X, SKINS_Y).tap(SKINS_X, SKINS_Y);
		assertArrayEquals(new String[] { "skin0v2.png", "skin1v1.png", "skin2v1.png", "skin3v1.png" }, cards());
		game.tap(ITEMS_X, ITEMS_Y).tap(ITEMS_X, ITEMS_Y);
		assertArrayEquals(new String[] { "item0v1.png", "item1v1.png", "item1v1.png", "item1v1.png" }, cards());
		game.tap(LEFT, TOP);
		assertEquals("x8", label());
		assertEquals(8, storedBones());
	}

	@Test
	public void itemsReplaceTheSkinsAndTheFirstBuysTenLives() {
		openShop(5);
		int lives = dados.CarregaVidas(game.activity);
		game.tap(SKINS_X, SKINS_Y).tap(ITEMS_X, ITEMS_Y);
		assertArrayEquals(new String[] { "item0v1.png", "item1v1.png", "item1v1.png", "item1v1.png" }, cards());
		Entity second = cardSprites().get(1);
		game.tap(LEFT, TOP);
		assertEquals("x3", label());
		assertEquals(3, storedBones());
		// The first item, at the top left, costs 2 bones (5 becomes 3) and adds 10 lives.
		assertEquals(lives + 10, dados.CarregaVidas(game.activity));
		game.tap(RIGHT, TOP);
		// Tapping the second item hides it and takes it off the scene's touch areas, so it cannot
		// act again.
		assertFalse(second.isVisible());
		assertFalse(GameDriver.<List<Entity>>get(GameDriver.get(game.activity, "StoreScene"), "mTouchAreas").contains(second));
	}
}
