package com.elrelix.balance.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * GDX texture wrapper
 * <p/>
 * Contains texture data and position for a single static or dynamic texture.
 */
public class TextureWrapper extends TextureBase {

    TextureRegion region;

    /**
     * Creates a new instance of the TextureWrapper class
     *
     * @param region    TextureRegion of the texture origin
     * @param pos Position of the texture on screen
     * @param scaleX    Texture scale in X direction
     * @param scaleY    Texture scale in Y direction
     */

    public TextureWrapper(TextureRegion region, Vector2 pos, float scaleX, float scaleY) {

        // The position vector is kept by reference rather than copied.
        setPosition(pos);
        // Sets region, size, center, scale and resets fade color to opaque white.
        SetTextureRegion(region, scaleX, scaleY);
    }

    /**
     * Sets the texture region to display and resets size, center, scale and fade color.
     *
     * @param region TextureRegion of the texture origin
     * @param scaleX Texture scale in X direction
     * @param scaleY Texture scale in Y direction
     */

    public void SetTextureRegion(TextureRegion region, float scaleX, float scaleY) {
        this.region = region;
        this.width = region.getRegionWidth();
        this.height = region.getRegionHeight();

        // Integer division before widening to float, so an odd width of 33 gives a center of 16,
        // not 16.5.
        centerX = width / 2;
        centerY = height / 2;

        this.setScaleX(scaleX);
        this.setScaleY(scaleY);

        this.setFadeColor(new Color(1,1,1,1));

    }

    public void disposeRegion() {
        region = null;
    }

    /**
     * Disposes the whole underlying texture, which affects every other region cut from it.
     */
    public void disposeTexture() {
        region.getTexture().dispose();
    }

    /**
     * Draws this texture onto a given surface.
     *
     * @param sp SpriteBatch used to draw the texture onto the canvas.
     */

    @Override
    public void Draw(SpriteBatch sp) {

        // Saving and restoring the batch color keeps this tint from leaking into later draws.
        Color prevColor = sp.getColor();
        sp.setColor(this.getFadeColor());
        // Subtracting half the size makes position the center of the drawn texture, for example
        // position 100 with width 64 draws from 68.
        sp.draw(region, getPosition().x - width / 2, getPosition().y - height / 2, centerX, centerY, width, height, getScaleX(), getScaleY(), rotation);
        sp.setColor(prevColor);
    }

    /**
     * Draws this texture onto a given surface with new given color.
     *
     * @param sp    SpriteBatch used to draw the texture onto the canvas.
     * @param color Color used to tint the texture.
     */
    public void Draw(SpriteBatch sp, Color color) {

        Color prevColor = sp.getColor();
        sp.setColor(color);
        sp.draw(region, getPosition().x - width / 2, getPosition().y - height / 2, centerX, centerY, width, height, getScaleX(), getScaleY(), rotation);
        sp.setColor(prevColor);
    }
}
