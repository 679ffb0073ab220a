package it.fgs.stickmanworldlostcolors.network.data;

/**
 * Overall rating of one player, as answered for the players list.
 */
public class PlayerRating {
    /**
     * There are no setters, so both values are fixed once built.
     */
    private String name;
    private float rating;

    public PlayerRating(String name, float rating) {
        this.name = name;
        this.rating = rating;
    }

    public String getName() {
        return name;
    }

    public float getRating() {
        return rating;
    }
}
