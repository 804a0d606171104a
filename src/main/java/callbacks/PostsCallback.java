/*
 * Adds nothing to QueryCallback; implementers provide its inherited onResult method.
 */
package callbacks;

public interface PostsCallback extends QueryCallback {
}
