package com.elrelix.balance.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * Float text wrapper.
 * <p/>
 * Contains text draw data for a single static or dynamic font.
 */
public class TextWrapper {

    /**
     * The font object is shared by reference; setting its color here or in setFontColor changes
     * every other text drawn with the same font.
     */
    private BitmapFont font = null;         // Used font for displaying this text
    private String text = null;             // Text to be displayed
    private Vector2 position = null;        // Top left coordinates of the text box in screen pixels.
    private boolean isEnabled = false;      // Should this text wrapper draw its font onto a surface?
    /**
     * Stored only; Draw never reads it, so changing it has no effect on rendering.
     */
    int fontSize = 100;

    /**
     * Creates a new instance of the TextWrapper class
     *
     * @param text       Text to be displayed.
     * @param font       Font used to display the text.
     * @param position   Position of the top left corner of the box that this text will fit in.
     * @param fontColor  Color of the font.
     * @param fontSize   Size of the font.
     * @param isEnabled  Should this text wrapper draw its font onto a given surface?
     */

    public TextWrapper(String text, BitmapFont font, Vector2 position, Color fontColor, int fontSize, boolean isEnabled) {
        this.text = text;
        this.font = font;
        this.position = position;
        this.isEnabled = isEnabled;
        // Tints the shared font at construction, so the last wrapper created with a given font
        // decides its color until changed.
        this.font.setColor(fontColor);
        this.fontSize = fontSize;
    }

    /**
     * Draws this text onto a given surface.
     *
     * @param batch SpriteBatch used to draw the text onto the canvas.
     */

    public void Draw(SpriteBatch batch) {
        // Draws even when isEnabled is false; callers must check isEnabled themselves before
        // calling this.
        font.draw(batch, text, position.x, position.y);
    }

    /*
   Getters and Setters
   */

    /**
     * Gets the text that this text wrapper draws on a given surface.
     *
     * @return String containing the text.
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the text that this text wrapper draws on a given surface.
     *
     * @param text String containing the text.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Gets the position of the text.
     * Position of the top left corner of the box that this text will fit in.
     *
     * @return Vector2 of the text position.
     */

    public Vector2 getPosition() {
        return position;
    }

    /**
     * Sets the position of the text.
     * Position of the top left corner of the box that this text will fit in.
     *
     * @param position Vector2 of the text position.
     */

    public void setPosition(Vector2 position) {
        // Keeps the caller's vector, so later changes to that vector move the text without another
        // call.
        this.position = position;
    }

    /**
     * Gets the text font color.
     *
     * @return Color of the font color.
     */

    public Color getFontColor() {
        return font.getColor();
    }

    /**
     * Sets the text font color.
     *
     * @param  fontColor  Color of the font.
     */

    public void setFontColor(Color fontColor) {
        font.setColor(fontColor);
    }

    /**
     * Gets the text font.
     *
     * @return BitmapFont used to draw this text.
     */

    public BitmapFont getFont() {
        return font;
    }

    /**
     * Sets the text font.
     *
     * @param font BitmapFont used to draw this text.
     */

    public void setFont(BitmapFont font) {
        this.font = font;
    }

    /**
     * Returns a boolean value determining if this TextWrapper is enabled or not.
     *
     * @return Is this text wrapper enabled?
     */

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Sets if this TextWrapper is enabled or not.
     *
     * @param isEnabled If this text wrapper will be enabled.
     */

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
}
