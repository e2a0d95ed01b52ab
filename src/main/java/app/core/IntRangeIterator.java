/*
 * Iterates the integers from 1 to end inclusive in steps of 1. An end of zero or less yields
 * nothing.
 */
package app.core;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIteratorBase {
   private final int step;
   private final int last;
   private boolean hasMore;
   private int current;

   public IntRangeIterator(int end) {
      this.step = 1;
      this.last = end;
      this.hasMore = end > 0;
      // With no elements, current is set to last, so nextInt's last-value check throws right away.
      this.current = !this.hasMore ? this.last : 1;
   }

   public final boolean hasNext() {
      return this.hasMore;
   }

   public final int nextInt() {
      int value = this.current;
      // The last value is returned while hasMore drops to false. For example, end 3 yields 1, 2,
      // 3, and a fourth call throws.
      if (this.current == this.last) {
         if (!this.hasMore) {
            throw new NoSuchElementException();
         }

         this.hasMore = false;
      } else {
         this.current += this.step;
      }

      return value;
   }
}
