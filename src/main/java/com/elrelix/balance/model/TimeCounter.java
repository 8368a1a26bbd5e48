package com.elrelix.balance.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * GDX texture wrapper - time counter
 * <p/>
 * Contains texture data and position for a single dynamic texture for a time counter.
 */
public class TimeCounter extends TextureWrapper {

    /**
     * Stored but not read within this class.
     */
    int secondsLeft = 0;

    /**
     * Creates a new instance of the TimeCounter class
     *
     * @param region    TextureRegion of the texture origin
     * @param pos Position of the texture on screen
     */
    public TimeCounter(TextureRegion region, Vector2 pos) {
        // Always drawn at unscaled size, with scale 1 on both axes.
        super(region, pos, 1f, 1f);
    }
}
