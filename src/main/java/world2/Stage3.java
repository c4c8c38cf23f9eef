/*
 * Builds the level that Stage2 leads into, filling the same Stage hooks with its own layout. It
 * places a pigeon, bone rows, platforms, three ground segments with two holes, and the same
 * parallax background and TMX ground map as Stage2. Every placement call passes the inherited
 * scene, dog and physics world to the ControladorDe* factories, so those must be ready first.
 * Three invisible rectangles, checked each frame, run the ending through the shared onFinal and
 * onHidrante flags. On reaching the hydrant, stars come from textoScore against totalDeOssos,
 * results are saved and the score screen points to Stage4.
 */
package world2;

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

public class Stage3 extends Stage {

    /**
     * Map from tmx/chao2.tmx, the same asset Stage2 loads; only its first layer is shown.
     */
    private TMXTiledMap mTMXTiledMap;
    /**
     * A 1280x960 atlas shared by the back image at row 0 and the middle image at row 480.
     */
    private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
    private ITextureRegion mParallaxLayerBack;
    private ITextureRegion mParallaxLayerMid;
    private TMXLayer tmxLayer;

    @Override
    public void colocarPombo() {
        // Same pigeon placement as Stage2: (200, 20), then iniciarAtaque with 2400 on the returned
        // object.
        ControladorDeSprites.putPombo(200, 20, dog, stageScene, Stage3.this, physicsWorld)
                .iniciarAtaque(2400);
    }

    @Override
    public void colocarOssos() {
        // The third arguments here add up to 23 (2+2+2+2+3+3+3+2+2+2), equal to the totalDeOssos
        // value set in putEnd that the star thresholds use.
        ControladorDeOssos.putLinhaN(2350, 80, 2, stageScene, dog, textoScore, ossoRegiao, Stage3.this);
        ControladorDeOssos.putLinhaN(3495, 190, 2, stageScene, dog, textoScore, ossoRegiao, Stage3.this);
        ControladorDeOssos.putLinhaN(4450, 80, 2, stageScene, dog, textoScore, ossoRegiao, Stage3.this);
        ControladorDeOssos.putLinhaN(5950, 80, 2, stageScene, dog, textoScore, ossoRegiao, Stage3.this);
        // Three rows at y 190, spaced 600 apart, over the long ground segment that starts at 3700.
        ControladorDeOssos.putLinhaN(6800, 190, 3, stageScene, dog, textoScore, ossoRegiao, Stage3.this);
        ControladorDeOssos.putLinhaN(7400, 190, 3, stageScene, dog, textoScore, ossoRegiao, Stage3.this);
        ControladorDeOssos.putLinhaN(8000, 190, 3, stageScene, dog, textoScore, ossoRegiao, Stage3.this);
        ControladorDeOssos.putLinhaN(9450, 80, 2, stageScene, dog, textoScore, ossoRegiao, Stage3.this);
        ControladorDeOssos.putLinhaN(13250f, 80, 2, stageScene, dog, textoScore, ossoRegiao, Stage3.this);
        ControladorDeOssos.putLinhaN(11650f, 80, 2, stageScene, dog, textoScore, ossoRegiao, Stage3.this);
    }

