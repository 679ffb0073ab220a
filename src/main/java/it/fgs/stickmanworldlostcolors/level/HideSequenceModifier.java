/*
 * Runs a sequence of entity modifiers. When the sequence finishes, it hides the modified entity
 * and queues a DetachSpriteRunnable that removes the sprite given at construction from the scene.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;

class HideSequenceModifier extends SequenceEntityModifier{

    final GameScene scene;

    HideSequenceModifier(GameScene scene,final IEntityModifier[] pEntityModifiers, final Sprite sprite){
        super(pEntityModifiers);
        this.scene = scene;

        this.sprite = sprite;

    }

    private final Sprite sprite;

    protected void hideEntity(final IEntity pEntity)
    {
        pEntity.setVisible(false);
        // The detach is deferred to the update thread instead of happening inside the modifier
        // callback. The sprite removed is the constructor's, which need not be pEntity.
        scene.engine.runOnUpdateThread(new DetachSpriteRunnable(this, sprite));
    }

    @Override
    protected void onModifierFinished(IEntity pItem) {
        hideEntity(pItem);
    }

}
