package concurrent.blocking;

import call.BaseCall;

import callbacks.ResultCallback;

import holder.ResultHolder;

import result.CallResult;

/**
 * Definition:  Blocking call
 */

public abstract class BlockingCall extends BaseCall {

    /**
     * holder.result is read as soon as fillResult returns. Only a result delivered before that
     * return is seen; otherwise whatever the holder starts with is returned.
     */
    public final CallResult awaitResult() {
        // fillResult delivers the result into the holder before it is read
        ResultHolder holder = new ResultHolder();
        fillResult(holder);
        return holder.result;
    }

    /**
     * Implementations deliver the outcome through the given callback. awaitResult passes its
     * holder here.
     */
    public abstract void fillResult(ResultCallback callback);

}