    @Override
    public void colocarPlataformas() {
        // The first group alternates y 230, 290, 170. From 4400 to 5900, four platforms share y
        // 170, and the y 80 bone rows at 4450 and 5950 start 50 past two of them.
        ControladorDeSprites.putPlataforma(1300, 230, stageScene, dog, Stage3.this, physicsWorld);
        ControladorDeSprites.putPlataforma(1800, 290, stageScene, dog, Stage3.this, physicsWorld);
        ControladorDeSprites.putPlataforma(2300, 170, stageScene, dog, Stage3.this, physicsWorld);
        ControladorDeSprites.putPlataforma(4000, 290, stageScene, dog, Stage3.this, physicsWorld);
        ControladorDeSprites.putPlataforma(4400, 170, stageScene, dog, Stage3.this, physicsWorld);
        ControladorDeSprites.putPlataforma(4900, 170, stageScene, dog, Stage3.this, physicsWorld);
        ControladorDeSprites.putPlataforma(5400, 170, stageScene, dog, Stage3.this, physicsWorld);
        ControladorDeSprites.putPlataforma(5900, 170, stageScene, dog, Stage3.this, physicsWorld);
        // From 8400 to 10400 the y values go 230, 290, 230, 170, 230, followed by three at 290 and
        // a closing 170, 230, 170 group ending at 13700.
        ControladorDeSprites.putPlataforma(8400, 230, stageScene, dog, Stage3.this, physicsWorld);
        ControladorDeSprites.putPlataforma(8900, 290, stageScene, dog, Stage3.this, physicsWorld);
        ControladorDeSprites.putPlataforma(9400, 230, stageScene, dog, Stage3.this, physicsWorld);
        ControladorDeSprites.putPlataforma(9900, 170, stageScene, dog, Stage3.this, physicsWorld);
        ControladorDeSprites.putPlataforma(10400, 230, stageScene, dog, Stage3.this, physicsWorld);
        ControladorDeSprites.putPlataforma(11000, 290, stageScene, dog, Stage3.this, physicsWorld);
        ControladorDeSprites.putPlataforma(11600, 290, stageScene, dog, Stage3.this, physicsWorld);
        ControladorDeSprites.putPlataforma(12200, 290, stageScene, dog, Stage3.this, physicsWorld);
        ControladorDeSprites.putPlataforma(12700, 170, stageScene, dog, Stage3.this, physicsWorld);
        ControladorDeSprites.putPlataforma(13200, 230, stageScene, dog, Stage3.this, physicsWorld);
        ControladorDeSprites.putPlataforma(13700, 170, stageScene, dog, Stage3.this, physicsWorld);
    }

    @Override
    public void colocarSolos() {
        // Each segment ends at x plus its third argument, and a hole starts at each end: 0+3500 =
        // 3500 (gap to 3700) and 3700+10000 = 13700 (gap to 14000). The last segment, 14000+1200 =
        // 15200, lies under all the end triggers placed in putEnd.
        ControladorDeSolo.put(0.f, 460.f, 3500.f, stageScene, dog, physicsWorld);
        ControladorDeSolo.put(3700.0f, 460.f, 10000.f, stageScene, dog, physicsWorld);
        ControladorDeSolo.put(14000.f, 460.f, 1200.f, stageScene, dog, physicsWorld);
        ControladorDeSprites.putBuraco(3500, 480, stageScene, dog, Stage3.this, 2);
        ControladorDeSprites.putBuraco(13700, 480, stageScene, dog, Stage3.this, 2);
    }

    @Override
    public void colocarBackground(Scene scene) {
        final VertexBufferObjectManager vertexBufferObjectManager = this
                .getVertexBufferObjectManager();

        // Both regions are created before load(), so a single upload holds both images, each
        // within its own 480-row half.
        this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(
                this.getTextureManager(), 1280, 960, TextureOptions.BILINEAR);

        this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.mAutoParallaxBackgroundTexture, this, "BackgroundW2.png", 0, 0);

        this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_mid2.png", 0, 480);

        this.mAutoParallaxBackgroundTexture.load();

        // Black clear colour with a scroll rate of 3 per second; reaching finalPoint sets the rate
        // to 0.
        this.autoParallaxBackground = new AutoParallaxBackground(0, 0, 0,
                3.0f);

