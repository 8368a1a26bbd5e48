/*
 * Wraps a libGDX Sound loaded from an internal asset path and remembers the instance id returned
 * by the most recent play or loop call, so that setVolume targets that instance. The playing and
 * paused flags are set only by this class's own methods, not read back from the audio backend, so
 * they reflect the last call made here rather than whether playback has actually finished.
 */
package com.elrelix.balance.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

/**
 * Game sound wrapper
 */
public class SoundWrapper {

    Sound sound = null;
    private long id = 0;
    boolean isEnabled = false;
    private float volume = 1;
    boolean isPlaying = false;
    boolean isPaused = false;

    public SoundWrapper(String filePath)
    {
        sound = Gdx.audio.newSound(Gdx.files.internal(filePath));
        id = 0;
    }

    public void play(float volume)
    {
        id = sound.play(volume);
        this.volume = volume;
        this.isPlaying = true;
        this.isPaused = false;
    }

    public long loop(float volume)
    {
        id = sound.loop(volume);
        this.volume = volume;
        isPlaying = true;
        this.isPaused = false;
        return id;
    }

    public void pause()
    {
        // Sound.pause() with no id pauses every instance of this sound, not only the one whose id
        // is stored.
        sound.pause();
        this.isPaused = true;
        this.isPlaying = false;
    }

    public void stop()
    {
        sound.stop();
        isPaused = false;
        isPlaying = false;
    }

    public boolean isPaused()
    {
        return isPaused;
    }

    public boolean isPlaying()
    {
        return isPlaying;
    }

    public boolean isStopped()
    {
        return !isPlaying && !isPaused;
    }

    public long getId() {
        return id;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        // Before any play or loop call the stored id is still 0, so this call is made with that
        // id.
        sound.setVolume(id,volume);
        this.volume = volume;
    }
}
