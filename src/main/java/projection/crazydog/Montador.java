/*
 * Montador lays out fixed stretches of level content starting at a caller-given x. Each putN
 * method places platforms through ControladorDePlataforma, and some also place a row of Osso items
 * through ControladorDeOssos. putAerea1-3 place putPassaroInimigo sprites through
 * ControladorDeSprites, relative to a caller-given y. All methods draw on the same scene, dog,
 * physics world, score and texture regions handed once to the constructor, which only ever sets
 * them. The methods keep no cursor: the caller picks each stretch's pX and must leave room for it,
 * from a single platform at pX (put17) up to a last platform at pX+2000 (put7, put8, put16).
 */
package projection.crazydog;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class Montador {
	
	private Scene stageScene;
	private ITextureRegion plataformaTextureRegion;
	private Dog dog;
	private PhysicsWorld physicsWorld;
	private Score textoScore;
	private TiledTextureRegion ossoRegiao;
	private BaseGameActivity stage;
	
	/**
	 * Platform y values are spaced 60 apart (290, 230, 170); most layouts move one step between
	 * neighbouring platforms, but put2, put4, put11, put12, put13 and put16 jump two steps, from
	 * 290 to 170.
	 */
	private final int plataformaAltura1 = 290;
	private final int plataformaAltura2 = 230;
	private final int plataformaAltura3 = 170;
	
	/**
	 * Osso row y values are absolute and are never offset by a pY argument, unlike the sprite
	 * positions in putAerea1-3; ossoAltura4 and ossoAltura5 are used only by the aerial layouts
	 * here.
	 */
	public static final int ossoAltura1 = 160;
	public static final int ossoAltura2 = 100;
	public static final int ossoAltura3 = 40;
	public static final int ossoAltura4 = 240;
	public static final int ossoAltura5 = 360;
	
	/**
	 * Nothing is placed here; every later put call reuses these same references.
	 */
	public Montador(Scene stageScene, ITextureRegion plataformaTextureRegion, Dog dog, PhysicsWorld physicsWorld, Score score, TiledTextureRegion ossoRegiao, BaseGameActivity stage){
		this.stageScene = stageScene;
		this.plataformaTextureRegion = plataformaTextureRegion;
		this.dog = dog;
		this.physicsWorld = physicsWorld;
		this.textoScore = score;
		this.ossoRegiao = ossoRegiao;
		this.stage = stage;
	}
	
	/**
	 * With pX = 1000 this puts platforms at x 1000, 1500 and 2000 with y 290, 230 and 170, a
	 * three-step staircase with no Osso items; the trailing 1 is passed unchanged by every
	 * platform call in this class.
	 */
	public void put1(float pX){
		ControladorDePlataforma.put(pX, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 500, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1000, plataformaAltura3, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
	}
	
	/**
	 * Same x spacing as put1, but the middle platform takes y 170 and the last goes back to 230.
	 */
	public void put2(float pX){
		ControladorDePlataforma.put(pX, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 500, plataformaAltura3, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1000, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
	}
	
	/**
	 * The last two platforms share y 230; the Osso row starts at pX+600, 100 past the second
	 * platform's x, at y 100.
	 */
	public void put3(float pX){
		ControladorDePlataforma.put(pX, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 500, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1000, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDeOssos.putLinhaN(pX + 600, ossoAltura2, 2, stageScene, dog, textoScore, ossoRegiao, stage);
	}
	
	/**
	 * Four platforms spanning pX to pX+1500; the Osso row at pX+600, y 40, starts 100 past the
	 * first platform at y 170.
	 */
	public void put4(float pX){
		ControladorDePlataforma.put(pX, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 500, plataformaAltura3, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1000, plataformaAltura3, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1500, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDeOssos.putLinhaN(pX + 600, ossoAltura3, 2, stageScene, dog, textoScore, ossoRegiao, stage);
	}
	
	/**
	 * put1's staircase plus an Osso row at pX+1100, 100 past the top step's x, at y 40.
	 */
	public void put5(float pX){
		ControladorDePlataforma.put(pX, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 500, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1000, plataformaAltura3, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDeOssos.putLinhaN(pX + 1100, ossoAltura3, 2, stageScene, dog, textoScore, ossoRegiao, stage);
	}
	
	/**
	 * Two platforms going from y 230 to 290, the reverse order of put10's 290 to 230.
	 */
	public void put6(float pX){
		ControladorDePlataforma.put(pX, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 500, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
	}
	
	/**
	 * A five-platform climb and descent, y 290, 230, 170, 230, 290, over pX to pX+2000.
	 */
	public void put7(float pX){
		ControladorDePlataforma.put(pX, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 500, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1000, plataformaAltura3, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1500, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 2000, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
	}
	
	/**
	 * put7's platforms plus the same Osso row as put5, at pX+1100 and y 40.
	 */
	public void put8(float pX){
		ControladorDePlataforma.put(pX, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 500, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1000, plataformaAltura3, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1500, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 2000, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDeOssos.putLinhaN(pX + 1100, ossoAltura3, 2, stageScene, dog, textoScore, ossoRegiao, stage);
	}
	
	/**
	 * Two platforms share x pX+1000, one at y 170 and one at 290, so the top step has a second
	 * platform at the lowest level below it; the Osso row is at pX+600, y 100.
	 */
	public void put9(float pX){
		ControladorDePlataforma.put(pX, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 500, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1000, plataformaAltura3, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1000, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1500, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDeOssos.putLinhaN(pX + 600, ossoAltura2, 2, stageScene, dog, textoScore, ossoRegiao, stage);
	}
	
	/**
	 * The shortest stretch with a height change: y 290 to 230, 500 apart.
	 */
	public void put10(float pX){
		ControladorDePlataforma.put(pX, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 500, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
	}
	
	/**
	 * As in put9, two platforms share an x, here pX+500 at y 170 and 290; the Osso row is at
	 * pX+600, y 40.
	 */
	public void put11(float pX){
		ControladorDePlataforma.put(pX, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 500, plataformaAltura3, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 500, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1000, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDeOssos.putLinhaN(pX + 600, ossoAltura3, 2, stageScene, dog, textoScore, ossoRegiao, stage);
	}
	
	/**
	 * put4's four platforms without its Osso row.
	 */
	public void put12(float pX){
		ControladorDePlataforma.put(pX, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 500, plataformaAltura3, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1000, plataformaAltura3, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1500, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
	}
	
	/**
	 * put2's platforms plus an Osso row at pX+600, y 40.
	 */
	public void put13(float pX){
		ControladorDePlataforma.put(pX, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 500, plataformaAltura3, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1000, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDeOssos.putLinhaN(pX + 600, ossoAltura3, 2, stageScene, dog, textoScore, ossoRegiao, stage);
	}
	
	/**
	 * Climbs to y 170 and holds it for a second platform; the Osso row at pX+1600 starts 100 past
	 * the last platform, at y 40.
	 */
	public void put14(float pX){
		ControladorDePlataforma.put(pX, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 500, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1000, plataformaAltura3, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1500, plataformaAltura3, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDeOssos.putLinhaN(pX + 1600, ossoAltura3, 2, stageScene, dog, textoScore, ossoRegiao, stage);
	}
	/**
	 * Two platforms at the same y 290, 500 apart.
	 */
	public void put15(float pX){
		ControladorDePlataforma.put(pX, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 500, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
	}
	
	/**
	 * Three platforms in a row at y 170, from pX+500 to pX+1500, then one at 230; the Osso row is
	 * at pX+1100, y 40.
	 */
	public void put16(float pX){
		ControladorDePlataforma.put(pX, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 500, plataformaAltura3, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1000, plataformaAltura3, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 1500, plataformaAltura3, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDePlataforma.put(pX + 2000, plataformaAltura2, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
		ControladorDeOssos.putLinhaN(pX + 1100, ossoAltura3, 2, stageScene, dog, textoScore, ossoRegiao, stage);
	}
	
	/**
	 * The only layout that calls putElastica instead of put: a single platform at pX, y 290.
	 */
	public void put17(float pX){
		ControladorDePlataforma.putElastica(pX, plataformaAltura1, stageScene, plataformaTextureRegion, dog, 1, physicsWorld);
	}
	
	/**
	 * Sprite y values are subtracted from pY: with pY = 480 the three land at (pX, 340), (pX+500,
	 * 180) and (pX+1000, 20). The stage parameter shadows the stage field, so the activity passed
	 * here, not the constructor's, reaches ControladorDeSprites.
	 */
	public void putAerea1(float pX, float pY, BaseGameActivity stage){
		ControladorDeSprites.putPassaroInimigo(pX,  pY - 140, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 500,  pY - 300, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 1000, pY - 460, 1, stageScene, dog, stage);
	}
	
	/**
	 * The Osso row also receives the stage parameter, and its y of 360 stays fixed whatever pY is,
	 * so changing pY moves the sprites but not the row.
	 */
	public void putAerea2(float pX, float pY, BaseGameActivity stage){
		ControladorDeSprites.putPassaroInimigo(pX,  pY - 300, 1, stageScene, dog, stage);
		ControladorDeOssos.putLinhaN(pX + 200, ossoAltura5, 2, stageScene, dog, textoScore, ossoRegiao, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 500,  pY - 140, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 800,  pY - 300, 1, stageScene, dog, stage);
	}
	
	/**
	 * The reverse of putAerea1's heights: sprites 460, 300 and 140 below pY across pX to pX+1000,
	 * with Osso rows at pX+200 (y 100) and pX+700 (y 240) falling between neighbouring sprites in
	 * x.
	 */
	public void putAerea3(float pX, float pY, BaseGameActivity stage){
		ControladorDeSprites.putPassaroInimigo(pX,  pY - 460, 1, stageScene, dog, stage);
		ControladorDeOssos.putLinhaN(pX + 200, ossoAltura2, 2, stageScene, dog, textoScore, ossoRegiao, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 500,  pY - 300, 1, stageScene, dog, stage);
		ControladorDeOssos.putLinhaN(pX + 700, ossoAltura4, 2, stageScene, dog, textoScore, ossoRegiao, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 1000,  pY - 140, 1, stageScene, dog, stage);
	}
}
