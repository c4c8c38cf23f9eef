/*
 * Builds a shop screen inside an existing AndEngine scene and handles its purchases. putLoja must
 * run first: it stores the scene, activity and vertex buffer manager that every other method uses,
 * loads the font and textures, reads the bone balance and skin state from DadosInternos, and
 * attaches the background, the counter text and three buttons. The Skins and Items buttons each
 * build a page of four sprites and take the other page's sprites off the scene, so only one page
 * is touchable at a time. Purchases go through comprar, which checks the local bone count, charges
 * the stored count by the same amount and redraws the counter.
 */
package projection.crazydog;

import android.app.Activity;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class ControladorLoja {
    private Scene scene;
    private BaseGameActivity stage;
    private BitmapTextureAtlas BotaoSkinTextureAtlas;
    private TiledTextureRegion BotaoSkinRegiao;
    private BitmapTextureAtlas BotaoItensTextureAtlas;
    private TiledTextureRegion BotaoItensRegiao;
    private BitmapTextureAtlas BotaoOssosTextureAtlas;
    private TiledTextureRegion BotaoOssosRegiao;
    private BitmapTextureAtlas BarraItensTextureAtlas;
    private TiledTextureRegion BarraItensRegiao;
    private BitmapTextureAtlas BackTextureAtlas;
    private TiledTextureRegion BackRegiao;
    private Font mFont;
    private int CAMERA_WIDTH, CAMERA_HEIGHT;
    /**
     * Local bone balance, read from DadosInternos in putLoja and lowered only by comprar, which
     * lowers the stored count by the same amount.
     */
    private int ossos = 0;
    /**
     * Indexed by skin id 0 to 3. putLoja replaces this array with the one from DadosInternos, and
     * CarregarSkins reads indexes 0 to 3, so that array needs at least four entries.
     */
    public boolean[] skinsCompradas = new boolean[4];
    public int skinEquipada = 0;
    private Text textoOssos;
    /**
     * Sprites of the page on screen; entries stay null until a page is first built, and each
     * rebuild replaces all four.
     */
    private Sprite skins[] = new Sprite[4];
    private Sprite itens[] = new Sprite[4];
    /**
     * Atlases are kept between rebuilds so the next build can unload the textures of the previous
     * page.
     */
    private BitmapTextureAtlas skinsTextureAtlas[] = new BitmapTextureAtlas[4];
    private BitmapTextureAtlas itensTextureAtlas[] = new BitmapTextureAtlas[itens.length];
    VertexBufferObjectManager vertexBufferObjectManager;

    /**
     * The field assignments come first because the touch handlers built here, and the methods they
     * call, read scene, stage and vertexBufferObjectManager later.
     */
    public void putLoja(Scene mainScene, BaseGameActivity activity, VertexBufferObjectManager vbo)
    {
        //Caregar barras
        scene = mainScene;
        stage = activity;
        vertexBufferObjectManager = vbo;
        // The base path is static state in FontFactory and must be set before createFromAsset
        // resolves "Plok.ttf".
        FontFactory.setAssetBasePath("font/");
        ITexture mFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        this.mFont = FontFactory.createFromAsset(activity.getFontManager(), mFontTexture, activity.getAssets(), "Plok.ttf", 24, true, 0xFF000000);
        mFont.load();

        // Each atlas below matches its image size, and createTiledFromAsset with 1 column and 1
        // row makes the whole image a single tile.
        BackTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
        BackRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(BackTextureAtlas, activity, "LojaBack.png", 0, 0, 1, 1);

        BackTextureAtlas.load();

        BotaoOssosTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 172, 79, TextureOptions.BILINEAR);
        BotaoOssosRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(BotaoOssosTextureAtlas, activity, "ossoBotao.png", 0, 0, 1, 1);

        BotaoOssosTextureAtlas.load();

        BotaoSkinTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 152, 67, TextureOptions.BILINEAR);
        BotaoSkinRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(BotaoSkinTextureAtlas, activity, "SkinBotao.png", 0, 0, 1, 1);

        BotaoSkinTextureAtlas.load();

        BotaoItensTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 152, 67, TextureOptions.BILINEAR);
        BotaoItensRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(BotaoItensTextureAtlas, activity, "ItemBotao.png", 0, 0, 1, 1);

        BotaoItensTextureAtlas.load();

        BarraItensTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 185, 436, TextureOptions.BILINEAR);
        BarraItensRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(BarraItensTextureAtlas, activity, "Barra.png", 0, 0, 1, 1);

        BarraItensTextureAtlas.load();

        // Background is attached first so the sprites attached after it are drawn over it.
        Sprite Background = new Sprite(0, 0, BackRegiao, vertexBufferObjectManager);
        scene.attachChild(Background);
        Sprite Barra = new Sprite(20f, 30f, BarraItensRegiao, vertexBufferObjectManager);
        scene.attachChild(Barra);

        // Saved state is read before the counter text is built, so the text shows the stored
        // balance.
        skinEquipada = DadosInternos.getInstancia().VerificarSkin(activity);
        skinsCompradas = DadosInternos.getInstancia().ObterSkins(activity);
        System.out.println("nota: Skins habilitadas: " + skinsCompradas[0] + "  " + skinsCompradas[1] + "  " + skinsCompradas[2] + "  " + skinsCompradas[3]);
        System.out.println("nota: Skins utilizada: " + skinEquipada);
        ossos = DadosInternos.getInstancia().CarregaOssos(activity);

        // atualizaOssos recreates this text at the same position, (100, 125).
        textoOssos = new Text(100, 125, mFont, "x"+ossos, vertexBufferObjectManager);
        scene.attachChild(textoOssos);

        // Buttons sit 15 right of the bar and 160, 240 and 320 below its top, which puts them at y
        // = 190, 270 and 350 for a bar at (20, 30).
        Sprite Skins = new Sprite(Barra.getX()+15, Barra.getY()+160,BotaoSkinRegiao, vertexBufferObjectManager){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                // Acting only on ACTION_UP runs the action once per tap instead of on every down
                // and move event.
                if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
                    RecarregarSkins();
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        scene.attachChild(Skins);
        scene.registerTouchArea(Skins);

        Sprite Itens = new Sprite(Barra.getX()+15, Barra.getY()+240, BotaoItensRegiao, vertexBufferObjectManager){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
                    CarregarItens(activity);
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        scene.attachChild(Itens);
        scene.registerTouchArea(Itens);

        // No touch area is registered for this sprite, so the scene only draws it; its ACTION_UP
        // branch is empty.
        Sprite Ossos = new Sprite(Barra.getX()+15, Barra.getY()+320, BotaoOssosRegiao, vertexBufferObjectManager){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        scene.attachChild(Ossos);
    }

    /**
     * Chooses one image per skin: not bought gives "v1", bought and equipped gives "v2", bought
     * but not equipped gives "v3". With skinsCompradas {true, true, false, false} and skinEquipada
     * 1, it loads skin0v3, skin1v2, skin2v1 and skin3v1.
     */
    private void CarregarSkins()
    {
        TiledTextureRegion skinsRegiao[] = new TiledTextureRegion[4];
        for(int i = 0; i < 4; i++)
        {
            // The old page's sprites are detached by now, so its texture is no longer needed.
            if(skinsTextureAtlas[i] != null) skinsTextureAtlas[i].unload();
            skinsTextureAtlas[i] = new BitmapTextureAtlas(stage.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
            if(!skinsCompradas[i]){
                skinsRegiao[i] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(skinsTextureAtlas[i], stage, "skin"+i+"v1.png", 0, 0, 1, 1);
            }
            else {
                if(skinEquipada == i)
                    skinsRegiao[i] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(skinsTextureAtlas[i], stage, "skin"+i+"v2.png", 0, 0, 1, 1);
                else
                    skinsRegiao[i] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(skinsTextureAtlas[i], stage, "skin"+i+"v3.png", 0, 0, 1, 1);
            }
            skinsTextureAtlas[i].load();
        }

        // The four skins form a 2 by 2 grid at x 240 and 440, y 80 and 230.
        skins[0] = new Sprite(240, 80, skinsRegiao[0], vertexBufferObjectManager){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
                    // Skin 0 costs 200 bones and skin 1 costs 4; gerenciarSkins either buys or
                    // equips, then rebuilds the page.
                    gerenciarSkins(0, 200);
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        skins[1] = new Sprite(440, 80, skinsRegiao[1], vertexBufferObjectManager){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
                    gerenciarSkins(1, 4);
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        // Tapping skin 2 only hides this sprite; its touch area stays registered.
        skins[2] = new Sprite(240, 230, skinsRegiao[2], vertexBufferObjectManager){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
                    if(this.isVisible()) {
                        this.setVisible(false);
                    }
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        // Tapping skin 3 detaches the sprite and removes its touch area until the page is rebuilt.
        skins[3] = new Sprite(440, 230, skinsRegiao[3], vertexBufferObjectManager){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
                    scene.detachChild(skins[3]);
                    scene.unregisterTouchArea(skins[3]);
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        // The items page is removed first so its sprites neither stay drawn under the skins nor
        // keep receiving touches.
        if(itens != null) {
            for (int i = 0; i < itens.length; i++) {
                scene.detachChild(itens[i]);
                scene.unregisterTouchArea(itens[i]);
            }
        }

        for(int k = 0; k < skins.length; k++){
            scene.attachChild(skins[k]);
            scene.registerTouchArea(skins[k]);
        }
        // Logs the registered touch area count, which shows whether earlier pages were removed.
        System.out.println("nota: numero de touch areas " + " " + scene.getTouchAreas().size());

    }
    /**
     * Only two images are loaded, item0v1 and item1v1; sprites 1 to 3 all share the second region.
     */
    private void CarregarItens(final Activity activity)
    {
        TiledTextureRegion itensRegiao[] = new TiledTextureRegion[itens.length];
        // A second tap on the Items button replaces the page shown, so its sprites are taken off
        // first, as RecarregarSkins does for skins.
        for (int i = 0; i < itens.length; i++) {
            scene.detachChild(itens[i]);
            scene.unregisterTouchArea(itens[i]);
        }
        // Only atlases 0 and 1 are created, matching the two regions used below.
        for(int i = 0; i < 2; i++)
        {
            if(itensTextureAtlas[i] != null) itensTextureAtlas[i].unload();
            itensTextureAtlas[i] = new BitmapTextureAtlas(stage.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
            itensRegiao[i] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(itensTextureAtlas[i], stage, "item"+i+"v1.png", 0, 0, 1, 1);
            itensTextureAtlas[i].load();

        }

        itens[0] = new Sprite(240, 80, itensRegiao[0], vertexBufferObjectManager){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
                    // Item 0 costs 2 bones and, when paid, adds 10 lives through DadosInternos;
                    // without enough bones nothing changes.
                    if(comprar(2))
                    {
                        DadosInternos.getInstancia().IncrementaVidas(activity, 10);
                        System.out.println("Nota: comprado");
                    }

                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        itens[1] = new Sprite(440, 80, itensRegiao[1], vertexBufferObjectManager){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
                    // Items 1 to 3 hide themselves and stop taking touches but stay attached until
                    // the page is rebuilt.
                    this.setVisible(false);
                    scene.unregisterTouchArea(this);
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        itens[2] = new Sprite(240, 260, itensRegiao[1], vertexBufferObjectManager){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
                    this.setVisible(false);
                    scene.unregisterTouchArea(this);
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        itens[3] = new Sprite(440, 260, itensRegiao[1], vertexBufferObjectManager){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
                    this.setVisible(false);
                    scene.unregisterTouchArea(this);
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };

        // Skins are removed for the same reason items are removed when the skins page opens.
        if(skins != null) {
            for (int i = 0; i < skins.length; i++) {
                scene.detachChild(skins[i]);
                scene.unregisterTouchArea(skins[i]);
            }
        }

        for(int k = 0; k < itens.length; k++){
            scene.attachChild(itens[k]);
            scene.registerTouchArea(itens[k]);
        }

        System.out.println("nota: numero de touch areas " + " " + scene.getTouchAreas().size());
    }

    /**
     * Returns false and changes nothing when custo is greater than ossos; an equal cost is allowed
     * and leaves 0. With ossos 5 and custo 4, the local and stored counts both drop by 4, to 1,
     * and the counter shows "x1".
     */
    private boolean comprar(int custo){
        if(custo > ossos){
            System.out.println("Nota: Sem ossos suficientes");
            return false;
        }
        else{
            ossos -= custo;
            DadosInternos.getInstancia().DecrementaOssos(stage, custo);
            atualizaOssos();

            return true;
        }
    }

    /**
     * Replaces the counter with a new Text at the same position holding the current balance,
     * rather than changing the old one.
     */
    private void atualizaOssos(){
        scene.detachChild(textoOssos);
        textoOssos = new Text(100, 125, mFont, "x"+ossos, vertexBufferObjectManager);
        scene.attachChild(textoOssos);
    }

    /**
     * Three cases: a skin not yet bought is bought if comprar succeeds, a bought skin that is not
     * equipped becomes the equipped one, and the equipped skin changes nothing. Buying does not
     * equip: with ossos 10, tapping skin 1 leaves 6 bones and shows skin1v3, and a second tap
     * equips it and shows skin1v2.
     */
    private void gerenciarSkins(int Id, int preco)
    {
        if (!skinsCompradas[Id]) {
            if (comprar(preco)) {
                skinsCompradas[Id] = true;
                DadosInternos.getInstancia().HabilitarSkin(stage, Id);
            }

        } else if(skinEquipada != Id) {
            skinEquipada = Id;
            DadosInternos.getInstancia().SelecionarSkin(stage, Id);
        }
        // The page is rebuilt in every case, including a failed purchase, so the images match
        // skinsCompradas and skinEquipada.
        RecarregarSkins();
    }

    /**
     * Old skin sprites are detached and unregistered before CarregarSkins makes new ones;
     * otherwise both sets would stay drawn and touchable.
     */
    private void RecarregarSkins(){
        if (skins != null) {
            for (int i = 0; i < skins.length; i++) {
                scene.detachChild(skins[i]);
                scene.unregisterTouchArea(skins[i]);
            }
        }
        CarregarSkins();
    }
}
