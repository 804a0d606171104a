package io.stream;

import coroutine.ResumeCallback;

/**
 * Definition:  Stream exception processor
 */

public interface Processor {
    /**
     * Handles a StreamException; the continuation receives the result that is resumed later.
     */
    Object process(StreamException input, ResumeCallback continuation);
}