        // Back layer bottom-aligned to CAMERA_HEIGHT, scrolling with factor -10.
        this.autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(
                -10.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(),
                this.mParallaxLayerBack, vertexBufferObjectManager)));
        // Middle layer at factor -20 (twice the back layer's speed), 64 above the bottom edge, and
        // also stored in the inherited parallaxMeio.
        this.autoParallaxBackground.attachParallaxEntity(this.parallaxMeio = new ParallaxBackground.ParallaxEntity(
                -20.0f,
                new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight()
                        - 64, this.mParallaxLayerMid,
                        vertexBufferObjectManager)));

        scene.setBackground(autoParallaxBackground);
        //tmx
        try {
            // Premultiplied-alpha bilinear filtering for the tiles; the background atlas uses
            // plain bilinear.
            final TMXLoader tmxLoader = new TMXLoader(getAssets(),
                    this.mEngine.getTextureManager(),
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA,
                    getVertexBufferObjectManager());

            this.mTMXTiledMap = tmxLoader.loadFromAsset("tmx/chao2.tmx");
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        } catch (final TMXLoadException tmxle) {

        }

        // Takes the first map layer and offsets it to y -96 before attaching it above the
        // background.
        this.tmxLayer = mTMXTiledMap.getTMXLayers().get(0);
        this.tmxLayer.setPosition(0,-96);
        scene.attachChild(this.tmxLayer);
    }

    @Override
    public void putEnd() {
        // Equal to the 23 from colocarOssos; the star thresholds below are taken relative to it.
        this.totalDeOssos = 23;
        // Invisible 10x460 trigger at x 14200. The hydrant (14330), its trigger (14415) and the
        // stop line (15000) are all derived from this x.
        final Rectangle finalPoint = new Rectangle(14200,0,10,460,getVertexBufferObjectManager()) {
            @Override
            protected void onManagedUpdate(float pSecondsElapsed) {
                // While the dog overlaps and onFinal is false, this stops the parallax scroll,
                // starts finalPresentation and hides the HUD on each such frame.
                if(this.collidesWith(dog) && !onFinal) {
                    ((AutoParallaxBackground) stageScene.getBackground())
                            .setParallaxChangePerSecond(0.f);
                    finalPresentation();
                    hud.setVisible(false);
                }
                super.onManagedUpdate(pSecondsElapsed);
            }
        };
        finalPoint.setVisible(false);
        stageScene.attachChild(finalPoint);

        HidranteDourado.putHidranteDourado(finalPoint.getX() + 130,292,stageScene,Stage3.this);

        // Thin 3x50 trigger from y 410 down to the ground top at 460, 85 units beyond the
        // hydrant's x.
        final Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX() + 215, 410, 3, 50, getVertexBufferObjectManager()) {
            @Override
            protected void onManagedUpdate(float pSecondsElapsed) {
                // onHidrante keeps this branch to a single run. Thresholds are looser than
                // Stage2's: below 19 gives 1 star, 19 or 20 gives 2, and 21 or more gives 3. For
                // example, a score of 20 fails score < 19 but passes score < 21, giving 2 stars.
                if (this.collidesWith(dog) && !onHidrante) {
                    onHidrante = true;
                    dog.urinar();
                    if (textoScore.getScore() < (totalDeOssos - 4))
                        stars = 1;
                    else if (textoScore.getScore() < (totalDeOssos - 2))
                        stars = 2;
                    else
                        stars = 3;
                    // Stage4.class is passed as the next stage, and the score is placed at the
                    // camera's centre x. Results are written after stars is set because
                    // escreverResultados reads it.
                    ControladorDeSprites.putScore(camera.getCenterX(), stars, stageScene, dog, Stage3.this, Stage4.class);
                    escreverResultados();
                } else if (this.collidesWith(dog) && !dog.isAnimationRunning()) {
                    finalPresentation();
                }
                super.onManagedUpdate(pSecondsElapsed);
            }
        };
        refHidranteDeOuro.setVisible(false);
        stageScene.attachChild(refHidranteDeOuro);

        // Stop line at 14200+800 = 15000; dog.parar runs only once onHidrante is true, so earlier
        // contact is ignored.
        final Rectangle refFinal = new Rectangle(800 + finalPoint.getX(), 0, 3, 500, getVertexBufferObjectManager()) {
            @Override
            protected void onManagedUpdate(float pSecondsElapsed) {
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
    public void escreverResultados()    {
        // Records stars and the score via the DadosInternos singleton with the leading pair 2, 3,
        // where Stage2 passes 2, 2.
        DadosInternos.getInstancia().setInfoStages(2, 3, stars, textoScore.getScore(), Stage3.this);
    }
}
