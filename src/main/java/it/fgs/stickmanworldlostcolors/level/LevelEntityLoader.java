/*
 * Turns each level XML element into game entities. The level loader calls onLoadEntity, which
 * passes the element to loadEntities; that method reads the x, y and type attributes, picks a
 * branch by comparing type with the keys on GameScene, and returns the new entities for the loader
 * to attach. Besides building sprites and Box2D bodies, most branches write into the shared
 * GameScene: they append to its platforms, hiddenPlatforms, enemies and spring lists and bump
 * counters such as platformCount, coinsInLevel and bossCount, so the scene's totals build up in
 * document order. Repeated pieces are laid out 192 units apart from the element's x. The variant
 * of many pieces depends on how savedLevel compares with an ItemType unlock level, and on the
 * level number.
 */
package it.fgs.stickmanworldlostcolors.level;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import it.fgs.stickmanworldlostcolors.R;
import it.fgs.stickmanworldlostcolors.sprites.Platform;
import it.fgs.stickmanworldlostcolors.sprites.PatrolSprite;
import it.fgs.stickmanworldlostcolors.sprites.BossSprite;
import it.fgs.stickmanworldlostcolors.sprites.ShooterEnemy;
import it.fgs.stickmanworldlostcolors.sprites.StompEnemy;
import it.fgs.stickmanworldlostcolors.sprites.Walker;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.util.SAXUtils;
import org.andengine.util.adt.color.Color;
import org.andengine.util.level.EntityLoader;
import org.andengine.util.level.IEntityLoaderData;
import org.andengine.util.level.simple.SimpleLevelEntityLoaderData;
import org.xml.sax.Attributes;

/**
 * Holds the scene it fills and the level number that switches per-level extras; every call to
 * loadEntities changes that scene's state as well as returning entities.
 */
class LevelEntityLoader extends EntityLoader {

  /**
   * Scene being filled. Branches read its physics world, camera, HUD, buffer manager, resources
   * and savedLevel, and write its lists and counters.
   */
  final GameScene level;
  /**
   * Number of the level being loaded. 0 and 31 add hint text and invisible twin tiles, and 0 also
   * forces several tile variants.
   */
  private final int levelNumber;

  /**
   * The name array goes to EntityLoader as the element names this loader answers for; the scene
   * and level number are kept for loadEntities.
   */
  LevelEntityLoader(final GameScene p_levelScene, final String[] defaultNamespace, final int levelNumber) {
    super(defaultNamespace);
    this.level = p_levelScene;
    this.levelNumber = levelNumber;
  }

