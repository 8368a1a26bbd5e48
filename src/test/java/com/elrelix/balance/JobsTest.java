/*
 * End-to-end tests that drive BalanceGame headless through Headless: each starts the game, renders
 * frames until a given screen class is current, taps buttons at their texture positions and reads
 * private state by reflection. Shared state crosses tests: the save file game-progress.json in the
 * working directory, which a fresh start deletes and saveRank rewrites, and the static time limits
 * on BasicGameScreen, which some tests shorten. Headless.played and Headless.delta are static too,
 * so tests clear or restore them before relying on them.
 */
package com.elrelix.balance;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.elrelix.balance.BalanceGame.ScreenType;
import com.elrelix.balance.model.BalanceButton;
import com.elrelix.balance.model.BalanceWorld;
import com.elrelix.balance.model.Level.LevelDifficulty;
import com.elrelix.balance.model.PlayerProgress;
import com.elrelix.balance.model.physicsObjects.BackgroundBall;
import com.elrelix.balance.model.physicsObjects.Ball;
import com.elrelix.balance.screen.BasicGameScreen;
import com.elrelix.balance.screen.GameOverScreen;
import com.elrelix.balance.screen.GameScreen;
import com.elrelix.balance.screen.LevelEndScreen;
import com.elrelix.balance.screen.MainMenuScreen;
import com.elrelix.balance.screen.WelcomeScreen;
import com.elrelix.balance.utils.TextureSetup;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.util.Collections;

import static com.elrelix.balance.Headless.HEIGHT;
import static com.elrelix.balance.Headless.field;
import static com.elrelix.balance.Headless.played;
import static com.elrelix.balance.Headless.runTill;
import static com.elrelix.balance.Headless.start;
import static com.elrelix.balance.Headless.tap;
import static com.elrelix.balance.model.Level.LevelDifficulty.A_ZEN_APPRENTICE;
import static com.elrelix.balance.model.Level.LevelDifficulty.B_YOGIN;
import static com.elrelix.balance.model.Level.LevelDifficulty.F_ZEN_MASTER;
import static com.elrelix.balance.model.Level.LevelDifficulty.H_ONE_WITH_EVERYTHING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** One test per job of the game, driven through BalanceGame as the launcher starts it. */
public class JobsTest {

	/**
	 * Path prefix under which the asset manager keys the textures, compared against the names that
	 * getAssetFileName returns.
	 */
	static final String TEXTURES = "images/512/textures/";
	/**
	 * Read once at class load, before any test changes it, so restoreTimeLimit can put back the
	 * game's own value.
	 */
	static final float TIME_A = BasicGameScreen.DEFAULT_GAME_TIME_A;

	/**
	 * Runs after every test because gameOverOffersTryAgainAndMenu lowers this static limit, and
	 * the change would otherwise carry into later tests.
	 */
	@After
	public void restoreTimeLimit() {
		BasicGameScreen.DEFAULT_GAME_TIME_A = TIME_A;
	}

	/**
	 * The 25 s allowance counts only game time, and it covers the welcome level, which a fresh
	 * start plays first and which holds its physics for 5.5 s.
	 */
	static BalanceGame toMenu(boolean fresh) {
		BalanceGame game = start(fresh);
		runTill(game, 25, MainMenuScreen.class);
		return game;
	}

	/** A save file as a previous start leaves it, with the given rank. */
	static void saveRank(LevelDifficulty rank) {
		// Only the rank is set; every other field keeps the default a new PlayerProgress has, such
		// as the 400 best time the menu then shows.
		PlayerProgress progress = new PlayerProgress();
		progress.setPlayerLevel(rank);
		// Passing false for append replaces any earlier save, so start(false) afterwards reads
		// exactly this progress.
		new FileHandle(new File("game-progress.json")).writeString(new Json().toJson(progress), false);
	}

	static BalanceButton button(BalanceGame game, LevelDifficulty difficulty) {
		// The menu keeps one button per difficulty, indexed by the difficulty's ordinal.
		return game.mainMenuScreen.getMenuScreen().getLevelButtons().get(difficulty.ordinal());
	}

