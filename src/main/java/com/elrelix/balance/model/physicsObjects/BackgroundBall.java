package com.elrelix.balance.model.physicsObjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Background animated ball
 */
public class BackgroundBall extends Ball {

    public final static float DEFAULT_DISPLAY_TIME = 16;
    public final static float BACKGROUND_BALL_DENSITY = 0.5f;
    public final static float BACKGROUND_BALL_RESTITUTION = 0.001f;
    public final static String BACKGROUND_BALL_NAME = "backgroundBall";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_A0 = "backgroundBallA0.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_A1 = "backgroundBallA1.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_A2 = "backgroundBallA2.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_B0 = "backgroundBallB0.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_B1 = "backgroundBallB1.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_B2 = "backgroundBallB2.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_C0 = "backgroundBallC0.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_C1 = "backgroundBallC1.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_C2 = "backgroundBallC2.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_D0 = "backgroundBallD0.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_D1 = "backgroundBallD1.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_D2 = "backgroundBallD2.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_E0 = "backgroundBallE0.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_E1 = "backgroundBallE1.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_E2 = "backgroundBallE2.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_F0 = "backgroundBallF0.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_F1 = "backgroundBallF1.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_F2 = "backgroundBallF2.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_G0 = "backgroundBallG0.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_G1 = "backgroundBallG1.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_G2 = "backgroundBallG2.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_H0 = "backgroundBallH0.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_H1 = "backgroundBallH1.png";
    public static final String BACKGROUND_BALL_TEXTURE_NAME_H2 = "backgroundBallH2.png";
    public static final float BACKGROUND_BALL_TEXTURE_SCALE = 0.8f;
    private float displayTime = DEFAULT_DISPLAY_TIME;
    private float forceFactor = 1;
    private float forceStoppingStrenght = 0.2f;

    /**
     * Creates a new instance of the BackgroundBall class
     *
     * @param ballRadius                     Radius of the ball in box2D physic world coordinates.
     * @param world                          The world that holds the ball collision shape.
     * @param worldToBox                     Value for conversion from the game world units to Box2D simulation world.
     * @param boxToWorld                     Value for conversion from the Box2D simulation world to the game world units.
     * @param boxWorldCenteringToScreenOffset Conversion value from the Box2D simulation world center position to the center of the screen.
     * @param userData                        A value for distinguishing between balls (or other collision objects) on collision.
     * @param forceFactor                    A value by which the ball pushes other balls in its way
     * @param forceStoppingStrenght          The kinetic energy that the ball loses when hitting position helper ball
     */

    public BackgroundBall(TextureRegion region, Vector2 worldPos, BodyDef.BodyType bodyType, float density, float restitution, float ballRadius, float textureScale,
                          World world, float worldToBox, float boxToWorld, float boxWorldCenteringToScreenOffset, BalanceUserData userData,
                          boolean isSensor, float forceFactor, float forceStoppingStrenght, Color backgroundColor, float initialDisplayTime) {
        // Category and mask bits of zero stop this ball from colliding with any fixture.
        super(region, worldPos, bodyType, density, restitution, ballRadius, textureScale, world, worldToBox, boxToWorld, boxWorldCenteringToScreenOffset, userData, isSensor, CATEGORY_BACKGROUND, MASK_BACKGROUND);

        this.forceFactor = forceFactor;
        this.forceStoppingStrenght = forceStoppingStrenght;

        // The given color object is kept by reference, and setAlpha later changes its alpha in
        // place, so it must not be shared with other balls.
        getTexture().setFadeColor(backgroundColor);
        displayTime = initialDisplayTime;
    }

    public float getForceFactor() {
        return forceFactor;
    }

    public void setForceFactor(float forceFactor) {
        this.forceFactor = forceFactor;
    }

    public float getForceStoppingStrenght() {
        return forceStoppingStrenght;
    }

    public void setForceStoppingStrenght(float forceStoppingStrenght) {
        this.forceStoppingStrenght = forceStoppingStrenght;
    }

    /**
     * Update background ball state
     *
     * @param delta Delta time
     */
    public void updateBallState(float delta) {

        // Counts down every frame with no lower limit, so it goes negative once the display time
        // runs out.
        displayTime = displayTime - delta;

        // In the last two seconds the alpha drops by half of delta per frame, about a full fade
        // from 1 to 0 over two seconds.
        if (displayTime <= 2) {
            this.setAlpha(this.getTexture().getFadeColor().a - (delta / 2));
        }

        // While six or more seconds remain the ball fades in at the same rate; between two and six
        // seconds alpha stays unchanged.
        if (displayTime >= 6) {
            this.setAlpha(this.getTexture().getFadeColor().a + (delta / 2));
        }
    }

    /**
     * Reset display time for background ball to the default display time
     *
     * @param time Ignored
     */
    public void resetDisplayTime(float time) {
        // The argument is ignored and the default is always used.
        displayTime = DEFAULT_DISPLAY_TIME;
    }

    public void fadeOut() {

    }

    public void fadeIn() {

    }

    /**
     * Sets alpha component value to a new one.
     *
     * @param value New value for the alpha component
     */
    public void setAlpha(float value) {
        // Clamps alpha to the range 0 to 1, so repeated fades cannot overshoot.
        if (value < 0) {
            this.getTexture().getFadeColor().a = 0;
        } else if (value > 1) {
            this.getTexture().getFadeColor().a = 1;
        } else {
            this.getTexture().getFadeColor().a = value;
        }
    }

    public Color getColor() {
        return this.getTexture().getFadeColor();
    }

    public void setColor(Color color) {
        this.getTexture().setFadeColor(color);
    }

    /**
     * Tints with the given color instead of the ball's own fade color, so the ball's alpha fade
     * does not apply here.
     */
    public void Draw(SpriteBatch sp, Color color) {
        this.getTexture().Draw(sp, color);
    }

    public float getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(float displayTime) {
        this.displayTime = displayTime;
    }
}
