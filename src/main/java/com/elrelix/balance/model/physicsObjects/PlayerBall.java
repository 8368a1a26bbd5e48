/*
 * A Ball subtype for the player's ball that adds a name constant and four texture file names, and
 * whose constructor forwards every argument unchanged to Ball.
 */
package com.elrelix.balance.model.physicsObjects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

public class PlayerBall extends Ball {
	public static final String PLAYER_BALL_NAME = "PlayerBall";

	public static final String BALL_TEXTURE_NAME_A = "ballA.png";
	public static final String BALL_TEXTURE_NAME_B = "ballB.png";
	public static final String BALL_TEXTURE_NAME_C = "ballC.png";
	public static final String BALL_TEXTURE_NAME_H = "ballH.png";

	public PlayerBall(TextureRegion texture, Vector2 mPosition,
			BodyDef.BodyType bodyType, float density, float restitution,
			float ballRadius, float textureScale, World world,
			float worldToBox, float boxToWorld,
			float boxWorldCenteringToScreenOffset,
			BalanceUserData userData, boolean isSensor, Short collisionCategory, Short collisionMask) {

		// Argument order must match Ball's constructor exactly; the collision category and mask
		// pass straight through, so choosing values such as CollisionObject.CATEGORY_PLAYER and
		// MASK_PLAYER is left to the caller.
		super(texture, mPosition, bodyType, density, restitution,
				ballRadius, textureScale, world, worldToBox, boxToWorld,
				boxWorldCenteringToScreenOffset, userData, isSensor, collisionCategory, collisionMask);

	}

}
