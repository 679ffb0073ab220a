/*
 * BoundCamera that keeps its own copy of the chased entity and, on each chase update, recenters on
 * that entity's scene center shifted down by 300 units rather than on the center itself.
 */
package it.fgs.stickmanworldlostcolors.base;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.IEntity;

public class ChaseCamera extends BoundCamera {
    private IEntity chaseEntity;

    public ChaseCamera(float pX, float pY, float pWidth, float pHeight){
        super(pX, pY, pWidth, pHeight);
    }

    @Override
    public void setChaseEntity (IEntity entity) {
        this.chaseEntity = entity;
        super.setChaseEntity(entity);
    }

    @Override
    public void updateChaseEntity(){
        // A null entity, as set when chasing is turned off, leaves the camera where it is.
        if(chaseEntity != null) {
            float[] sceneCenterCoordinates = this.chaseEntity.getSceneCenterCoordinates();

            // keeps the chased entity 300 units above the camera center
            float centerX = sceneCenterCoordinates[0];
            float centerY = sceneCenterCoordinates[1] - 300;

            this.setCenter(centerX, centerY);
        }
    }
}
