/*
 * Reads a level element's width and height, bounds the scene camera, and builds invisible static
 * walls on the left and right edges. onLoadEntity casts its data and delegates to loadLimits. For
 * each wall, loadLimits creates a rectangle and a zero-friction Box2D body from it, links them
 * with a registered connector, hides the rectangle and attaches it. The left wall is kept on scene
 * fields; the scene itself is returned as the loaded entity.
 */
package it.fgs.stickmanworldlostcolors.level;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.util.SAXUtils;
import org.andengine.util.level.EntityLoader;
import org.andengine.util.level.IEntityLoaderData;
import org.andengine.util.level.simple.SimpleLevelEntityLoaderData;
import org.xml.sax.Attributes;

class BoundaryLoader extends EntityLoader{

	final GameScene scene;

	BoundaryLoader(GameScene scene, String... pTags) {
		super(pTags);
		this.scene=scene;
	}

	public List loadLimits(final String pEntityName, final IEntity pParent, final Attributes pAttributes, final SimpleLevelEntityLoaderData pSimpleLevelEntityLoaderData) {
		// Both attributes are required; getIntAttributeOrThrow throws if either is missing.
		final int width=SAXUtils.getIntAttributeOrThrow(pAttributes, "width");
		final int height=SAXUtils.getIntAttributeOrThrow(pAttributes, "height");

		// camera bounds are never narrower than 3840
		if(width>=3840) scene.camera.setBounds(0, 0, width, height);
		else scene.camera.setBounds(0, 0, 3840, height);
		// Bounds only take effect once enabled. For width=2000 and height=1080, the camera is held
		// to 0..3840 by 0..1080.
		scene.camera.setBoundsEnabled(true);
		final List aResultList=new ArrayList();
		aResultList.add(scene);

		// invisible static walls at the left and right edge of the level
		scene.leftWall=new LeftBoundarySprite(this,-5, height/2,10,height+2000,scene.bufferManager);
		// The body is built from the rectangle's size and position, so the rectangle has to exist
		// first.
		scene.leftWallBody=PhysicsFactory.createBoxBody(scene.physicsWorld, scene.leftWall, BodyType.StaticBody, PhysicsFactory.createFixtureDef(0, 0, 0));
		scene.leftWallBody.setUserData("limit");
		final PhysicsConnector physicsConnector = new LeftBoundaryConnector(this, scene.leftWall, scene.leftWallBody,true,false);
		scene.physicsWorld.registerPhysicsConnector(physicsConnector);
		scene.leftWall.setVisible(false);
		scene.attachChild(scene.leftWall);

		final Rectangle limitRect=new RightBoundarySprite(this,width, height/2,10,height+2000,scene.bufferManager);
		final Body aLimitBody=PhysicsFactory.createBoxBody(scene.physicsWorld, limitRect, BodyType.StaticBody, PhysicsFactory.createFixtureDef(0, 0, 0));
		aLimitBody.setUserData("limit");
		final PhysicsConnector rightPhysicsConnector = new RightBoundaryConnector(this, limitRect, aLimitBody,true,false);
		scene.physicsWorld.registerPhysicsConnector(rightPhysicsConnector);
		limitRect.setVisible(false);
		scene.attachChild(limitRect);

		return aResultList;
	}

	@Override
	public List onLoadEntity(final String pEntityName, final IEntity pParent, final Attributes pAttributes, final IEntityLoaderData pEntityLoaderData) {
		// Any data object that is not a SimpleLevelEntityLoaderData makes this cast throw.
		return loadLimits(pEntityName, pParent, pAttributes, (SimpleLevelEntityLoaderData)pEntityLoaderData);
	}
}
