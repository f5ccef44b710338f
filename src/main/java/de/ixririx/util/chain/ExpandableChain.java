package de.ixririx.util.chain;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An expandable chain means, the {@link ExpandableChain<T>} can grow in its size. The ExpandableChain<T> has a limit, which an only increase by given numbers.
 *
 *
 */
public final class ExpandableChain<T> extends Chain<T> {

    /**
     * -1 means unlimited, as hasCapacity and remainingCapacity read it. This initializer runs only
     * after the super constructor has finished.
     */
    private final AtomicInteger limit = new AtomicInteger(-1);

    /**
     * @param limit The size limit of the {@link ExpandableChain<T>}. If the size of the {@link ExpandableChain<T>} exceeds, the {@link ExpandableChain<T>} will not add any new element.
     * @description Constructor of the {@link ExpandableChain<T>}. It just creates a new {@link ExpandableChain<T>} with a capacity of limit.
     */
    public ExpandableChain(int limit) {
        // The value is taken as given. A limit of 0 accepts nothing.
        this.limit.set(limit);
    }

    /**
     * @param col The {@link Collection<T>} with the elements for the {@link ExpandableChain<T>}. This will automatically set the limit of the {@link ExpandableChain<T>} to
     *            the number of elements in the {@link Collection<T>}.
     * @description Constructor of the {@link ExpandableChain<T>} with entities.
     */
    public ExpandableChain(Collection<T> col) {
        // The elements are added here, since the limit field isn't initialized yet while the parent constructor runs.
        limit.set(col.size());
        // The capacity equals col.size(), so the overriding addAll accepts the whole collection.
        addAll(col);
    }

    /**
     * @return boolean
     * @description Checks if the {@link ExpandableChain<T>} has further capacity. -1 means an infinite limit.
     */
    public final boolean hasCapacity() {
        // -1 bypasses the size check entirely.
        if(limit.get() == -1)
            return true;
        // For example, a limit of 5 with size 3 gives 2 > 0, so there is room.
        if((limit.get() - size()) > 0)
            return true;
        return false;
    }

    /**
     * @return int
     * @description Returns the remaining capacity of this chain.
     */
    public final int remainingCapacity() {
        // Returning the largest int lets addAll's size comparison always pass when unlimited.
        if(limit.get() == -1)
            return Integer.MAX_VALUE;
        return limit.get() - size();
    }

    /**
     * @description The clone operator of the {@link ExpandableChain<T>}.
     */
    @Override
    public final ExpandableChain<T> clone() {
        final ExpandableChain<T> ch = new ExpandableChain<>(super.clone());
        ch.limit.set(limit.get()); // Since we set the limit defined in the constructor, we must update the limit too.
        return ch;
    }

    /**
     * @return int
     * @description Returns the current limit of the {@link ExpandableChain<T>}, to give other functions the actual limit of the {@link ExpandableChain<T>}.
     */
    public final int getCurrentLimit() {
        return limit.get();
    }

    /**
     * @param grow Expand the {@link ExpandableChain<T>} with the grow as: Actual size limit + grow as actual size limit now.
     * @description This functions expands the {@link ExpandableChain<T>} with the given grow. It will result as a new limit of: limit + grow.
     */
    public final void expand(int grow) {
        // A grow of 0 is a no-op, and a negative grow is rejected so the limit never shrinks. An
        // unlimited chain (-1) stays unlimited.
        if(grow == 0)
            return;
        if(grow < 0)
            throw new IllegalArgumentException("you cannot shrink the limit");
        limit.updateAndGet(l -> l == -1 ? l : l + grow);
    }

    /**
     * @param e The element which should be added to the {@link ExpandableChain<T>}.
     * @return boolean
     * @description Add operation of the {@link ExpandableChain<T>}. If the {@link ExpandableChain<T>} has no more capacity, the {@link ExpandableChain<T>} won't be changed and
     * it will return false, else the parent add operation will be initiated and it returns the result of the parent add operation.
     */
    @Override
    public final boolean add(T e) {
        // The capacity check walks the chain through size() on every add.
        if(!hasCapacity())
            return false;
        return super.add(e);
    }

    /**
     * @param c The {@link Collection<T> collection} which should be added to the {@link ExpandableChain<T>}.
     * @return boolean
     * @description AddAll operation of the {@link ExpandableChain<T>}. If the {@link ExpandableChain<T>} has not enough capacity the {@link ExpandableChain<T>} won't be changed and
     * it will return false, else the parent addAll operation will be initiated and it returns the result of the parent operation.
     */
    @Override
    public final boolean addAll(Collection<? extends T> c) {
        // All or nothing: with 2 slots left and 3 elements offered, none are added.
        if(remainingCapacity() < c.size())
            return false;
        return super.addAll(c);
    }

}
