/*
 * Adapts a Set<Integer> to the iabtcf IntIterable type so that integer ID sets can be passed to
 * that library. IntSetIterable keeps its own copy of the integers, and each intIterator call
 * iterates over a further list copy of that set.
 */
package io.didomi.sdk.v4;

import com.iabtcf.utils.IntIterable;
import com.iabtcf.utils.IntIterator;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class TcfIntSets {
    private TcfIntSets() {}

    /**
     * Shared instance; the private constructor and the absence of state make this the only
     * instance.
     */
    public static final TcfIntSets instance = new TcfIntSets();

    public final IntIterable toIntIterable(Set<Integer> intSet) {
        return new IntSetIterable(intSet);
    }

    public static final class IntSetIterator implements IntIterator {
        public IntSetIterator(Set<Integer> intSet) {
            // Iterates over a list snapshot, so remove() takes elements out of that list only,
            // never out of the wrapped set.
            this.iterator = CollectionsKt.toMutableList(intSet).iterator();
        }

        private final Iterator<Integer> iterator;

        @Override
        public Integer next() {
            return iterator.next();
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public int nextInt() {
            // Unboxes the next element, so a null element throws NullPointerException here.
            return iterator.next();
        }

        @Override
        public void remove() {
            iterator.remove();
        }
    }

    public static final class IntSetIterable extends IntIterable {
        public IntSetIterable(Set<Integer> intSet) {
            // Thanks to the copy, later changes to the caller's set are not seen here.
            this.intSet = CollectionsKt.toMutableSet(intSet);
        }

        private final Set<Integer> intSet;

        @Override
        public boolean contains(int value) {
            return intSet.contains(value);
        }

        @Override
        public IntSetIterator intIterator() {
            return new IntSetIterator(intSet);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Equal to any IntIterable whose toSet() holds the same integers, whatever its class.
            if (!(other instanceof IntIterable)) {
                return false;
            }
            if (!Intrinsics.areEqual(intSet, ((IntIterable) other).toSet())) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return intSet.hashCode();
        }
    }
}
