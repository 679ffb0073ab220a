/*
 * Builds a tile on a static Box2D box body kept in place by a PlatformConnector, and the
 * constructor picks its start tile, hit count and active state from type. trigger() is the entry
 * point: it ignores type 0 and inactive platforms, plays a break sound for type 1 or spawns a life
 * pickup for type 4, and starts a bounce. Any other type that gets through also pops a tree or
 * bush sprite out of the tile and credits a coin through EffectModifier. When the bounce ends,
 * PlatformStateModifier applies the outcome by writing hits, active, body and bodies directly.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import android.app.Activity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import it.fgs.stickmanworldlostcolors.util.LivesManager;
import it.fgs.stickmanworldlostcolors.level.GameScene;
import it.fgs.stickmanworldlostcolors.scene.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Static tile hung on a box body; behaviour is keyed off type (0 to 6). trigger() runs a short
 * up-and-down bounce whose end is handled by PlatformStateModifier.
 */
public class Platform extends AnimatedSprite {

    Player player;
    Body body;
    Body lifeBody;
    boolean active = true;
    /**
     * Bounces left before the platform goes inactive; set to 5 for type 3, else 1.
     */
    int hits = 1;
    private Music coinSound = ResourceManager.getInstance().coinSound;
    private Music breakSound = ResourceManager.getInstance().breakSound;
    Music lifeSound = ResourceManager.getInstance().lifeSound;
    private Music lifeAppearsSound = ResourceManager.getInstance().lifeAppearsSound;
    /**
     * Starts at 1; resetRemaining sets it to 0 and getRemaining reads it, and nothing else here
     * changes it.
     */
    private int remaining = 1;

    /**
     * Cleared on the first spawnLife call, so each platform spawns at most one life pickup.
     */
    private boolean canSpawn = true;
    boolean enabled = true;
    int levelMode;

    // ===========================================================
    // Fields
    // ===========================================================

    int type;
    /**
     * Extra bodies switched off together with this one when a type 1 platform finishes its bounce.
     */
    List bodies;
    private float startX;
    private float startY;
    Camera camera;
    PhysicsWorld world;
    private HUD hud;
    /**
     * Construction Y, used as the fixed rest point of every bounce, so repeated triggers always
     * bring the tile back to the same height.
     */
    private float baseY;
    private VertexBufferObjectManager vbom;

    private boolean flipped;
    Activity activity;

    /**
     * Zero density, elasticity and friction with fixed rotation; the connector copies position but
     * not rotation back to the sprite.
     */
    private void createPhysics(final Camera camera, PhysicsWorld world) {
        this.body = PhysicsFactory.createBoxBody(world, this, BodyType.StaticBody, PhysicsFactory.createFixtureDef(0, 0, 0f));
        this.body.setFixedRotation(true);

        world.registerPhysicsConnector(new PlatformConnector(this, this, this.body, true, false, camera));

    }

    public Platform(final float pX, final float pY, final VertexBufferObjectManager pVertexBufferObjectManager, final Camera camera, PhysicsWorld world, int type, HUD hud, ITiledTextureRegion textureRegion, Activity activity, int levelMode) {

        super(pX, pY, textureRegion, pVertexBufferObjectManager);
        this.levelMode = levelMode;
        this.startX = pX;
        this.startY = pY;
        this.camera = camera;
        this.world = world;
        this.type = type;
        bodies = new ArrayList();

        createPhysics(camera, world);
        
        this.hud = hud;
        baseY = pY;
        vbom = pVertexBufferObjectManager;
        flipped = false;
        this.activity = activity;

        // Types 0 and 6 pick a random tile from 0 to 4; the checks below then override the tile
        // for types 2, 4 and 5.
        if(type == 0 || type == 6) {
            int tileIndex = new Random().nextInt(5);
            this.setCurrentTileIndex(tileIndex);
        } else {
        	setCurrentTileIndex(0);
        }
        
        if(type == 2 || type == 4)
        	this.setCurrentTileIndex(2);
		
		if(type == 3)
			this.hits = 5;

        if(type == 5) {
            active = false;
            setCurrentTileIndex(1);
        }
    }

