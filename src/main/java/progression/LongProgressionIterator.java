/*
 * Walks a long arithmetic progression from first toward last by step, returning last as its final
 * value. The constructor starts empty when first already lies past last in the step's direction.
 */
package progression;

import kotlin.collections.LongIterator;

import java.util.NoSuchElementException;

public final class LongProgressionIterator extends LongIterator {
    private final long end;
    private final long step;
    private boolean more;
    private long next;

    public LongProgressionIterator(long first, long last, long step) {
        this.step = step;
        this.end = last;
        boolean z = true;
        if (step > 0 ? first > last : first < last) {
            z = false;
        }
        this.more = z;
        this.next = !z ? last : first;
    }

    @Override // iteration.LongIterator
    public long nextLong() {
        long j = this.next;
        // The end is detected by equality, so last must be reachable in whole steps; e.g. (10, 4,
        // -3) yields 10, 7, 4.
        if (j != this.end) {
            this.next = this.step + j;
        } else if (this.more) {
            this.more = false;
        } else {
            throw new NoSuchElementException();
        }
        return j;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.more;
    }
}
