/*
 * Single-method listener handed a byte array once bytes are ready.
 */
package callbacks;

public interface ByteArrayCallback {
    void onBytesReady(byte[] bytes);
}
