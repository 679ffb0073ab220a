/*
 * Runs when a platform's bounce ends and writes the outcome into the Platform's package fields:
 * type 1 vanishes, type 4 is spent at once, and other types count down hits.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

final class PlatformStateModifier extends SequenceEntityModifier
{
	final Platform owner;
	
	PlatformStateModifier(Platform owner, IEntityModifier... pEntityModifiers) {
		super(pEntityModifiers);
		this.owner = owner;
	}

	protected void updatePlatformState(IEntity entity) {

        if(owner.type == 1) {
            owner.setVisible(false);
            // Every extra body is switched off as well, so none of them keeps colliding once the
            // tile is hidden.
            owner.body.setActive(false);
            if(owner.bodies != null && owner.bodies.size() > 0)
                for(int i = 0; i < owner.bodies.size(); i++)
                    ((Body)owner.bodies.get(i)).setActive(false);
        } else if(owner.type == 4) {
            owner.setCurrentTileIndex(1);
            owner.active = false;
        } else {
            // For example, type 3 starts at 5 hits, so its fifth finished bounce sets tile 1 and
            // makes it inactive; other types start at 1.
            owner.hits--;
            if(owner.hits == 0) {
                owner.setCurrentTileIndex(1);
                owner.active = false;
            }
        }
	}

	@Override
	protected void onModifierFinished(IEntity entity) {
		updatePlatformState(entity);
	}
	
}
