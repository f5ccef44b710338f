/*
 * A HashSet with an element limit, set at first to the constructor's size or to the collection's
 * size. add and addAll enforce the limit, and expand can only raise it. A stored limit of -1 is
 * treated as unbounded by hasCapacity and remainingCapacity.
 */
package de.ixririx.util.set;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExpandableSet<E> extends HashSet<E>
{
    private final AtomicInteger limit;

    public ExpandableSet(int size)
    {
        super(size);
        limit = new AtomicInteger(size);
    }

    public ExpandableSet(Collection<E> col)
    {
        super(col.size());
        limit = new AtomicInteger(col.size());
        // elements are added once the limit exists, as HashSet(Collection) would call the overridden addAll
        super.addAll(col);
    }

    public final boolean hasCapacity()
    {
        if (limit.get() == -1) return true;
        // With limit 3 and 3 elements the difference is 0, so add returns false even for an
        // element already present.
        if ((limit.get() - this.size()) > 0) return true;
        return false;
    }

    public final int remainingCapacity()
    {
        if (limit.get() == -1) return Integer.MAX_VALUE;
        return limit.get() - this.size();
    }

    public final void expand(int grow)
    {
        if (grow == 0) return;
        if (grow < 0) throw new IllegalArgumentException("you cannot shrink the limit");
        else limit.getAndAdd(grow);
    }

    @Override
    public boolean add(E e)
    {
        if (!hasCapacity()) return false;
        else return super.add(e);
    }

    @Override
    public boolean addAll(Collection<? extends E> c)
    {
        // All or nothing: with 2 places left a 3-element collection is refused whole, because
        // c.size() also counts elements already in the set.
        if (this.remainingCapacity() < c.size()) return false;
        else return super.addAll(c);
    }
}