    /**
     * The pickup starts at startY + 96 and moves to startY + 195 over 0.8 s; for example, startY
     * 400 gives a move from 496 to 595.
     */
    private void spawnLife() {
        if(canSpawn) {
        	canSpawn = false;
        	
	    	AnimatedSprite life = new LifePickupSprite(this, startX, startY + 96, ResourceManager.getInstance().playerTiles2, vbom);
	
	    	lifeAppearsSound.play();
	    	GameScene.getInstance().attachChild(life);
	
	    	float baseY = startY + 96;
	    	float newY = startY + 195;
	    	MoveYModifier upMove = new MoveYModifier(0.8f, baseY, newY);
	    	SpawnLifeModifier seqMod = new SpawnLifeModifier(this, new IEntityModifier[]{upMove}, life);
	    	seqMod.setAutoUnregisterWhenFinished(true);
	    	life.registerEntityModifier(seqMod);
        }
    }

    /**
     * Icon X is lives * 100 - 50, so with 3 lives it sits at 250; the lives count is also set as
     * its tag, and it starts hidden.
     */
    final void addLifeIcon() {
        int lives = LivesManager.getInstance(activity).getLives(levelMode);
        Sprite lifeIcon = new DitheredSprite(this, (lives * 100) - 50, 1510, ResourceManager.getInstance().editorTileC28, vbom);
        lifeIcon.setTag(lives);
        lifeIcon.setVisible(false);
        hud.attachChild(lifeIcon);
    }

    public Body getBody() {
        return body;
    }
    
    public void addBody(Body b) {
    		bodies.add(b);	
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void trigger() {
        // Type 0 never reacts, and a platform created as type 5 or marked inactive by
        // PlatformStateModifier ignores further triggers.
        if(type == 0 || !active) return;

        if(type == 1) {
        	breakSound.play();
            this.setCurrentTileIndex(3);
        }

        if(type == 4)
            spawnLife();

        // The bounce goes 50 units from baseY and back, taking 0.3 s each way;
        // PlatformStateModifier applies the per-type outcome when it ends.
        float newY = baseY + 50;
        MoveYModifier upMove = new MoveYModifier(0.3f, baseY, newY);
        MoveYModifier downMove = new MoveYModifier(0.3f, newY, baseY);
        SequenceEntityModifier seqMod = new PlatformStateModifier(this, upMove, downMove);
        seqMod.setAutoUnregisterWhenFinished(true);
        registerEntityModifier(seqMod);

        if(type != 1 && type != 4) {
        	// Rewinding first lets the coin sound restart from its beginning on quick successive
        	// triggers.
        	coinSound.seekTo(0);
        	coinSound.play();
            // The effect sprite is a child of this tile at local (96, 150); flipped picks the bush
            // region, otherwise the tree region is used.
            Sprite baseSprite = new Sprite(96, 150, flipped ? ResourceManager.getInstance().bushRegion : ResourceManager.getInstance().treeRegion, vbom);
            baseSprite.setZIndex(60);
            GameScene.getInstance().sortChildren();
            attachChild(baseSprite);
            // It rises from 190 to 330 and falls back, 0.6 s in total, after which EffectModifier
            // hides it, adds the coin and sets enabled.
            float newBaseY = 330;
            float finalBaseY = 190;
            MoveYModifier baseUp = new MoveYModifier(0.3f, finalBaseY, newBaseY);
            MoveYModifier baseDown = new MoveYModifier(0.3f, newBaseY, finalBaseY);
            SequenceEntityModifier baseSeq = new EffectModifier(this, new IEntityModifier[]{baseUp, baseDown}, baseSprite);
            baseSeq.setAutoUnregisterWhenFinished(true);
            baseSprite.registerEntityModifier(baseSeq);
        }
    }

    public void setFlipped(boolean f) {
        flipped = f;
    }

	public List getBodies() {
		return bodies;
	}

	public void resetRemaining() {
		remaining = 0;
	}

    public int getRemaining() {
        return remaining;
    }
    
    public boolean isEnabled() {
    	return enabled;
    }
}
