/*
 * Holds the display state of an on-screen panel: a private copy of the player's score, a high
 * score, the text and icon wrappers that other screens create and inject through setters, and the
 * scale factors and countdown timers those screens read back. setScore copies a Score's totals
 * into its own Score. It then writes formatted strings into whichever of the balls, time and level
 * text wrappers are already set, so wrappers must be injected before the score for their text to
 * update. GameOverScreen fills an instance with its graphics and hands it to its renderer.
 */
package com.elrelix.balance.screen;

import com.elrelix.balance.model.AnimationWrapper;
import com.elrelix.balance.model.Level;
import com.elrelix.balance.model.Score;
import com.elrelix.balance.model.TextWrapper;
import com.elrelix.balance.model.TextureWrapper;
import com.elrelix.balance.utils.BalanceUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.text.DecimalFormat;

public class GUIScreen extends InfoScreen {
	
	/**
	 * Base font sizes in pixels. GameOverScreen multiplies FONT_SIZE_BALLS_NUMBER_AND_TIME by the
	 * screen scale before generating a font, so 160 at a scale of 0.5 gives an 80-pixel font.
	 */
	public static int FONT_SIZE_LEVEL_NUMBER = 640;
	public static int FONT_SIZE_BALLS_NUMBER_AND_TIME = 160;
	public static int FONT_SIZE_BALANCE_NAME_WELCOME_SCREEN = 640;
	
	/**
	 * Icon scales are further multiplied by the screen scale and a texture-size correction when
	 * textures are built. timeIconScale sizes both the bonus-ball icon and the small time icon on
	 * the game-over screen.
	 */
	private float timeIconScale    = 1.56f;
	private float timeIconScaleIngame    = 3.40f;
		
	private float levelNumberScale = 2.76f;
	
	private float balanceLogoScale 	  = 1.6f;
	/**
	 * Sizes the large centred time icon of the game-over screen.
	 */
	private float timeGameOverScale 	  = 10.0f;
	
	/**
	 * Also used as the scale of the try-again and menu icons, not only the Facebook icon.
	 */
	private float facebookIconScale= 5f;

	/**
	 * Countdowns in seconds. GameOverScreen sets the game-over one to 2.5 and lowers it by each
	 * frame's delta only while it is positive, so it can end slightly below zero.
	 */
	private float timeToShowGameOverIcon = 0f;
	private float timeToShowLevelUpTxT = 0f;	

	private TextureWrapper twitterIcon = null;
	private TextureWrapper balanceLogoIcon = null;
	private TextureWrapper facebookIcon = null;
	private TextureWrapper googleIcon = null;
	private TextureWrapper tryAgainIcon = null;
	private TextureWrapper menuIcon = null;
	
	
	private TextureWrapper timeIcon = null;	
	private TextureWrapper bigTimeIcon = null;
	
	private TextureWrapper bonusBallsIcon = null;

	private AnimationWrapper animation = null;	
	
	private TextWrapper levelNumberTxT = null;	
	/**
	 * Package-private, unlike most fields here, though it also has its own getter and setter.
	 */
	Vector2 LevelNumberTxTdefaultPosition    = null;
	//position used for two digit level numbers
	private Vector2 LevelNumberTxTTwoDigitPosition = null;
	
	private TextWrapper timeTxT = null;
	private TextWrapper ballsNumberTxT = null;
	private Vector2 BallsNumberTxTdefaultPosition    = null;
	
	private TextWrapper newHighScoreTxT = null;

	private TextWrapper levelUpTxT = null;
	private TextWrapper levelUpNameTxT = null;	
	
	/**
	 * Both scores are owned by this object; setScore and createHighScore copy values in rather
	 * than keeping the caller's Score.
	 */
	Score score = null;
	Score highScore = null;	
	private boolean isNewHighScore = false;
	/**
	 * When true, setScore appends a vertical bar after the level number.
	 */
	private boolean isGameScreen = false;
	
	/**
	 * Starts with an empty score at level 0 and an empty high score. The text wrappers are still
	 * null, so no text is written until they are injected and setScore runs.
	 */
	public GUIScreen(int width, int height, int centeringOffset, TextureWrapper frameTexture, Color bgColor, 
			BalanceUtils utils, ScreenBackground dynamicBackground){
		this.width = width;
		this.height = height;
		this.frameTexture = frameTexture;
		this.bgColor = bgColor;
		this.centeringOffset = centeringOffset;
		this.utils = utils;
		score = new Score();		
		highScore = new Score();		
		score.setTotalLevels(0);				
		this.dynamicBackground = dynamicBackground;
	}
	
