/*
 * Runs the player dog as an animated sprite moved by a Box2D body stored as its user data, so that
 * body must be set before any method that moves it. Actions such as pular, alternar, colidir and
 * crescer change state flags and the speed field. onManagedUpdate applies them each frame: it
 * forces the body's x velocity to velocidade while alive, picks an animation when statusChanged is
 * set, counts down the protection bar and, after death, waits 1.5 seconds before raising gameOver.
 * renascer resets the flags and gives a short protected spell.
 */
package projection.crazydog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class Dog extends AnimatedSprite {

    private boolean pulando = false;
    private boolean correndo = false;
    private boolean voando = false;
    /**
     * Tells onManagedUpdate to choose a new animation; setPulando and setCorrendo raise it only on
     * a real change.
     */
    private boolean statusChanged = false;
    private boolean protegido = false;
    public boolean morto = false;
    /**
     * Set once the death animation starts; while true, status changes pick no new animation until
     * renascer clears it.
     */
    public boolean animando = false;
    public boolean bolha = false;
    public boolean gameOver = false;
    /**
     * Marks protection that comes from renascer, whose end leaves size, animation and HUD alone.
     */
    private boolean renascendo = false;
    
    /**
     * Protection countdown in update calls, not seconds; -1 means none is running, and reaching 0
     * ends protection.
     */
    public float barraLife = -1;
    
    /**
     * The dog's own life count, taken down by renascer.
     */
    public int vidas = 2;

    /**
     * Running speed given to the constructor; walking uses 0.4 of it.
     */
    private float velocidadeOriginal;
    /**
     * x speed that onManagedUpdate applies to the body on each frame while alive.
     */
    private float velocidade;

    private Sound jumpSound;
    private Sound sound;

    /**
     * Seconds since the death animation began.
     */
    float cronometro;

    HUD hudLife;
    Rectangle Gigantebar;

    public Dog(float velocidade, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, BaseGameActivity stage) {
        super(pX, pY, pTiledTextureRegion, stage.getVertexBufferObjectManager());
        
        // Starts walking: frames 18 to 26 at 0.4 of the speed, so a speed of 10 walks at 4.
        animate(new long[]{100, 100, 100, 100, 100, 100, 110, 120, 130}, 18, 26, true);
            this.velocidadeOriginal = velocidade;
            this.velocidade = velocidade * 0.4f;
            // A failed load is logged and leaves jumpSound null, which pular checks for.
            try {
                this.jumpSound = SoundFactory.createSoundFromAsset(stage.getEngine().getSoundManager(), stage, "mfx/jump2.ogg");
                this.jumpSound.setVolume(0.8F);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                this.sound = SoundFactory.createSoundFromAsset(stage.getEngine().getSoundManager(), stage, "mfx/die.ogg");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

    }
    
    public boolean isProtegido() {
		return protegido;
	}

	public void setProtegido(boolean protegido) {
		this.protegido = protegido;
	}

    public float getVelocidade() {
        return this.velocidade;
    }

    public void setVelocidade(float velocidade) {
        this.velocidade = velocidade;
    }

    public boolean isPulando() {
        return this.pulando;
    }

    public boolean isCorrendo() {
        return this.correndo;
    }

    public boolean isVoando() {
        return this.voando;
    }
    
    public void setParaQuedas(boolean value){
    	this.voando=value;
    }

    public void setPulando(boolean value) {
        if (this.pulando != value) {
            this.pulando = value;
            this.statusChanged = true;
        }
    }

    public void setCorrendo(boolean value) {
        if (this.correndo != value) {
            this.correndo = value;
            this.statusChanged = true;
        }
    }

    /**
     * Ignored while protected. Otherwise the body stops, the sprite freezes on frame 0, and morrer
     * marks death so the next update plays frames 27 to 35 once.
     */
    public void colidir() {
        if (!isProtegido()){
        Body bodyDog = (Body) this.getUserData();
        bodyDog.setLinearVelocity(0, 0);
        stopAnimation(0);
        morrer();
        }
    }

    private void morrer() {
        this.morto = true;
        this.statusChanged = true;
        this.sound.play();
    }

    /**
     * Ignored when dead. Walking multiplies the current speed by 0.4 rather than starting from
     * velocidadeOriginal, so from running at 10 it walks at 4.
     */
    public void alternar() {
        if (this.morto) {
            return;
        }

        if (this.correndo) {
            // Indo a pé...
            
            animate(new long[]{100, 100, 100, 100, 100, 100, 110, 120, 130}, 18, 26, true);
            velocidade *= 0.4f;
            this.setCorrendo(false);

            this.setVelocity(velocidade, 0);

        } else {
            // Correr...
            animate(new long[]{70, 70, 70, 70, 70, 70}, 0, 5, true);
            velocidade = velocidadeOriginal;
            this.setCorrendo(true);
            this.setVelocity(velocidade, 0);            
        }
    }
    
    /**
     * Unlike alternar, walking speed comes from velocidadeOriginal, so it is 0.4 of the run speed
     * even after parar.
     */
    public void andar() {
            // Indo a pé...
            animate(new long[]{100, 100, 100, 100, 100, 100, 110, 120, 130}, 18, 26, true);  
            velocidade =  velocidadeOriginal*0.4f;
            this.setCorrendo(false);

            this.setVelocity(velocidade, 0);
    	
    }
    
    /**
     * Zeroing velocidade too keeps onManagedUpdate from restoring the x speed next frame; vertical
     * motion is kept.
     */
    public void parar(){
    	Body body = (Body) this.getUserData();
		this.setVelocity(0, body.getLinearVelocity().y);	
		this.setVelocidade(0);
    }
    
    public void urinar(){
		setVelocidade(0);
    	animate(new long[]{140, 140, 140, 140, 140, 140}, 45, 50, false); 	
    }
    
    /**
     * Each call applies a force of -70 on x at the body's centre; once x speed is down to
     * velocidadeFinal it is set to exactly that and the dog counts as walking. velocidade is not
     * changed, and onManagedUpdate applies it to x on every frame while alive.
     */
    public void freiar(float velocidadeFinal){
    	Body tempBody = (Body)this.getUserData();
		Vector2 Aceleracao = new Vector2(-70, 0);
		tempBody.applyForce(Aceleracao, new Vector2(tempBody.getWorldCenter()), true);
		if(tempBody.getLinearVelocity().x<=velocidadeFinal){
		this.setVelocity(velocidadeFinal, tempBody.getLinearVelocity().y);
		this.setCorrendo(false);}
    }
    
    /**
     * Ignored while jumping or dead. Sets the vertical speed to value and keeps x; pulando stays
     * set until setPulando(false), fazerBolhaDescer or renascer clears it, and the change makes
     * the next update show frames 9 to 13.
     */
    public void pular(int value) {
        if (this.pulando || this.morto) {
            return;
        }
        if (jumpSound != null) {   

            jumpSound.play();
        }
        Body tempBody = (Body) this.getUserData();

        Vector2 velocity = Vector2Pool.obtain(tempBody.getLinearVelocity().x, value);
        tempBody.setLinearVelocity(velocity);
        Vector2Pool.recycle(velocity);

        this.setPulando(true);

        if (jumpSound != null) {
            jumpSound.play();
        }

    }

    /**
     * Only works mid-jump: replaces the vertical speed, and the next update shows frames 54 to 57.
     */
    public void voar(float velocidadeY) {
        if (this.pulando) {
            this.voando = true;
            this.statusChanged = this.voando;

            Body tempBody = (Body) this.getUserData();

            Vector2 velocity = Vector2Pool.obtain(tempBody.getLinearVelocity().x, velocidadeY);
            tempBody.setLinearVelocity(velocity);
            Vector2Pool.recycle(velocity);
        }
    }

    /**
     * Sets both components, but while alive the next update resets x to velocidade.
     */
    public void alterarVelocidade(float vX, float vY) {
        Body tempBody = (Body) this.getUserData();

        Vector2 velocity = Vector2Pool.obtain(vX, vY);
        tempBody.setLinearVelocity(velocity);
        Vector2Pool.recycle(velocity);
    }

    // Crescimento: fica protegido e mostra a barra de vida no HUD
    public void crescer(HUD hud){
    	protegido=true;
    	barraLife = 500;
    	
    	// A growth during the protection after renascer takes over its countdown, so its end
    	// shrinks the dog and takes the bar off.
    	renascendo = false;
    	animate(new long[]{80, 80, 80, 80, 80, 80}, 36, 41, true);
    	// Full size while protected; onManagedUpdate sets it back to 0.8 when the bar runs out.
    	this.setScale(1);
    	this.setPosition(this.getX(), this.getY()- 30);    	    	
    	
    	// Width 500/10 gives 50. onManagedUpdate then scales it by barraLife/500. A bar of an
    	// earlier growth still shown is replaced.
    	hud.detachChild(Gigantebar);
    	Gigantebar = new Rectangle(20, 50, barraLife/10, 10, this.getVertexBufferObjectManager());
    	Gigantebar.setColor(1, 0, 0);
    	hud.attachChild(Gigantebar);
    	
    	// Kept so onManagedUpdate can detach the bar from the same HUD when the countdown ends.
    	hudLife = hud;
    	
    }
    
    /**
     * morto is cleared before alternar, which returns early on a dead dog, and velocidade is reset
     * first so walking gets 0.4 of the full speed.
     */
    public void renascer(){
    	this.vidas--;
    	this.velocidade = this.velocidadeOriginal;    	
        this.pulando = false;
        // Flipped so alternar flips it back: a dog that died walking becomes true here, alternar
        // takes its walking branch, and the dog returns in the mode it had.
        this.correndo = !this.correndo;
        this.statusChanged = false;
        this.morto = false;
        this.animando = false;
        this.bolha = false;
        this.gameOver = false;
        this.cronometro = 0;
        this.alternar();
        this.protegido = true;
       
        // This bar is not attached to the HUD; it gives onManagedUpdate a Gigantebar to scale
        // during the 80-update protection set next.
        Gigantebar = new Rectangle(20, 50, barraLife/10, 10, getVertexBufferObjectManager());
    	barraLife = 80;
    	
   	this.renascendo = true;
    }

//**********Atualização em tempo real**********//
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
		// One step per call, whatever the frame time. Width scales by barraLife/500, so crescer's
		// 50-wide bar is 25 wide at 250.
		if (this.barraLife > 0) {
			this.barraLife -= 1;
			System.out.println("nota: Valor da life:" + this.barraLife + "\n largura" + Gigantebar.getWidth());
			Gigantebar.setScale(this.barraLife/500, 1);
		}
		
		// Only protection from crescer shrinks the dog to 0.8, runs the run animation and removes
		// the bar.
		if (this.barraLife == 0){
			this.protegido = false;  
			this.barraLife = -1;
			if (!this.renascendo) {
			this.setScale(.8f);
			animate(new long[]{70, 70, 70, 70, 70, 70}, 0, 5, true);
			hudLife.detachChild(Gigantebar);
			}else renascendo = false;
		}

        // y keeps what the physics gave, but any x speed set elsewhere lasts only until this
        // point.
        if (!this.morto) {
            Body tempBody = (Body) this.getUserData();

            Vector2 velocity = Vector2Pool.obtain(this.velocidade, tempBody.getLinearVelocity().y);
            tempBody.setLinearVelocity(velocity);
            Vector2Pool.recycle(velocity);
        }
        
        // Priority: death, then protection from crescer, then flight or jump, then walk, then run.
        if (this.statusChanged && !this.animando) {
            statusChanged = false;

            if (this.morto) {
                this.animate(new long[]{150, 150, 100, 100, 100, 100, 100, 100, 100}, 27, 35, false);
                this.animando = true;
            } else if (this.protegido && !this.renascendo) {
                this.animate(new long[]{80, 80, 80, 80, 80, 80}, 36, 41, true);
            } else if (this.pulando) {
                if (this.voando) {
                    this.animate(new long[]{100, 100, 100, 100}, 54, 57, true);
                } else {
                    this.animate(new long[]{200, 200, 300, 200, 200}, 9, 13, true);
                }
            } else if (!this.correndo) {
                this.animate(new long[]{100, 100, 100, 100, 100, 100, 110, 120, 130}, 18, 26, true);
            } else {
                this.animate(new long[]{70, 70, 70, 70, 70, 70}, 0, 5, true);
            }
        } else if (this.morto) {
            // Counts from the update after the death animation starts; once past 1.5 seconds
            // gameOver stays true until renascer clears it.
            this.cronometro += pSecondsElapsed;

            if (this.cronometro > 1.5f) {
                this.gameOver = true;
            }
        }
        // AndEngine's own update advances the animation frames.
        super.onManagedUpdate(pSecondsElapsed);
    }

    /**
     * pulando makes the bubble moves alternate: up applies a -4 y impulse once, down applies +4
     * and clears it. Neither sets statusChanged, so the animation stays.
     */
    public void fazerBolhaSubir() {
        if (!this.pulando) {
            Body tempBody = (Body) this.getUserData();
            tempBody.applyLinearImpulse(new Vector2(0, -4), new Vector2(tempBody.getWorldCenter()), true);
            this.pulando = true;
        }
    }

    public void fazerBolhaDescer() {
        if (this.pulando) {
            Body tempBody = (Body) this.getUserData();
            tempBody.applyLinearImpulse(new Vector2(0, 4), new Vector2(tempBody.getWorldCenter()), true);
            this.pulando = false;
        }
    }

    public void setVelocity(float x, float y) { 
        Body bodyDog = (Body) this.getUserData();
        Vector2 velocity = Vector2Pool.obtain(x, y);
        bodyDog.setLinearVelocity(velocity);
        Vector2Pool.recycle(velocity);
    }
    /**
     * The vector is applied as an impulse, so velocity changes at once by vetor divided by mass;
     * while alive, x is overridden next update.
     */
    public void setAceleration (Vector2 vetor){  
        Body bodyDog = (Body) this.getUserData();
        bodyDog.applyLinearImpulse(vetor, new Vector2(bodyDog.getWorldCenter()), true);
    }


}
