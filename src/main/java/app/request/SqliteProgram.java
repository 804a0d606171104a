/*
 * Binds string, long, null, blob or double values to numbered parameters of a compiled SQL program
 * that must be closed after use.
 */
package app.request;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {
    void bindString(int index, String value);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);
}
