package de.ixririx.util.list;

import java.util.AbstractList;
import java.util.List;

/**
 * Read-only view of a list: AbstractList throws UnsupportedOperationException on every change and
 * compares equal to any list with the same elements in order.
 */
public final class ImmutableList<E> extends AbstractList<E>
{
    private final List<E> list;

    public ImmutableList(List<E> list)
    {
        this.list = list;
    }

    @Override
    public E get(int index)
    {
        return list.get(index);
    }

    @Override
    public int size()
    {
        return list.size();
    }
}
