package com.elrelix.balance.model.physicsObjects;

import com.elrelix.balance.model.TextureWrapper;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Physical ball collider object
 * <p/>
 * Represents a circular collision object in the physics simulation world with an optional texture.
 * <p/>
 * A ball can be of any type from background ball to bonus ball.
 */
public class Ball extends CollisionObject {

    public static final float BALL_GAME_RADIUS = 0.2f;

    public static final float BALL_DENSITY = 0.15f;

    public static final float BALL_RESTITUTION = 0.02f;

    public final static float BALL_TEXTURE_GAME_SCREEN_RADIUS = 5.4f;

    public static final float BALL_TEXTURE_WELCOME_SCREEN_SCALE = 6f;

    public final static float BALL_WELCOME_SCREEN_RADIUS = 1f;
    public final static float BALL_TUTORIAL_DENSITY = 6f;

    public static final String PLAYER_BALL_NAME = "PlayerBall";

    public static final String PLAYER_BALL_SECOND_NAME = "PlayerBallSecond";
    public static final String BALL_TEXTURE_NAME_A = "ballA.png";
    public static final String BALL_TEXTURE_NAME_B = "ballB.png";
    public static final String BALL_TEXTURE_NAME_C = "ballC.png";
    public static final String BALL_TEXTURE_NAME_D = "ballD.png";
    public static final String BALL_TEXTURE_NAME_E = "ballE.png";
    public static final String BALL_TEXTURE_NAME_F = "ballF.png";

    public static final String BALL_TEXTURE_NAME_H = "ballH.png";

    private TextureWrapper texture;

    /**
     * World position is in Box2D units; the texture position is multiplied by boxToWorld so it
     * lands in game world units.
     */
    public Ball(TextureRegion region, Vector2 worldPos, BodyDef.BodyType type, float density, float restitution, float radius, float textureScale, World world, float worldToBox, float boxToWorld, float offset, BalanceUserData uData, boolean isSensor, Short categoryBits, Short maskBits) {

        super(worldPos, world, worldToBox, boxToWorld, offset, type, uData);
        setTexture(new TextureWrapper(region, new Vector2(worldPos.x * boxToWorld, worldPos.y * boxToWorld), textureScale, textureScale));
        MakeCircleFixture(radius, type, density, restitution, 0, isSensor, categoryBits, maskBits);
    }

    /**
     * This constructor creates no texture, so Draw and Update throw until setTexture is called.
     */
    public Ball(Vector2 worldPos, BodyDef.BodyType type, float density, float restitution, float radius, float textureScale, World world, float worldToBox, float boxToWorld, float offset, BalanceUserData uData, boolean isSensor, Short categoryBits, Short maskBits) {

        super(worldPos, world, worldToBox, boxToWorld, offset, type, uData);
        MakeCircleFixture(radius, type, density, restitution, 0, isSensor, categoryBits, maskBits);
    }

    /**
     * Draw wrapping texture
     *
     * @param sp Sprite batch to draw the texture with
     */
    public void Draw(SpriteBatch sp) {
        getTexture().Draw(sp);

    }

    public void setStartingPosition(Vector2 pos) {
        // Moves the Box2D body itself, back to the unrotated start the constructor gives it.
        getBody().setTransform(pos, 0);
        getTexture().SetRotation(0);
    }

    /**
     * Update method for a ball.
     * Updates texture position to correspond it to collision shape
     * and rotates it by the angle specified in collision shape.
     */
    public void Update() {
        // The body position must be refreshed before it is read and scaled to place the texture.
        this.UpdateWorldPosition();
        float x = this.getWorldPosition().x * this.boxToWorld;
        float y = this.getWorldPosition().y * this.boxToWorld;
        this.getTexture().SetPosition(x, y);

        // Box2D reports the angle in radians, while the texture rotation is in degrees.
        this.getTexture().SetRotation(this.getBody().getAngle() * MathUtils.radiansToDegrees);
    }

    public TextureWrapper getTexture() {
        return texture;
    }

    public void setTexture(TextureWrapper texture) {
        this.texture = texture;
    }
}
