package de.ixririx.util.chain;

import java.util.Collection;

/**
 * A chain set, is a chain with multiple elements but without duplicate values in it.
 *
 *
 */
public final class ChainSet<T> extends Chain<T> {

    /**
     * @description Constructor of the {@link ChainSet<T>}. Therefore, the {@link ChainSet<T>} is empty.
     */
    public ChainSet() {

    }

    /**
     * @param col The {@link Collection<T>} with the elements for the {@link ChainSet<T>}. If there are duplicates the {@link ChainSet<T>} will catch them.
     * @description Constructor of the {@link ChainSet<T>} with entities.
     */
    public ChainSet(Collection<T> col) {
        // The super constructor's addAll calls this class's add, so duplicates are dropped. For
        // example, [a, b, a] becomes [a, b].
        super(col);
    }

    /**
     * @description The clone operator of the {@link ChainSet<T>}.
     */
    @Override
    public final ChainSet<T> clone() {
        // super.clone() gives a plain Chain, which is rebuilt through the constructor so the set
        // rules still apply.
        return new ChainSet<>(super.clone());
    }

    /**
     * @param e The element which should be added to the {@link Chain<T>}.
     * @return boolean
     * @description Add operation of the {@link ChainSet<T>}. If the {@link ChainSet<T>} already contains the element, the {@link ChainSet<T>} won't be changed and
     * it will return false, else the parent add operation will be initiated and it returns the result of the parent add operation.
     */
    @Override
    public boolean add(T e) {
        // The equals-based scan makes each add walk the chain before appending.
        if(contains(e))
            return false;
        return super.add(e);
    }

}
