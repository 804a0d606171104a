/*
 * Holds a single static prepare method whose body is empty.
 */
package languageloader;

public abstract class ChannelSupport {
    public static void prepare() {}
}
