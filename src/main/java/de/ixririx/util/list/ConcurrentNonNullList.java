package de.ixririx.util.list;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConcurrentNonNullList<E> extends CopyOnWriteArrayList<E>
{
    public ConcurrentNonNullList()
    {
        super();
    }

    public ConcurrentNonNullList(Collection<E> col)
    {
        super();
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
        // CopyOnWriteArrayList.addAll copies without calling add, so the nulls are left out first.
        return super.addAll(new NonNullList<>(c));
    }
}
