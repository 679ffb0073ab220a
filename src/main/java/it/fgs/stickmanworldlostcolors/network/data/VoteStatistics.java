package it.fgs.stickmanworldlostcolors.network.data;

/**
 * Vote statistics of one level, added up over the rows of the statistics answer.
 */
public class VoteStatistics {
    private int votes;
    private int voteSum;

    public VoteStatistics() {
    }

    /**
     * Adds up across rows: (2, 7) then (1, 5) gives 3 votes, sum 12, rating 4.0.
     */
    public void addVotes(int votes, int voteSum) {
        this.votes += votes;
        this.voteSum += voteSum;
    }

    // Average vote from 0 to 5; 0 while the level has no votes
    public float getRating() {
        if (votes == 0)
            return 0;
        return (float) voteSum / votes;
    }
}
