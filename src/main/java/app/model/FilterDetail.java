/*
 * Holds four recipe counts, all fixed at construction.
 */
package app.model;

/**
 * Recipe counts for keto phases 1, 2 and 3 and for all phases.
 */
public class FilterDetail {

    private final int phase1Count;
    private final int phase2Count;
    private final int phase3Count;
    private final int allPhasesCount;

    public FilterDetail(int phase1Count, int phase2Count, int phase3Count, int allPhasesCount) {
        this.phase1Count = phase1Count;
        this.phase2Count = phase2Count;
        this.phase3Count = phase3Count;
        this.allPhasesCount = allPhasesCount;
    }

    public int getPhase1Count() { return phase1Count; }
    public int getPhase2Count() { return phase2Count; }
    public int getPhase3Count() { return phase3Count; }
    public int getAllPhasesCount() { return allPhasesCount; }
    /**
     * These three return the same counts as the phase getters above. There is no second getter for
     * the all-phases count.
     */
    public int getKetoPhase1Count() { return phase1Count; }
    public int getKetoPhase2Count() { return phase2Count; }
    public int getKetoPhase3Count() { return phase3Count; }
}
