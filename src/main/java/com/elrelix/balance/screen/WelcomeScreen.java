/*
 * Runs the timed welcome sequence: each render call advances timeused and picks a phase from it.
 * The phases are: fade out the loading ball and title, fade in the level background, player ball
 * and first bonus ball, fade in the instruction animation, then let the player play the welcome
 * level. show must run first, since it rebuilds the level, zeroes every alpha and sets
 * screenLoaded. The constructor builds the GUI menu that every phase reads through
 * getGUIMenuScreen. Once all bonus balls are gone a countdown runs, then timeForNextScreen is
 * raised, with GAME set as the next screen type.
 */
package com.elrelix.balance.screen;

import com.elrelix.balance.BalanceGame;
import com.elrelix.balance.controller.BallController;
import com.elrelix.balance.model.AnimationWrapper;
import com.elrelix.balance.model.BalanceSoundsManager;
import com.elrelix.balance.model.BalanceWorld;
import com.elrelix.balance.model.Level;
import com.elrelix.balance.model.TextureWrapper;
import com.elrelix.balance.utils.BalanceUtils;
import com.elrelix.balance.view.WorldRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class WelcomeScreen extends BasicGameScreen {

    static float DEFAULT_TUTORIAL_TIME=2.0f;
    Level welcomeLevel=null;
    float timeTillTutorialStart= DEFAULT_TUTORIAL_TIME;
    /**
     * Seconds since show; its value, not the frame count, selects the phase in render, with
     * boundaries at 2, 4 and 5.5.
     */
    float timeused=0;
    /**
     * Delay between the last bonus ball vanishing and timeForNextScreen being set; counted down in
     * render and restored in show.
     */
    float timeAfterWinTillChange=DEFAULT_TIME_AFTER_WIN_TILL_CHANGE*0.6f;
    /**
     * Makes the snap of all faded alphas to 1 happen once, on the first frame of the play phase.
     */
    boolean alphaChecked=false;

    private BalanceWorld world;
    private WorldRenderer renderer;
    private BallController controller;

    /**
     * Order matters: createMenu installs the GUI menu screen through setMenuScreen, so
     * getGUIMenuScreen returns it only after that call, and only then can it be handed to the
     * renderer.
     */
    public WelcomeScreen(int width, int height, int base_border, BalanceWorld world, WorldRenderer renderer, BallController controller, BalanceSoundsManager gameSoundsManager, BalanceUtils utils, AssetManager assetManager, ScreenBackground screenBackground) {
        super(width, height, base_border, renderer, gameSoundsManager, utils, assetManager, screenBackground);
        this.world = world;
        this.world.setWelcomeLevelAsCurrentLevel();
        this.welcomeLevel=world.getCurrentLevel();
        this.renderer=renderer;
        this.controller=controller;
        setNextScreenType(BalanceGame.ScreenType.GAME);
        createMenu();
        renderer.setScreen(getGUIMenuScreen());
    }

    @Override
    public void render(float delta) {
        // Nothing moves or draws until show has set screenLoaded, but timeused still advances at
        // the end of every call; show resets it to 0.
        if (screenLoaded) {
            controller.update(delta);

            // Phase one: the loading ball and title lose 0.5 alpha per second, so from full alpha
            // they reach 0 as timeused reaches 2; the else clamps at 0 so a large delta never
            // drives alpha negative.
            if (timeused<2){

                    float old_alpha=getGUIMenuScreen().getDynamicBackground().getLoadingBall().getFadeColor().a;

                    float alpha=old_alpha-delta*0.5f;

                    if (alpha>0){

                        getGUIMenuScreen().getDynamicBackground().getLoadingBall().getFadeColor().a=alpha;
                        getGUIMenuScreen().getDynamicBackground().getBalanceName().getFadeColor().a=alpha;
                    }
                    else{

                        getGUIMenuScreen().getDynamicBackground().getLoadingBall().getFadeColor().a=0f;
                        getGUIMenuScreen().getDynamicBackground().getBalanceName().getFadeColor().a=0f;
                    }

                renderer.renderLoadingScreen(delta);
            }
            else if (timeused<4){

                if (world.getCurrentLevel().getBackground().getFadeColor().a+delta*0.5f<1){

                    world.getCurrentLevel().getBackground().getFadeColor().a+=delta*0.5f;
                }

                if (timeused>2.5f){

                    if (world.getPlayerBall().getTexture().getFadeColor().a+delta<1){

                        world.getPlayerBall().getTexture().getFadeColor().a+=delta;
                    }
                }

                if (timeused>3){

                    if (world.getBonusBalls().get(0).getTexture().getFadeColor().a+delta<1){

                        world.getBonusBalls().get(0).getTexture().getFadeColor().a+=delta;
                    }
                }

                renderer.render();
            } else if (timeused<5.5f) {

                if (getGUIMenuScreen().getAnimation().getFadeColor().a+delta*0.6f<1){

                    getGUIMenuScreen().getAnimation().getFadeColor().a+=delta*0.6f;
                }

                getGUIMenuScreen().getAnimation().update(delta);
                renderer.render();

            }else if (timeused>5.5f) {

                // The guards in phases two and three can leave alphas below 1, so all of them are
                // forced to full here.
                if (alphaChecked==false){
                    //finish fade in
                    world.getPlayerBall().getTexture().getFadeColor().a=1f;
                    world.getCurrentLevel().getBackground().getFadeColor().a=1f;
                    world.getBonusBalls().get(0).getTexture().getFadeColor().a=1f;
                    getGUIMenuScreen().getAnimation().getFadeColor().a=1;
                    getGUIMenuScreen().getAnimation().update(delta);
                    alphaChecked=true;
                }


                    controller.updateBonusBalls();
                    controller.stepWorld(delta);

                    // If the countdown started at 1.2 with frames of 0.5 seconds, it goes 0.7,
                    // 0.2, -0.3, and the flag is set on the following frame when the check first
                    // sees a negative value.
                    if (checkRemainingBonusBallsAndTime(delta) == true) {

                        if (timeAfterWinTillChange<0){

                            timeForNextScreen=true;
                        }
                        timeAfterWinTillChange-=delta;
                    }

                    getGUIMenuScreen().getAnimation().update(delta);
                    renderer.render();
            }
        }

        if (timeused<Float.MAX_VALUE){

            timeused+=delta;
        }

    }

    /**
     * True only when no bonus balls remain in the world.
     */
    private boolean checkRemainingBonusBallsAndTime(float delta) {

        if (world.getBonusBalls().size() == 0) {

            return true;
        }

        return false;
    }

    /**
     * Rebuilds the welcome level from scratch each time the screen is shown, so returning here
     * replays the whole fade sequence.
     */
    @Override
    public void show() {

        world.clearCurrentLevel();
        world.setWelcomeLevelAsCurrentLevel();
        world.createPlayerBall();
        world.createBonusBalls();
        world.loadCurrentLevel();

        // Zero alpha is the starting point for the phase-two fade-ins in render.
        world.getCurrentLevel().getBackground().getFadeColor().a=0f;
        world.getPlayerBall().getTexture().getFadeColor().a=0f;
        world.getBonusBalls().get(0).getTexture().getFadeColor().a=0f;
        renderer.setScreen(getGUIMenuScreen());
        controller.updateToCurrentBall();
        //prepare INPUT as last
        Gdx.input.setInputProcessor(this);
        //trap the button "back"
        Gdx.input.setCatchBackKey(true);
        // Loops the game screen music at the main menu volume, 0.6.
        gameSoundsManager.playBackgroundMusic(BalanceSoundsManager.MusicType.GAMESCREEN, BalanceUtils.BACKGROUND_MUSIC_VOLUME_MAIN_MENU, true);

        screenLoaded=true;

        timeTillTutorialStart= DEFAULT_TUTORIAL_TIME;
        // The timeline starts again from its first phase.
        timeused=0;
        // The snap flag and win countdown are reset too; without this a second visit would skip
        // the alpha snap and could switch screens at once.
        alphaChecked=false;
        timeAfterWinTillChange=DEFAULT_TIME_AFTER_WIN_TILL_CHANGE*0.6f;
        // Keeps the instruction animation hidden until phase three fades it in.
        getGUIMenuScreen().getAnimation().getFadeColor().a=0f;
    }

    /**
     * Builds the GUI menu screen used by every phase: a full-screen background stretched from the
     * big texture region, no level texts or icons, and a two-frame instruction animation that
     * starts invisible.
     */
    private void createMenu() {

        // Stretches the big region to the screen, e.g. a width of 800 over a 512-pixel region
        // gives 1.5625.
        float scaleWidth = (float) width / (float) utils.getTextureRegionBigWidth();
        float scaleHeight = (float) height / (float) utils.getTextureRegionBigHeight();
        // Same components as BalanceUtils.COLOR_BLUE.
        Color backgroundColor = new Color(0.19607843f, 0.37254903f, 0.6745098f, 1.0f);

        //define background
        Texture backgroundTexture = assetManager.get(utils.getBackgroundTexturesDir()+GUIScreen.BACKGROUND_FRAME_A);
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion backgroundTextureRegion = new TextureRegion(
                backgroundTexture,
                0,
                0,
                utils.getTextureRegionBigWidth(),
                utils.getTextureRegionBigHeight()
        );

        // Centred on the screen; width / 2 is integer division done before the Vector2 conversion.
        TextureWrapper backgroundTextureWrapper = new TextureWrapper(backgroundTextureRegion, new Vector2(width / 2, height / 2), scaleWidth, scaleHeight);

        setMenuScreen(new GUIScreen(width, height, 0, backgroundTextureWrapper, backgroundColor, utils, screenBackground));

        String defaultBallTextureName = "ballA.png";
        Texture texture = assetManager.get(utils.getTexturesDir() + defaultBallTextureName);
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        TextureRegion textureRegion = new TextureRegion(
                backgroundTexture,
                0,
                0,
                utils.getTextureRegionNormalWidth(),
                utils.getTextureRegionNormalHeight()
        );

        //delete level number number and txt infos
        GUIScreen guiScreen = getGUIMenuScreen();
        guiScreen.setLevelNumberTxT(null);
        guiScreen.setBonusBallsIcon(null);
        guiScreen.setBallsNumberTxT(null);
        guiScreen.setTimeIcon(null);
        guiScreen.setTimeTxT(null);
        //put animation at the loading ball position
        AnimationWrapper instructionsA = utils.createAnimation(utils.getTexturesDir() + GUIScreen.INSTRUCTION_ANIMATION_ICON, new Vector2(width * BalanceUtils.LOADING_BALL_POSITION_X, height * BalanceUtils.LOADING_BALL_POSITION_Y), utils.getTextureRegionNormalSize(), utils.getTextureRegionNormalSize(), 2, 15.0f,
                GUIScreen.INSTRUCTION_ANIMATION_ICON_TEXTURE_SCALE * utils.getScaleForScreen() * utils.getTextureSizeCorrectionScale(), GUIScreen.INSTRUCTION_ANIMATION_ICON_TEXTURE_SCALE * utils.getScaleForScreen() * utils.getTextureSizeCorrectionScale());
        // The animation sits at the loading ball's screen fraction, 0.42 by 0.5, with two frames
        // at 15 per second, and is turned 90 degrees.
        instructionsA.SetRotation(90f);
        //set aplha on 0 for fade in
        instructionsA.getFadeColor().a=0f;
        getGUIMenuScreen().setAnimation(instructionsA);
    }

    /**
     * Render faded the loading ball and title to 0; they are set back to full here so they show
     * again after this screen is left.
     */
    @Override
    public void hide() {

        //set back aplha 1
        getGUIMenuScreen().getDynamicBackground().getLoadingBall().getFadeColor().a=1.0f;
        getGUIMenuScreen().getDynamicBackground().getBalanceName().getFadeColor().a=1.0f;


    }

    @Override
    public void resume() {

    }

    /**
     * The pointer position sets the gravity direction through the controller; returning false
     * leaves the event unconsumed.
     */
    @Override
    public boolean mouseMoved(int x, int y) {
        controller.setNewGravityVector(x, y);
        return false;
    }

}
