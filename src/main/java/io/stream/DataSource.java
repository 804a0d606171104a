/*
 * Supplies a DataStream and loads from an Operation, resuming through the given ResumeCallback.
 */
package io.stream;

import coroutine.ResumeCallback;
import data.DataStream;
import function.Operation;

/**
 * Definition:  Data source
 */

public interface DataSource {

    DataStream getData();

    Object load(Operation input, ResumeCallback continuation);
}
