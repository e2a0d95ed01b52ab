/*
 * Groups lists of values by key in a circular doubly linked list with a sentinel head, plus a hash
 * map for lookup. get moves its key's group to the front and pops that group's newest value. put
 * appends new groups at the back, so removeLast drains the least recently fetched group first.
 * When a lookup finds an existing group, the caller's key goes back through offer(), because the
 * stored key is kept.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GroupedLinkedMap<K extends Poolable, V> {
    /**
     * Sentinel node: head.next is the front and head.prev is the back; in an empty list both point
     * at head.
     */
    private final Entry<K, V> head;
    private final Map<K, Entry<K, V>> entriesByKey;

    GroupedLinkedMap() {
        this.head = new Entry<>();
        this.entriesByKey = new HashMap<>();
    }

    public final void put(final K k, final V v) {
        Entry<K, V> entry = this.entriesByKey.get(k);
        if (entry == null) {
            entry = new Entry<>(k);
            // A fresh entry is linked to itself, so these two unlink steps change nothing before
            // it is spliced in just before head.
            entry.prev.next = entry.next;
            entry.next.prev = entry.prev;
            entry.prev = this.head.prev;
            entry.next = this.head;
            entry.next.prev = entry;
            entry.prev.next = entry;
            this.entriesByKey.put(k, entry);
        } else {
            k.offer();
        }
        if (entry.values == null) {
            entry.values = new ArrayList<V>();
        }
        entry.values.add(v);
    }

    public final V get(final K k) {
        Entry<K, V> entry = this.entriesByKey.get(k);
        if (entry == null) {
            // A missing key gets an empty, self-linked entry, so the unlink below is harmless and
            // the call returns null.
            entry = new Entry<>(k);
            this.entriesByKey.put(k, entry);
        } else {
            k.offer();
        }
        // Moves the entry to the front, just after head, marking it most recently fetched.
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
        entry.prev = this.head;
        entry.next = this.head.next;
        entry.next.prev = entry;
        entry.prev.next = entry;
        int size;
        if (entry.values != null) {
            size = entry.values.size();
        } else {
            size = 0;
        }
        V remove;
        // Pops from the end of the list, so values come out newest first, e.g. after put(k,a) and
        // put(k,b), get(k) gives b.
        if (size > 0) {
            remove = entry.values.remove(size - 1);
        } else {
            remove = null;
        }
        return remove;
    }


    public final V removeLast() {
        // Walks from the back toward the front. Empty groups are unlinked, dropped from the map
        // and their key offered, so one call may discard several groups before it returns a value
        // or null.
        for (Entry<K, V> entry = this.head.prev; !entry.equals(this.head); entry = entry.prev) {
            final int size;
            final V v;
            if (entry.values != null) {
                size = entry.values.size();
            } else {
                size = 0;
            }
            if (size > 0) {
                v = entry.values.remove(size - 1);
            } else {
                v = null;
            }
            if (v != null) {
                return v;
            }
            entry.prev.next = entry.next;
            entry.next.prev = entry.prev;
            this.entriesByKey.remove(entry.key);
            entry.key.offer();
        }
        return null;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("GroupedLinkedMap( ");
        boolean b = false;
        Entry<K, V> entry = this.head.next;
        while (!entry.equals(this.head)) {
            b = true;
            sb.append('{').append(entry.key).append(':').append((entry.values != null) ? entry.values.size() : 0).append("}, ");
            entry = entry.next;
        }
        if (b) {
            // Trims the trailing ", " so the output reads like GroupedLinkedMap( {k:2}, {j:0} ).
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.append(" )").toString();
    }

    static final class Entry<K, V> {
        final K key;
        List<V> values;
        Entry<K, V> prev;
        Entry<K, V> next;

        /**
         * Key-less form used for the head sentinel.
         */
        public Entry() {
            this(null);
        }

        public Entry(final K key) {
            this.prev = this;
            this.next = this;
            this.key = key;
        }
    }
}
