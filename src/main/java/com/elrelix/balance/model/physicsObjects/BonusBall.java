/*
 * Extends Ball with three pieces of per-ball state: the position it was spawned at, a flag for
 * whether the player has hit it, and an optional second Ball kept as a position helper. None of
 * these fields affect the physics body or drawing by themselves; they are read and written only
 * through the getters and setters here.
 */
package com.elrelix.balance.model.physicsObjects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

public class BonusBall extends Ball {

    public static final float BONUS_BALL_RADIUS_SMALL = 0.2f;
    /**
     * Larger than the 0.2 radius of the bonus ball itself.
     */
    public static final float BONUS_BALL_HELPER_RADIUS_SMALL = 0.35f;
    public static final float BONUS_BALL_DENSITY = 0.2f;
    public static final float BONUS_BALL_TEXTURE_GAME_SCREEN_RADIUS_SMALL = 5.4f; //for small version

    public static final float BONUS_BALL_RESTITUTION = 0.1f;

    public static final String BONUS_BALL_NAME = "BonusBall";
    public static final String BONUS_BALL_HELPER_NAME = "BonusBallHelper";
    public static final String BONUS_BALL_TEXTURE_NAME_A = "bonusBallA.png";
    public static final String BONUS_BALL_TEXTURE_NAME_B = "bonusBallB.png";
    public static final String BONUS_BALL_TEXTURE_NAME_C = "bonusBallC.png";
    public static final String BONUS_BALL_TEXTURE_NAME_D = "bonusBallD.png";
    public static final String BONUS_BALL_TEXTURE_NAME_E = "bonusBallE.png";
    public static final String BONUS_BALL_TEXTURE_NAME_F = "bonusBallF.png";
    public static final String BONUS_BALL_TEXTURE_NAME_H = "bonusBallH.png";

    private Vector2 originalPosition = null;
    private boolean wasHitByPlayer = false;
    private Ball positionHelper = null;


    /**
     * The primitive category and mask bits are autoboxed into the Short parameters of the Ball
     * constructor.
     */
    public BonusBall(TextureRegion region, Vector2 worldPos, BodyDef.BodyType type, float density, float restitution, float radius, float textureScale, World world, float worldToBox, float boxToWorld, float offset, BalanceUserData uData, boolean isSensor, short categoryBits, short maskBits) {

        super(region, worldPos, type, density, restitution, radius, textureScale, world, worldToBox, boxToWorld, offset, uData, isSensor,categoryBits,maskBits);
       // Copies the vector, so later changes to the caller's worldPos do not alter the recorded
       // spawn position.
       originalPosition = new Vector2(worldPos);
    }

    public boolean getWasHitByPlayer() {
        return wasHitByPlayer;
    }


    public void setWasHitByPlayer(boolean wasHitByPlayer) {
        this.wasHitByPlayer = wasHitByPlayer;
    }


    public Vector2 getOriginalPosition() {
        return originalPosition;
    }

    /**
     * Unlike the constructor, this stores the given vector itself, so later changes to it by the
     * caller show up here.
     */
    public void setOriginalPosition(Vector2 originalPosition) {
        this.originalPosition = originalPosition;
    }

    /**
     * Returns null until setPositionHelper has been called.
     */
    public Ball getPositionHelper() {
        return positionHelper;
    }

    public void setPositionHelper(Ball positionHelper) {
        this.positionHelper = positionHelper;
    }
}
