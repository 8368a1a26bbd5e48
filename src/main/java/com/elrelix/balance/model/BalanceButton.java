package com.elrelix.balance.model;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A class to be used to group a sprite button with the animation that needs to be activated when it is pushed
 * 
 */
public class BalanceButton {
	
	private boolean isActive = false;
	
	private boolean isActivating = false;
	
	private TextureWrapper textureActive; //this is the texture shown in the active state of the button
	
	private TextureWrapper textureInactive; //this is the texture shown in the inactive state of the button
	
	private AnimationWrapper pushAnimation;
	
	private Level.LevelDifficulty levelDifficulty; //the kind of level this button will load
	
	/**
	 * Creates a new BalanceButton
	 */
	public BalanceButton(TextureWrapper textureActive, TextureWrapper textureInactive,
			AnimationWrapper pushAnimation, Level.LevelDifficulty levelDifficulty) {
		this.textureActive = textureActive;
		this.textureInactive = textureInactive;
		this.pushAnimation = pushAnimation;
		this.levelDifficulty = levelDifficulty;
	}

	/**
	 * Gets the texture of this button
	 * @return reference to the texture
	 */
	public TextureWrapper getTexture() {
		// Returns the active texture, not the one currently on screen.
		return textureActive;
	}

	/**
	 * Sets a texture for this button
	 * @param sets a new texture
	 */
	public void setTexture(TextureWrapper texture) {
		this.textureActive = texture;
	}

	/**
	 * Reference to the level difficulty this button set
	 * @return the current difficulty level
	 */
	public Level.LevelDifficulty getLevelDifficulty() {
		return levelDifficulty;
	}

	/**
	 * Setting a level difficulty for this button
	 * @param levelDifficulty
	 */
	public void setLevelDifficulty(Level.LevelDifficulty levelDifficulty) {
		this.levelDifficulty = levelDifficulty;
	}

	/**
	 * Gets the inactive texture for this button
	 * @return the inactive texture
	 */
	public TextureWrapper getTextureInactive() {
		return textureInactive;
	}
	
	/**
	 * Sets the inactive texture for this button
	 * @param the texture to set as the inactive one
	 */
	public void setTextureInactive(TextureWrapper textureInactive) {
		this.textureInactive = textureInactive;
	}
	
	/**
	 * Is this button active/pushed down?
	 * @return true if is active
	 */
	public boolean isActive() {
		return isActive;
	}

	/**
	 * Setter for active state
	 * @param isActive
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * Get the animation connected to this button
	 * @return the animation
	 */
	public AnimationWrapper getPushAnimation() {
		return pushAnimation;
	}

	/**
	 * Set the animation for this button
	 * @param pushAnimation
	 */
	public void setPushAnimation(AnimationWrapper pushAnimation) {
		this.pushAnimation = pushAnimation;
	}
	
	/**
	 * Updates the push animation of this button
	 * @param delta the time elapsed between frames
	 */
	public void updatePushAnimation(float delta){
		// Once the animation is finished the button switches to active and the animation is
		// rewound, so the next push starts from the first frame.
		if(pushAnimation.isFinished()){
			isActivating = false;
			isActive = true;
			pushAnimation.resetAnimation();
		}else{
			// Callers are expected to call this only while isActivating is true; the shown code
			// does not check it.
			pushAnimation.update(delta);
		}
	}
	
	/**
	 * Draws the current state of this button
	 * @param spriteBatch
	 */
	public void Draw(SpriteBatch spriteBatch){
		// The inactive texture is always drawn first, so the push animation and the active texture
		// are layered on top of it.
		if(isActivating){
			textureInactive.Draw(spriteBatch);
			pushAnimation.Draw(spriteBatch);
		}else{
			textureInactive.Draw(spriteBatch);
		}
		// Active is checked apart from activating, so both layers can show at once if both flags
		// are set.
		if(isActive){
			textureActive.Draw(spriteBatch);
		}
	}

	/**
	 * Is the button being activated or has finished activating?
	 * @return true if the button is still being pushed
	 */
	public boolean isActivating() {
		return isActivating;
	}

	/**
	 * Set activation state of this button
	 * @param isActivating
	 */
	public void setActivating(boolean isActivating) {
		this.isActivating = isActivating;
	}


}
