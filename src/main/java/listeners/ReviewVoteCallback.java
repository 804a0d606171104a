package listeners;

import callbacks.ResultCallback3;

/** The review vote result, (success, up count, down count): the same shape as ResultCallback3. */
public interface ReviewVoteCallback extends ResultCallback3 {
}
