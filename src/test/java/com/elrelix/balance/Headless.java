package com.elrelix.balance;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.elrelix.balance.model.BalanceWorld;
import com.elrelix.balance.model.Level.LevelDifficulty;
import com.elrelix.balance.model.PlayerProgress;
import com.elrelix.balance.utils.BalanceUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.fail;

/**
 * Runs the game without a window: the real natives, files (read through LwjglFiles), Box2D,
 * FreeType and image decoding, with plain fakes for what a window or device gives: the GL
 * context, graphics, input, audio and the application.
 */
public class Headless {

	/**
	 * Same size as the launcher's window; tap flips y against HEIGHT.
	 */
	public static final int WIDTH = 800;
	public static final int HEIGHT = 600;

	/** Frame time handed to the game. */
	public static float delta = 1 / 60f;
	/** Names of the sound files played, in order. */
	public static final List<String> played = new ArrayList<String>();
	public static boolean exited = false;
	/** Textures made on the fake GL and not yet deleted. */
	public static int textures = 0;
	/**
	 * Held here so that getInputProcessor returns whatever setInputProcessor was last given.
	 */
	static InputProcessor processor = null;

	interface Calls {
		Object call(String name, Object[] args) throws Exception;
	}

	/**
	 * Shaders and programs always get handle 1 and always report compiled and linked, so shader
	 * setup goes through without a driver.
	 */
	static final GL20 gl = fake(GL20.class, new Calls() {
		public Object call(String name, Object[] a) {
			if (name.equals("glCreateShader") || name.equals("glCreateProgram"))
				return 1;
			if (name.equals("glGenTextures"))
				((IntBuffer) a[1]).put(0, ++textures);
			if (name.equals("glDeleteTextures"))
				textures--;
			if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
					&& ((Integer) a[1] == GL20.GL_COMPILE_STATUS || (Integer) a[1] == GL20.GL_LINK_STATUS))
				((IntBuffer) a[2]).put(0, 1);
			// Info logs come back as empty strings, not null. Every other call returns null, which
			// fake turns into zero for primitive returns.
			return name.endsWith("InfoLog") ? "" : null;
		}
	});

	static final Graphics graphics = fake(Graphics.class, new Calls() {
		public Object call(String name, Object[] a) {
			if (name.equals("getWidth")) return WIDTH;
			if (name.equals("getHeight")) return HEIGHT;
			// Tests change delta to simulate slow frames, and every frame then reports it.
			if (name.equals("getDeltaTime") || name.equals("getRawDeltaTime")) return delta;
			if (name.equals("isGL20Available")) return true;
			if (name.equals("getGL20") || name.equals("getGLCommon")) return gl;
			if (name.equals("getType")) return Graphics.GraphicsType.LWJGL;
			return null;
		}
	});

	static final Input input = fake(Input.class, new Calls() {
		public Object call(String name, Object[] a) {
			if (name.equals("setInputProcessor")) processor = (InputProcessor) a[0];
			return name.equals("getInputProcessor") ? processor : null;
		}
	});

	static final Audio audio = fake(Audio.class, new Calls() {
		public Object call(String name, Object[] a) {
			// Every call is taken to be newSound or newMusic, whose first argument is the file.
			final FileHandle file = (FileHandle) a[0];
			// Reading the file fails the test when a sound or music file is missing.
			file.readBytes();
			if (name.equals("newSound")) {
				return fake(Sound.class, new Calls() {
					public Object call(String name, Object[] a) {
						if (name.equals("play") || name.equals("loop")) {
							// Records the file name on each play or loop, so tests can count
							// sounds such as bonusBallHit.wav.
							played.add(file.name());
							return 1L;
						}
						return null;
					}
				});
			}
			// Keyed by getter names, so state.get(name) answers isPlaying, isLooping and getVolume
			// directly. Setters return null.
			final Map<String, Object> state = new HashMap<String, Object>();
			state.put("isPlaying", false);
			state.put("isLooping", false);
			state.put("getVolume", 1f);
			return fake(Music.class, new Calls() {
				public Object call(String name, Object[] a) {
					if (name.equals("play")) state.put("isPlaying", true);
					if (name.equals("stop") || name.equals("pause")) state.put("isPlaying", false);
					if (name.equals("setLooping")) state.put("isLooping", a[0]);
					if (name.equals("setVolume")) state.put("getVolume", a[0]);
					return state.get(name);
				}
			});
		}
	});

	static final Application app = fake(Application.class, new Calls() {
		public Object call(String name, Object[] a) {
			if (name.equals("exit")) exited = true;
			return name.equals("getType") ? Application.ApplicationType.Desktop : null;
		}
	});

	static {
		// Loaded once, before any Box2D world or FreeType font is made.
		GdxNativesLoader.load();
	}

	/** Puts the fakes in place and clears what the previous test left. */
	public static void reset() {
		// A new files object on each reset, with every Gdx field pointed at the fakes before the
		// game touches them.
		Gdx.files = new LwjglFiles();
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.audio = audio;
		Gdx.app = app;
		delta = 1 / 60f;
		played.clear();
		exited = false;
		processor = null;
	}

	/** Starts the game as the launcher does; a fresh start has no save file. */
	public static BalanceGame start(boolean fresh) {
		reset();
		if (fresh)
			new File("game-progress.json").delete();
		BalanceGame game = new BalanceGame();
		game.create();
		return game;
	}

	public interface Until {
		boolean done();
	}

	/** Renders frames until the condition holds and returns the game time that took. */
	public static float run(BalanceGame game, float maxSeconds, Until until) {
		float time = 0;
		// Frames that only wait for the asset loader's thread do not count as game time.
		while (!until.done()) {
			// Read before render, because that frame may finish the loading. A frame that began
			// with assets still queued is not counted.
			boolean loading = game.assetManager.getQueuedAssets() > 0;
			game.render();
			if (loading) {
				try {
					// Yields to the loader's thread so that waiting costs no game time.
					Thread.sleep(1);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				continue;
			}
			// Only frames that did not wait count toward the limit. At 1/60 s, a 25 s limit is
			// 1500 frames.
			time += delta;
			if (time > maxSeconds)
				fail("not done after " + maxSeconds + " s of game time on " + game.getScreen());
		}
		return time;
	}

	public static float runTill(final BalanceGame game, float maxSeconds, final Class<? extends Screen> screen) {
		return run(game, maxSeconds, new Until() {
			public boolean done() {
				return screen.isInstance(game.getScreen());
			}
		});
	}

	/** Taps the screen at a point given in drawing coordinates (y up), as a touch gives it. */
	public static void tap(InputProcessor screen, Vector2 position) {
		// Screen y runs downward. A point at y = 10 becomes touch y = 590.
		screen.touchDown((int) position.x, HEIGHT - (int) position.y, 0, 0);
		screen.touchUp((int) position.x, HEIGHT - (int) position.y, 0, 0);
	}

	/** A world as BalanceGame builds it, with the textures of every difficulty loaded. */
	public static BalanceWorld world() {
		reset();
		AssetManager assets = new AssetManager();
		// The same scale that the game takes from the screen height.
		float scale = HEIGHT / BalanceGame.TARGET_HEIGHT;
		BalanceUtils utils = new BalanceUtils(assets, WIDTH, HEIGHT);
		utils.setScaleForScreen(scale);
		BalanceWorld world = new BalanceWorld(WIDTH, HEIGHT, scale, assets, new World(new Vector2(0, -10), true), utils);
		world.setPlayerProgressState(new PlayerProgress());
		for (LevelDifficulty difficulty : LevelDifficulty.values()) {
			// The first letter of the name picks the files: A_ZEN_APPRENTICE gives ballA.png.
			String letter = difficulty.name().substring(0, 1);
			assets.load(utils.getTexturesDir() + "ball" + letter + ".png", Texture.class);
			assets.load(utils.getTexturesDir() + "bonusBall" + letter + ".png", Texture.class);
			world.loadTexturesForLevelHardness(difficulty);
		}
		// Blocks until every queued texture is in, so the world can draw at once.
		assets.finishLoading();
		return world;
	}

	/** Builds level 1 of the difficulty as GameScreen does, clearing the level before it. */
	public static void build(BalanceWorld world, LevelDifficulty difficulty, boolean bonusBalls) {
		// Clears the previous level first, so its bodies do not stay in the shared world.
		if (world.getCurrentLevel() != null)
			world.clearCurrentLevel();
		world.setLevel(1, difficulty);
		world.loadPhysicsFile(difficulty);
		world.loadCurrentLevel();
		world.createPlayerBall();
		if (bonusBalls)
			world.createBonusBalls();
	}

	/** Reads a private field, for checks on state the game keeps to itself. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			Class<?> type = owner.getClass();
			while (true) {
				try {
					// getDeclaredField sees only one class, so the search climbs superclasses. It
					// fails once Object has been passed.
					Field field = type.getDeclaredField(name);
					field.setAccessible(true);
					return (T) field.get(owner);
				} catch (NoSuchFieldException e) {
					type = type.getSuperclass();
					if (type == null)
						throw e;
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T fake(final Class<T> type, final Calls calls) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				String name = method.getName();
				// Object's methods are answered by the proxy itself: identity equality, identity
				// hash, and the interface's simple name as toString.
				if (method.getDeclaringClass() == Object.class) {
					return name.equals("equals") ? proxy == args[0]
							: name.equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
				}
				// Methods without arguments give null args, which become an empty array.
				Object result = calls.call(name, args == null ? new Object[0] : args);
				Class<?> returns = method.getReturnType();
				// A proxy may not return null for a primitive return type, so the matching zero or
				// false is returned instead.
				if (result != null || !returns.isPrimitive() || returns == void.class)
					return result;
				if (returns == boolean.class) return false;
				if (returns == float.class) return 0f;
				if (returns == double.class) return 0d;
				if (returns == long.class) return 0L;
				if (returns == short.class) return (short) 0;
				if (returns == byte.class) return (byte) 0;
				if (returns == char.class) return (char) 0;
				// What is left is int.
				return 0;
			}
		});
	}
}
