/*
 * Adds nothing to StoryStatusCallback; implementers provide the inherited onResult.
 */
package callbacks;

public interface TestimonialCallback extends StoryStatusCallback {
}
