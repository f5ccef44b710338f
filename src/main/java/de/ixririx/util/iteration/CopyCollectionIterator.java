/*
 * Walks a snapshot of a collection. The constructor copies the elements into an ArrayList, so
 * later changes to the source are not seen, and remove is refused because it could not reach the
 * source.
 */
package de.ixririx.util.iteration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class CopyCollectionIterator<T> implements Iterator<T>
{
    private final Collection<T> list;
    private final Iterator<T> iter;

    public CopyCollectionIterator(Collection<T> col)
    {
        this.list = new ArrayList<>(col);
        this.iter = list.iterator();
    }

    @Override
    public final boolean hasNext() {
        return iter.hasNext();
    }

    @Override
    public final void remove()
    {
        throw new UnsupportedOperationException("unsupported by copied collections that don't affect original");
    }

    @Override
    public final T next() {
        return iter.next();
    }
}
