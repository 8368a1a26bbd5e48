package com.elrelix.balance.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * Base renderable object with a position in game world and a texture Region
 * <p/>
 * Base renderable object with a position in game world and a texture Region  for a single static or dynamic texture.
 */
public class TextureBase {

    /**
     * Center of the texture in pixels, used as the origin for rotation and scaling when drawing.
     */
    protected float centerX;
    protected float centerY;
    protected int width;
    protected int height;
    protected Vector2 position;
    protected float rotation = 0;
    protected boolean isEnabled = true;

    private float scaleX;
    private float scaleY;

    /**
     * White with full alpha leaves the texture untinted; subclasses change its alpha to fade the
     * texture.
     */
    private Color fadeColor = new Color(1,1,1,1);

    /*
    Texture region assets
     */

    public static int TEXTURE_REGION_HEIGHT_16 = 12;
    /**
     * Each width constant is paired with a height of three quarters of it, for example 16 by 12,
     * and a square size equal to the width.
     */
    public static int TEXTURE_REGION_WIDTH_16 = 16;
    public static int TEXTURE_REGION_SIZE_16 = 16; //is square

    public static int TEXTURE_REGION_HEIGHT_32 = 24;
    public static int TEXTURE_REGION_WIDTH_32 = 32;
    public static int TEXTURE_REGION_SIZE_32 = 32; //is square

    public static int TEXTURE_REGION_HEIGHT_64 = 48;
    public static int TEXTURE_REGION_WIDTH_64 = 64;
    public static int TEXTURE_REGION_SIZE_64 = 64; //is square

    public static int TEXTURE_REGION_HEIGHT_128 = 96;
    public static int TEXTURE_REGION_WIDTH_128 = 128;
    public static int TEXTURE_REGION_SIZE_128 = 128; //is square

    public static int TEXTURE_REGION_HEIGHT_256 = 192;
    public static int TEXTURE_REGION_WIDTH_256 = 256;
    public static int TEXTURE_REGION_SIZE_256 = 256; //is square

    public static int TEXTURE_REGION_HEIGHT_512 = 384;
    public static int TEXTURE_REGION_WIDTH_512 = 512;
    public static int TEXTURE_REGION_SIZE_512 = 512; //is square

    public static int TEXTURE_REGION_HEIGHT_1024 = 768;
    public static int TEXTURE_REGION_WIDTH_1024 = 1024;
    public static int TEXTURE_REGION_SIZE_1024 = 1024; //is square

    /**
     * These are public static but not final, so any code can change them at runtime for every
     * user.
     */
    public static int TEXTURE_REGION_HEIGHT_2048 = 1536;
    public static int TEXTURE_REGION_WIDTH_2048 = 2048;
    public static int TEXTURE_REGION_SIZE_2048 = 2048;
    /*
    Getters and Setter
     */

    /**
     * Sets the position of the texture on screen
     *
     * @param worldPosition TextureWrapper screen position.
     */

    public void SetPosition(Vector2 worldPosition) {
        // Capitalized alias of setPosition, kept so both naming styles reach the same field.
        setPosition(worldPosition);
    }

    /**
     * Gets the position of the texture on screen
     *
     * @return TextureWrapper screen position.
     */

    public Vector2 getPosition() {
        return position;
    }

    /**
     * Sets the position of the texture on screen
     *
     * @param position TextureWrapper screen position.
     */

    public void setPosition(Vector2 position) {
        this.position = position;
    }

    /**
     * Returns a boolean value determining if this texture is enabled or not.
     *
     * @return Is this texture enabled?
     */

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Sets if this texture is enabled or not.
     *
     * @param isEnabled If this texture will be enabled.
     */

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * Gets the width of the texture.
     *
     * @return Width of the texture in pixels.
     */

    public int GetWidth() {
        return width;
    }

    /**
     * Gets the height of the texture.
     *
     * @return Height of the texture in pixels.
     */

    public int GetHeight() {
        return height;
    }

    /**
     * Sets the new position for the texture in screen pixels.
     *
     * @param x New X position of the texture in screen pixels.
     * @param y New Y position of the texture in screen pixels.
     */

    public void SetPosition(float x, float y) {
        // Changes the stored vector in place, so a vector shared with the caller moves too; throws
        // if no position was ever set.
        this.getPosition().set(x, y);
    }

    /**
     * Sets the new rotation for the texture in degrees.
     * The rotation is over the center of the texture.
     *
     * @param r New rotation of the texture in degrees.
     */

    public void SetRotation(float r) {
        rotation = r;
    }

    /**
     * Gets the rotation of the texture
     *
     * @return The rotation of the texture in degrees
     */
    public float GetRotation() {
        return rotation;
    }

    /**
     * Draws this texture onto a given surface.
     *
     * @param sp SpriteBatch used to draw the texture onto the canvas.
     */

    public void Draw(SpriteBatch sp) {

    }

    /**
     * Scale defaults to zero until set, which would draw the texture with no size.
     */
    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public Color getFadeColor() {
        return fadeColor;
    }

    /**
     * Stores the caller's color by reference; later changes to that color object change this tint.
     */
    public void setFadeColor(Color fadeColor) {
        this.fadeColor = fadeColor;
    }
}
