package com.elrelix.balance.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/**
 * This class wraps a background music track. This class is
 * used internally, the back ground music must be "unique"
 * 
 */
public class MusicWrapper {

	Music music = null;

	Level.LevelDifficulty difficulty = null;

	private boolean isEnabled = false;

	private float volume = 1f;

	/**
	 * Constructor for MusicWrapper
	 * 
	 * @param filePath
	 */
	public MusicWrapper(String filePath) {
		// Loads from the internal assets, so the file must ship with the app.
		music = Gdx.audio.newMusic(Gdx.files.internal(filePath));
	}

	public void play() {
		music.play();
	}

	public void loop() {
		music.setLooping(true);
	}

	public boolean islooped() {
		return music.isLooping();
	}

	public void pause() {
		music.pause();
	}

	public void stop() {
		music.stop();
	}

	public boolean isPaused() {
		// Reports true for a stopped or never-started track too, not only a paused one.
		return !music.isPlaying();
	}

	public boolean isPlaying() {
		return music.isPlaying();
	}

	public boolean isStopped() {
		// getPosition is in seconds, so a track stopped within its first second also counts as
		// stopped.
		return ((music.getPosition() <= 1) && !music.isPlaying());
	}

	public float getVolume() {
		return music.getVolume();
	}

	/**
	 * Sets the volume to a new value, has a minimum of 0 and maximum of 1
	 * 
	 * @param volume
	 *            to be changed from 0 to 1
	 */
	public void setVolume(float volume) {
		// Clamps to the 0 to 1 range the music volume accepts, e.g. 1.3 becomes 1 and -0.2 becomes
		// 0.
		if (volume < 0) {
			music.setVolume(0);
		} else if (volume > 1) {
			music.setVolume(1);
		} else {
			music.setVolume(volume);
		}
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

}
