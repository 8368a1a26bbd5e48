package com.elrelix.balance.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class that gathers all the methods for the app to play sounds and music.
 * The names of the sound/music files in the assets folder are read from XML files.
 *
 */
public class BalanceSoundsManager {

	final static String SOUNDS_FILE = "sounds.xml";

	final static String SOUNDS_FILE_DIR = "audio/events/";

	final static String MUSIC_FILE = "music.xml";

	final static String MUSIC_FILE_DIR = "audio/music/";
	
	final static String MUSIC_INFO_FILE_DIR = "data/music/";
	
	final static String SOUNDS_INFO_FILE_DIR = "data/sounds/";

	List<MusicWrapper> backgroundMusics = null;

	Map<SoundType, List<SoundWrapper>> eventSounds = null;
	
	int pingNumber = 0;
	
	int musicNumber = 0;
	
	Map<Long, SoundWrapper> loopedEventSounds = null;
	
	/**
	 * Sounds are loaded here, but music is not; loadMusic must be called before any background
	 * music method, or the list is empty and get(musicNumber) throws.
	 */
	public BalanceSoundsManager(){
		eventSounds = new HashMap<BalanceSoundsManager.SoundType, List<SoundWrapper>>();
		backgroundMusics = new ArrayList<MusicWrapper>();
		loopedEventSounds = new HashMap<Long, SoundWrapper>();
		loadSounds();
	}

	/**
	 * Reads the sounds info file; the sound files must be in the assets
	 */
	public void loadSounds() {
		XmlReader soundsInfoFileReader = new XmlReader();
		// load sounds from file
		String inputFile = SOUNDS_INFO_FILE_DIR + SOUNDS_FILE;
		String sxml = Gdx.files.internal(inputFile).readString();
		Array<XmlReader.Element> soundsElement = soundsInfoFileReader.parse(sxml)
				.getChildrenByName("Sound");

		// Loop through all the sound types.
		for (XmlReader.Element soundElement : soundsElement) {
			String soundtype = soundElement.getAttribute("type");
			List<SoundWrapper> soundsList = new ArrayList<SoundWrapper>();
			// A type string that no case matches maps to NONE, and a later entry of the same type
			// replaces the earlier list.
			eventSounds.put(getSoundTypeFromString(soundtype), soundsList);

			Array<XmlReader.Element> soundsNames = soundElement.getChildrenByName("Name");
			for (XmlReader.Element nameElement : soundsNames) {
				String soundName = nameElement.getAttribute("value");
				SoundWrapper newSound = new SoundWrapper(SOUNDS_FILE_DIR
						+ soundName);
				soundsList.add(newSound);
			}
		}
	}

	/**
	 * Reads the music info file; the music files must be in the assets
	 */
	public void loadMusic() {
		XmlReader musicInfoFileReader = new XmlReader();
		String inputFile = MUSIC_INFO_FILE_DIR + MUSIC_FILE;
		String sxml = Gdx.files.internal(inputFile).readString();
		Array<XmlReader.Element> musicElement = musicInfoFileReader.parse(sxml)
				.getChildrenByName("BackgroundMusic");

		for (XmlReader.Element element : musicElement) {
			// File pointer.
			String musicName = element.getChildByName("Name").getAttribute(
					"value");
			MusicWrapper newMusic = new MusicWrapper(MUSIC_FILE_DIR + musicName);
			backgroundMusics.add(newMusic);
		}
	}

	/**
	 * Finds the Enum SoundType based on the string from the XML file with same name
	 * @param soundtype the event type name
	 * @return corresponding enum
	 */
	private SoundType getSoundTypeFromString(String soundtype) {
		// The match is case-sensitive and exact; "gameOver" is the only name here starting in
		// lower case.
		SoundType type = SoundType.NONE;
		if (soundtype.equals("BonusBallHit")) {
			type = SoundType.BONUSBALLHIT;
		}
		if (soundtype.equals("GroundHit")) {
			type = SoundType.GROUNDHIT;
		}
		if (soundtype.equals("Win")) {
			type = SoundType.WIN;
		}
		if (soundtype.equals("Timer")) {
			type = SoundType.TIMER;
		}
		if (soundtype.equals("GameStart")) {
			type = SoundType.GAMESTART;
		}
		if (soundtype.equals("HighScore")) {
			type = SoundType.HIGHSCORE;
		}
		if (soundtype.equals("ButtonClick")) {
			type = SoundType.BUTTONCLICK;
		}
		if(soundtype.equals("gameOver")){
			type = SoundType.GAMEOVER;
		}
		return type;
	}

	/**
	 * plays a sound effect one time
	 * @param a type corresponding to the sound
	 * @param volume the volume to be used 0.0 to 1.0 range
	 */
	public void playSound(SoundType soundType, float volume) {
		//cycle through the ball hit sounds
		List<SoundWrapper> sounds = eventSounds.get(soundType);
		SoundWrapper soundToPlay = null;
		// Bonus ball hits rotate through every sound listed for that type, wrapping at the list
		// size, e.g. with 3 sounds: 0, 1, 2, 0.
		if (soundType == SoundType.BONUSBALLHIT) {
			if (pingNumber == sounds.size()) {
				pingNumber = 0;
			}
			soundToPlay = eventSounds.get(soundType).get(pingNumber);
			pingNumber++;
		} else {
			// Every other type uses only its first sound; a type with no entry in the XML gives a
			// null list and a NullPointerException.
			soundToPlay = eventSounds.get(soundType).get(0);
		}
		
		//the timer sound is not restarted while it is playing
		if(soundType == SoundType.TIMER && soundToPlay.isPlaying){
			//do not play
		}else{
			soundToPlay.play(volume);
		}
	}
	
