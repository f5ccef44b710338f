package de.ixririx.util.set;

import de.ixririx.util.list.NonNullList;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ConcurrentNonNullSet<E> extends CopyOnWriteArraySet<E>
{
    public ConcurrentNonNullSet()
    {
        super();
    }

    public ConcurrentNonNullSet(Collection<E> col)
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
        // CopyOnWriteArraySet.addAll copies without calling add, so the nulls are left out first.
        return super.addAll(new NonNullList<>(c));
    }
}
