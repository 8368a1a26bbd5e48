/*
 * Runs the per-frame motion and contact handling of the game's physics world. It turns device
 * tilt, or a pointer position passed in through setNewGravityVector, into world gravity; caps the
 * speed of the player balls; nudges and relocates background balls; and moves or fades bonus balls
 * depending on difficulty. A frame calls update (or updateOnlyBackground) and stepWorld. Contacts
 * found during the step only flag bonus balls, so the no-argument updateBonusBalls must run
 * afterwards, outside the step, to destroy them and add them to the score. Every update path
 * shares the acceleration fields: the current pair holds the new input, and the previous pair is
 * copied from it at the end.
 */
package com.elrelix.balance.controller;

import com.elrelix.balance.model.BalanceSoundsManager;
import com.elrelix.balance.model.BalanceWorld;
import com.elrelix.balance.model.physicsObjects.BackgroundBall;
import com.elrelix.balance.model.physicsObjects.BalanceUserData;
import com.elrelix.balance.model.physicsObjects.Ball;
import com.elrelix.balance.model.physicsObjects.BallPosition;
import com.elrelix.balance.model.physicsObjects.BonusBall;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class BallController implements ContactListener {

	/**
	 * Minimum gap needed before another ground-hit sound may play. beginContact grows the gap only
	 * on fast contacts that are held back, and adds the last frame's delta each time.
	 */
	static float MINIMUM_TIME_BEETWEAN_HIT_SOUNDS = 0.035f;
	public static float DEFAULT_TIME_TO_MOVE_BONUS_BALL = 4.0f;

	BalanceWorld balanceWorld = null;
	World world = null;
	Ball ball = null;
	Ball ballSecond = null;

	private List<BackgroundBall> backgroundBalls = null;

	/**
	 * Shared zero vector passed to setLinearVelocity, so it must stay (0, 0) and nothing may
	 * change it.
	 */
	Vector2 zeroSpeed = new Vector2(0, 0);

	private float prevAccelerationX = 0f;
	private float prevAccelerationY = 0f;

	/**
	 * Latest tilt reading. Without an accelerometer these hold the pointer coordinates set by
	 * setNewGravityVector and read by updateNoAccelerometer.
	 */
	private float currentAccelerationX = 0f;
	private float currentAccelerationY = 0f;

	boolean accelerometerPresent = false;
	boolean isBonusBallMarkedForRemove = false;
	float mouseGravityMax = 2f;
	float minimumSpeedForSoundPlay = 0.7f;
	/**
	 * Starts above the minimum gap, so the first fast ground contact plays a sound.
	 */
	float timeFromLastHitSound = 1;
	float maximumBallSpeed = 5.0f;
	float maximumBackgroundBallSpreed = 1.0f;

	/**
	 * Last frame time. It is kept because beginContact gets no delta of its own.
	 */
	float delta = 0.016f;

	BalanceSoundsManager gameSoundsManager = null;
	Matrix4 rotationMatrix = null;

	float roll = 0f;
	float previousRoll = 0f;

	Random randomGenerator = new Random();
	/**
	 * Grid cell of the background ball relocated most recently. All background balls share it, so
	 * the next relocation avoids both this row and this column.
	 */
	int currentScreenWidthSegment = 1;
	int currentScreenHeightSegment = 1;

	int numberOfWidthSegments = 12;
	int numberOfHeightSegments = 8;

	float timeToMoveBonusBall = DEFAULT_TIME_TO_MOVE_BONUS_BALL;
	/**
	 * True while the E-level bonus ball fades out, and false while it fades back in.
	 */
	boolean isBallFading = true;

	public BallController(BalanceWorld world, BalanceSoundsManager gameSoundsManager) {
		this.balanceWorld = world;
		this.world = balanceWorld.getWorld();
		this.ball = balanceWorld.getPlayerBall();
		this.ballSecond = balanceWorld.getPlayerBallSecond();
		this.gameSoundsManager = gameSoundsManager;

		rotationMatrix = new Matrix4();

		// Registering as contact listener makes the physics step call beginContact for each new
		// contact.
		world.getWorld().setContactListener(this);

		// Seeding the previous reading with the current one means processAccelerometer leaves
		// gravity alone until the reading actually changes.
		if (Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer)) {
			accelerometerPresent = true;

			setPrevAccelerationX(Gdx.input.getAccelerometerX());
			setPrevAccelerationY(Gdx.input.getAccelerometerY());

		}
	}

	public void update(float delta) {

		this.delta = delta;

		if (accelerometerPresent == true) {
			currentAccelerationX = Gdx.input.getAccelerometerX();
			currentAccelerationY = Gdx.input.getAccelerometerY();

			// Gravity changes before the clamp, so the speed cap applies to the velocities left
			// from the last step.
			processAccelerometer();

			ball.getBody().setLinearVelocity(
					setMaximumSpeedForBall(ball.getBody().getLinearVelocity(), maximumBallSpeed));

			if (ballSecond != null) {
				ballSecond.getBody().setLinearVelocity(
						setMaximumSpeedForBall(ballSecond.getBody().getLinearVelocity(), maximumBallSpeed));
			}

		} else {
			// Without a sensor, gravity comes from the pointer position held in the current
			// acceleration fields.
			updateNoAccelerometer();

			ball.getBody().setLinearVelocity(
					setMaximumSpeedForBall(ball.getBody().getLinearVelocity(), maximumBallSpeed));

			if (ballSecond != null) {
				ballSecond.getBody().setLinearVelocity(
						setMaximumSpeedForBall(ballSecond.getBody().getLinearVelocity(), maximumBallSpeed));
			}

		}

		updateBackgroundBalls(delta);
		updateBonusBalls(delta);

		// Must come last: both processAccelerometer and the background nudge compare or add
		// previous and current readings.
		prevAccelerationX = currentAccelerationX;
		prevAccelerationY = currentAccelerationY;
	}

	public void updateOnlyBackground(float delta) {

		this.delta = delta;

		// These are read even without an accelerometer. They reach gravity only when a sensor
		// exists, but they always feed the background-ball nudge.
		currentAccelerationX = Gdx.input.getAccelerometerX();
		currentAccelerationY = Gdx.input.getAccelerometerY();

		if (accelerometerPresent == true) {
			processAccelerometer();
		}

		updateBackgroundBalls(delta);

		prevAccelerationX = currentAccelerationX;
		prevAccelerationY = currentAccelerationY;
	}

	private void updateBonusBalls(float delta) {

		switch (balanceWorld.getCurrentDifficulty()) {
		case A_ZEN_APPRENTICE:
		case B_YOGIN:
		case C_MYSTIC:
			// On these levels each bonus ball is placed on its position-helper body every frame,
			// so the helper alone decides where the ball is.
			for (BonusBall bonusBall : balanceWorld.getBonusBalls()) {
				bonusBall.getBody().setTransform(bonusBall.getPositionHelper().getBody().getPosition(),
						bonusBall.getPositionHelper().getBody().getAngle());
			}
			break;
		case E_DHARMA_HOLDER:
			updateForELevel(delta);
			break;

		default:

			break;
		}

	}

	@SuppressWarnings("unused")
	private void updateForDLevel(float delta) {

		List<BonusBall> bonusBalls = balanceWorld.getBonusBalls();
		Vector2 prevAcc = new Vector2(prevAccelerationY, -prevAccelerationX);
		Vector2 currAcc = new Vector2(currentAccelerationY, -currentAccelerationX);
		Vector2 tmpAcc = null;

		currAcc.add(prevAcc);

		for (BonusBall bonusBall : bonusBalls) {
			tmpAcc = bonusBall.getBody().getLinearVelocity();
			tmpAcc.add(currAcc);

			tmpAcc = setMaximumSpeedForBall(tmpAcc, this.maximumBallSpeed);
			bonusBall.getBody().setLinearVelocity(tmpAcc);
		}
	}

	/**
	 * Cycle: a countdown of DEFAULT_TIME_TO_MOVE_BONUS_BALL seconds, then the first bonus ball
	 * fades out at 0.5 alpha per second. It jumps to a new start position and fades back in, and
	 * reaching full alpha restarts the countdown. With alpha 1 and delta 0.016, each phase takes
	 * about 125 frames, roughly 2 seconds.
	 */
	private void updateForELevel(float delta) {
		List<BonusBall> bonusBalls = balanceWorld.getBonusBalls();
		boolean exists = bonusBalls.size() > 0 ? true : false;

		// jesli timer ruchu mniejszy od zera, to ruszamy do nowej pozycji
		if (timeToMoveBonusBall < 0) {
			if (exists) {
				float alpha = balanceWorld.getBonusBalls().get(0).getTexture().getFadeColor().a;

				// The move happens on the frame whose step would push alpha below zero. That same
				// frame already takes the fade-in branch below, adding to the small alpha left.
				if ((alpha - delta * 0.5f) < 0) {
					// zmieniamy pozycje gdy przezroczystosc 0 i rysujemy
					// obrazek z ta zmieniona
					Vector2 newPosition = chooseNewBonusBallPosition();
					bonusBalls.get(0).getPositionHelper().getBody()
							.setTransform(newPosition.x, newPosition.y, 0.0f);
					isBallFading = false;
				}

				if (isBallFading) {
					balanceWorld.getBonusBalls().get(0).getTexture().getFadeColor().a = alpha - delta * 0.5f;
				} else {
					if ((delta * 0.5f + alpha) < 1.0f) {
						balanceWorld.getBonusBalls().get(0).getTexture().getFadeColor().a = delta * 0.5f + alpha;
					} else {
						isBallFading = true;
						balanceWorld.getBonusBalls().get(0).getTexture().getFadeColor().a = 1.0f;
						// resetujemy timer znowu tu
						timeToMoveBonusBall = DEFAULT_TIME_TO_MOVE_BONUS_BALL;
					}
				}
			}
		} else {
			timeToMoveBonusBall -= delta;
		}

		// Runs every frame, including the countdown, so the visible body always follows its
		// helper.
		if (exists) {
			bonusBalls.get(0).getBody().setTransform(bonusBalls.get(0).getPositionHelper().getBody().getPosition(),
					bonusBalls.get(0).getPositionHelper().getBody().getAngle());

		}
	}

	/**
	 * Draws random level start positions until one differs from the bonus ball's current
	 * coordinates. The level must therefore hold at least one such position, or the loop never
	 * ends.
	 */
	private Vector2 chooseNewBonusBallPosition() {
		List<BallPosition> positions = balanceWorld.getCurrentLevel().getStartPositions();
		Vector2 currentPosition = balanceWorld.getBonusBalls().get(0).getWorldPosition();
		Vector2 nextPosition = new Vector2();
		int number = 0;

		do {
			number = randomGenerator.nextInt(positions.size());
			nextPosition.x = balanceWorld.getCurrentLevel().getStartPositions().get(number).getPosition().x;
			nextPosition.y = balanceWorld.getCurrentLevel().getStartPositions().get(number).getPosition().y;
		} while (currentPosition.x == nextPosition.x && currentPosition.y == nextPosition.y);

		return nextPosition;
	}

	private void updateBackgroundBalls(float delta) {

		boolean debug = false;

		if (debug || backgroundBalls == null)
			return;

		Vector2 prevAcc = new Vector2(prevAccelerationY, -prevAccelerationX);
		Vector2 currAcc = new Vector2(currentAccelerationY, -currentAccelerationX);
		Vector2 tmpAcc = null;

		// The nudge is the sum of the previous and current readings, with axes turned as in
		// processAccelerometer: (accY, -accX).
		currAcc.add(prevAcc);

		for (BackgroundBall backgroundBall : backgroundBalls) {
			tmpAcc = backgroundBall.getBody().getLinearVelocity();
			tmpAcc.add(currAcc);

			// Capped at the background limit first, then scaled by the ball's own force factor. A
			// factor above 1 can therefore push a ball past the cap.
			tmpAcc = setMaximumSpeedForBall(tmpAcc, this.maximumBackgroundBallSpreed);
			tmpAcc.scl(backgroundBall.getForceFactor());
			backgroundBall.getBody().setLinearVelocity(tmpAcc);
		}

		for (BackgroundBall backgroundBall : backgroundBalls) {
			// Speeds below 0.1 snap to rest; any other speed is multiplied by the ball's stopping
			// strength each frame.
			if (backgroundBall.getBody().getLinearVelocity().len() < 0.1f) {
				backgroundBall.getBody().setLinearVelocity(zeroSpeed);
			} else {
				backgroundBall.getBody().setLinearVelocity(
						backgroundBall.getBody().getLinearVelocity().scl(backgroundBall.getForceStoppingStrenght()));
			}

			backgroundBall.updateBallState(delta);

			// When its display time runs out, a ball gets a fresh time and moves to a random cell
			// of a 12 by 8 grid, placed at rest.
			if (backgroundBall.getDisplayTime() <= 0) {
				backgroundBall.resetDisplayTime(BackgroundBall.DEFAULT_DISPLAY_TIME);

				float totalWidth = BalanceWorld.WORLD_BOX2D_WIDTH;
				float totalHeight = BalanceWorld.WORLD_BOX2D_HEIGHT;
				int widthSegment;
				int heightSegment;

				// Both the column and the row must differ from the last relocation. So the first
				// relocation, with the fields starting at 1 and 1, never lands in column 1 or row
				// 1.
				do {
					widthSegment = randomGenerator.nextInt(numberOfWidthSegments);
					heightSegment = randomGenerator.nextInt(numberOfHeightSegments);
				} while (this.currentScreenWidthSegment == widthSegment
						|| this.currentScreenHeightSegment == heightSegment);

				float segmentWidth = totalWidth / numberOfWidthSegments;

				int tmpInt = 0;
				float offsetX = 0f;
				float offsetY = 0f;

				// Offsets are drawn in hundredths of a unit, so the cell size times 100 must be at
				// least 1 for nextInt to accept it.
				tmpInt = randomGenerator.nextInt((int) (100.0f * segmentWidth));
				offsetX = tmpInt;

				tmpInt = randomGenerator.nextInt((int) (100.0f * (totalHeight / numberOfHeightSegments)));
				offsetY = tmpInt;

				// Example: with a total width of 12, a segment is 1 wide. Column 5 with tmpInt 37
				// gives x = 0.37 + 5/12 * 12 = 5.37.
				offsetX = (offsetX / 100.0f) + ((float) widthSegment / (float) numberOfWidthSegments) * totalWidth;
				offsetY = (offsetY / 100.0f) + ((float) heightSegment / (float) numberOfHeightSegments) * totalHeight;

				backgroundBall.getBody().setTransform(offsetX, offsetY, 0);
				backgroundBall.getBody().setLinearVelocity(zeroSpeed);

				this.currentScreenWidthSegment = widthSegment;
				this.currentScreenHeightSegment = heightSegment;
			}
		}

	}

	/**
	 * Changes the given vector in place and returns it. Above the limit it keeps the direction and
	 * sets the length to the maximum: (6, 8) with max 5 becomes (3, 4). A zero vector is never
	 * above the limit, so nor never sees one.
	 */
	private Vector2 setMaximumSpeedForBall(Vector2 speed, float maxSpeed) {
		float speedLength = speed.len();
		if (speedLength > maxSpeed) {
			speed.nor();
			speed.scl(maxSpeed);
		}

		return speed;
	}

	public void updateNoAccelerometer() {
		if (ball != null) {

			Vector2 mouse = new Vector2(currentAccelerationX, currentAccelerationY);

			float x = balanceWorld.ConvertToWorld(ball.getWorldPosition().x) + ball.getTexture().GetWidth() * Ball.BALL_TEXTURE_GAME_SCREEN_RADIUS;
			float y = balanceWorld.ConvertToWorld(ball.getWorldPosition().y) + ball.getTexture().GetHeight() * Ball.BALL_TEXTURE_GAME_SCREEN_RADIUS;

			Vector2 ballCenter = new Vector2(-x, y);

			Vector2 gravity = new Vector2();
			// Gravity is (-x - pointerX, y - pointerY), each part clamped to ±mouseGravityMax, and
			// y is then negated. Example: y = 100 and pointer y = 40 give 60, clamped to 2, so
			// gravity y is -2.
			gravity = ballCenter.sub(mouse);

			if (gravity.y > mouseGravityMax) {
				gravity.y = mouseGravityMax;
			}
			if (gravity.x > mouseGravityMax) {
				gravity.x = mouseGravityMax;
			}

			if (gravity.y < -mouseGravityMax) {
				gravity.y = -mouseGravityMax;
			}
			if (gravity.x < -mouseGravityMax) {
				gravity.x = -mouseGravityMax;
			}

			world.setGravity(new Vector2(gravity.x, -gravity.y));
		}
	}

	/**
	 * Gravity is set only when the reading changes. The device axes are swapped as (accY, -accX).
	 */
	private void processAccelerometer() {
		if (prevAccelerationX != currentAccelerationX || prevAccelerationY != currentAccelerationY) {
			world.setGravity(new Vector2(currentAccelerationY,
										 -currentAccelerationX));
		}
	}

	/**
	 * Advances by the constant BOX_STEP, so each call moves the same simulated time however long
	 * the frame took.
	 */
	public void stepWorld(float delta) {
		world.step(BalanceWorld.BOX_STEP, BalanceWorld.BOX_VELOCITY_ITERATIONS, BalanceWorld.BOX_POSITION_ITERATIONS);
	}

	public float getPrevAccelerationX() {
		return prevAccelerationX;
	}

	public void setPrevAccelerationX(float prevAccelerationX) {
		this.prevAccelerationX = prevAccelerationX;
	}

	public float getPrevAccelerationY() {
		return prevAccelerationY;
	}

	public void setPrevAccelerationY(float prevAccelerationY) {
		this.prevAccelerationY = prevAccelerationY;
	}

	/**
	 * Sets the current fields, which updateNoAccelerometer reads as the pointer position.
	 */
	public void setNewGravityVector(int vectorX, int vectorY) {
		this.currentAccelerationX = vectorX;
		this.currentAccelerationY = vectorY;
	}

	public void setGravityCenter(int centerX, int centerY) {
		this.prevAccelerationX = centerX;
		this.prevAccelerationY = centerY;
	}

	/**
	 * Re-reads both player balls after the world replaces them. It seeds the previous fields with
	 * the new ball's converted position, so the world's player ball must not be null.
	 */
	public void updateToCurrentBall() {

		this.ball = balanceWorld.getPlayerBall();
		this.ballSecond = balanceWorld.getPlayerBallSecond();

		setPrevAccelerationX(balanceWorld.ConvertToWorld(ball.getWorldPosition().x));
		setPrevAccelerationY(balanceWorld.ConvertToWorld(ball.getWorldPosition().y));
	}

	/**
	 * Every body user data must be a BalanceUserData, because it is cast without a check.
	 * Bonus-ball hits by either player ball are detected in both orders, A–B and B–A.
	 */
	@Override
	public void beginContact(Contact contact) {

		Body bodyA = contact.getFixtureA().getBody();
		Body bodyB = contact.getFixtureB().getBody();

		Vector2 bodyALinearVelocity;
		Vector2 bodyBLinearVelocity;

		BalanceUserData bodyDataA;
		BalanceUserData bodyDataB;

		if (bodyA.getUserData() != null && bodyB.getUserData() != null) {

			bodyDataA = (BalanceUserData) bodyA.getUserData();
			bodyDataB = (BalanceUserData) bodyB.getUserData();

			String nameA = bodyDataA.getName();
			String nameB = bodyDataB.getName();

			if (nameA.equals("BonusBall")
					&& (nameB.equals("PlayerBall") || nameB.equals("PlayerBallSecond"))) {
				isBonusBallMarkedForRemove = true;

				playBonusBallHitSound();

				// The body is only flagged here, because Box2D forbids destroying bodies while the
				// step is running. updateBonusBalls() removes it later.
				bodyDataA.setMarkedForDelete(true);
			}

			if (nameB.equals("BonusBall") && (nameA.equals("PlayerBall") || nameA.equals("PlayerBallSecond"))) {
				isBonusBallMarkedForRemove = true;

				playBonusBallHitSound();

				bodyDataB.setMarkedForDelete(true);
			}
		} else {
			// Reached when either body has no user data. A ground sound needs any velocity
			// component of either body beyond ±0.7.
			bodyALinearVelocity = bodyA.getLinearVelocity();
			bodyBLinearVelocity = bodyB.getLinearVelocity();

			if (bodyALinearVelocity.x > minimumSpeedForSoundPlay
					|| bodyALinearVelocity.x < -minimumSpeedForSoundPlay
					|| bodyALinearVelocity.y > minimumSpeedForSoundPlay
					|| bodyALinearVelocity.y < -minimumSpeedForSoundPlay
					|| bodyBLinearVelocity.x > minimumSpeedForSoundPlay
					|| bodyBLinearVelocity.x < -minimumSpeedForSoundPlay
					|| bodyBLinearVelocity.y > minimumSpeedForSoundPlay
					|| bodyBLinearVelocity.y < -minimumSpeedForSoundPlay) {

				// The gap grows only on held-back fast contacts, not with real time. With delta
				// 0.016 it goes 0, 0.016, 0.032, 0.048, so the fourth fast contact after a sound
				// plays again.
				if (timeFromLastHitSound > MINIMUM_TIME_BEETWEAN_HIT_SOUNDS) {
					timeFromLastHitSound = 0;

					playGroundHitSound();
				} else {
					timeFromLastHitSound += this.delta;
				}
			}
		}
	}

	private void playGroundHitSound() {
		gameSoundsManager.playSound(BalanceSoundsManager.SoundType.GROUNDHIT, 1.0f);
	}

	private void playBonusBallHitSound() {
		gameSoundsManager.playSound(BalanceSoundsManager.SoundType.BONUSBALLHIT, 1.0f);
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	/**
	 * Call this after stepWorld. Each flagged bonus ball adds one to the score, and its body is
	 * destroyed and cleared. The iterator removes it from the list while the loop runs.
	 */
	public void updateBonusBalls() {

		if (isBonusBallMarkedForRemove) {

			Iterator<BonusBall> iter = balanceWorld.getBonusBalls().iterator();

			// zabezpieczenie przed ConcurrentModificationException

			while (iter.hasNext()) {
				BonusBall ball = iter.next();

				BalanceUserData bodyDataA = (BalanceUserData) ball.getBody().getUserData();

				if (bodyDataA.isMarkedForDelete()) {
					balanceWorld.getPlayerScore().addToTotalBonusBalls(1);
					world.destroyBody(ball.getBody());
					ball.setBody(null);
					iter.remove();
				}
			}

			isBonusBallMarkedForRemove = false;
		}
	}

	public List<BackgroundBall> getBackgroundBalls() {
		return backgroundBalls;
	}

	public void setBackgroundBalls(List<BackgroundBall> backgroundBalls) {
		this.backgroundBalls = backgroundBalls;
	}

}
