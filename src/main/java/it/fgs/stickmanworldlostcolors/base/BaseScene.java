/*
 * Abstract base for game scenes. The constructor copies the engine, activity, vertex buffer
 * manager and camera from the ResourceManager singleton into public fields, then calls the
 * subclass's initScene, so subclasses build their content with those references already set.
 */
package it.fgs.stickmanworldlostcolors.base;

import android.app.Activity;

import it.fgs.stickmanworldlostcolors.scene.ResourceManager;
import it.fgs.stickmanworldlostcolors.scene.SceneType;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {
    public ResourceManager resources;
    public Engine engine;
    public Activity activity;
    public VertexBufferObjectManager bufferManager;
    public ChaseCamera camera;

    public BaseScene(){
        resources = ResourceManager.getInstance();
        engine = resources.engine;
        activity = resources.activity;
        bufferManager = resources.vertexBufferManager;
        camera = resources.camera;
        // This runs before any subclass constructor body or field initializer, so initScene must
        // not rely on subclass fields assigned there.
        this.initScene();
    }
    public abstract SceneType getSceneType();

    public abstract void releaseScene();

    public abstract void onBackKeyPressed();

    public abstract void initScene();
}
