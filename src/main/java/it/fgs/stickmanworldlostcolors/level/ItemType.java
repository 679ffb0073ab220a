package it.fgs.stickmanworldlostcolors.level;

/**
 * Kinds of level items, each carrying a fixed point value.
 */
enum ItemType {
	PLATFORM2(1), COIN(5), PLATFORM1_3_4(10), TNT(15), LAVA(20), GROUND2(25), GROUND_FALLING(
			30);

	private int points;

	private ItemType(int points) {
		this.points = points;
	}

	public int getPoints() {
		return points;
	}
}
