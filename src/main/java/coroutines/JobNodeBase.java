/*
 * An abstract LinkedNode subtype with no members of its own.
 */
package coroutines;

public abstract class JobNodeBase extends LinkedNode {
}
