/*
 * Copies an array or collection into a private ArrayList and hands elements out by removing them
 * from its front, so advancing uses up the spliterator. The flags are fixed at construction.
 * NONNULL is set only when no element is null, and DISTINCT only when the source collection is a
 * Set. trySplit moves the first half into a new instance built by the private constructor, which
 * also reports SUBSIZED.
 */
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

        if (list.contains(null)) this.chara = ORDERED | SIZED | IMMUTABLE;
        else this.chara = ORDERED | SIZED | NONNULL | IMMUTABLE;

    }

    public ArraySpliterator(Collection<T> col)
    {
        this.list = new ArrayList<>();
        for (T t : col) this.list.add(t);

        if (list.contains(null))
        {
            if (col instanceof Set)
                this.chara = DISTINCT | ORDERED | SIZED | IMMUTABLE;
            else
                this.chara = ORDERED | SIZED | IMMUTABLE;

        }
        else
        {
            if (col instanceof Set)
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
        // Removing index 0 shifts every remaining element left, so each advance costs time
        // proportional to what is left.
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
        // With 5 elements half is 2, so the new spliterator gets elements 0 and 1 and this one
        // keeps the other 3. With 0 or 1 element the returned part is empty rather than null.
        int half = list.size() / 2;
        ArrayList<T> firstHalf = new ArrayList<>();
        // The first half is handed out and the second kept, as an ORDERED spliterator must.
        for (int i = 0; i < half; i++)
        {
            firstHalf.add(list.get(i));
        }
        // One shift for the whole first half, instead of one per element.
        list.subList(0, half).clear();
        return new ArraySpliterator<T>(firstHalf, 0);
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
