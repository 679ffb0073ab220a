/*
 * Detaches all of the credits scene's children and then the scene itself;
 * CreditsScene.releaseScene queues this on the update thread.
 */
package it.fgs.stickmanworldlostcolors.level;

class DetachSceneRunnable4 implements Runnable {
    final CreditsScene this_scene;
    
    DetachSceneRunnable4(final CreditsScene cs) {
        this.this_scene = cs;
    }
    
    @Override
    public void run() {
        this.this_scene.detachChildren();
        this.this_scene.detachSelf();
    }
}
