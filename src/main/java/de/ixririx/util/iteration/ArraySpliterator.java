package de.ixririx.util.iteration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.Spliterator;
import java.util.function.Consumer;

public final class ArraySpliterator<T> implements Spliterator<T>
{
    private final ArrayList<T> list;
    private final int chara;

    public ArraySpliterator(T... array)
    {
        this.list = new ArrayList<>();
        for (T t : array) this.list.add(t);

        // NONNULL is claimed only when the copied elements contain no null.
        if (list.contains(null)) this.chara = ORDERED | SIZED | IMMUTABLE;
        else this.chara = ORDERED | SIZED | NONNULL | IMMUTABLE;

    }

    public ArraySpliterator(Collection<T> array)
    {
        this.list = new ArrayList<>();
        for (T t : array) this.list.add(t);

        if (list.contains(null))
        {
            // Only a Set source adds DISTINCT, since other collections may hold duplicates.
            if (array instanceof Set)
                this.chara = DISTINCT | ORDERED | SIZED | IMMUTABLE;
            else
                this.chara = ORDERED | SIZED | IMMUTABLE;

        }
        else
        {
            if (array instanceof Set)
                this.chara = DISTINCT | ORDERED | SIZED | NONNULL | IMMUTABLE;
            else
                this.chara = ORDERED | SIZED | NONNULL | IMMUTABLE;

        }

    }

    private ArraySpliterator(ArrayList<T> list, int internalOnly)
    {
        this.list = new ArrayList<>(list);

        if (list.contains(null)) this.chara = ORDERED | SIZED | IMMUTABLE | SUBSIZED;
        else this.chara = ORDERED | SIZED | NONNULL | IMMUTABLE | SUBSIZED;
    }


    @Override
    public boolean tryAdvance(Consumer<? super T> action)
    {
        // Elements are consumed by removing them from the front, so each is handed out once and
        // estimateSize shrinks with it.
        if (list.size() <= 0)
        {
            return false;
        }
        else action.accept(list.remove(0));

        return true;
    }

    @Override
    public Spliterator<T> trySplit()
    {
        int i = list.size();
        int j = i / 2;
        ArrayList<T> lst = new ArrayList<>();
        // The first half is handed out and the second kept, as an ORDERED spliterator must.
        for (int l = 0; l < j; l++)
        {
            lst.add(list.get(l));
        }
        // One shift for the whole first half, instead of one per element.
        list.subList(0, j).clear();
        return new ArraySpliterator<T>(lst, 0);
    }

    @Override
    public long estimateSize() {
        return list.size();
    }

    @Override
    public int characteristics() {
        return chara;
    }
}
