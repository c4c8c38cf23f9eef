/*
 * Static helpers that lay out bones in fixed patterns. Each pattern builds an array of {x, y}
 * pairs spaced 40 units apart and passes it to put. put creates each bone 40 units left of its
 * given x, attaches it to the scene and scales it to 0.6.
 */
package projection.crazydog;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class ControladorDeOssos{
		
	public static void put(float[][] positions, Scene scene, Dog dog, Score score, TiledTextureRegion ossoRegiao, BaseGameActivity stage) {
		
		for (int i = 0; i < positions.length; i++){
			// Example: an entry with x=100 places the bone at 60.
			Osso osso = new Osso(positions[i][0]-40, positions[i][1], dog, score, ossoRegiao, stage);
			scene.attachChild(osso);
			osso.setScale(0.6f);
		}
		
		
	}
	
	/* ============================================================
	 * 
	 *                     Quadrado de 8x8
	 * 
	 *==============================================================*/
	
	public static void putQuadrado8x8(float pX, float pY, Scene scene, Dog dog, Score score, TiledTextureRegion ossoRegiao, BaseGameActivity stage){
		
		// 28 positions tracing the outline of a square, 8 per side with shared corners. The
		// columns are at pX-40 and pX+240 and the rows at pY and pY+280. Top runs left to right,
		// right side runs down, bottom runs right to left, and left side runs up. No position
		// repeats.
		float[][] posicoes = new float[][]{
				{pX, pY}, {pX+40,pY}, {80+pX, pY}, {120+pX,pY}, {160+pX,pY}, {200+pX,pY},
				{pX+240, pY}, {pX+240, pY+40}, {pX+240, 80+pY}, {pX+240, 120+pY},
	            {240+pX, 160+pY}, {240+pX, 200+pY}, {240+pX, pY+240},   
	            {240+pX, 280+pY},   {200+pX, 280+pY},              {160+pX, 280+pY}, {120+pX, 280+pY}, {80+pX, 280+pY},
	            {pX+40, 280+pY},              {pX, 280+pY}, {-40+pX, 280+pY},
	            {-40+pX, pY+240}, {-40+pX, 200+pY}, {-40+pX, 160+pY}, {-40+pX, 120+pY}, {-40+pX, 80+pY}, {-40+pX, pY+40}, {-40+pX, pY}
				};

		put(posicoes, scene,dog, score, ossoRegiao, stage);
		
	}
	
	/* ============================================================
	 * 
	 *                     Linha de 8
	 * 
	 *==============================================================*/
	
	public static void putLinha8(float pX, float pY, Scene scene, Dog dog, Score score, TiledTextureRegion ossoRegiao, BaseGameActivity stage){
		
		// Eight bones 40 apart, spanning 280 units from pX.
		float[][] posicoes = new float[][]{
				{pX, pY}, {40+pX,pY}, {80+pX, pY}, {120+pX,pY}, {160+pX,pY}, {200+pX,pY},
				{240+pX, pY}, {280+pX, pY}, 
				};

		put(posicoes, scene,dog, score, ossoRegiao, stage);
		
	}
	
	/* ============================================================
	 * 
	 *                     Linha de N
	 * 
	 *==============================================================*/
	
	public static void putLinhaN(float pX, float pY, int num, Scene scene, Dog dog, Score score, TiledTextureRegion ossoRegiao, BaseGameActivity stage){
		// num of 0 yields no bones; a negative num makes the array allocation throw.
		float[][] posicoes = new float[num][2];
		
		for (int i = 0; i < num; i++){
			// Starts at pX+40 so that, after put's −40 shift, the first bone lands at pX. Example:
			// num=3 and pX=100 place bones at 100, 140 and 180.
			posicoes[i][0] = (i+1)*40 + pX;
			posicoes[i][1] = pY;
		}

		put(posicoes, scene,dog, score, ossoRegiao, stage);
		
	}
	
	/* ============================================================
	 * 
	 *     Duas colunas de quatro ossos alinhados verticalmente
	 * 
	 *==============================================================*/
	
	public static void putDuploVertical4(float pX, float pY, Scene scene, Dog dog, Score score, TiledTextureRegion ossoRegiao, BaseGameActivity stage){
		
		// Two columns 40 apart, each with four bones 40 apart vertically.
		float[][] posicoes = new float[][]{
				{pX, pY}, {pX,pY+40}, {pX, pY+80}, {pX,120+pY},{pX+40,pY}, {pX+40,pY+40}, {pX+40, pY+80}, {pX+40, 120+pY},
				
				};

		put(posicoes, scene,dog, score, ossoRegiao, stage);
		
	}
	
	/* ============================================================
	 * 
	 *           Dois ossos alinhados verticalmente
	 * 
	 *==============================================================*/
	
	public static void putVertical(float pX, float pY, Scene scene, Dog dog, Score score, TiledTextureRegion ossoRegiao, BaseGameActivity stage){
		
		// Two bones, the second 40 units below the first.
		float[][] posicoes = new float[][]{
				{pX, pY}, {pX,40+pY}  
				};

		put(posicoes, scene,dog, score, ossoRegiao, stage);
		
	}
	
}
