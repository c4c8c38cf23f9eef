/*
 * Rocket hazard that flies left toward the dog once it is within range, weaving on a 40-frame
 * cycle while a particle trail follows its base point. px and py hold that base point and change
 * only in the approach step. On the first overlap with the dog it calls dog.colidir() once and
 * switches to a falling flight that adds a growing offset to px and py each frame.
 */
package projection.crazydog;

import android.opengl.GLES10;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class Foguete extends AnimatedSprite  { 


	
	private boolean caindo = false;
	/**
	 * Horizontal gap below which the rocket moves. The test is signed, so it also holds once the
	 * rocket is left of the dog.
	 */
	private int distanciaParaAtivar = 600;
	int counter = 0;
	
	private Dog dog;
	
	float px, py;
	
	int velocidade;
	
	Scene scene;
	
	PointParticleEmitter emissor;
	SpriteParticleSystem particleSystem;


	public Foguete(float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			ITextureRegion texturaParticula, Dog dog, int velocidade, Scene scene) { 
		super(-1, -1, pTiledTextureRegion, dog.getVertexBufferObjectManager());
		this.dog = dog;
		
		px = pX;
		py = pY;
		
		setPosition(pX, pY);
		
		this.velocidade = velocidade;
		this.scene = scene;
		scene.attachChild(this);
		
        // The trail starts 60 px right of and 45 px below the sprite origin, and every move
        // reapplies that offset.
        emissor = new PointParticleEmitter(pX+60,pY+45);
        // Emits 6 to 10 particles a second with at most 200 alive. The GL_SRC_ALPHA/GL_ONE blend
        // below makes overlapping particles add up in brightness.
        particleSystem = new SpriteParticleSystem(emissor, 6, 10, 200, texturaParticula, getVertexBufferObjectManager());
        particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE));
        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(15f,22f,0,0));
        particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(5, 0));
        particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 0.0f));
        particleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(1, 0, 0));
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(2));
        particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 5, 0.5f, 2));
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(2.5f, 3.5f, 1, 0));
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(3.5f, 4.5f, 0, 1));
        particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0, 11.5f, 1, 0, 0, 0, 0, 1));
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(4.5f, 11.5f, 1, 0));
        scene.attachChild(particleSystem);
	}

	/**
	 * Falling-step state: x grows by 8 each falling frame and y holds x squared.
	 */
	int x, y;
	
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		
		if(this.getX() - dog.getX() < distanciaParaAtivar){
			counter++;
			// With velocidade 8, frames 1 to 19 lower py by 4 each (76 in all) and frames 20 to 40
			// raise it by 2 each (42). Each cycle therefore nets py down by 34. Integer division
			// drops any remainder.
			if (counter < 20){
				px -= velocidade;
				py -= velocidade/2;
			}	
			else{
				px -= velocidade;
				py += velocidade/4;
			}
			if(counter > 39){
				counter = 0;
			}
			setPosition(px, py);
			emissor.setCenter(px+60, py+45);
		}
		
		// After three falling frames x is 24. The sprite then sits 576 px right of and 24 px below
		// the base point, turned 24 degrees. As it moves right, the range test above eventually
		// fails and px and py stop changing.
		if(caindo){
			x+=8;
			y = x*x;
			
			this.setRotation(x);
			
			
			
			 setPosition(px+y, py+x);
			 emissor.setCenter(px+60, py+45);
		}
		if(collidesWith(dog)){
			if(!caindo){
				dog.colidir();
				caindo = true;
			}			
		}
		
		super.onManagedUpdate(pSecondsElapsed);
	}


}
