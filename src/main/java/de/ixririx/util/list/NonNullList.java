package de.ixririx.util.list;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;

public final class NonNullList<E> extends ArrayList<E>
{
    public NonNullList()
    {
        super();
    }

    public NonNullList(int size)
    {
        super(size);
    }

    public NonNullList(Collection<? extends E> col)
    {
        super(col.size());
        addAll(col);
    }

    @Override
    public boolean add(E e)
    {
        // A null is refused by returning false rather than throwing, as in NonNullChain.
        if (e == null) return false;
        else return super.add(e);
    }

    @Override
    public boolean addAll(Collection<? extends E> c)
    {
        // ArrayList.addAll copies without calling add, so the nulls are left out first.
        return super.addAll(c.stream().filter(Objects::nonNull).collect(Collectors.toList()));
    }
}