	/** Chooses a difficulty in the menu and waits until its first level is built. */
	static BalanceWorld play(BalanceGame game, LevelDifficulty difficulty) {
		// The texture position is in drawing coordinates; Headless.tap flips y into touch
		// coordinates before calling the screen.
		tap(game.mainMenuScreen, button(game, difficulty).getTexture().getPosition());
		runTill(game, 2, GameScreen.class);
		// One more frame runs the new GameScreen before its world is read and returned.
		game.render();
		// The world is a private field of BalanceGame, so it is read by reflection.
		return field(game, "world");
	}

	static String textureOf(BalanceGame game, Object wrapper) {
		// The region is private to the wrapper; mapping its texture back through the asset manager
		// gives the file it was loaded from, which the checks compare.
		TextureRegion region = field(wrapper, "region");
		return game.assetManager.getAssetFileName(region.getTexture());
	}

	/** Slow frames of two physics steps each move the game's timers by their own time, not twice. */
	static void slowFramesKeepTime(BalanceGame game) {
		// The first background ball's display time serves as a timer that every screen keeps
		// counting down.
		BackgroundBall ball = game.screenBackground.getBackgroundBalls().get(0);
		ball.setDisplayTime(10);
		// At 1/30 s per frame the game takes two 1/60 s physics steps each frame.
		Headless.delta = 1 / 30f;
		for (int i = 0; i < 6; i++)
			game.render();
		// Restored before the assertion so later runTill calls count 1/60 s frames again.
		Headless.delta = 1 / 60f;
		// Six frames of 1/30 s are 0.2 s, so 10 falls to 9.8; counting the time once per physics
		// step would give 9.6, outside the 0.04 tolerance.
		assertEquals(10 - 0.2f, ball.getDisplayTime(), 0.04f);
	}

	@Test
	public void startShowsSplashThenLoadingScreenThenWelcomeLevel() {
		BalanceGame game = start(true);
		assertNotNull(game.splashLogo);
		// A single frame is not enough for the loading screen, so the background is still null.
		game.render();
		assertNull("splash until the loading screen's textures are in", game.screenBackground);

		// Frames spent only waiting for the asset loader do not count toward the 1 s, so this
		// limit covers just the frames after loading.
		runTill(game, 1, WelcomeScreen.class);
		assertNotNull(game.screenBackground);
		BalanceWorld world = field(game, "world");
		// The welcome level is the first level of the easiest difficulty, and it has exactly one
		// bonus ball.
		assertSame(world.getLevels(A_ZEN_APPRENTICE).get(0), world.getCurrentLevel());
		assertEquals(1, world.getBonusBalls().size());
	}

	@Test
	public void welcomeLevelGoesToTheMenuWhenItsBonusBallIsTaken() {
		BalanceGame game = start(true);
		runTill(game, 1, WelcomeScreen.class);
		BalanceWorld world = field(game, "world");
		// Starting x, kept to show that the ball rolled toward smaller x on its way to the bonus
		// ball.
		float start = world.getPlayerBall().getBody().getPosition().x;

		// The returned time leaves out loading frames, so it measures the welcome level alone.
		float time = runTill(game, 25, MainMenuScreen.class);
		assertTrue("physics waits for the instructions, 5.5 s", time > 5.5f);
		assertTrue(world.getPlayerBall().getBody().getPosition().x < start);
		assertEquals(0, world.getBonusBalls().size());
		assertEquals(ScreenType.MENU, game.currentScreenType);
	}

	@Test
	public void menuStartsPlayOnlyFromAnActiveButton() {
		// The rank is saved before the start so the menu unlocks buttons up to F.
		saveRank(F_ZEN_MASTER);
		BalanceGame game = toMenu(false);
		MainMenuScreen menu = game.mainMenuScreen;
		assertEquals("ZEN MASTER", menu.getMenuScreen().getPlayerNameTxT().getText());
		assertTrue(button(game, F_ZEN_MASTER).isActive());
		assertFalse(button(game, H_ONE_WITH_EVERYTHING).isActive());
		// Shows 400, the best time a progress holds before any record; H's time stays hidden
		// because its button is inactive.
		assertEquals("400", menu.getMenuScreen().getLevelBestTimes().get(F_ZEN_MASTER.ordinal()).getText());
		assertTrue("best times show under active buttons", menu.getMenuScreen().getLevelBestTimes().get(F_ZEN_MASTER.ordinal()).isEnabled());
		assertFalse(menu.getMenuScreen().getLevelBestTimes().get(H_ONE_WITH_EVERYTHING.ordinal()).isEnabled());

		// Neither a tap on the inactive H button nor one on an empty corner may leave the menu
		// during the ten frames that follow.
		tap(menu, button(game, H_ONE_WITH_EVERYTHING).getTexture().getPosition());
		tap(menu, new Vector2(10, 10));
		for (int i = 0; i < 10; i++)
			game.render();
		assertSame(menu, game.getScreen());

		BalanceWorld world = play(game, F_ZEN_MASTER);
		assertEquals(F_ZEN_MASTER, world.getCurrentDifficulty());
		// Difficulty F draws its level from H's list.
		assertTrue(world.getLevels(H_ONE_WITH_EVERYTHING).contains(world.getCurrentLevel()));
		// F plays H's levels with floating bonus balls and one player ball.
		assertNull(world.getBonusBalls().get(0).getPositionHelper());
		assertNull(world.getPlayerBallSecond());
	}

