package listeners;

public interface ReviewVoteCallback {
    void onResult(boolean liked, int up, int down);
}
