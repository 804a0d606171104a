package model;

/**
 * The number of keto phase 1 recipes and of all keto recipes.
 */
public class KetoRecipeCount {

    private final int phaseOneCount;
    private final int totalCount;

    public KetoRecipeCount(int phaseOneCount, int totalCount) {
        this.phaseOneCount = phaseOneCount;
        this.totalCount = totalCount;
    }

    public int getPhaseOneCount() { return phaseOneCount; }
    public int getTotalCount() { return totalCount; }
}