	@Test
	public void playingALevelWithThePointerLeadsToTheLevelEnd() {
		BalanceGame game = toMenu(true);
		BalanceWorld world = play(game, A_ZEN_APPRENTICE);
		GameScreen screen = game.gameScreen;
		// Counted before play, and played is cleared so that only this level's sounds are tallied.
		int bonusBalls = world.getBonusBalls().size();
		played.clear();

		// Without an accelerometer the pointer steers: low on the screen it pulls the balls up.
		screen.mouseMoved(Headless.WIDTH / 2, HEIGHT - 1);
		// Touch y runs downward, so HEIGHT - 1 is the bottom of the screen, where the pointer
		// turns gravity upward.
		game.render();
		assertTrue(world.getWorld().getGravity().y > 0);
		screen.mouseMoved(Headless.WIDTH / 2, 0);
		game.render();
		assertTrue(world.getWorld().getGravity().y < 0);
		// The timer check runs mid-level too, where physics steps are taken.
		slowFramesKeepTime(game);

		// Finishing in less time than the limit shows the level ended because its balls were
		// collected, not because time ran out.
		float time = runTill(game, BasicGameScreen.DEFAULT_GAME_TIME_A, LevelEndScreen.class);
		assertTrue(time < BasicGameScreen.DEFAULT_GAME_TIME_A);
		// Each collected bonus ball plays one bonusBallHit.wav.
		assertEquals(bonusBalls, Collections.frequency(played, "bonusBallHit.wav"));
		// The extra one is the welcome level's ball, which stays in the run's score; the game-over
		// test counts that same ball against the empty record.
		assertEquals(1 + bonusBalls, world.getPlayerScore().getTotalBonusBalls());
		// The level end screen shows the same total as text.
		assertEquals(Integer.toString(1 + bonusBalls), game.endScreen.getGUIMenuScreen().getBallsNumberTxT().getText());
	}

	@Test
	public void levelEndMovesOnAtATouchOrAfterItsTime() {
		BalanceGame game = toMenu(true);
		BalanceWorld world = play(game, A_ZEN_APPRENTICE);
		runTill(game, TIME_A, LevelEndScreen.class);
		slowFramesKeepTime(game);
		// A tap in the middle of the screen moves on at once, which the 0.1 s limit on the next
		// wait proves.
		tap(game.endScreen, new Vector2(400, 300));
		game.render();
		runTill(game, 0.1f, GameScreen.class);
		game.render();
		// Remembered so the automatic move on can be shown to reach a different level.
		int second = world.getCurrentLevelNumber();

		runTill(game, TIME_A, LevelEndScreen.class);
		// Without a touch the end screen stays more than 1.2 s but leaves within 3 s.
		float shown = runTill(game, 3, GameScreen.class);
		assertTrue(shown > 1.2f);
		game.render();
		// A run never repeats a level, so the number must change.
		assertTrue(second != world.getCurrentLevelNumber());
		assertEquals(A_ZEN_APPRENTICE, world.getCurrentDifficulty());
	}

