/*
 * Builds a pause overlay on the current GameScene and tears it down again. The constructor stacks
 * a translucent black backdrop, a pause panel and three wooden button backgrounds in rising
 * z-order. It then hangs the resume, restart and menu icons, each with a centred caption, on those
 * backgrounds and registers the icons as touch areas. Each icon acts only when the finger lifts:
 * resume calls pauseGame(false), restart calls restartLevel with the stored level, and menu calls
 * toMenu(true). Destroy removes the touch registration and detaches the backdrop, panel and wooden
 * backgrounds; it looks up mCurrentScene again, so it must run while that is still the GameScene
 * that built the overlay.
 */
package com.game.accballlite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DialogPause {
    Sprite pausebg, iconPlay, iconRestart, iconPower, blackbg;
    /**
     * Level number passed to restartLevel when the restart icon is lifted.
     */
    int level;
    /**
     * Only slots 0 to 2 are filled, both in the constructor and in Destroy.
     */
    Sprite[] menuArray = new Sprite[28];

    public DialogPause(int widthStart, int heightStart, int _level) {
        // The cast assumes the current scene is a GameScene; any other scene makes it throw
        // ClassCastException.
        GameScene mainScene = (GameScene) BaseActivity.getSharedInstance().mCurrentScene;
        level = _level;
        blackbg = new Sprite(-150, -100, 1580, 968, BaseActivity.backgroundblackTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        // The z-indices 9 (backdrop), 10 (panel) and 11 (wooden backgrounds) only take effect once
        // sortChildren runs below.
        blackbg.setZIndex(9);
        blackbg.setAlpha(0.8f);
        mainScene.attachChild(blackbg);
        pausebg = new Sprite(229, 226, 820, 480, BaseActivity.backgroundPauseTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        pausebg.setZIndex(10);
        mainScene.attachChild(pausebg);

        // The buttons start 170 pixels apart (400, 570, 740), so with a width of 135 there is a 35
        // pixel gap between them.
        menuArray[0] = createWoodIcon(400, 400);
        menuArray[1] = createWoodIcon(570, 400);
        menuArray[2] = createWoodIcon(740, 400);

        mainScene.attachChild(menuArray[0]);
        mainScene.attachChild(menuArray[1]);
        mainScene.attachChild(menuArray[2]);

        iconPlay = new Sprite(0, 0, 135, 130, BaseActivity.iconPlayTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager()) {
            // Returns true for every action, so down and move events are consumed too, though only
            // ACTION_UP acts.
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                int myEventAction = pSceneTouchEvent.getAction();
                switch (myEventAction) {
                    case TouchEvent.ACTION_UP:
                        ((GameScene) BaseActivity.getSharedInstance().mCurrentScene).pauseGame(false);
                        break;
                }
                return true;
            }
        };
        iconPlay.setZIndex(12);
        final Text playText = new Text(0, 0, BaseActivity.menuFont, BaseActivity.getSharedInstance().getString(R.string.resume), BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        // Centres the caption under the icon: a 95 pixel wide caption gets x = (135 - 95) / 2 =
        // 20, and y = 130 + 15 = 145 puts it 15 pixels below the icon's bottom edge.
        playText.setX((iconPlay.getWidth() - playText.getWidth()) / 2);
        playText.setY(iconPlay.getHeight() + 15);
        iconPlay.attachChild(playText);

        iconPower = new Sprite(0, 0, 135, 130, BaseActivity.iconPowerTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager()) {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                int myEventAction = pSceneTouchEvent.getAction();
                switch (myEventAction) {
                    case TouchEvent.ACTION_UP:
                        BaseActivity.getSharedInstance().toMenu(true);
                        break;
                }
                return true;
            }
        };
        final Text quitText = new Text(0, 0, BaseActivity.menuFont, BaseActivity.getSharedInstance().getString(R.string.menu), BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        quitText.setX((iconPower.getWidth() - quitText.getWidth()) / 2);
        quitText.setY(iconPower.getHeight() + 15);
        iconPower.attachChild(quitText);
        iconPower.setZIndex(12);

        iconRestart = new Sprite(0, 0, 135, 130, BaseActivity.iconRestartTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager()) {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                int myEventAction = pSceneTouchEvent.getAction();
                switch (myEventAction) {
                    case TouchEvent.ACTION_UP:
                        BaseActivity.getSharedInstance().restartLevel(level);
                        break;
                }
                return true;
            }
        };
        final Text restartText = new Text(0, 0, BaseActivity.menuFont, BaseActivity.getSharedInstance().getString(R.string.restart), BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        restartText.setX((iconRestart.getWidth() - restartText.getWidth()) / 2);
        restartText.setY(iconRestart.getHeight() + 15);
        iconRestart.attachChild(restartText);
        iconRestart.setZIndex(12);

        // Orders the scene's direct children by z-index, so the backdrop, panel and wooden
        // backgrounds draw in that order over the level.
        mainScene.sortChildren();

        // Each icon sits at (0, 0) inside a wooden background of the same 135 by 130 size, so it
        // covers that background exactly and moves with it.
        menuArray[0].attachChild(iconPlay);
        menuArray[1].attachChild(iconRestart);
        menuArray[2].attachChild(iconPower);

        mainScene.registerTouchArea(iconPlay);
        mainScene.registerTouchArea(iconPower);
        mainScene.registerTouchArea(iconRestart);
    }

    public void Destroy() {
        GameScene mainScene = (GameScene) BaseActivity.getSharedInstance().mCurrentScene;
        // The scene keeps its touch-area list apart from its children, so detaching alone would
        // leave the icons touchable.
        mainScene.unregisterTouchArea(iconPlay);
        mainScene.unregisterTouchArea(iconPower);
        mainScene.unregisterTouchArea(iconRestart);
        blackbg.setVisible(false);
        blackbg.detachSelf();
        pausebg.setVisible(false);
        pausebg.detachSelf();

        // Detaching the three wooden backgrounds also takes the icons and their captions off the
        // scene, because they are children of those backgrounds.
        for(int i=0; i<3; i++){
            menuArray[i].setVisible(false);
            menuArray[i].detachSelf();
        }
    }

    private Sprite createWoodIcon(int widthStart, int heightStart) {
        final Sprite icon = new Sprite(widthStart, heightStart, 135, 130, BaseActivity.iconWoodTextureRegion,
                BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        icon.setZIndex(11);
        return icon;
    }

}
