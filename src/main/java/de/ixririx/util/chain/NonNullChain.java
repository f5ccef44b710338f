package de.ixririx.util.chain;

import java.util.Collection;

/**
 * A {@link NonNullChain<T>} won't add any element, which is null. This ensures that there are no null objects in it and also in the stream.
 *
 *
 */
public final class NonNullChain<T> extends Chain<T> {

    /**
     * @description Constructor of the {@link NonNullChain<T>}. Therefore, the {@link NonNullChain<T>} is empty.
     */
    public NonNullChain() {

    }

    /**
     * @param col The {@link Collection<T>} with the elements for the {@link NonNullChain<T>}. If there are null elements the {@link NonNullChain<T>} will skip them.
     * @description Constructor of the {@link NonNullChain<T>} with entities.
     */
    public NonNullChain(Collection<T> col) {
        // The super constructor's addAll calls this class's add, so nulls are skipped.
        super(col);
    }

    /**
     * @description The clone operator of the {@link NonNullChain<T>}.
     */
    @Override
    public final NonNullChain<T> clone() {
        // The plain Chain copy is rebuilt through the constructor so nulls stay excluded.
        return new NonNullChain<>(super.clone());
    }

    /**
     * @param o The {@link Object} which should be checked in the {@link NonNullChain<T>}.
     * @return boolean
     * @description It will check if the object is contained in this {@link NonNullChain<T>}.
     * NOTE: If the o object which should be contained is null, it will jump out and return false. (Because we ensure there is no null object in our List)
     */
    @Override
    public boolean contains(Object o) {
        // No null is ever stored, so the walk can be skipped.
        if(o == null)
            return false;
        return super.contains(o);
    }

    /**
     * @param e The element which should be added to the {@link NonNullChain<T>}.
     * @return boolean
     * @description Add operation of the {@link NonNullChain<T>}. If the element is null, the {@link NonNullChain<T>} won't be changed and
     * it will return false, else the parent add operation will be initiated and it returns the result of the parent add operation.
     */
    @Override
    public boolean add(T e) {
        // A null is rejected by returning false rather than throwing, so addAll continues with the
        // other elements.
        if(e == null)
            return false;
        return super.add(e);
    }

    /**
     * @param o The {@link Object} which should be removed from this {@link NonNullChain<T>}.
     * @return boolean
     * @description Remove operation of the {@link NonNullChain<T>}. It will just search for the object and remove it. If the object was found and deleted, it returns true else false.
     * NOTE: If the o object which should be contained is null, it will jump out and return false. (Because we ensure there is no null object in our List)
     */
    @Override
    public boolean remove(Object o) {
        // No null can be stored, so there is nothing to search for.
        if(o == null)
            return false;
        return super.remove(o);
    }

}
