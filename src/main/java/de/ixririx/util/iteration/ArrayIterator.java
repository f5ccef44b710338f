/*
 * Walks the elements of a varargs array in index order through the fixed-size list view from
 * Arrays.asList, passing hasNext and next to that list's iterator and refusing removal.
 */
package de.ixririx.util.iteration;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ArrayIterator<T> implements Iterator<T>
{
    private final List<T> list;
    private final Iterator<T> iter;

    public ArrayIterator(T... array)
    {
        this.list = Arrays.asList(array);
        this.iter = list.iterator();
    }

    @Override
    public final boolean hasNext()
    {
        return iter.hasNext();
    }

    @Override
    public final void remove()
    {
        throw new UnsupportedOperationException("unsupported by array list created by plain array");
    }

    @Override
    public final T next()
    {
        return iter.next();
    }
}
