package it.fgs.stickmanworldlostcolors.level;

/**
 * Kinds of level items, each unlocked once a fixed level is finished.
 */
enum ItemType {
	PLATFORM2(1), COIN(5), PLATFORM1_3_4(10), TNT(15), LAVA(20), GROUND2(25), GROUND_FALLING(
			30);

	private int unlockLevel;

	private ItemType(int unlockLevel) {
		this.unlockLevel = unlockLevel;
	}

	public int getUnlockLevel() {
		return unlockLevel;
	}
}
