/*
 * Lays out world 1, stage 10 by filling in the Stage hooks: two ground stretches split by a hole,
 * six bone rows, fixed and moving platforms, ground and balloon bombs, a two-layer auto-scrolling
 * backdrop over a tile map, and a hidden chain of trigger rectangles that ends the run. The hooks
 * share inherited state such as stageScene, dog, physicsWorld, textoScore, stars, onFinal and
 * onHidrante. The ending uses three invisible rectangles tested against the dog every frame: the
 * first starts the finish, the second, at the golden hydrant, scores and saves the run once, and
 * the third stops the dog.
 */
package world1;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import projection.crazydog.ControladorDeOssos;
import projection.crazydog.ControladorDeSolo;
import projection.crazydog.ControladorDeSprites;
import projection.crazydog.DadosInternos;
import projection.crazydog.HidranteDourado;
import projection.crazydog.Stage;

public class Stage10 extends Stage {

    /**
     * First layer of the loaded tile map; colocarBackground attaches it to the scene.
     */
    private TMXLayer tmxLayer;
    private TMXTiledMap mTMXTiledMap;

    /**
     * One atlas holds both parallax images, and the two regions below are cut from it at fixed
     * offsets.
     */
    private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
    private ITextureRegion mParallaxLayerBack;
    private ITextureRegion mParallaxLayerMid;


    @Override
    public void colocarSolos() {
        // The hole is placed at x 5000, and the second stretch starts at 5300, so the 300 units in
        // between are where the dog can fall.
        ControladorDeSolo.put(0, 460, 5000, stageScene, dog, physicsWorld);
        ControladorDeSolo.put(5300, 460, 5000, stageScene, dog, physicsWorld);
        ControladorDeSprites.putBuraco(5000, 480, stageScene, dog, this, 1);
    }

    @Override
    public void colocarOssos() {
        // Each of the six rows is called with 2. putEnd sets totalDeOssos to 12 and the star
        // thresholds are measured against it, so a change to these rows should be matched there.
        ControladorDeOssos.putLinhaN(1580, 120, 2, stageScene, dog,
                textoScore, ossoRegiao, this);
        ControladorDeOssos.putLinhaN(2080, 110, 2, stageScene, dog,
                textoScore, ossoRegiao, this);
        ControladorDeOssos.putLinhaN(2580, 100, 2, stageScene, dog,
                textoScore, ossoRegiao, this);
        ControladorDeOssos.putLinhaN(3300, 230, 2, stageScene, dog,
                textoScore, ossoRegiao, this);
        ControladorDeOssos.putLinhaN(6580, 80, 2, stageScene, dog,
                textoScore, ossoRegiao, this);
        ControladorDeOssos.putLinhaN(7140, 230, 2, stageScene, dog,
                textoScore, ossoRegiao, this);
    }

    @Override
    public void colocarPlataformas() {
        // In this stage fixed platforms sit at y 170 or 290, and every moving one sits at 250.
        ControladorDeSprites.putPlataforma(1000, 290, stageScene, dog, this,
                physicsWorld);
        ControladorDeSprites.putPlataformaMovel(1500, 250, stageScene, dog,
                this, physicsWorld);
        ControladorDeSprites.putPlataformaMovel(2000, 250, stageScene, dog,
                this, physicsWorld);
        ControladorDeSprites.putPlataformaMovel(2500, 250, stageScene, dog,
                this, physicsWorld);
        ControladorDeSprites.putPlataformaMovel(3700, 250, stageScene, dog,
                this, physicsWorld);
        ControladorDeSprites.putPlataforma(4200, 170, stageScene, dog, this,
                physicsWorld);
        ControladorDeSprites.putPlataforma(4800, 170, stageScene, dog, this,
                physicsWorld);
        // Only this moving platform is given speed 10; the others keep whatever putPlataformaMovel
        // sets.
        ControladorDeSprites.putPlataformaMovel(5500, 250, stageScene, dog,
                this, physicsWorld).setVelocidade(10);
        ControladorDeSprites.putPlataformaMovel(6000, 250, stageScene, dog,
                this, physicsWorld);
        ControladorDeSprites.putPlataforma(6500, 170, stageScene, dog, this,
                physicsWorld);
        ControladorDeSprites.putPlataforma(7000, 170, stageScene, dog, this,
                physicsWorld);
    }

    @Override
    public void colocarBarreiras() {
        // All ground bombs share this height, while the balloon bombs are placed higher, at y 230.
        int alturaBomba = 325;
        ControladorDeSprites.putBomba(3000, alturaBomba, stageScene, dog, this);
        ControladorDeSprites.putBombaBalao(3200, 230, stageScene, dog, this);
        ControladorDeSprites.putBombaBalao(3500, 230, stageScene, dog, this);
        ControladorDeSprites.putBomba(4300, alturaBomba, stageScene, dog, this);
        ControladorDeSprites.putBomba(4600, alturaBomba, stageScene, dog, this);
        ControladorDeSprites.putBomba(6500, alturaBomba, stageScene, dog, this);
        ControladorDeSprites.putBomba(7000, alturaBomba, stageScene, dog, this);
    }

    @Override
    public void colocarBackground(Scene scene) {
        final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();

        // Atlas of 1275 by 665 in which the back image starts at y 79 and the mid image at y 559.
        this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 1275, 665, TextureOptions.BILINEAR);
        this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_background.png", 0, 79);
        this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_mid.png", 0, 559);

