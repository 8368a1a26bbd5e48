package com.elrelix.balance.model.physicsObjects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Wraps one Box2D body with the scale factors used to convert between screen units and box units;
 * a body exists as soon as the constructor returns.
 */
public class CollisionObject {

	// -----------------------------------------------------------------------
	// Collision filtering by category and mask bits.
	// Currently enabled collisions:
	// * Player -> player, bonus balls and scenery
	// * helper -> helper and scenery
	// * background -> nothing
	// * scenery -> everything
	// -----------------------------------------------------------------------

	public static final short CATEGORY_PLAYER = 1 << 0;
	public static final short CATEGORY_BONUS_BALL = 1 << 1;
	public static final short CATEGORY_HELPER = 1 << 2;
	/**
	 * Category zero sets no bits, so a background fixture is never matched by any mask and never
	 * collides.
	 */
	public static final short CATEGORY_BACKGROUND = 0;
	public static final short CATEGORY_SCENERY = 1 << 3;
	
	public static final short MASK_PLAYER = CATEGORY_PLAYER | CATEGORY_BONUS_BALL | CATEGORY_SCENERY;
	public static final short MASK_HELPER = CATEGORY_HELPER | CATEGORY_SCENERY;
	public static final short MASK_BACKGROUND = 0;
	/**
	 * Minus one as a short has all sixteen bits set, so scenery accepts every category.
	 */
	public static final short MASK_SCENERY = -1; // collides with everything

	private Vector2 worldPosition; // object's center

	// physics
	protected World world = null;
	private Body body;

	// physics-console transformations
	protected float worldToBox = 0.02f;
	protected float boxToWorld = 50f;
	protected float boxWorldCenteringToScreenOffset = 1.1f / 2f; // shift box's
																	// point of
																	// origin to
																	// regular
																	// screen
																	// coordinates

	public CollisionObject(Vector2 worldPos, World world, float worldToBox,
			float boxToWorld, float boxWorldCenteringToScreenOffset,
			BodyDef.BodyType type, BalanceUserData userData) {
		super();
		this.world = world;
		this.worldToBox = worldToBox;
		this.boxToWorld = boxToWorld;
		this.boxWorldCenteringToScreenOffset = boxWorldCenteringToScreenOffset;
		// The position is copied, so later updates from the body never write into the caller's
		// vector.
		setWorldPosition(new Vector2(worldPos));

		// create physics body
		CreateBody(world, this.getWorldPosition(), 0, type);
		// Runs after CreateBody so the body exists; user data lets contact handling map a body
		// back to its game object.
		body.setUserData(userData);
	}

	/**
	 * Replaces any body held before without destroying it in the world.
	 */
	public void CreateBody(World world, Vector2 WorldPos, float WorldAngle,
			BodyDef.BodyType bodyType) {

		// Declare BodyDef body
		BodyDef bodyDef = new BodyDef();

		bodyDef.type = bodyType;
		bodyDef.position.set(WorldPos.x, WorldPos.y); // initial position
		bodyDef.angle = WorldAngle; // sets initial angle
		bodyDef.allowSleep = false; // sleeping bodies would miss collisions

		// now we generate the body into the world
		setBody(world.createBody(bodyDef));
	}

	// maker for a rectangular Fixture
	// =====================================================================================
	private void MakeRectFixture(float widthWorld, float heightWorld,
			BodyDef.BodyType bodyType, float Density, float Restitution,
			Vector2 OriginPointWorld, float RotationAngle, boolean isSensor) {
		// ////////////////////////////////////////////////////////////////
		// Set the shape to be a rectangular box
		PolygonShape bodyShape = new PolygonShape();

		// describe dimensions of the fixture (half extents in box units)
		float widthBox = widthWorld / 2 * worldToBox;
		// setAsBox takes half extents, so a 100 wide rectangle becomes 1 box unit: 100 / 2 * 0.02.
		float heightBox = heightWorld / 2 * worldToBox;
		bodyShape.setAsBox(widthBox, heightBox);

		// Create the fixture
		FixtureDef bodyFixtureDef = new FixtureDef();
		bodyFixtureDef.density = Density;
		bodyFixtureDef.restitution = Restitution;
		bodyFixtureDef.shape = bodyShape;
		bodyFixtureDef.isSensor = isSensor;

		// Without a filter set here, this fixture keeps the Box2D default filter, not one of the
		// category constants above.
		getBody().createFixture(bodyFixtureDef);

		// Tidy up and make sure there are no memory leaks
		bodyShape.dispose();

	}

	// maker for a circular Fixture
	// =====================================================================================
	protected void MakeCircleFixture(float radiusWorld,
			BodyDef.BodyType bodyType, float Density, float Restitution,
			float RotationAngle, boolean isSensor, Short collisionCategory, Short collisionMask) {

		FixtureDef bodyFixtureDef = new FixtureDef();

		bodyFixtureDef.density = Density;
		bodyFixtureDef.restitution = Restitution;

		// Allocate a new shape
		CircleShape bodyShape = new CircleShape();

		// describe dimensions of the fixture
		bodyShape.setRadius(radiusWorld);
		// Unlike the rectangle maker, the radius is used as given, with no worldToBox conversion.
		bodyFixtureDef.shape = bodyShape;
		bodyFixtureDef.isSensor = isSensor;
		// The Short arguments are unboxed here, so a null category or mask throws.
		bodyFixtureDef.filter.categoryBits = collisionCategory;
		bodyFixtureDef.filter.maskBits = collisionMask;

		// The fixture copies the shape on creation, so disposing the shape afterwards is allowed.
		getBody().createFixture(bodyFixtureDef);

		// Tidy up and make sure there are no memory leaks
		bodyFixtureDef.shape.dispose();
	}

	// world position update from the physics body
	// ======================================================================================
	public void UpdateWorldPosition() {
		// Writes into the existing vector in place, so holders of the getWorldPosition reference
		// see the new value.
		getWorldPosition().set(getBody().getPosition().x,
				getBody().getPosition().y);
	}

	public Vector2 getWorldPosition() {
		return worldPosition;
	}

	public void setWorldPosition(Vector2 worldPosition) {
		this.worldPosition = worldPosition;
	}

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

}
