package com.tencent.qqlivetv.arch.util;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A set that holds its elements weakly, for listeners that must not be kept alive by being
 * registered. Iteration goes over a copy, so listeners may unregister while being notified.
 */
public class WeakHashSet<E> extends AbstractSet<E> {

    private final Set<E> elements = Collections.newSetFromMap(new WeakHashMap<E, Boolean>());

    @Override
    public boolean add(E e) {
        return elements.add(e);
    }

    @Override
    public boolean remove(Object o) {
        return elements.remove(o);
    }

    @Override
    public boolean contains(Object o) {
        return elements.contains(o);
    }

    @Override
    public Iterator<E> iterator() {
        final Iterator<E> copy = new ArrayList<>(elements).iterator();
        return new Iterator<E>() {
            private E last;

            @Override
            public boolean hasNext() {
                return copy.hasNext();
            }

            @Override
            public E next() {
                last = copy.next();
                return last;
            }

            @Override
            public void remove() {
                copy.remove();
                elements.remove(last);
            }
        };
    }

    @Override
    public int size() {
        return elements.size();
    }
}