	public void setScore(Score playerScore){		
		score.setTotalBonusBalls(playerScore.getTotalBonusBalls());
		score.setTotalLevels(playerScore.getTotalLevels());
		score.setTotalTime(playerScore.getTotalTime());
		// The pattern has no fraction digits, so the time is rounded to a whole number with
		// DecimalFormat's default half-even rounding: 12.6 becomes "13" and 2.5 becomes "2".
		DecimalFormat decimal = new DecimalFormat("##");
				
		if(ballsNumberTxT != null){
			ballsNumberTxT.setText(Integer.toString(score.getTotalBonusBalls()));
		}
		if(timeTxT != null){
			String txt = decimal.format(score.getTotalTime());
			// A time that rounds to zero, such as 0.4 or 0.5, is shown as 1 instead.
			if(txt.equals("0")){
				timeTxT.setText("1"); //minimum 1 second
			}else{
				timeTxT.setText(txt);
			}
		}
		
		// On the game screen level 7 is shown as "7|", elsewhere as "7".
		if(this.levelNumberTxT != null){
			if (this.isGameScreen == true)
				this.levelNumberTxT.setText(Integer.toString(score.getTotalLevels()) + "|");
			else 
				this.levelNumberTxT.setText(Integer.toString(score.getTotalLevels()));
		}

	}
	
	public void setBackgroundColor(Level.LevelDifficulty levelDifficulty){
	}

	public void setBackgroundFrame(){
		// Builds a replacement frame at the old frame's position and scale but with the big
		// texture-region size. frameTexture must already be set, because its position and scale
		// are read here.
		TextureWrapper newBackground = utils.createTexture(utils.getBackgroundTexturesDir()+
				GUIScreen.BACKGROUND_FRAME_A,
				frameTexture.getPosition().x, frameTexture.getPosition().y,
				utils.getTextureRegionBigWidth(), utils.getTextureRegionBigHeight(),
				frameTexture.getScaleX(), frameTexture.getScaleY());

		// The old texture is disposed only after the new one exists, and the field is then pointed
		// at the new one so later code never reaches the disposed wrapper.
		frameTexture.disposeTexture();
		frameTexture = newBackground;
	}

	public int getLevelNumber(){
		return score.getTotalLevels();
	}
	
	/**
	 * Unlike setScore, this needs levelNumberTxT to be set already. It writes the plain number
	 * without the game-screen bar.
	 */
	public void setLevelNumber(int levelNumber){
		this.score.setTotalLevels(levelNumber);
		this.levelNumberTxT.setText(Integer.toString(levelNumber));
	}

	public boolean isNewHighScore() {
		return isNewHighScore;
	}

	public void setNewHighScore(boolean isNewHighScore) {
		this.isNewHighScore = isNewHighScore;
	}

	public TextWrapper getLevelNumberTxT() {
		return levelNumberTxT;
	}

	public void setLevelNumberTxT(TextWrapper levelNumberTxT) {
		this.levelNumberTxT = levelNumberTxT;
	}

	public TextWrapper getTimeTxT() {
		return timeTxT;
	}

	public void setTimeTxT(TextWrapper timeTxT) {
		this.timeTxT = timeTxT;
	}

	public TextWrapper getBallsNumberTxT() {
		return ballsNumberTxT;
	}

	public void setBallsNumberTxT(TextWrapper ballsNumberTxT) {
		this.ballsNumberTxT = ballsNumberTxT;
	}

	public TextWrapper getNewHighScoreTxT() {
		return newHighScoreTxT;
	}

	public void setNewHighScoreTxT(TextWrapper newHighScoreTxT) {
		this.newHighScoreTxT = newHighScoreTxT;
	}

	public TextureWrapper getTimeIcon() {
		return timeIcon;
	}

	public void setTimeIcon(TextureWrapper timeIcon) {
		this.timeIcon = timeIcon;
	}
		

	public TextureWrapper getBigTimeIcon() {
		return bigTimeIcon;
	}

	public void setBigTimeIcon(TextureWrapper bigTimeIcon) {
		this.bigTimeIcon = bigTimeIcon;
	}
	
	public TextureWrapper getBonusBallsIcon() {
		return bonusBallsIcon;
	}

	public void setBonusBallsIcon(TextureWrapper bonusBallsIcon) {
		this.bonusBallsIcon = bonusBallsIcon;
	}	
	
	public TextureWrapper getTwitterIcon() {
		return twitterIcon;
	}

	public void setTwitterIcon(TextureWrapper tweeterIcon) {
		this.twitterIcon = tweeterIcon;
	}

	public TextureWrapper getFacebookIcon() {
		return facebookIcon;
	}

	public void setFacebookIcon(TextureWrapper facebookIcon) {
		this.facebookIcon = facebookIcon;
	}

	public TextureWrapper getGoogleIcon() {
		return googleIcon;
	}

