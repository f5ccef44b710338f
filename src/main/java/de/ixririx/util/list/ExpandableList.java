package de.ixririx.util.list;

import java.util.ArrayList;

public final class ExpandableList<E> extends ArrayList<E>
{
    private final int limit;

    public ExpandableList(int size)
    {
        super(size);
        limit = size;
    }

    @Override
    public boolean add(E e)
    {
        // Once full, further elements are refused, as in ExpandableSet.
        if (size() >= limit) return false;
        else return super.add(e);
    }
}
