package com.elrelix.balance.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * This class wraps a sprite sheet to display an animation. User can add frame duration and rate.
 * 
 */
public class AnimationWrapper extends TextureBase {

	private TextureRegion[] frames;
	private Animation animation;
	/**
	 * Base seconds per frame; each instance multiplies it by its own frameDuration ratio, e.g.
	 * 0.066 * 2 = 0.132 seconds per frame.
	 */
	public static float RUNNING_FRAME_DURATION = 0.066f;
	float stateTime = 0;
	float frameDurationRatio = 1f;

	/**
	 * Creates a new AnimationWrapper from a Texture received as param
	 */
	public AnimationWrapper(Texture texture, Vector2 position, int width, int height, int numberOfFrames, 
			float frameDuration, float scaleX, float scaleY) {
		initialize(texture, position, width, height, frameDuration, scaleX, scaleY, numberOfFrames);
	}

	/**
	 * Creates a new AnimationWrapper from a Texture file using it's name
	 */
	public AnimationWrapper(String file, Vector2 position, int width, int height, int numberOfFrames, 
			float frameDuration, float scaleX, float scaleY) {
		Texture texture = new Texture(Gdx.files.internal(file));
		initialize(texture, position, width, height, frameDuration, scaleX, scaleY, numberOfFrames);
	}

	/**
	 * Initializes the animation
	 * @param texture to be wrapped
	 * @param position for rendering
	 * @param width
	 * @param height
	 * @param frameDuration the duration of a frame
	 * @param scaleX to be used for the texture
	 * @param scaleY to be used for the texture
	 * @param numberOfFrames the number of frames to split the sprite sheet into
	 */
	private void initialize(Texture texture, Vector2 position, int width, int height,
			float frameDuration, float scaleX, float scaleY, int numberOfFrames) {
		this.position = position;
		this.width = width;
		this.height = height;
		// Integer division, so an odd width such as 65 gives an origin of 32, not 32.5; the origin
		// is used for scaling and rotation.
		centerX = width / 2;
		centerY = height / 2;
		setScaleX(scaleX);
		setScaleY(scaleY);
		// The frameDuration parameter is stored as a multiplier of RUNNING_FRAME_DURATION, not as
		// seconds.
		frameDurationRatio = frameDuration;
		//split the texture into x number of frames frame by frame
		frames = new TextureRegion[numberOfFrames];
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Frames are read left to right along the top row only, so the sheet must be at least
		// numberOfFrames * width pixels wide, e.g. 4 frames of 64 need 256.
		for (int i = 0; i < numberOfFrames; i++) {
			TextureRegion region = new TextureRegion(texture, i * width, 0, width, height);
			frames[i] = region;
		}
		//create the animation from the frames
		animation = new Animation(RUNNING_FRAME_DURATION*frameDurationRatio, frames);
	}
	
	/**
	 * Gets the elapsed state of the animation
	 * @return the elapse time of this animation
	 */
	public float getAnimationState(){
		return stateTime;
	}
	
	/**
	 * Updates the elapsed time
	 * @param delta the time elapsed
	 */
	public void update(float delta){
		stateTime += delta;
	}
	
	/**
	 * Resets the elapsed time
	 */
	public void resetAnimation(){
		stateTime = 0;
	}
	
	/**
	 * Checks if a one time animation is finished
	 * @return true if animation is finished
	 */
	public boolean isFinished(){
		// Uses the stored play mode of the Animation, while Draw asks for a looping key frame, so
		// the shown frame keeps cycling even after this returns true.
		return animation.isAnimationFinished(stateTime);
	}

	/* (non-Javadoc)
	 * @see com.elrelix.balance.model.TextureBase#Draw(com.badlogic.gdx.graphics.g2d.SpriteBatch)
	 */
	@Override
	public void Draw(SpriteBatch spriteBatch) {
		// The batch tint is saved and restored so the fade color applies only to this draw call.
		Color prevColor = spriteBatch.getColor();
		spriteBatch.setColor(this.getFadeColor());
		// Render texture between pre-set parameters
		TextureRegion frame = animation.getKeyFrame(stateTime, true);
		// The position is treated as the sprite center, so half the size is subtracted to get the
		// bottom-left corner.
		spriteBatch.draw(frame, (this.position.x - (this.width / 2)),
				this.position.y - (this.height / 2), centerX, centerY,
				this.width, this.height, this.getScaleX(), this.getScaleY(), rotation);
		spriteBatch.setColor(prevColor);
	}

}