	@Test
	public void gameOverOffersTryAgainAndMenu() {
		// A 0.3 s limit loses the level before its balls can be collected; restoreTimeLimit puts
		// the value back.
		BasicGameScreen.DEFAULT_GAME_TIME_A = 0.3f;
		BalanceGame game = toMenu(true);
		BalanceWorld world = play(game, A_ZEN_APPRENTICE);
		// Game over comes within 1 s of game time because the level limit is 0.3 s.
		runTill(game, 1, GameOverScreen.class);
		game.render();
		// Both the countdown sound and the game-over sound play on the way to this screen.
		assertTrue(played.contains("timer.wav"));
		assertTrue(played.contains("gameOver.wav"));
		assertTrue("the welcome ball beats the empty record", game.gameOverScreen.getGUIMenuScreen().isNewHighScore());
		slowFramesKeepTime(game);

		// Tapping the try-again icon restarts the run at once.
		tap(game.gameOverScreen, game.gameOverScreen.getGUIMenuScreen().getTryAgainIcon().getPosition());
		runTill(game, 0.1f, GameScreen.class);
		game.render();
		// The restarted run's score starts over: no bonus balls and one level.
		assertEquals(0, world.getPlayerScore().getTotalBonusBalls());
		assertEquals(1, world.getPlayerScore().getTotalLevels());

		// The shortened limit still applies, so the second attempt is lost too, and the menu icon
		// then leads back to the menu.
		runTill(game, 1, GameOverScreen.class);
		game.render();
		tap(game.gameOverScreen, game.gameOverScreen.getGUIMenuScreen().getMenuIcon().getPosition());
		runTill(game, 0.1f, MainMenuScreen.class);
	}

	@Test
	public void aFinishedRunChangesTheDifficultyWithItsFiles() {
		// Rank B is saved before the start, so B is already unlocked when the run reaches it.
		saveRank(B_YOGIN);
		BalanceGame game = toMenu(false);
		BalanceWorld world = play(game, A_ZEN_APPRENTICE);
		// With no levels left before the change, the end of this level moves the run to the next
		// difficulty, B.
		world.setNumberOfLevelsTillDifficultyChange(0);
		runTill(game, TIME_A, LevelEndScreen.class);
		runTill(game, 3, GameScreen.class);
		game.render();

		assertEquals(B_YOGIN, world.getCurrentDifficulty());
		assertTrue(world.getLevels(B_YOGIN).contains(world.getCurrentLevel()));
		assertTrue(world.getCurrentLevel().getTextureName().startsWith("images/512/levels/b_"));
		// The loading of B's files releases A's level textures.
		assertFalse(game.assetManager.isLoaded(world.getLevels(A_ZEN_APPRENTICE).get(1).getTextureName()));
		// The player ball, bonus balls, screen background and background balls all switch to the B
		// texture set.
		assertEquals(TEXTURES + "ballB.png", textureOf(game, world.getPlayerBall().getTexture()));
		assertEquals(TEXTURES + "bonusBallB.png", textureOf(game, world.getBonusBalls().get(0).getTexture()));
		assertEquals("images/512/screens/screenBackgroundB.jpg", textureOf(game, game.screenBackground.getBackground()));
		assertEquals(TEXTURES + "backgroundBallB0.png", textureOf(game, game.screenBackground.getBackgroundBalls().get(0).getTexture()));
		assertEquals(TEXTURES + "backgroundBallB1.png", textureOf(game, game.screenBackground.getBackgroundBalls().get(1).getTexture()));
		// Background balls 0, 1 and 8 are checked against B's textures 0, 1 and 2.
		assertEquals(TEXTURES + "backgroundBallB2.png", textureOf(game, game.screenBackground.getBackgroundBalls().get(8).getTexture()));
		assertFalse(game.assetManager.isLoaded(TEXTURES + "backgroundBallA0.png"));
		Array<Body> bodies = new Array<Body>();
		world.getWorld().getBodies(bodies);
		int levelFixtures = 0;
		// Bodies without user data are counted as the level's own shape; any fixtures on them show
		// that B's physics file was loaded.
		for (Body body : bodies)
			if (body.getUserData() == null)
				levelFixtures += body.getFixtureList().size;
		assertTrue("the level's shape from levelPhysicsB.json", levelFixtures > 0);
		// The run's clock restarts at B's time limit.
		assertEquals(BasicGameScreen.DEFAULT_GAME_TIME_B, world.getPlayerScore().getTotalTime(), 0.1f);
	}

