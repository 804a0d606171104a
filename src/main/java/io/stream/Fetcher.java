/*
 * Fetches content for an Operation and resumes through the given ResumeCallback continuation.
 */
package io.stream;

import coroutine.ResumeCallback;
import function.Operation;

/**
 * Definition:  Content fetcher
 */

public interface Fetcher {
    Object fetch(Operation input, ResumeCallback continuation);
}
