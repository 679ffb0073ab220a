/*
 * Sprite that drops an arrow once the player passes below it. On each managed update it checks
 * whether the player is within 30 units of its X and has a smaller Y. If its tag is still "arrow",
 * it retags itself "shooted" and hands itself to the loader's level through dropArrow. Drawing
 * also enables dithering after the parent's setup.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.base.TaggedSprite;

class ArrowTargetSprite extends TaggedSprite {

    final LevelEntityLoader owner;

    ArrowTargetSprite(LevelEntityLoader loader, float spawnX, float spawnY, ITextureRegion pTextureRegion,
            VertexBufferObjectManager textureOptions, String tagname) {
        super(spawnX, spawnY, pTextureRegion, textureOptions, tagname);
        this.owner = loader;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (owner.level.player != null && owner.level.player.getX() <= getX() + 30 && owner.level.player.getX() >= getX() - 30
                && owner.level.player.getY() < getY()
                && getTagName().equals("arrow")) {
            // The tag changes before dropArrow is called, so the "arrow" check fails on every
            // later frame and the drop is requested only once. For example, a player at X 120
            // under an arrow at X 100 triggers it, and a player at X 131 does not.
            setTagName("shooted");
            owner.level.dropArrow(this);
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    @Override
    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();
    }
}