  /**
   * Builds every entity for one element and returns them in a raw list. x, y and type are
   * required, and SAXUtils throws if one is missing; number is required only by the branches that
   * read it. pEntityName, pParent and the loader data are not read here. A type that matches no
   * key ends in IllegalArgumentException, so each new element type needs its own branch.
   */
  public List loadEntities(final String pEntityName, final IEntity pParent,
      final Attributes pAttributes,
      final SimpleLevelEntityLoaderData pSimpleLevelEntityLoaderData) {

    final int x = SAXUtils.getIntAttributeOrThrow(pAttributes, "x");
    final int y = SAXUtils.getIntAttributeOrThrow(pAttributes, "y");
    final String type = SAXUtils.getAttributeOrThrow(pAttributes, "type");
    // A raw list lets every branch add any sprite type; the cast before the culling loop relies on
    // all added objects being IEntity.
    final List entities = new ArrayList();

    //PLATFORM1
    if (type.equals(GameScene.platform1Key)) {
      // number is the tile count of the row, and tile i sits at x + i*192. For example, x=100 and
      // number=3 give tiles at 100, 292 and 484.
      final int pnumber = SAXUtils.getIntAttributeOrThrow(pAttributes, "number");
      for (int i = 0; i < pnumber; i++) {
        Platform platform;
        // Above the PLATFORM1_3_4 unlock level the alt tile with enemyWalkTiles is used, otherwise
        // the tile with playerRunTiles; both branches then register the tile the same way.
        if (level.savedLevel > ItemType.PLATFORM1_3_4.getUnlockLevel()) {
          platform = new Platform1TileAlt(this, i * 192 + x, y,
              this.level.bufferManager, this.level.camera,
              this.level.physicsWorld, 1, this.level.hud, level.resources.enemyWalkTiles, level.activity, level.levelMode );
          // The tag uses platformCount before the increment below. Every tile that enters
          // platforms also bumps platformCount once, so the number equals the tile's index in
          // platforms while the two start aligned.
          platform.getBody().setUserData("platform" + this.level.platformCount);

          entities.add(platform);

          this.level.platforms.add(platform);
          this.level.platformCount++;

          // Sensor bodies at both edges of the tile.
          platform.addBody(
              this.level.createSensorPlatform(x - (96) + i * 192, y));

          // Unlike PLATFORM2-4, this type puts sensors on every tile. For x=100 and i=1 they sit
          // at 196 and 388, 96 either side of the tile at 292.
          platform.addBody(this.level.createSensorPlatform(x + (96) + i * 192, y));
        } else {
          platform = new Platform1Tile(this, i * 192 + x, y,
              this.level.bufferManager, this.level.camera,
              this.level.physicsWorld, 1, this.level.hud, level.resources.playerRunTiles, level.activity, level.levelMode );
          platform.getBody().setUserData("platform" + this.level.platformCount);

          entities.add(platform);

          this.level.platforms.add(platform);
          this.level.platformCount++;

          // Sensor bodies at both edges of the tile.
          platform.addBody(
              this.level.createSensorPlatform(x - (96) + i * 192, y));

          platform.addBody(this.level.createSensorPlatform(x + (96) + i * 192, y));
        }
      }
    }
    //GROUND
    else if (type.equals(GameScene.groundKey)) {

      final int pnumber = SAXUtils.getIntAttributeOrThrow(pAttributes, "number");
      for (int i = 0; i < pnumber; i++) {
        Platform platform;
        // The DitheredTiledPhysicsSprite tile is used up to the GROUND_FALLING unlock level, but
        // never in level 0, which always takes the else branch because of levelNumber != 0.
        if (this.level.savedLevel <= ItemType.GROUND_FALLING.getUnlockLevel() && levelNumber != 0) {
          platform = new DitheredTiledPhysicsSprite(this, i * 192 + x, y,
              this.level.bufferManager, this.level.camera,
              this.level.physicsWorld, 0, this.level.hud, level.resources.blockTiles, level.activity, level.levelMode );
          // All ground tiles share the one tag "ground", whereas platforms carry their count in
          // the tag.
          platform.getBody().setUserData("ground");
          this.level.platforms.add(platform);
          this.level.platformCount++;
          entities.add(platform);
          // Sensor bodies at both edges of the tile.
          platform.addBody(
              this.level.createSensorPlatform(x - (96) + i * 192, y));

          platform.addBody(this.level.createSensorPlatform(x + (96) + i * 192, y));
        } else {
          platform = new DitheredTiledSpriteB(this, i * 192 + x, y,
              this.level.bufferManager, this.level.camera,
              this.level.physicsWorld, 0, this.level.hud, level.resources.coinTiles, level.activity, level.levelMode );
          platform.getBody().setUserData("ground");
          this.level.platforms.add(platform);
          // Levels 0 and 31 get an invisible twin at the same spot. It goes into hiddenPlatforms
          // and the returned list but not into platforms, and it does not bump platformCount, so
          // the index alignment between platforms and platformCount still holds.
          if (levelNumber == 0 || levelNumber == 31) {
            Platform hiddenPlatform;
            hiddenPlatform = new DitheredTiledSpriteA(this, i * 192 + x, y,
                this.level.bufferManager, this.level.camera,
                this.level.physicsWorld, 0, this.level.hud, level.resources.blockTiles, level.activity, level.levelMode );
            hiddenPlatform.getBody().setUserData("ground");
            hiddenPlatform.setVisible(false);
            this.level.hiddenPlatforms.add(hiddenPlatform);
            entities.add(hiddenPlatform);
          }
          this.level.platformCount++;
          entities.add(platform);

          // Sensor bodies at both edges of the tile.

          platform.addBody(
              this.level.createSensorPlatform(x - (96) + i * 192, y));

          platform.addBody(this.level.createSensorPlatform(x + (96) + i * 192, y));
        }
      }
    }
    //GROUND2
    else if (type.equals(GameScene.ground2Key)) {

      final int pnumber = SAXUtils.getIntAttributeOrThrow(pAttributes, "number");
      for (int i = 0; i < pnumber; i++) {
        Platform platform;
        // Same rule as GROUND: the first variant is used up to the GROUND2 unlock level, and level
        // 0 always takes the else branch.
        if (this.level.savedLevel <= ItemType.GROUND2.getUnlockLevel() && levelNumber != 0) {
          platform = new DitheredPlatformEntity(this, i * 192 + x, y,
              this.level.bufferManager, this.level.camera,
              this.level.physicsWorld, 6, this.level.hud, level.resources.brickTiles, level.activity, level.levelMode );
          platform.getBody().setUserData("ground");
          platform.setZIndex(0);
          this.level.platforms.add(platform);
          this.level.platformCount++;
          entities.add(platform);
          // Sensor bodies at both edges of the tile.
          platform.addBody(
              this.level.createSensorPlatform(x - (96) + i * 192, y));

          platform.addBody(this.level.createSensorPlatform(x + (96) + i * 192, y));
        } else {
          platform = new DitheredBlockEntity(this, i * 192 + x, y,
              this.level.bufferManager, this.level.camera,
              this.level.physicsWorld, 6, this.level.hud, level.resources.questionTiles, level.activity, level.levelMode );
          platform.getBody().setUserData("ground");
          platform.setZIndex(0);
          this.level.platforms.add(platform);
          if (levelNumber == 0 || levelNumber == 31) {
            Platform hiddenPlatform;
            hiddenPlatform = new HiddenGround2Tile(this, i * 192 + x, y,
                this.level.bufferManager, this.level.camera,
                this.level.physicsWorld, 0, this.level.hud, level.resources.brickTiles, level.activity, level.levelMode );
            // The visible tile is tagged "ground", but its hidden twin is tagged "ground2".
            hiddenPlatform.getBody().setUserData("ground2");
            hiddenPlatform.setVisible(false);
            this.level.hiddenPlatforms.add(hiddenPlatform);
            entities.add(hiddenPlatform);
          }
          this.level.platformCount++;
          entities.add(platform);

          // Sensor bodies at both edges of the tile.

          platform.addBody(
              this.level.createSensorPlatform(x - (96) + i * 192, y));

          platform.addBody(this.level.createSensorPlatform(x + (96) + i * 192, y));
        }
      }
    }
    //SPRINGS
    else if (type.equals(GameScene.springKey)) {

      // The level.spring and level.downSpring fields hold only the most recent spring. Every
      // spring also goes into springSprites and springAnimations, which keep all of them. The top
      // sprite is offset 130 in y from the animated part.
      this.level.spring = new DitheredSprite2(this, x, y + 130,
          this.level.resources.editorTileA31, this.level.bufferManager);
      this.level.downSpring = new AnimatedDecoration(this, x, y,
          this.level.resources.springTiles, this.level.bufferManager);

      //Physics-----begin
      final Body springbody = PhysicsFactory.createBoxBody(this.level.physicsWorld,
          this.level.spring,
          BodyType.StaticBody, PhysicsFactory
              .createFixtureDef(0, 0, 0));
      // The connector flags copy the body's position to the sprite each step, but not its
      // rotation.
      this.level.physicsWorld
          .registerPhysicsConnector(new PhysicsConnector(
              this.level.spring, springbody, true, false));
      // createFixtureDef takes density, elasticity and friction. The animated part gets elasticity
      // 1.2, above 1, so a body rebounds off it faster than it hit; the top part gets zero for all
      // three.
      final Body downspringbody = PhysicsFactory.createBoxBody(this.level.physicsWorld,
          this.level.downSpring,
          BodyType.StaticBody, PhysicsFactory
              .createFixtureDef(0, 1.2f, 0));
      this.level.physicsWorld
          .registerPhysicsConnector(new PhysicsConnector(
              this.level.downSpring, downspringbody, true, false));

      // Only the top body carries the spring index; every animated part shares the plain tag
      // "downSpring".
      springbody.setUserData("spring" + this.level.springCount);
      downspringbody.setUserData("downSpring");

      //Physics-----end
      this.level.springSprites.add(this.level.spring);
      this.level.springAnimations.add(this.level.downSpring);
      entities.add(this.level.spring);
      entities.add(this.level.downSpring);
      // The count is bumped after tagging, so the tag holds the spring's position in springSprites
      // while the list and counter start equal.
      this.level.springCount++;
    }
    //LAVA
    else if (type.equals(GameScene.lavaKey)) {
      final int pnumber = SAXUtils.getIntAttributeOrThrow(pAttributes, "number");
      for (int i = 0; i < pnumber; i++) {
        AnimatedSprite lava;
        // Above the LAVA unlock level the mushroom-tiled hazard is used, otherwise the lava-region
        // hazard.
        if (this.level.savedLevel > ItemType.LAVA.getUnlockLevel()) {
          lava = new AnimatedHazard(this, i * 192 + x,
              y, this.level.resources.mushroomTiles, this.level.bufferManager);
          // Shows frames 0 and 1 for 300 ms each, looping forever. Lava joins no scene list, so it
          // exists only in the returned entities.
          lava.animate(new long[]{300, 300}, 0, 1, true);
          entities.add(lava);

        } else {
          lava = new AnimatedHazardAlt(this, i * 192 + x,
              y, this.level.resources.lavaRegion, this.level.bufferManager);
          lava.animate(new long[]{300, 300}, 0, 1, true);
          entities.add(lava);

        }
      }
    }
    //PROBE
    else if (type.equals(GameScene.lava2Key)) {
      final int pnumber = SAXUtils.getIntAttributeOrThrow(pAttributes, "number");
      for (int i = 0; i < pnumber; i++) {
        AnimatedSprite lava;
        // This hazard always uses lavaRegion, whatever savedLevel is.
        lava = new ContactHazard(this, i * 192 + x,
            y, this.level.resources.lavaRegion, this.level.bufferManager);
        lava.animate(new long[]{300, 300}, 0, 1, true);
        entities.add(lava);
      }

    }
    //FORWARDPROBE
    else if (type.equals(GameScene.spikeKey)) {
      final int pnumber = SAXUtils.getIntAttributeOrThrow(pAttributes, "number");
      for (int i = 0; i < pnumber; i++) {
        // Spike hazards are returned as built, with no tag, list entry or counter change here.
        entities.add(new TriggeredHazard(this, i * 192 + x, y,
            this.level.resources.waterTiles, this.level.bufferManager));
      }
    }
    //SAW
    else if (type.equals(GameScene.razorKey)) {
      final int pnumber = SAXUtils.getIntAttributeOrThrow(pAttributes, "number");
      for (int i = 0; i < pnumber; i++) {
        Sprite saw;
        saw = new SpinningHazard(this, i * 192 + x, y,
            this.level.resources.editorTileB32, this.level.bufferManager);
        // Z index 90 sorts saws above lower-index entities such as PLATFORM3 tiles at 40 once the
        // parent sorts its children.
        saw.setZIndex(90);

        entities.add(saw);
      }
    }
    //FALLING
    else if (type.equals(GameScene.fallingKey)) {

      final int pnumber = SAXUtils.getIntAttributeOrThrow(pAttributes, "number");
      for (int i = 0; i < pnumber; i++) {
        Platform platform;
        // Falling tiles are neither added to platforms nor counted, so they get no sensors and no
        // index tag; every one shares the tag "falling".
        if (this.level.savedLevel > ItemType.GROUND_FALLING.getUnlockLevel()) {
          platform = new FallingTileAlt(this, i * 192 + x, y,
              this.level.bufferManager, this.level.camera,
              this.level.physicsWorld, 0, this.level.hud, level.resources.coinTiles, level.activity, level.levelMode );
          platform.getBody().setUserData("falling");
          entities.add(platform);
        } else {
          platform = new FallingTile(this, i * 192 + x, y,
              this.level.bufferManager, this.level.camera,
              this.level.physicsWorld, 0, this.level.hud, level.resources.blockTiles, level.activity, level.levelMode );
          platform.getBody().setUserData("falling");
          entities.add(platform);

        }
      }
    }
    //PLATFORM2
    else if (type.equals(GameScene.platform2Key)) {
      final int pnumber = SAXUtils.getIntAttributeOrThrow(pAttributes, "number");
      for (int i = 0; i < pnumber; i++) {
        Platform platform;
        // Every tile of this type adds one coin to coinsInLevel.
        if (this.level.savedLevel <= ItemType.PLATFORM2.getUnlockLevel() && levelNumber != 0) {
          // Level 0 never reaches this branch because of levelNumber != 0, so its tiles are always
          // the alt kind.
          platform = new HitPlatform(this, i * 192 + x, y,
              this.level.bufferManager, this.level.camera,
              this.level.physicsWorld, 2, this.level.hud, level.resources.playerRunTiles, level.activity, level.levelMode );
          platform.getBody().setUserData("platform" + this.level.platformCount);
          entities.add(platform);
          this.level.platforms.add(platform);
          this.level.coinsInLevel++;
          this.level.platformCount++;
          if (levelNumber == 0 || levelNumber == 31) {
            // The hint is attached straight to the scene rather than returned, so the culling loop
            // below never touches it. It is placed from the row's x, not the tile's, so every tile
            // of the row adds one label at the same spot.
            final Text t = new Text(x, y + 200, this.level.resources.font,
                this.level.activity.getString(R.string.hit), this.level.bufferManager);
            t.setColor(Color.WHITE);
            t.setScale(2.0f);
            this.level.attachChild(t);
          }
        } else {
          platform = new HitPlatformAlt(this, i * 192 + x, y,
              this.level.bufferManager, this.level.camera,
              this.level.physicsWorld, 2, this.level.hud, level.resources.enemyWalkTiles, level.activity, level.levelMode );
          platform.getBody().setUserData("platform" + this.level.platformCount);
          entities.add(platform);
          this.level.platforms.add(platform);
          this.level.coinsInLevel++;
          this.level.platformCount++;
          if (levelNumber == 0 || levelNumber == 31) {
            final Text t = new Text(x, y + 200, this.level.resources.font,
                this.level.activity.getString(R.string.hit), this.level.bufferManager);
            t.setColor(Color.WHITE);
            t.setScale(2.0f);
            this.level.attachChild(t);
            Platform hiddenPlatform;
            hiddenPlatform = new HiddenHitPlatform(this, i * 192 + x, y,
                this.level.bufferManager, this.level.camera,
                this.level.physicsWorld, 2, this.level.hud, level.resources.playerRunTiles, level.activity, level.levelMode );
            // The hidden twin is tagged after the increment, so platformCount - 1 gives it the
            // visible twin's tag.
            hiddenPlatform.getBody().setUserData("platform" + (this.level.platformCount - 1));
            hiddenPlatform.setVisible(false);
            this.level.hiddenPlatforms.add(hiddenPlatform);
            entities.add(hiddenPlatform);
          }
          // The tile is flipped past the COIN unlock level, and always in level 0.
          if (this.level.savedLevel > ItemType.COIN.getUnlockLevel() || levelNumber == 0) {
            platform.setFlipped(true);
          }
        }
      }
      // Sensor bodies at both ends of the whole row.
      this.level.platforms.get(this.level.platformCount - pnumber)
          .addBody(this.level.createSensorPlatform(x - 96, y));
      // platformCount - pnumber is the first tile of this row and platformCount - 1 is the last.
      // This holds only while every tile added to platforms bumped platformCount once, and number
      // is at least 1. For x=0 and number=3, the tiles sit at 0, 192 and 384, and the sensors at
      // -96 and 480.
      this.level.platforms.get(this.level.platformCount - 1)
          .addBody(this.level.createSensorPlatform(pnumber * 192 + x - 96, y));
    }
    //PLATFORM3
    else if (type.equals(GameScene.platform3Key)) {
      final int pnumber = SAXUtils.getIntAttributeOrThrow(pAttributes, "number");
      for (int i = 0; i < pnumber; i++) {
        Platform platform;
        // Below the PLATFORM1_3_4 unlock level the non-alt tile is used, except in level 0, which
        // always gets the alt tile.
        if (this.level.savedLevel <= ItemType.PLATFORM1_3_4.getUnlockLevel() && levelNumber != 0) {
          platform = new MultiHitPlatform(this, i * 192 + x, y,
              this.level.bufferManager, this.level.camera,
              this.level.physicsWorld, 3, this.level.hud, level.resources.playerRunTiles, level.activity, level.levelMode );
          platform.getBody().setUserData("platform" + this.level.platformCount);
          entities.add(platform);
          this.level.platforms.add(platform);
          platform.setZIndex(40);
          this.level.platformCount++;
          // Each tile adds 5 to coinsInLevel, so a row with number=2 adds 10.
          this.level.coinsInLevel += 5;
          if (levelNumber == 0 || levelNumber == 31) {
            final Text t = new Text(x, y + 200, this.level.resources.font,
                this.level.activity.getString(R.string.hit_10), this.level.bufferManager);
            t.setColor(Color.WHITE);
            t.setScale(2.0f);
            this.level.attachChild(t);
          }
          // Only savedLevel decides the flip here, since level 0 cannot reach this branch.
          if (this.level.savedLevel > ItemType.COIN.getUnlockLevel()) {
            platform.setFlipped(true);
          }
        } else {
          platform = new MultiHitPlatformAlt(this, i * 192 + x, y,
              this.level.bufferManager, this.level.camera,
              this.level.physicsWorld, 3, this.level.hud, level.resources.enemyWalkTiles, level.activity, level.levelMode );
          platform.getBody().setUserData("platform" + this.level.platformCount);
          entities.add(platform);
          this.level.platforms.add(platform);
          platform.setZIndex(40);
          this.level.platformCount++;
          this.level.coinsInLevel += 5;
          if (levelNumber == 0 || levelNumber == 31) {
            final Text t = new Text(x, y + 200, this.level.resources.font,
                this.level.activity.getString(R.string.hit_10), this.level.bufferManager);
            t.setColor(Color.WHITE);
            t.setScale(2.0f);
            this.level.attachChild(t);
            Platform hiddenPlatform;
            hiddenPlatform = new HiddenMultiHitPlatform(this, i * 192 + x, y,
                this.level.bufferManager, this.level.camera,
                this.level.physicsWorld, 3, this.level.hud, level.resources.playerRunTiles, level.activity, level.levelMode );
            // The twin gets the same tag as the visible tile it shadows, read from platformCount -
            // 1 after the increment.
            hiddenPlatform.getBody().setUserData("platform" + (this.level.platformCount - 1));
            hiddenPlatform.setVisible(false);
            this.level.hiddenPlatforms.add(hiddenPlatform);
            entities.add(hiddenPlatform);
          }
          if (this.level.savedLevel > ItemType.COIN.getUnlockLevel() || levelNumber == 0) {
            platform.setFlipped(true);
          }
        }
      }
      // Sensor bodies at both ends of the whole row.
      this.level.platforms.get(this.level.platformCount - pnumber)
          .addBody(this.level.createSensorPlatform(x - 96, y));
      // Row-end sensors are placed as for PLATFORM2, with the same requirement that number is at
      // least 1.
      this.level.platforms.get(this.level.platformCount - 1)
          .addBody(this.level.createSensorPlatform(pnumber * 192 + x - 96, y));
    }
    //PLATFORM4
    else if (type.equals(GameScene.platform4Key)) {
      final int pnumber = SAXUtils.getIntAttributeOrThrow(pAttributes, "number");
      for (int i = 0; i < pnumber; i++) {
        Platform platform;
        // These tiles add no coins and no hint text; the variant follows the same PLATFORM1_3_4
        // rule as PLATFORM1.
        if (this.level.savedLevel > ItemType.PLATFORM1_3_4.getUnlockLevel()) {
          platform = new PlainPlatformAlt(this, i * 192 + x, y,
              this.level.bufferManager, this.level.camera,
              this.level.physicsWorld, 4, this.level.hud, level.resources.enemyWalkTiles, level.activity, level.levelMode );
          platform.getBody().setUserData("platform" + this.level.platformCount);
          entities.add(platform);
          this.level.platforms.add(platform);
          this.level.platformCount++;
        } else {
          platform = new PlainPlatform(this, i * 192 + x, y,
              this.level.bufferManager, this.level.camera,
              this.level.physicsWorld, 4, this.level.hud, level.resources.playerRunTiles, level.activity, level.levelMode );
          platform.getBody().setUserData("platform" + this.level.platformCount);
          entities.add(platform);
          this.level.platforms.add(platform);
          this.level.platformCount++;
        }
      }
      // Sensor bodies at both ends of the whole row.
      this.level.platforms.get(this.level.platformCount - pnumber)
          .addBody(this.level.createSensorPlatform(x - 96, y));
      this.level.platforms.get(this.level.platformCount - 1)
          .addBody(this.level.createSensorPlatform(pnumber * 192 + x - 96, y));
    }
    //GOAL
    else if (type.equals(GameScene.castleKey)) {
      final Sprite goal = new GoalSprite(this,
          x, y, this.level.resources.grassRegion, this.level.bufferManager);
      // In level 0 the exit label is a child of the goal at local position 200,400, so it stays
      // hidden while the goal is invisible.
      if (levelNumber == 0) {
        final Text t = new Text(200, 400, this.level.resources.font,
            this.level.activity.getString(R.string.exit), this.level.bufferManager);
        t.setColor(Color.WHITE);
        t.setScale(2.0f);
        goal.attachChild(t);
      }
      // The goal starts invisible and at z -80, behind entities with a higher z index.
      goal.setVisible(false);
      goal.setZIndex(-80);

      entities.add(goal);
    }
    //COINS
    else if (type.equals(GameScene.coinKey)) {
      Sprite coin;
      final int pnumber = SAXUtils.getIntAttributeOrThrow(pAttributes, "number");
      for (int i = 0; i < pnumber; i++) {
        // Level 0 always uses the alternate coin. Both kinds add one to coinsInLevel each.
        if (this.level.savedLevel > ItemType.COIN.getUnlockLevel() || levelNumber == 0) {
          coin = new CoinSprite(this, i * 192 + x, y,
              this.level.resources.bushRegion, this.level.bufferManager);
          // Scales from 0.7 to 1 over one second, and LoopEntityModifier repeats this with no loop
          // count, so coins pulse for as long as they exist.
          coin.registerEntityModifier(
              new LoopEntityModifier(new ScaleModifier(1, 0.7F, 1)));
          entities.add(coin);
          this.level.coinsInLevel++;
        } else {
          coin = new CoinSprite2(this, i * 192 + x, y,
              this.level.resources.treeRegion, this.level.bufferManager);
          coin.registerEntityModifier(
              new LoopEntityModifier(new ScaleModifier(1, 0.7F, 1)));
          entities.add(coin);
          this.level.coinsInLevel++;
        }
      }
    }
    //PLAYER
    else if (type.equals(GameScene.playerKey)) {
      // Only one player is kept on the scene: a second player element replaces level.player,
      // though both end up in the returned list.
      this.level.player = new LevelPlayer(this,
          x, y, this.level.bufferManager, this.level.camera,
          this.level.physicsWorld, this.level.playerRegion, this.level.hud, this.level.playerVariant);

      entities.add(this.level.player);
      this.level.player.setCurrentTileIndex(0);
      this.level.player.setScale(1.6f, 1.1f);

      // The body is made static so the player stays in place after loading; it stays that way
      // until its type is changed.
      this.level.player.getBody().setType(BodyType.StaticBody);

    } else if (type.equals(GameScene.enemyKey)) {
      final PatrolSprite enemy;

      enemy = new LevelEnemy(this,
          x, y, this.level.bufferManager, this.level.camera,
          this.level.physicsWorld);

      // The tag uses enemyCount before the increment, matching the enemy's index in enemies while
      // both start aligned.
      enemy.getBody().setUserData("enemy" + this.level.enemyCount);
      entities.add(enemy);
      this.level.enemies.add(enemy);
      this.level.enemyCount++;
    }
    //FINALENEMY
    else if (type.equals(GameScene.finalEnemyKey)) {
      StompEnemy finalEnemy;
      finalEnemy = new FinalEnemy(this,
          x, y, this.level.bufferManager, this.level.camera,
          this.level.physicsWorld, this.level.hud);
      finalEnemy.getBody().setUserData("finalenemy");
      entities.add(finalEnemy);
      // Every boss type adds to bossCount and sets goalUnlocked to false.
      this.level.bossCount++;
      this.level.goalUnlocked = false;
    } else if (type.equals(GameScene.finalStaticEnemyKey)) {
      ShooterEnemy finalEnemy;
      // The static boss is shown at 4 times scale and shares one fixed tag, so only one can be
      // told apart by user data.
      finalEnemy = new FinalStaticEnemy(this,
          x, y, this.level.bufferManager, this.level.camera,
          this.level.physicsWorld, this.level.hud);
      finalEnemy.setScale(4);
      finalEnemy.getBody().setUserData("finalstaticenemy");
      entities.add(finalEnemy);
      this.level.bossCount++;
      this.level.goalUnlocked = false;
    }
    //FINALFLYINGENEMY
    else if (type.equals(GameScene.finalFlyingEnemyKey)) {
      BossSprite finalEnemy;
      finalEnemy = new FinalFlyingEnemy(this,
          x, y, this.level.bufferManager, this.level.camera,
          this.level.physicsWorld, this.level.hud);
      // Flying bosses carry their count in the tag, so several can share a level and be told
      // apart; each one is also listed in finalFlyingEnemies.
      finalEnemy.getBody()
          .setUserData("finalflyingenemy" + this.level.finalFlyingCount);
      entities.add(finalEnemy);
      this.level.finalFlyingEnemies.add(finalEnemy);
      this.level.finalFlyingCount++;
      this.level.bossCount++;
      this.level.goalUnlocked = false;
    } else if (type.equals(GameScene.pingPongKey)) {
      final int pnumber = SAXUtils.getIntAttributeOrThrow(pAttributes, "number");

      // Ping-pong enemies are not added to enemies and get no tag here.
      final Walker enemy = new PingPongEnemy(this,
          x, y, this.level.bufferManager, this.level.camera,
          this.level.physicsWorld);

      entities.add(enemy);
      // number gives the walk span in tiles, turned into units: number=3 passes 576.
      enemy.walk(pnumber * 192);
    }
    //TNT
    else if (type.equals(GameScene.tntKey)) {
      final int pnumber = SAXUtils.getIntAttributeOrThrow(pAttributes, "number");
      for (int i = 0; i < pnumber; i++) {
        Platform tnt;
        // Past the TNT unlock level the turtle-tiled hazard is used. Either kind joins platforms
        // and bumps platformCount, keeping the index alignment, but all of them share the tag
        // "tnt".
        if (this.level.savedLevel > ItemType.TNT.getUnlockLevel()) {
          tnt = new TntHazard(this, i * 192 + x, y,
              this.level.bufferManager, this.level.camera,
              this.level.physicsWorld, -1, this.level.hud, level.resources.turtleTiles, level.activity, level.levelMode );
          tnt.getBody().setUserData("tnt");
          this.level.platforms.add(tnt);
          this.level.platformCount++;
          entities.add(tnt);

        } else {
          tnt = new TntAltHazard(this, i * 192 + x, y,
              this.level.bufferManager, this.level.camera,
              this.level.physicsWorld, -1, this.level.hud, level.resources.spikyTiles, level.activity, level.levelMode );
          tnt.getBody().setUserData("tnt");
          this.level.platforms.add(tnt);
          this.level.platformCount++;
          entities.add(tnt);
        }
      }
    }
    //PROJECTILEBLOCK
    else if (type.equals(GameScene.arrowBlockKey)) {
      Body projectilebody;
      final int pnumber = SAXUtils.getIntAttributeOrThrow(pAttributes, "number");
      for (int i = 0; i < pnumber; i++) {
        final ArrowTargetSprite projectileblock = new ArrowTargetSprite(this,
            i * 192 + x, y, this.level.resources.editorTileBe0, this.level.bufferManager, "arrow");

        // A static box sized from the sprite, with zero density, elasticity and friction; one body
        // is made per block in the row.
        projectilebody = PhysicsFactory.createBoxBody(this.level.physicsWorld,
            projectileblock,
            BodyType.StaticBody, PhysicsFactory
                .createFixtureDef(0, 0, 0));
        projectilebody.setFixedRotation(true);
        // Uses SceneUpdateConnector instead of the plain PhysicsConnector and hands it this
        // loader; position is synced, rotation is not.
        this.level.physicsWorld
            .registerPhysicsConnector(new SceneUpdateConnector(
                this, projectileblock, projectilebody, true, false));
        projectilebody.setUserData("arrowblock");

        entities.add(projectileblock);
      }
    } else {
      // Reached for any type with no branch; the exception carries no message.
      throw new IllegalArgumentException();
    }
    // Unchecked cast of the raw list. Every returned entity, hidden twins included, gets culling
    // enabled so it is skipped when outside the camera.
    for (final IEntity entity : (List<IEntity>) entities) {
      entity.setCullingEnabled(true);
    }
    return entities;

  }

  @SuppressWarnings("rawtypes")
  @Override
  public List onLoadEntity(String pEntityName, IEntity pParent, Attributes pAttributes,
      IEntityLoaderData pEntityLoaderData) {
    // Casts the loader data to the simple-level type, so using this loader with any other data
    // type throws ClassCastException before loadEntities runs.
    return this.loadEntities(pEntityName, pParent, pAttributes,
        (SimpleLevelEntityLoaderData) pEntityLoaderData);
  }

}