        // Loaded only after both regions have been added, so both images are uploaded together.
        this.mAutoParallaxBackgroundTexture.load();

        // Clear colour is black (0, 0, 0), with a change of 3 per second that scrolls each
        // attached layer by its own factor.
        this.autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
        // Factor 0 keeps the back layer still, and a y of CAMERA_HEIGHT minus its height puts its
        // bottom edge on the bottom of the camera.
        this.autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));


        // Factor -30 makes the mid layer scroll 30 times the change rate, in the opposite sign. It
        // sits 50 above the bottom edge and is kept in the inherited parallaxMeio field.
        this.autoParallaxBackground.attachParallaxEntity(parallaxMeio = new ParallaxBackground.ParallaxEntity(-30.0f, new Sprite(0.0f, CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight() - 50, this.mParallaxLayerMid, vertexBufferObjectManager)));


        scene.setBackground(this.autoParallaxBackground);
        try {
            final TMXLoader tmxLoader = new TMXLoader(this.getAssets(), this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, this.getVertexBufferObjectManager());
            // The ground tiles come from the asset tmx/chao.tmx, and the lines after the try block
            // read this map.
            this.mTMXTiledMap = tmxLoader.loadFromAsset("tmx/chao.tmx");
            this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                }
            });
        } catch (final TMXLoadException e) {
        }

        // Only the first layer is used; it is shifted up by 96 and added after the background is
        // set.
        this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
        this.tmxLayer.setPosition(0, -96);
        scene.attachChild(tmxLayer);
    }

    @Override
    public void putEnd() {
        // The star thresholds in the hydrant trigger are measured against this total of 12 bones.
        totalDeOssos = 12;
        // Hidden strip 10 wide at x 7600, running from the top of the screen down to the ground
        // line at y 460. Its x anchors the hydrant and the other two triggers.
        Rectangle finalPoint = new Rectangle(7600, 0, 10, 460,
                this.getVertexBufferObjectManager()) {

            @Override
            protected void onManagedUpdate(float pSecondsElapsed) {
                // While onFinal is false, this runs on every frame the dog overlaps the strip:
                // setting the change rate to 0 freezes the backdrop, the finish sequence starts
                // and the HUD is hidden.
                if (this.collidesWith(dog)) {
                    if (!Stage10.this.onFinal) {
                        ((AutoParallaxBackground) Stage10.this.stageScene.getBackground())
                                .setParallaxChangePerSecond(0);
                        finalPresentation();
                        Stage10.this.hud.setVisible(false);
                    }
                }
                // The parent call keeps the rectangle's normal per-frame update going.
                super.onManagedUpdate(pSecondsElapsed);

            }

        };
        finalPoint.setVisible(false);
        stageScene.attachChild(finalPoint);

        // The hydrant is drawn 130 past the finish strip, at x 7730.
        HidranteDourado.putHidranteDourado(finalPoint.getX() + 130, 292,
                stageScene, this);

        // Thin 3 by 50 strip at x 7815 whose bottom rests on the ground line, since 410 plus 50 is
        // 460.
        Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX() + 215,
                460 - 50, 3, 50, this.getVertexBufferObjectManager()) {

            @Override
            protected void onManagedUpdate(float pSecondsElapsed) {
                // onHidrante is set first, so the scoring branch runs only on the first
                // overlapping frame.
                if (this.collidesWith(dog) && !onHidrante) {
                    onHidrante = true;
                    dog.urinar();
                    // With a total of 12, a score below 10 gives 1 star, 10 or 11 gives 2, and 12
                    // or more gives 3.
                    if (textoScore.getScore() < totalDeOssos - 2) {
                        stars = 1;
                    } else if (textoScore.getScore() < totalDeOssos) {
                        stars = 2;
                    } else
                        stars = 3;

                    // The score is shown at the camera's centre, with Stage11 named as the stage
                    // that follows.
                    ControladorDeSprites.putScore(camera.getCenterX(),
                            stars, stageScene, dog, Stage10.this,
                            Stage11.class);

                    escreverResultados();

                } else if (this.collidesWith(dog) && !dog.isAnimationRunning()) {
                    finalPresentation();
                }
                super.onManagedUpdate(pSecondsElapsed);
            }

        };
        refHidranteDeOuro.setVisible(false);
        stageScene.attachChild(refHidranteDeOuro);

        // Last strip, 800 past the finish line at x 8400 and 500 tall.
        Rectangle refFinal = new Rectangle(800 + finalPoint.getX(), 0, 3, 500,
                this.getVertexBufferObjectManager()) {
            @Override
            protected void onManagedUpdate(float pSecondsElapsed) {
                // The dog is stopped here only after it has reached the hydrant.
                if (this.collidesWith(dog) && onHidrante) {
                    dog.parar();
                }

                super.onManagedUpdate(pSecondsElapsed);
            }
        };
        refFinal.setVisible(false);
        stageScene.attachChild(refFinal);
    }

    @Override
    public void escreverResultados() {
        // Stores world 1, stage 10 together with the stars and score worked out at the hydrant.
        DadosInternos.getInstancia().setInfoStages(1, 10, stars,
                textoScore.getScore(), this);

    }

}
