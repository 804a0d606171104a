/*
 * Declares an initialize step, reading a value from an InputStream, which may throw
 * StreamException, and writing a value to an OutputStream, both with a ResumeCallback.
 */
package io.stream;

import java.io.InputStream;
import java.io.OutputStream;

import coroutine.ResumeCallback;

/**
 * Definition:  Stream codec interface
 */

public interface StreamCodec {
    Object initialize();

    Object readFrom(InputStream input, ResumeCallback continuation) throws StreamException;

    Object writeTo(Object value, OutputStream output, ResumeCallback continuation);
}
