/*
 * Chooses an asset resolution tier from the screen width at construction and serves the matching
 * texture directories, region sizes and correction scale to the rest of the game. It also provides
 * helpers that turn textures into TextureWrapper, AnimationWrapper and TextWrapper objects.
 * Callers join a directory from getTexturesDir or getBackgroundTexturesDir with a file name, fetch
 * it through the shared AssetManager, and scale sprites by getScaleForScreen times
 * getTextureSizeCorrectionScale. The static fields hold shared layout fractions, colours and music
 * volumes.
 */
package com.elrelix.balance.utils;

import com.elrelix.balance.model.AnimationWrapper;
import com.elrelix.balance.model.TextWrapper;
import com.elrelix.balance.model.TextureBase;
import com.elrelix.balance.model.TextureWrapper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class BalanceUtils {

    /**
     * Fractions of screen width and height, not pixels; WelcomeScreen multiplies them by the
     * screen size, so 0.42 on a 1280-pixel-wide screen gives x 537.6.
     */
    public static float LOADING_BALL_POSITION_X=0.42f;
    public static float LOADING_BALL_POSITION_Y=0.50f;
    public static float BALANCE_NAME_POSITION_X=0.61f;
    public static float BALANCE_NAME_POSITION_Y=0.5f;

    /**
     * Public static and not final, so these Color objects are shared and mutable; changing a
     * component here changes it for every user.
     */
    public static Color COLOR_BLACK=new Color(0.0f,0.0f,0.0f,1.0f);
    public static Color COLOR_BLUE=new Color(0.19607843f,0.37254903f,0.6745098f,1.0f);
    public static Color COLOR_GREEN=new Color(0.105882354f,0.7058824f,0.42352942f,1.0f);
    public static Color COLOR_VIOLET=new Color(0.5137255f,0.24313726f,0.5686275f,1.0f);
    public static Color COLOR_WHITE=new Color(1f,1f,1f,1f);
    public static Color COLOR_GREY=new Color(0.7137255f,0.7176471f,0.7137255f,1f);
    public static Color COLOR_YELLOW=new Color(0.96862745f,0.75686276f,0.42352942f,1f);
    public static Color COLOR_RED=new Color(0.6745098f,0.25882354f,0.25882354f,1f);
    public static Color COLOR_TURQUOISE=new Color(0.05882353f,0.72156864f,0.84313726f,1f);

    public static float PLAYER_PICTURE_APPRENTICE=0.5f;

    /**
     * Volume factors; WelcomeScreen passes the main menu one, 0.6, when it starts its music.
     */
    public static float BACKGROUND_MUSIC_VOLUME=1.0f;
    public static float BACKGROUND_MUSIC_VOLUME_GAME_OVER=0.1f;
    public static float BACKGROUND_MUSIC_VOLUME_MAIN_MENU=0.6f;

    /**
     * Set from outside through setScaleForScreen; stays 1.0 until then.
     */
    float scaleForScreen=1.0f;

    AssetManager assetManager=null;
    /**
     * These defaults match the 512 tier and remain only when width is 0 or negative, since every
     * positive width falls in one branch below; such widths also keep the correction scale at 1.0.
     */
    private int textureRegionBigHeight= TextureBase.TEXTURE_REGION_HEIGHT_512;
    private int textureRegionBigWidth= TextureBase.TEXTURE_REGION_HEIGHT_512;
    private int textureRegionBigSize= TextureBase.TEXTURE_REGION_HEIGHT_512;
    private int textureRegionNormalHeight= TextureBase.TEXTURE_REGION_HEIGHT_128;
    private int textureRegionNormalWidth= TextureBase.TEXTURE_REGION_HEIGHT_128;
    private int textureRegionNormalSize= TextureBase.TEXTURE_REGION_HEIGHT_128;
    private int textureRegionSmallHeight= TextureBase.TEXTURE_REGION_HEIGHT_32;
    private int textureRegionSmallWidth= TextureBase.TEXTURE_REGION_HEIGHT_32;
    private int textureRegionSmallSize= TextureBase.TEXTURE_REGION_HEIGHT_32;
    private String texturesDir="images/512/textures/";
    private String backgroundTexturesDir="images/512/screens/";
    private String levelTexturesDir="images/512/levels/";
    private float textureSizeCorrectionScale=1.0f;

    /**
     * Tiers by width: up to 380 uses the 256 directories, up to 800 the 512 ones, up to 1280 the
     * 1024 ones, and anything wider the 2048 ones. Upper bounds are inclusive, so a width of
     * exactly 800 lands in the 512 tier.
     */
    public BalanceUtils(AssetManager assetManager, int width, int height) {

        this.assetManager=assetManager;

        if (0<width && width<=380){

            textureRegionBigHeight= TextureBase.TEXTURE_REGION_HEIGHT_256;
            textureRegionBigWidth= TextureBase.TEXTURE_REGION_WIDTH_256;
            textureRegionBigSize= TextureBase.TEXTURE_REGION_SIZE_256;
            textureRegionNormalHeight= TextureBase.TEXTURE_REGION_HEIGHT_64;
            textureRegionNormalWidth= TextureBase.TEXTURE_REGION_WIDTH_64;
            textureRegionNormalSize= TextureBase.TEXTURE_REGION_SIZE_64;
            textureRegionSmallHeight= TextureBase.TEXTURE_REGION_HEIGHT_16;
            textureRegionSmallWidth= TextureBase.TEXTURE_REGION_WIDTH_16;
            textureRegionSmallSize= TextureBase.TEXTURE_REGION_SIZE_16;
            // The correction halves as the directory size doubles (1.0, 0.5, 0.25, 0.125), so
            // directory size times correction is 256 in every tier, e.g. 1024 × 0.25.
            textureSizeCorrectionScale=1.0f;
            this.texturesDir="images/256/textures/";
            this.backgroundTexturesDir="images/256/screens/";
            this.levelTexturesDir="images/256/levels/";
        }else if (380<width && width<=800){

            textureRegionBigHeight= TextureBase.TEXTURE_REGION_HEIGHT_512;
            textureRegionBigWidth= TextureBase.TEXTURE_REGION_WIDTH_512;
            textureRegionBigSize= TextureBase.TEXTURE_REGION_SIZE_512;
            textureRegionNormalHeight= TextureBase.TEXTURE_REGION_HEIGHT_128;
            textureRegionNormalWidth= TextureBase.TEXTURE_REGION_WIDTH_128;
            textureRegionNormalSize= TextureBase.TEXTURE_REGION_SIZE_128;
            textureRegionSmallHeight= TextureBase.TEXTURE_REGION_HEIGHT_32;
            textureRegionSmallWidth= TextureBase.TEXTURE_REGION_WIDTH_32;
            textureRegionSmallSize= TextureBase.TEXTURE_REGION_SIZE_32;
            this.texturesDir="images/512/textures/";
            this.backgroundTexturesDir="images/512/screens/";
            this.levelTexturesDir="images/512/levels/";
            textureSizeCorrectionScale=0.5f;
        }else if (800<width && width<=1280){

            textureRegionBigHeight= TextureBase.TEXTURE_REGION_HEIGHT_1024;
            textureRegionBigWidth= TextureBase.TEXTURE_REGION_WIDTH_1024;
            textureRegionBigSize= TextureBase.TEXTURE_REGION_SIZE_1024;
            textureRegionNormalHeight= TextureBase.TEXTURE_REGION_HEIGHT_256;
            textureRegionNormalWidth= TextureBase.TEXTURE_REGION_WIDTH_256;
            textureRegionNormalSize= TextureBase.TEXTURE_REGION_SIZE_256;
            textureRegionSmallHeight= TextureBase.TEXTURE_REGION_HEIGHT_64;
            textureRegionSmallWidth= TextureBase.TEXTURE_REGION_WIDTH_64;
            textureRegionSmallSize= TextureBase.TEXTURE_REGION_SIZE_64;
            this.texturesDir="images/1024/textures/";
            this.backgroundTexturesDir="images/1024/screens/";
            this.levelTexturesDir="images/1024/levels/";
            textureSizeCorrectionScale=0.25f;
        }else if(1280<width){

            textureRegionBigHeight= TextureBase.TEXTURE_REGION_HEIGHT_2048;
            textureRegionBigWidth= TextureBase.TEXTURE_REGION_WIDTH_2048;
            textureRegionBigSize= TextureBase.TEXTURE_REGION_SIZE_2048;
            textureRegionNormalHeight= TextureBase.TEXTURE_REGION_HEIGHT_512;
            textureRegionNormalWidth= TextureBase.TEXTURE_REGION_WIDTH_512;
            textureRegionNormalSize= TextureBase.TEXTURE_REGION_SIZE_512;
            textureRegionSmallHeight= TextureBase.TEXTURE_REGION_HEIGHT_128;
            textureRegionSmallWidth= TextureBase.TEXTURE_REGION_WIDTH_128;
            textureRegionSmallSize= TextureBase.TEXTURE_REGION_SIZE_128;
            textureSizeCorrectionScale=0.125f;
            this.texturesDir="images/2048/textures/";
            this.backgroundTexturesDir="images/2048/screens/";
            this.levelTexturesDir="images/2048/levels/";
        }
    }

    /**
     * The file must already be loaded by the AssetManager, because get returns a loaded asset
     * rather than loading it. The region starts at the top-left pixel and spans region_width by
     * region_height, so a smaller size crops the texture instead of scaling it.
     */
    public TextureWrapper createTexture(String file, float position_x, float position_y, int region_width, int region_height, float scaleWidth, float scaleHeight){
        TextureWrapper TWbutton;
        Texture buttonTexture = assetManager.get(file);
        // The filter is set on the Texture object the manager holds, so every region cut from it
        // afterwards draws with linear filtering.
        buttonTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        //create buttons TW
        TextureRegion buttonTextureRegion = new TextureRegion(
                buttonTexture,
                0,
                0,
                region_width,
                region_height
        );
        TWbutton=new TextureWrapper(buttonTextureRegion, new Vector2(position_x, position_y), scaleWidth, scaleHeight);
        return TWbutton;
    }

    /**
     * Unlike createTexture, this loads a fresh Texture from the internal file on each call without
     * the AssetManager, so the manager neither shares nor unloads it.
     */
    public TextureWrapper createTextureOld(String file, float position_x, float position_y, int region_width, int region_height, float scaleWidth, float scaleHeight){
        TextureWrapper TWbutton;
        Texture buttonTexture = new Texture(Gdx.files.internal(file));
        buttonTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        //create buttons TW
        TextureRegion buttonTextureRegion = new TextureRegion(
                buttonTexture,
                0,
                0,
                region_width,
                region_height
        );
        TWbutton=new TextureWrapper(buttonTextureRegion, new Vector2(position_x, position_y), scaleWidth, scaleHeight);
        return TWbutton;
    }

    /**
     * Thin factory; uniqueIndex and enable pass straight into TextWrapper.
     */
    public TextWrapper createText(String text, float position_x, float position_y, BitmapFont bitmapFont, Color color, int uniqueIndex, boolean enable){

        return new TextWrapper(text, bitmapFont, new Vector2(position_x, position_y), color, uniqueIndex, enable);
    }

    /**
     * WelcomeScreen's createMenu multiplies this into its animation scale while the screen is
     * being constructed, so it must be set before screens are built.
     */
    public void setScaleForScreen(float scale){

        this.scaleForScreen=scale;
    }

    public float getScaleForScreen(){

        return this.scaleForScreen;
    }

    /**
     * Same loading rule as createTexture; frame slicing and timing are left to AnimationWrapper,
     * which receives the frame count and frames per second, e.g. 2 and 15 from WelcomeScreen.
     */
    public AnimationWrapper createAnimation(String file, Vector2 position, int region_width, int region_height, int numberOfFrames, float currentFPS, float scale_width, float scale_height) {
        Texture animationTexture = assetManager.get(file);
        return new AnimationWrapper(animationTexture, position, region_width, region_height, numberOfFrames, currentFPS, scale_width, scale_height);
    }

    public int getTextureRegionBigHeight() {
        return textureRegionBigHeight;
    }

    public int getTextureRegionBigWidth() {
        return textureRegionBigWidth;
    }

    public int getTextureRegionBigSize() {
        return textureRegionBigSize;
    }

    public int getTextureRegionNormalHeight() {
        return textureRegionNormalHeight;
    }

    public int getTextureRegionNormalWidth() {
        return textureRegionNormalWidth;
    }

    public int getTextureRegionNormalSize() {
        return textureRegionNormalSize;
    }

    public int getTextureRegionSmallHeight() {
        return textureRegionSmallHeight;
    }

    public int getTextureRegionSmallWidth() {
        return textureRegionSmallWidth;
    }

    public int getTextureRegionSmallSize() {
        return textureRegionSmallSize;
    }

    public String getTexturesDir() {
        return texturesDir;
    }

    /**
     * Only the directory changes; region sizes and correction scale keep the tier chosen by width.
     */
    public void setTexturesDir(String texturesDir) {
        this.texturesDir = texturesDir;
    }

    public String getBackgroundTexturesDir() {
        return backgroundTexturesDir;
    }

    public void setBackgroundTexturesDir(String backgroundTexturesDir) {
        this.backgroundTexturesDir = backgroundTexturesDir;
    }

    public String getLevelTexturesDir() {
        return levelTexturesDir;
    }

    public void setLevelTexturesDir(String levelTexturesDir) {
        this.levelTexturesDir = levelTexturesDir;
    }

    /**
     * Multiplied into sprite scales so that, with the tier's directory size, the product stays 256
     * whichever tier was chosen.
     */
    public float getTextureSizeCorrectionScale() {
        return textureSizeCorrectionScale;
    }
}
