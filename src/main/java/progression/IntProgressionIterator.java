/*
 * Walks an int arithmetic progression from first toward last by step, returning last as its final
 * value. The constructor starts empty when first already lies past last in the step's direction.
 */
package progression;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    private final int end;
    private final int step;
    private boolean more;
    private int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean z = true;
        if (step > 0 ? first > last : first < last) {
            z = false;
        }
        this.more = z;
        this.next = !z ? last : first;
    }

    @Override // iteration.IntIterator
    public int nextInt() {
        int i = this.next;
        // The end is detected by equality, so last must be reachable from first in whole steps;
        // e.g. (1, 7, 3) yields 1, 4, 7.
        if (i != this.end) {
            this.next = this.step + i;
        } else if (this.more) {
            this.more = false;
        } else {
            throw new NoSuchElementException();
        }
        return i;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.more;
    }
}
