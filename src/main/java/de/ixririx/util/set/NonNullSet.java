package de.ixririx.util.set;

import java.util.Collection;
import java.util.HashSet;

public final class NonNullSet<E> extends HashSet<E>
{
    public NonNullSet()
    {
        super();
    }

    public NonNullSet(Collection<E> col)
    {
        // HashSet(Collection) and addAll go through the overridden add, so nulls are skipped there too.
        super(col);
    }

    @Override
    public boolean add(E e)
    {
        // A null is refused by returning false rather than throwing, as in NonNullChain.
        if (e == null) return false;
        else return super.add(e);
    }
}
