/*
 * Builds levels directly on a Headless world, lets a BallController step the physics, and checks
 * that landing sounds depend on impact speed and that E's bonus ball relocates on a fixed cycle.
 */
package com.elrelix.balance.controller;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.elrelix.balance.Headless;
import com.elrelix.balance.model.BalanceSoundsManager;
import com.elrelix.balance.model.BalanceWorld;
import com.elrelix.balance.model.Level.LevelDifficulty;
import com.elrelix.balance.model.physicsObjects.BallPosition;
import com.elrelix.balance.model.physicsObjects.BonusBall;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sounds and moving bonus balls that BallController drives from the physics world. */
public class BallControllerTest {

	/**
	 * One physics step at 60 frames per second.
	 */
	static final float STEP = 1 / 60f;

	static BallController level(BalanceWorld world, LevelDifficulty difficulty, boolean bonusBalls) {
		BallController controller = new BallController(world, new BalanceSoundsManager());
		Headless.build(world, difficulty, bonusBalls);
		// The controller is pointed at the player ball that the build just created.
		controller.updateToCurrentBall();
		return controller;
	}

	static void step(BallController controller, float seconds) {
		// The float sum steps about 60 times per simulated second; rounding can add one extra
		// step.
		for (float t = 0; t < seconds; t += STEP)
			controller.stepWorld(STEP);
	}

	@Test
	public void aFastLandingSoundsOnceAndASlowContactStaysSilent() {
		BalanceWorld world = Headless.world();
		BallController controller = level(world, LevelDifficulty.A_ZEN_APPRENTICE, false);
		Body ball = world.getPlayerBall().getBody();
		// The level's floor is 0.17 m thick; the ball's radius is 0.2 m.
		float floor = 0.17f + 0.2f;

		// Placed 0.02 m above resting height, the ball settles with too little speed to sound.
		ball.setTransform(ball.getPosition().x, floor + 0.02f, 0);
		step(controller, 1);
		assertEquals(0, Collections.frequency(Headless.played, "groundHit.wav"));

		// A drop from 3 m lands fast enough to sound, and it sounds only once over the 2 s,
		// bounces included.
		ball.setTransform(ball.getPosition().x, 3, 0);
		step(controller, 2);
		assertEquals(1, Collections.frequency(Headless.played, "groundHit.wav"));
	}

	@Test
	public void theDharmaHolderBonusBallFadesOutAndReappearsElsewhereEveryFourSeconds() {
		BalanceWorld world = Headless.world();
		BallController controller = level(world, LevelDifficulty.E_DHARMA_HOLDER, true);
		BonusBall bonus = world.getBonusBalls().get(0);
		Body helper = bonus.getPositionHelper().getBody();
		Vector2 last = new Vector2(helper.getPosition());
		float jumped = -1;
		// Nine seconds cover 4 s shown, 2 s fading out, a jump at about 6 s, and 2 s fading in
		// that ends at about 8 s.
		for (float t = STEP; t < 9; t += STEP) {
			controller.update(STEP);
			controller.stepWorld(STEP);
			if (t < 4)
				assertEquals(1f, bonus.getTexture().getFadeColor().a, 0.001f);
			// A move of more than 0.3 m in a single step is taken as the jump; only the first jump
			// is checked.
			if (jumped < 0 && helper.getPosition().dst(last) > 0.3f) {
				jumped = t;
				assertEquals(0f, bonus.getTexture().getFadeColor().a, 0.02f);
				boolean onAStartPosition = false;
				for (BallPosition position : world.getCurrentLevel().getStartPositions())
					onAStartPosition |= position.getPosition().dst(helper.getPosition()) < 0.05f;
				assertTrue(onAStartPosition);
			}
			last.set(helper.getPosition());
		}
		assertEquals("4 s shown, then 2 s fading out", 6, jumped, 0.2f);
		assertEquals("and 2 s fading in", 1f, bonus.getTexture().getFadeColor().a, 0.001f);
	}
}
