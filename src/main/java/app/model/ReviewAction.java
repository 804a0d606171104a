package app.model;

/**
 * The current user's stored action on a review: vote action and whether the review is hidden.
 */
public class ReviewAction {

    private int action;
    private int hiddenStatus;

    /**
     * Neither value changes after construction.
     */
    public ReviewAction(int action, int hiddenStatus) {
        this.action = action;
        this.hiddenStatus = hiddenStatus;
    }

    public int getAction() {
        return action;
    }

    public int getHiddenStatus() {
        return hiddenStatus;
    }
}