	public void setGoogleIcon(TextureWrapper googleIcon) {
		this.googleIcon = googleIcon;
	}

	/**
	 * Resets the high score to a fresh, empty Score.
	 */
	public void createHighScore(){
		this.highScore = new Score();
	}

	/**
	 * Copies the three totals into a new Score, so later changes to the argument do not alter the
	 * stored high score.
	 */
	public void createHighScore(Score score){
		this.highScore = new Score();
		this.highScore.setTotalBonusBalls(score.getTotalBonusBalls());
		this.highScore.setTotalLevels(score.getTotalLevels());
		this.highScore.setTotalTime(score.getTotalTime());
	}

	public float getTimeIconScale() {
		return timeIconScale;
	}

	public void setTimeIconScale(float timeIconScale) {
		this.timeIconScale = timeIconScale;
	}

	public float getLevelNumberScale() {
		return levelNumberScale;
	}

	public void setLevelNumberScale(float levelNumberScale) {
		this.levelNumberScale = levelNumberScale;
	}

	public float getTimeGameOverScale() {
		return timeGameOverScale;
	}

	public void setTimeGameOverScale(float timeGameOverScale) {
		this.timeGameOverScale = timeGameOverScale;
	}

	public float getFacebookIconScale() {
		return facebookIconScale;
	}

	public void setFacebookIconScale(float facebookIconScale) {
		this.facebookIconScale = facebookIconScale;
	}

	public float getTimeToShowGameOverIcon() {
		return timeToShowGameOverIcon;
	}

	public void setTimeToShowGameOverIcon(float timeToShowGameOverIcon) {
		this.timeToShowGameOverIcon = timeToShowGameOverIcon;
	}
	
	public AnimationWrapper getAnimation() {
		return animation;
	}

	public void setAnimation(AnimationWrapper animation) {
		this.animation = animation;
	}

	public boolean getIsGameScreen() {
		return isGameScreen;
	}

	public void setIsGameScreen(boolean isGameScreen) {
		this.isGameScreen = isGameScreen;
	}
	
	public TextureWrapper getBalanceLogoIcon() {
		return this.balanceLogoIcon;
	}

	public void setBalanceLogoIcon(TextureWrapper balanceLogoIcon) {
		this.balanceLogoIcon = balanceLogoIcon;
	}
	
	public void setMenuIcon(TextureWrapper icon){
		this.menuIcon = icon;
	}
	public TextureWrapper getMenuIcon(){
		return this.menuIcon;
	}	

	public void setLevelNumberTxTdefaultPosition(Vector2 vector){
		this.LevelNumberTxTdefaultPosition = vector;
	}
	public Vector2 getLevelNumberTxTdefaultPosition(){
		return this.LevelNumberTxTdefaultPosition;
	}

	public Vector2 getBallsNumberTxTdefaultPosition() {
		return BallsNumberTxTdefaultPosition;
	}

	public void setBallsNumberTxTdefaultPosition(
			Vector2 ballsNumberTxTdefaultPosition) {
		BallsNumberTxTdefaultPosition = ballsNumberTxTdefaultPosition;
	}

	public TextureWrapper getTryAgainIcon() {
		return tryAgainIcon;
	}

	public void setTryAgainIcon(TextureWrapper tryAgainIcon) {
		this.tryAgainIcon = tryAgainIcon;
	}

	public TextWrapper getLevelUpNameTxT() {
		return levelUpNameTxT;
	}

	public void setLevelUpNameTxT(TextWrapper levelUpNameTxT) {
		this.levelUpNameTxT = levelUpNameTxT;
	}

	public TextWrapper getLevelUpTxT() {
		return levelUpTxT;
	}

	public void setLevelUpTxT(TextWrapper levelUpTxT) {
		this.levelUpTxT = levelUpTxT;
	}

	public float getTimeToShowLevelUpTxT() {
		return timeToShowLevelUpTxT;
	}

	public void setTimeToShowLevelUpTxT(float timeToShowLevelUpTxT) {
		this.timeToShowLevelUpTxT = timeToShowLevelUpTxT;
	}

	public float getTimeIconScaleIngame() {
		return timeIconScaleIngame;
	}

	public void setTimeIconScaleIngame(float timeIconScaleIngame) {
		this.timeIconScaleIngame = timeIconScaleIngame;
	}

	public Vector2 getLevelNumberTxTTwoDigitPosition() {
		return LevelNumberTxTTwoDigitPosition;
	}

	public void setLevelNumberTxTTwoDigitPosition(
			Vector2 levelNumberTxTTwoDigitPosition) {
		LevelNumberTxTTwoDigitPosition = levelNumberTxTTwoDigitPosition;
	}
	

}
