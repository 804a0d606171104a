/*
 * Adds execution to a bound program: update/delete returns an int, insert returns a long.
 */
package app.request;

public interface SqliteStatement extends SqliteProgram {
    int executeUpdateDelete();

    long executeInsert();
}