	/**
	 * plays a sound effect in a loop. Must be stopped manually by using stopSound(...)
	 * @param a type corresponding to the sound
	 * @param volume the volume to be used 0.0 to 1.0 range
	 */
	public long loopSound(SoundType soundType, float volume) {
		SoundWrapper soundToPlay = eventSounds.get(soundType).get(0);
		// The returned id is the key for loopedEventSounds, so the same SoundWrapper may be stored
		// under several ids.
		long soundId = soundToPlay.loop(volume);
		loopedEventSounds.put(soundId, soundToPlay);
		return soundId;
	}

	/**
	 * Stops a looped sound; does nothing yet
	 * @param soundType
	 */
	public void unloopSound(SoundType soundType) {
		
	}
	
	/**
	 * changes the currently played music to the next in the list
	 */
	public void cycleBackgroundMuisc(){
		// Only moves the index; the track that was playing keeps playing until stopped, and an
		// empty list wraps nothing and leaves the index at 1.
		musicNumber++;
		if (musicNumber == backgroundMusics.size()) {
			musicNumber = 0;
		}
	}

	/**
	 * Plays the current music track, always looped
	 * @param a type of music, not used
	 * @param volume to be played
	 * @param loop not used
	 */
	public void playBackgroundMusic(MusicType musicType, float volume,
			boolean loop) {
		// only one background music is played at a time
		MusicWrapper musicToPlay = backgroundMusics.get(musicNumber);
		// Skips a track that is already playing, so a repeated call neither restarts it nor
		// changes its volume.
		if (!musicToPlay.isPlaying()) {
			musicToPlay.setVolume(volume);
			musicToPlay.loop();
			musicToPlay.play();
		}
	}
	
	/**
	 * Pauses a music track without stopping it
	 * @param music to pause
	 */
	public void pauseBackgroundMusic(MusicType musicType) {
		MusicWrapper musicToPlay = backgroundMusics.get(musicNumber);
		if (musicToPlay.isPlaying()) {
			musicToPlay.pause();
		}
	}
	
	/**
	 * Stops the track with fade
	 * @param music to pause
	 * @param amount of volume to lower
	 * @return true is has already stoped
	 */
	public boolean stopBackgroundMusicWithFade(MusicType musicType, float amount){
		boolean stopped = false;
		MusicWrapper musicToPlay = backgroundMusics.get(musicNumber);
		if (musicToPlay.isPlaying()) {
			// Meant to be called once per frame; e.g. volume 1 with amount 0.25 stops on the
			// fourth call.
			float newVolume = musicToPlay.getVolume() - amount;
			if(newVolume<=0){
				stopped = true;
				newVolume = 0;
				musicToPlay.setVolume(newVolume);
				musicToPlay.stop();
			}else{
				musicToPlay.setVolume(newVolume);
			}
		}
		return stopped;
	}
	
	/**
	 * Plays the track with fade-in effect
	 * @param amount of volume to raise
	 * @return true if has reached max
	 */
	public boolean fadeInBackgroundMusic(float amount){
		boolean reachedMax = false;
		MusicWrapper musicToPlay = backgroundMusics.get(musicNumber);
		if (musicToPlay.isPlaying()) {
			float newVolume = musicToPlay.getVolume() + amount;
			// Returns true only when the sum goes past 1, so exactly 1.0 reports false until the
			// next call.
			if(newVolume> 1f){
				reachedMax = true;
				newVolume = 1f;
				musicToPlay.setVolume(newVolume);
			}else{
				musicToPlay.setVolume(newVolume);
			}
		}
		return reachedMax;
	}

	/**
	 * Stops a sound effect by name
	 * @param music to stop
	 */
	public void stopSound(SoundType soundType) {
		SoundWrapper soundToPlay = eventSounds.get(soundType).get(0);
		soundToPlay.stop();
	}
	
	/**
	 * Stops a sound effect by name; the fade time is not used
	 * @param music to stop
	 * @param fade duration
	 */
	public void stopSoundWithFade(SoundType soundType, float fadeTime) {
		SoundWrapper soundToPlay = eventSounds.get(soundType).get(0);
		soundToPlay.stop();
	}

	/**
	 * Stops a music by name
	 * @param music to stop
	 */
	public void stopBackgroundMusic(MusicType musicType) {
		// only one background music is played at a time
		MusicWrapper musicToPlay = backgroundMusics.get(musicNumber);
		if (musicToPlay.isPlaying()) {
			musicToPlay.stop();
		}
	}

	/**
	 * Sets a new volume for the given music track
	 * @param music track to change volume of
	 */
	public void setSoundVolume(MusicType musicType, float volume) {
		// only one background music is played at a time
		MusicWrapper musicToChange = backgroundMusics.get(musicNumber);
		musicToChange.setVolume(volume);
	}

	public float getMusicVolume() {
		// only one background music is played at a time
		MusicWrapper musicToChange = backgroundMusics.get(musicNumber);
		return musicToChange.getVolume();
	}

	/**
	 * sets the volume to a newly requested level
	 * @param a sound track to be changed
	 * @param the new volume
	 */
	public void setSoundVolume(SoundType soundType, float volume) {
		SoundWrapper soundToChange = eventSounds.get(soundType).get(0);
		soundToChange.setVolume(volume);
	}

	/**
	 * An enum class to define usable types of sounds
	 *
	 */
	public static enum SoundType {
		BONUSBALLHIT, 
		GROUNDHIT,
		WIN,
		TIMER,
		GAMESTART,
		HIGHSCORE,
		BUTTONCLICK,
		GAMEOVER,
		NONE
	}
	
	/**
	 * An enum class to define usable types of music
	 *
	 */
	public static enum MusicType {
		WELCOMESCREEN,
		GAMESCREEN,
		SCORESCREEN,
		GAMEOVERSCREEN,
		NONE
	}
}
