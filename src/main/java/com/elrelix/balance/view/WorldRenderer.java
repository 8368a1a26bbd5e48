/*
 * Draws a gameplay frame by extending SimpleRenderer. It clears to the current level's background
 * color, then in one batch pass draws the screen's dynamic background, the level, the player ball
 * or balls, the bonus balls, and finally the HUD on top. Each ball's Update runs just before its
 * Draw, so ball state advances as part of rendering. Before render is called, a level must be set
 * and a GUIScreen must be passed to setScreen.
 */
package com.elrelix.balance.view;

import com.elrelix.balance.model.BalanceWorld;
import com.elrelix.balance.model.Level;
import com.elrelix.balance.model.physicsObjects.Ball;
import com.elrelix.balance.screen.GUIScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;

public class WorldRenderer extends SimpleRenderer {

    Level currentLevel = null;

    public boolean debug = true;

    Matrix4 debugMatrix = null;
    private boolean callSimpleRenderer = false;

	private BalanceWorld world;
	Box2DDebugRenderer debugRenderer;

	public WorldRenderer(BalanceWorld world, int width, int height, float scaleForScreen) {
		super(width, height, scaleForScreen);

		// assign world
		this.world = world;

		debugRenderer = new Box2DDebugRenderer();
		// Copies the camera's combined matrix and scales x and y by world.getBoxtoWorld(), so
		// Box2D coordinates map onto screen coordinates while z is left unchanged.
		debugMatrix = new Matrix4(cam.combined);
		debugMatrix.scale(world.getBoxtoWorld(), world.getBoxtoWorld(), 1.0f);

	}


	public void render() {

		// currentLevel must be non-null here, because its color is read before drawLevel's null
		// check.
		Gdx.gl.glClearColor(currentLevel.getBackgroundColor().r, currentLevel.getBackgroundColor().g, currentLevel.getBackgroundColor().b, currentLevel.getBackgroundColor().a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The draw order sets the layering: background first, then the level, then the player and
		// bonus balls.
		spriteBatch.begin();

			//background
			super.renderDynamicBackground(((GUIScreen) infoScreen).getDynamicBackground());
			// draw level
			drawLevel();

			// draw player balls
			drawPlayerBall();

			drawBonusBalls();

			// Drawn last so the HUD sits above the game objects; it shares this begun batch
			// because renderMenu does not begin one.
			super.renderMenu();

		spriteBatch.end();

	} // end render


	public void setLevelToRender(Level level) {
		this.currentLevel = level;
	}



	private void drawBonusEvent() {
	}

	private void drawBonusBalls() {

		for (Ball bl : world.getBonusBalls()) {
			bl.Update();
			bl.Draw(spriteBatch);
		}
	}


	/**
	 * The second player ball is optional and is skipped when the world returns null for it.
	 */
	private void drawPlayerBall() {

		world.getPlayerBall().Update();
		world.getPlayerBall().Draw(spriteBatch);

        if (world.getPlayerBallSecond() != null) {
            world.getPlayerBallSecond().Update();
            world.getPlayerBallSecond().Draw(spriteBatch);
        }


	}

	private void drawLevel() {

		if (currentLevel != null)
			currentLevel.Draw(spriteBatch);

	}


    private void dispose() {
        spriteBatch.dispose();

    } // end dispose



    /**
     * Has the same effect as setLevelToRender.
     */
    public void setCurrentLevel(Level level) {

        this.currentLevel = level;

    } // end setCurrentLevel


    //GETTER AND SETTER
    public boolean isCallSimpleRenderer() {
        return callSimpleRenderer;
    } // end isCallSimpleRenderer

    public void setCallSimpleRenderer(boolean callSimpleRenderer) {
        this.callSimpleRenderer = callSimpleRenderer;
    } // end setCallSimpleRenderer

} // end class