	@Test
	public void progressIsSavedAndReadBackOnTheNextStart() {
		BalanceGame game = toMenu(true);
		// The save file already exists at the menu even on a fresh start.
		assertTrue(new File("game-progress.json").exists());

		// A run of A played to its end earns the next rank.
		BalanceWorld world = play(game, A_ZEN_APPRENTICE);
		// Zero levels left makes this level the last of the A run.
		world.setNumberOfLevelsTillDifficultyChange(0);
		runTill(game, TIME_A, LevelEndScreen.class);
		// After the run's last level the game returns to the menu, not to a next level, and the
		// menu shows the rank up.
		runTill(game, 3, MainMenuScreen.class);
		game.render();
		assertTrue(game.mainMenuScreen.getMenuScreen().isLevelUp());
		assertEquals("YOGIN", game.mainMenuScreen.getMenuScreen().getPlayerNameTxT().getText());
		assertEquals("images/512/screens/playerPictureYogin.png", textureOf(game, game.mainMenuScreen.getMenuScreen().getPlayerPictureTexture()));
		assertTrue("the new rank's button animates", button(game, B_YOGIN).isActivating());
		final BalanceButton yogin = button(game, B_YOGIN);
		// Waits up to 5 s of game time for the B button's activation animation to finish.
		Headless.run(game, 5, new Headless.Until() {
			public boolean done() {
				return yogin.isActive();
			}
		});

		// A lost run of B with more balls than before is a record.
		BasicGameScreen.DEFAULT_GAME_TIME_B = 0.3f;
		// The finally puts B's limit back to 20 s even if the wait fails, because restoreTimeLimit
		// only restores A's limit.
		try {
			play(game, B_YOGIN);
			runTill(game, 1, GameOverScreen.class);
		} finally {
			BasicGameScreen.DEFAULT_GAME_TIME_B = 20;
		}
		game.render();
		// The record is read from the live progress before the restart, so it can be compared with
		// what the save file gives back.
		int balls = world.getPlayerProgressState().getLevelHighScoreBalls(B_YOGIN);
		int time = world.getPlayerProgressState().getLevelHighScoreTime(B_YOGIN);
		assertTrue(balls > 0);
		tap(game.gameOverScreen, game.gameOverScreen.getGUIMenuScreen().getMenuIcon().getPosition());
		runTill(game, 0.1f, MainMenuScreen.class);

		// Starting with fresh set to false keeps the save file, so the new game reads back the
		// rank and records.
		BalanceGame next = start(false);
		PlayerProgress progress = next.playerProgressState;
		assertEquals(B_YOGIN, progress.getPlayerLevel());
		assertEquals(balls, (int) progress.getLevelHighScoreBalls(B_YOGIN));
		assertEquals(time, (int) progress.getLevelHighScoreTime(B_YOGIN));
		// A's best time still reads the starting 400 after its finished run.
		assertEquals(400, (int) progress.getLevelHighScoreTime(A_ZEN_APPRENTICE));
	}

	@Test
	public void musicLoopsAndCyclesAndSoundsFollowTheGame() {
		final BalanceGame game = start(true);
		runTill(game, 1, WelcomeScreen.class);
		// Music plays at full volume during the welcome level and is lowered to 0.6 in the menu.
		assertTrue(game.gameSoundsManager.getMusicVolume() > 0.99f);
		runTill(game, 25, MainMenuScreen.class);
		assertTrue(played.contains("groundHit.wav"));
		assertTrue(played.contains("bonusBallHit.wav"));
		assertEquals(0.6f, game.gameSoundsManager.getMusicVolume(), 0.01f);

		// A negative countdown makes the next frame change track; the wait ends once the game has
		// set a new positive countdown.
		game.timeToCycleMusic = -1;
		Headless.run(game, 5, new Headless.Until() {
			public boolean done() {
				return game.timeToCycleMusic > 0;
			}
		});
		assertEquals("the next track starts quietly", 0.1f, game.gameSoundsManager.getMusicVolume(), 0.05f);
		for (int i = 0; i < 30; i++)
			game.render();
		assertTrue("and fades in", game.gameSoundsManager.getMusicVolume() > 0.15f);

		play(game, A_ZEN_APPRENTICE);
		// Starting play sets the music back to full volume.
		assertEquals(1f, game.gameSoundsManager.getMusicVolume(), 0.01f);
	}

