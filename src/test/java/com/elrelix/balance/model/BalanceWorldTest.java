/*
 * Checks BalanceWorld rules on a single world built once by Headless for the whole class: level
 * choice within a run, the move to the next difficulty, record comparison, difficulty order, and
 * how each difficulty builds its balls. Each test first sets the difficulty it needs, since the
 * world and its progress carry over from whatever test ran before.
 */
package com.elrelix.balance.model;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.elrelix.balance.Headless;
import com.elrelix.balance.model.Level.LevelDifficulty;
import com.elrelix.balance.model.physicsObjects.BonusBall;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static com.elrelix.balance.model.Level.LevelDifficulty.A_ZEN_APPRENTICE;
import static com.elrelix.balance.model.Level.LevelDifficulty.B_YOGIN;
import static com.elrelix.balance.model.Level.LevelDifficulty.C_MYSTIC;
import static com.elrelix.balance.model.Level.LevelDifficulty.D_FULLY_PRESENT;
import static com.elrelix.balance.model.Level.LevelDifficulty.E_DHARMA_HOLDER;
import static com.elrelix.balance.model.Level.LevelDifficulty.F_ZEN_MASTER;
import static com.elrelix.balance.model.Level.LevelDifficulty.H_ONE_WITH_EVERYTHING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: level choice, records, difficulty order and each difficulty's balls. */
public class BalanceWorldTest {

	/**
	 * Shared by every test, because building it loads the textures of all difficulties.
	 */
	static BalanceWorld world;

	@BeforeClass
	public static void buildWorld() {
		world = Headless.world();
	}

	@Test
	public void aRunPlaysElevenDifferentLevelsThenMovesToTheNextDifficulty() {
		world.setCurrentDifficulty(A_ZEN_APPRENTICE);
		// Resets the run so that its level counter and the levels used so far start over.
		world.resetAfterGameOver();
		Set<Integer> chosen = new HashSet<Integer>();
		// Ten calls give ten different levels above zero and bring the counter to zero; the
		// eleventh call moves to B and sets the counter back to 10.
		for (int i = 0; i < 10; i++) {
			world.setNextLevel();
			assertTrue("no level twice in a run", chosen.add(world.getCurrentLevelNumber()));
			assertTrue("never the welcome level", world.getCurrentLevelNumber() > 0);
			assertSame(world.getLevels(A_ZEN_APPRENTICE).get(world.getCurrentLevelNumber()), world.getCurrentLevel());
		}
		assertEquals(0, world.getNumberOfLevelsTillDifficultyChange());

		world.setNextLevel();
		assertEquals(B_YOGIN, world.getCurrentDifficulty());
		assertEquals(10, world.getNumberOfLevelsTillDifficultyChange());
		assertTrue(world.getLevels(B_YOGIN).contains(world.getCurrentLevel()));
	}

	@Test(timeout = 60000)
	public void lostRunsKeepFindingLevels() {
		// Four lost runs of ten levels each, with a reset between runs, keep C because the counter
		// never reaches the change; the timeout fails the test if setNextLevel never finds an
		// unused level.
		world.setCurrentDifficulty(C_MYSTIC);
		for (int run = 0; run < 4; run++) {
			world.resetAfterGameOver();
			for (int level = 0; level < 10; level++)
				world.setNextLevel();
			assertEquals(C_MYSTIC, world.getCurrentDifficulty());
		}
	}

	@Test
	public void aRecordNeedsMoreBallsOrTheSameBallsInLessTime() {
		world.setCurrentDifficulty(B_YOGIN);
		PlayerProgress progress = world.getPlayerProgressState();
		// The standing record is 5 balls in 60 s.
		progress.setLevelHighScoreBalls(B_YOGIN, 5);
		progress.setLevelHighScoreTime(B_YOGIN, 60);
		Score score = progress.getPlayerScore();
		// 6 in 90 wins on balls, 5 in 50 wins on time, 5 in 60 only ties so it is no record, and 4
		// in 10 has fewer balls so it is none either.
		float[][] cases = {
				// balls, time, record?
				{6, 90, 1}, {5, 50, 1}, {5, 60, 0}, {4, 10, 0}};
		for (float[] c : cases) {
			score.setTotalBonusBalls((int) c[0]);
			score.setTotalTime(c[1]);
			world.checkIfNewHighScore();
			assertEquals(c[0] + " balls in " + c[1] + " s", c[2] == 1, world.isNewHighScore());
		}
	}

