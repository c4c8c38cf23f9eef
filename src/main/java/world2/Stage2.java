/*
 * Builds one level of the side-scroller by overriding the Stage hooks. It places a pigeon, rows of
 * bones, platforms, ground segments with holes, a two-layer auto-scrolling background with a TMX
 * tile layer, and an end sequence. Each placement method hands the inherited scene, dog and
 * physics world to the static ControladorDe* factories, so those fields must already be set when
 * it runs. The end sequence is three invisible trigger rectangles whose per-frame updates share
 * the inherited onFinal and onHidrante flags. Reaching the golden hydrant turns textoScore into
 * stars, saves them and hands off to Stage3.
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

public class Stage2 extends Stage {

    /**
     * Map loaded from tmx/chao2.tmx in colocarBackground; only its first layer is attached to the
     * scene.
     */
    private TMXTiledMap mTMXTiledMap;
    /**
     * One 1280x960 atlas holds both parallax images, the back one at row 0 and the middle one at
     * row 480.
     */
    private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
    private ITextureRegion mParallaxLayerBack;
    private ITextureRegion mParallaxLayerMid;
    private TMXLayer tmxLayer;

    @Override
    public void colocarPombo() {
        // The pigeon starts at (200, 20), and iniciarAtaque is called on the returned object with
        // 2400.
        ControladorDeSprites.putPombo(200, 20, dog, stageScene, Stage2.this, physicsWorld)
                .iniciarAtaque(2400);
    }

    @Override
    public void colocarOssos() {
        // The third arguments of these calls sum to 18 (1+1+1+2+2+1+1+2+2+1+2+2), the same value
        // putEnd stores in totalDeOssos, which the star thresholds are measured against.
        ControladorDeOssos.putLinhaN(1200.f, 190, 1, stageScene, dog, textoScore, ossoRegiao, Stage2.this);
        ControladorDeOssos.putLinhaN(1600.f, 190, 1, stageScene, dog, textoScore, ossoRegiao, Stage2.this);
        ControladorDeOssos.putLinhaN(2000.f, 190, 1, stageScene, dog, textoScore, ossoRegiao, Stage2.this);
        ControladorDeOssos.putLinhaN(2700.f, 190, 2, stageScene, dog, textoScore, ossoRegiao, Stage2.this);
        ControladorDeOssos.putLinhaN(3500.f, 190, 2, stageScene, dog, textoScore, ossoRegiao, Stage2.this);
        // Rows at y 80 line up in x with the highest step (y 170) of the platform runs placed at x
        // 5400 and 8300.
        ControladorDeOssos.putLinhaN(5450.f, 80, 1, stageScene, dog, textoScore, ossoRegiao, Stage2.this);
        ControladorDeOssos.putLinhaN(8350.f, 80, 1, stageScene, dog, textoScore, ossoRegiao, Stage2.this);
        ControladorDeOssos.putLinhaN(9500.f, 190, 2, stageScene, dog, textoScore, ossoRegiao, Stage2.this);
        ControladorDeOssos.putLinhaN(9900.f, 190, 2, stageScene, dog, textoScore, ossoRegiao, Stage2.this);
        ControladorDeOssos.putLinhaN(10300.f, 190, 1, stageScene, dog, textoScore, ossoRegiao, Stage2.this);
        ControladorDeOssos.putLinhaN(11050.f, 80, 2, stageScene, dog, textoScore, ossoRegiao, Stage2.this);
        ControladorDeOssos.putLinhaN(12050.f, 90.f, 2, stageScene, dog, textoScore, ossoRegiao, Stage2.this);
    }

    @Override
    public void colocarPlataformas() {
        // Two runs of three platforms step y by 60 (290, 230, 170) every 500 units, starting at
        // 4400 and 7300; the last five, from 10500 to 12500, all share y 290.
        ControladorDeSprites.putPlataforma(4400, 290, stageScene, dog, Stage2.this, physicsWorld);
        ControladorDeSprites.putPlataforma(4900, 230, stageScene, dog, Stage2.this, physicsWorld);
        ControladorDeSprites.putPlataforma(5400, 170, stageScene, dog, Stage2.this, physicsWorld);
        ControladorDeSprites.putPlataforma(7300, 290, stageScene, dog, Stage2.this, physicsWorld);
        ControladorDeSprites.putPlataforma(7800, 230, stageScene, dog, Stage2.this, physicsWorld);
        ControladorDeSprites.putPlataforma(8300, 170, stageScene, dog, Stage2.this, physicsWorld);
        ControladorDeSprites.putPlataforma(10500, 290, stageScene, dog, Stage2.this, physicsWorld);
        ControladorDeSprites.putPlataforma(11000, 290, stageScene, dog, Stage2.this, physicsWorld);
        ControladorDeSprites.putPlataforma(11500, 290, stageScene, dog, Stage2.this, physicsWorld);
        ControladorDeSprites.putPlataforma(12000, 290, stageScene, dog, Stage2.this, physicsWorld);
        ControladorDeSprites.putPlataforma(12500, 290, stageScene, dog, Stage2.this, physicsWorld);
    }

    @Override
    public void colocarSolos() {
        // Each segment's x plus its third argument gives where it stops, and a hole below starts
        // at each stop: 0+3000 = 3000, 3300+500 = 3800, 4100+1800 = 5900, 6200+500 = 6700,
        // 7000+1900 = 8900. The last segment, 9200+7800 = 17000, runs past every end trigger
        // placed in putEnd.
        ControladorDeSolo.put(0, 460, 3000, stageScene, dog, physicsWorld);
        ControladorDeSolo.put(3300, 460, 500, stageScene, dog, physicsWorld);
        ControladorDeSolo.put(4100, 460, 1800, stageScene, dog, physicsWorld);
        ControladorDeSolo.put(6200, 460, 500, stageScene, dog, physicsWorld);
        ControladorDeSolo.put(7000, 460, 1900, stageScene, dog, physicsWorld);
        ControladorDeSolo.put(9200, 460, 7800, stageScene, dog, physicsWorld);
        // One hole at y 480 for each gap, starting where the preceding ground segment ends.
        ControladorDeSprites.putBuraco(3000, 480, stageScene, dog, Stage2.this, 2);
        ControladorDeSprites.putBuraco(3800, 480, stageScene, dog, Stage2.this, 2);
        ControladorDeSprites.putBuraco(5900, 480, stageScene, dog, Stage2.this, 2);
        ControladorDeSprites.putBuraco(6700, 480, stageScene, dog, Stage2.this, 2);
        ControladorDeSprites.putBuraco(8900, 480, stageScene, dog, Stage2.this, 2);
    }

    @Override
    public void colocarBackground(Scene scene) {
        final VertexBufferObjectManager vertexBufferObjectManager = this
                .getVertexBufferObjectManager();

        // Both regions are cut from this atlas before load() is called, so the upload carries both
        // images; each image has to fit its 480-row half to keep clear of the other.
        this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(
                this.getTextureManager(), 1280, 960, TextureOptions.BILINEAR);

        this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.mAutoParallaxBackgroundTexture, this, "BackgroundW2.png", 0, 0);

        this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_mid2.png", 0, 480);

        this.mAutoParallaxBackgroundTexture.load();

        // Black clear colour (0, 0, 0) and a base scroll rate of 3 per second; putEnd later sets
        // this rate to 0 to halt the scrolling.
        this.autoParallaxBackground = new AutoParallaxBackground(0, 0, 0,
                3.0f);

        // The back layer is placed so its bottom edge meets CAMERA_HEIGHT, and it scrolls with
        // factor -10.
        this.autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(
                -10.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(),
                this.mParallaxLayerBack, vertexBufferObjectManager)));
        // The middle layer scrolls with factor -20, twice the back layer's, and sits 64 above the
        // bottom edge; the entity is also kept in the inherited parallaxMeio field.
        this.autoParallaxBackground.attachParallaxEntity(this.parallaxMeio = new ParallaxBackground.ParallaxEntity(
                -20.0f,
                new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight()
                        - 64, this.mParallaxLayerMid,
                        vertexBufferObjectManager)));

        scene.setBackground(autoParallaxBackground);
        //tmx
        try {
            // Tiles use premultiplied-alpha bilinear filtering, unlike the plain bilinear
            // background atlas.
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

        // Only layer 0 of the map is used, offset to y -96 before being attached on top of the
        // background.
        this.tmxLayer = mTMXTiledMap.getTMXLayers().get(0);
        this.tmxLayer.setPosition(0,-96);
        scene.attachChild(this.tmxLayer);
    }

    @Override
    public void putEnd() {
        // Matches the 18 from the bone rows in colocarOssos; the star thresholds below subtract
        // from this value.
        this.totalDeOssos = 18;
        // Invisible 10x460 trigger at x 13200. The other end markers are positioned from its x, so
        // moving it also moves the hydrant (+130), its trigger (+215) and the stop line (+800).
        final Rectangle finalPoint = new Rectangle(13200,0,10,460,getVertexBufferObjectManager()) {
            @Override
            protected void onManagedUpdate(float pSecondsElapsed) {
                // Runs on every frame where the dog overlaps and onFinal is false. It freezes the
                // background by setting its rate to 0, starts finalPresentation and hides the HUD.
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

        HidranteDourado.putHidranteDourado(finalPoint.getX() + 130,292,stageScene,Stage2.this);

        // A 3x50 trigger spanning y 410 to 460, which meets the ground top at y 460, placed 85
        // units past the hydrant's x.
        final Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX() + 215,410,3,50,getVertexBufferObjectManager()) {
            @Override
            protected void onManagedUpdate(float pSecondsElapsed) {
                // Setting onHidrante makes this branch run only once. A score below 15 gives 1
                // star, 15 or 16 gives 2, and 17 or more gives 3. For example, a score of 16 fails
                // score < 15 but passes score < 17, so stars = 2.
                if(this.collidesWith(dog) && !onHidrante) {
                    onHidrante = true;
                    dog.urinar();
                    if(textoScore.getScore() < (totalDeOssos-3))
                        stars = 1;
                    else if(textoScore.getScore() < (totalDeOssos-1))
                        stars = 2;
                    else
                        stars = 3;
                    // The score display is centred on the camera's x, with Stage3.class passed as
                    // the next stage. escreverResultados runs after stars is assigned because it
                    // reads that field.
                    ControladorDeSprites.putScore(camera.getCenterX(), stars, stageScene, dog, Stage2.this, Stage3.class);
                    escreverResultados();
                } else if(this.collidesWith(dog) && !dog.isAnimationRunning()) {
                    finalPresentation();
                }
                super.onManagedUpdate(pSecondsElapsed);
            }
        };
        refHidranteDeOuro.setVisible(false);
        stageScene.attachChild(refHidranteDeOuro);

        // Stop line at 13200+800 = 14000. It calls dog.parar only once onHidrante is set, so
        // touching it before the hydrant does nothing.
        final Rectangle refFinal = new Rectangle(800 + finalPoint.getX(),0,3,500,getVertexBufferObjectManager()) {
            @Override
            protected void onManagedUpdate(float pSecondsElapsed) {
                if(this.collidesWith(dog) && onHidrante) {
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
        // Saves stars and the current score through the DadosInternos singleton; the leading pair
        // is 2, 2 here and 2, 3 in Stage3.
        DadosInternos.getInstancia().setInfoStages(2, 2, stars, textoScore.getScore(), Stage2.this);
    }
}
