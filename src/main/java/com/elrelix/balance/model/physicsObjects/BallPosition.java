package com.elrelix.balance.model.physicsObjects;

import com.badlogic.gdx.math.Vector2;

/**
 * Plain data holder for a level layout entry; it holds no physics body and has no texture.
 */
public class BallPosition {

    /*
        A non-collision helper class (non-physical ball) that stores the
        position of a ball in a level.
        This object is neither present in the physics world
        nor rendered on screen.

        position - (World position as Box2D coordinates) Position of the ball
        playerBall - (boolean) - check if this position belongs to player ball.
        forbidPlayerBall - (boolean) - this position must never become the player ball.
     */
    private Vector2 position = null;
    private boolean playerBall = false;
    private boolean forbidPlayerBall = false;


    /**
     * Creates a new instance of the BallPosition class.
     *
     * @param position   Position of this body in physics simulation world (Box2D world) coordinates.
     * @param playerBall Indicates if this ball is player or not.
     * @param forbid     Indicates if this ball should never become player ball.
     */
    public BallPosition(Vector2 position, boolean playerBall, boolean forbid) {
        // The vector is stored by reference, not copied.
        this.position = position;
        this.playerBall = playerBall;
        this.forbidPlayerBall = forbid;
    }

    public boolean isPlayerBall() {
        return playerBall;
    }

    public void setIsPlayerBall(boolean playerBall) {
        this.playerBall = playerBall;
    }


    public Vector2 getPosition() {
        return position;
    }

    public void setPosition(Vector2 position) {
        this.position = position;
    }


    public boolean isForbidPlayerBall() {
        return forbidPlayerBall;
    }

    public void setForbidPlayerBall(boolean forbidPlayerBall) {
        this.forbidPlayerBall = forbidPlayerBall;
    }
}