	@Test
	public void escapeTwiceWithin400MillisecondsQuits() throws InterruptedException {
		BalanceGame game = start(true);
		runTill(game, 1, WelcomeScreen.class);
		// The 450 ms pause exceeds the 400 ms window, so the second press only opens a new window
		// and the third, right after it, quits.
		game.welcomeScreen.keyUp(Input.Keys.ESCAPE);
		Thread.sleep(450);
		game.welcomeScreen.keyUp(Input.Keys.ESCAPE);
		assertFalse(Headless.exited);
		game.welcomeScreen.keyUp(Input.Keys.ESCAPE);
		assertTrue(Headless.exited);

		// The flag is cleared so the second check shows that the menu quits too, this time on two
		// BACK presses with no pause between them.
		Headless.exited = false;
		runTill(game, 25, MainMenuScreen.class);
		game.mainMenuScreen.keyUp(Input.Keys.BACK);
		game.mainMenuScreen.keyUp(Input.Keys.BACK);
		assertTrue(Headless.exited);
	}

	@Test
	public void resumeRebuildsEveryScreensFontsAndGoesOn() {
		BalanceGame game = toMenu(true);
		play(game, A_ZEN_APPRENTICE);
		// Font objects from all four screens are kept so that each can be shown to be replaced
		// after resume.
		BitmapFont hud = game.gameScreen.getGUIMenuScreen().getTimeTxT().getFont();
		BitmapFont menu = game.mainMenuScreen.getMenuScreen().getPlayerNameTxT().getFont();
		BitmapFont end = game.endScreen.getGUIMenuScreen().getLevelNumberTxT().getFont();
		BitmapFont over = game.gameOverScreen.getGUIMenuScreen().getNewHighScoreTxT().getFont();

		game.pause();
		game.resume();
		// Counted after the first pause and resume, so the second cycle must leave the number of
		// live textures unchanged.
		int textures = Headless.textures;
		game.pause();
		game.resume();
		assertEquals("the old fonts' glyph pages are released", textures, Headless.textures);
		assertNotSame(hud, game.gameScreen.getGUIMenuScreen().getTimeTxT().getFont());
		assertNotSame(menu, game.mainMenuScreen.getMenuScreen().getPlayerNameTxT().getFont());
		assertNotSame(end, game.endScreen.getGUIMenuScreen().getLevelNumberTxT().getFont());
		assertNotSame(over, game.gameOverScreen.getGUIMenuScreen().getNewHighScoreTxT().getFont());
		// The level still plays through to its end after the rebuild.
		runTill(game, TIME_A, LevelEndScreen.class);
	}

	@Test
	public void textureSetupPacksTheImages() throws Exception {
		// Reset sets Gdx.files, which the copy below and the packer both read through.
		Headless.reset();
		FileHandle images = new FileHandle(new File("assets/images"));
		// The image tree is deleted and only three files are copied back, so the pack is built
		// from just those.
		images.deleteDirectory();
		// The settings file lets the 1024 px wide button animation fit on a page.
		for (String name : new String[] {"pack.json", "512/textures/ballA.png", "512/screens/menuButtonActivationAnimation.png"})
			new LwjglFiles().internal("images/" + name).copyTo(images.child(name));

		// Runs the packer as its own main method would.
		TextureSetup.main(new String[0]);

		String pack = images.child("textures/textures.pack").readString();
		// The pack file names each packed image by its path without the extension.
		assertTrue(pack.contains("512/textures/ballA"));
		assertTrue(pack.contains("512/screens/menuButtonActivationAnimation"));
		assertTrue(images.child("textures/textures.png").exists());
	}

	@Test
	public void hardestDifficultyLosesWhenABallLeavesTheField() {
		// Rank H is saved so its button is active in the menu.
		saveRank(H_ONE_WITH_EVERYTHING);
		BalanceGame game = toMenu(false);
		BalanceWorld world = play(game, H_ONE_WITH_EVERYTHING);
		Ball second = world.getPlayerBallSecond();
		assertNotNull("H plays with a second player ball", second);
		// Five frames with both balls in place do not end the game.
		for (int i = 0; i < 5; i++)
			game.render();
		assertSame(game.gameScreen, game.getScreen());

		// Moving the second ball to y -1 puts it below the field, which must lead to game over
		// within 0.2 s.
		second.getBody().setTransform(4, -1, 0);
		runTill(game, 0.2f, GameOverScreen.class);
	}
}