	@Test
	public void difficultiesFollowTheirOrderAndWrapRound() {
		LevelDifficulty[] order = LevelDifficulty.values();
		for (int i = 0; i < order.length; i++) {
			// The modulo makes the last difficulty's next the first one, which the check after the
			// loop confirms directly.
			assertSame(order[(i + 1) % order.length], order[i].getNext());
			assertSame(order[i], order[i].getNext().getPrev());
			// fromString is called on an instance, and it gives back every difficulty from its own
			// toString and null for an unknown name.
			assertSame(order[i], A_ZEN_APPRENTICE.fromString(order[i].toString()));
		}
		assertNull(A_ZEN_APPRENTICE.fromString("nobody"));
		assertSame(A_ZEN_APPRENTICE, H_ONE_WITH_EVERYTHING.getNext());
	}

	static void build(LevelDifficulty difficulty) {
		Headless.build(world, difficulty, true);
	}

	@Test
	public void eachDifficultyBuildsItsBonusBallsByItsOwnRule() {
		// A, B and C carry sensor bonus balls, one per count the level gives, each riding on a
		// dynamic helper body.
		for (LevelDifficulty ridden : new LevelDifficulty[] {A_ZEN_APPRENTICE, B_YOGIN, C_MYSTIC}) {
			build(ridden);
			assertEquals(world.getCurrentLevel().getNumberBonusBalls(), world.getBonusBalls().size());
			for (BonusBall ball : world.getBonusBalls()) {
				assertNotNull(ridden + " bonus balls ride on helpers", ball.getPositionHelper());
				assertEquals(BodyType.DynamicBody, ball.getPositionHelper().getBody().getType());
				assertTrue(ball.getBody().getFixtureList().get(0).isSensor());
			}
		}

		// D's bonus balls are solid dynamic bodies without helpers.
		build(D_FULLY_PRESENT);
		for (BonusBall ball : world.getBonusBalls()) {
			assertEquals("D's bonus balls can be pushed", BodyType.DynamicBody, ball.getBody().getType());
			assertFalse(ball.getBody().getFixtureList().get(0).isSensor());
			assertNull(ball.getPositionHelper());
		}

		build(E_DHARMA_HOLDER);
		assertEquals("E has one bonus ball", 1, world.getBonusBalls().size());
		assertNotNull(world.getBonusBalls().get(0).getPositionHelper());

		// F and H bonus balls are kinematic bodies without helpers.
		for (LevelDifficulty floating : new LevelDifficulty[] {F_ZEN_MASTER, H_ONE_WITH_EVERYTHING}) {
			build(floating);
			for (BonusBall ball : world.getBonusBalls()) {
				assertEquals(floating + " bonus balls float", BodyType.KinematicBody, ball.getBody().getType());
				assertNull(ball.getPositionHelper());
			}
		}
		// After the loop's last pass the world still holds the H level.
		assertNotNull("H has a second player ball", world.getPlayerBallSecond());
		int positions = world.getCurrentLevel().getStartPositions().size();
		int first = -1;
		int second = -1;
		for (int i = 0; i < positions; i++) {
			if (world.getCurrentLevel().getStartPositions().get(i).getPosition().epsilonEquals(world.getPlayerBall().getWorldPosition(), 0.001f))
				first = i;
			if (world.getCurrentLevel().getStartPositions().get(i).getPosition().epsilonEquals(world.getPlayerBallSecond().getWorldPosition(), 0.001f))
				second = i;
		}
		// With N start positions the second ball sits at index N - first - 1; for six positions
		// and the first ball at 1, the second is at 4.
		assertEquals("on the mirrored start position", positions - first - 1, second);
	}
}
