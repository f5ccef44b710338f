package de.ixririx.util.chain;

import de.ixririx.util.StreamUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Stream;

/**
 * A chain is a {@link Collection} with each element behind every value as a hidden parent.
 *
 *
 */
public class Chain<T> implements Collection<T>, Cloneable {

    /**
     * @description Each chain element has a previous element and a next element beside its value.
     */
    static final class ChainElement<T> implements Cloneable {

        // The instance of the parent chain which implements this oblect.
        private final Chain<T> parent;
        // The stored value or element of this chain element
        private final T element;
        // The previous chain.
        private volatile ChainElement<T> previous;
        // The next chain.
        private volatile ChainElement<T> next;

        /**
         * @param parent The parent or implemented {@link Chain<T>} of this chain element.
         * @param element The element which should be saved in this chain element.
         * @param prev The previous chain.
         * @description Constructor of the {@link ChainElement}. It will just create a new chain element but without a next element.
         */
        public ChainElement(Chain<T> parent, T element, ChainElement<T> prev) {
            this(parent, element, prev, null);
        }

        /**
         * @param parent The parent or implemented {@link Chain<T>} of this chain element.
         * @param element The element which should be saved in this chain element.
         * @param prev The previous and the next chain element are used to make the chain calculatable. The defined chain elements confirm the chain.
         * @description Constructor of the {@link ChainElement} with previous and next ref.
         */
        public ChainElement(Chain<T> parent, T element, ChainElement<T> prev, ChainElement<T> next) {
            // The parent must be non-null. Neighbours may be null, but non-null ones must belong
            // to the very same Chain instance, checked by identity rather than equals.
            this.parent = Objects.requireNonNull(parent, () -> "parent of chain cannot be null");
            this.element = element;
            if(prev != null && prev.parent != this.parent)
                throw new IllegalArgumentException("current chain parent and previous chain parent must be the same");
            this.previous = prev;
            if(next != null && next.parent != this.parent)
                throw new IllegalArgumentException("current chain parent and next chain parent must be the same");
            this.next = next;
        }

        /**
         * @param parent The {@link Chain<T>} which holds the copy.
         * @param prev The previous chain element of the copy, which must belong to parent as well.
         * @description Clone method of the {@link ChainElement}. It will just clone every neccessary attribute of the current chain element.
         */
        public final ChainElement<T> clone(Chain<T> parent, ChainElement<T> prev) {
            // The copy shares the value but belongs to the given chain. cloneCompleteChain links
            // its next reference once the next copy exists.
            return new ChainElement<>(parent, element, prev);
        }

        /**
         * @description Getter method to get the value of this chain element.
         */
        public final T getValue() {
            return element;
        }

        /**
         * @return boolean
         * @description Checks if there is a previous chain element.
         */
        public final boolean hasPrevious() {
            if(previous != null)
                return true;
            return false;
        }

        /**
         * @return boolean
         * @description Checks if there is a next chain element.
         */
        public final boolean hasNext() {
            if(next != null)
                return true;
            return false;
        }

        /**
         * @return {@link ChainElement<T>} The previous {@link ChainElement<T>} of the current one or null if it doesn't exists.
         * @description Returns the previous {@link ChainElement<T>} of the current one.
         */
        public final ChainElement<T> previous() {
            return previous;
        }

        /**
         * @return {@link ChainElement<T>} The next {@link ChainElement<T>} of the current one or null if it doesn't exists.
         * @description Returns the next {@link ChainElement<T>} of the current one.
         */
        public final ChainElement<T> next() {
            return next;
        }

        /**
         * @param next Next {@link ChainElement<T>} which should get attached to this chain.
         * @description Sets the next {@link ChainElement<T>} of the current chain element. And the next element will be attached to the current one.
         */
        public final void setNext(ChainElement<T> next) {
            // Only this side is set. The caller must also update the other element's previous link
            // to keep both directions consistent.
            if(next != null && next.parent != parent)
                throw new IllegalArgumentException("current chain parent and next chain parent must be the same");
            this.next = next;
        }

        /**
         * @param prev Previous {@link ChainElement<T>} which should get attached to this chain.
         * @description Sets the previous {@link ChainElement<T>} of the current chain element. And the previous element will be attached to the current one.
         */
        public final void setPrevious(ChainElement<T> prev) {
            // Only this side is set. The caller must also update the other element's next link.
            if(prev != null && prev.parent != parent)
                throw new IllegalArgumentException("current chain parent and previous chain parent must be the same");
            this.previous = prev;
        }

    }

    /**
     * @description An {@link Iterator<T>} is used to interact with the elements of a {@link Chain<T>} with next and hasNext method.
     */
    static final class ChainIterator<T> implements Iterator<T> {

        // The chain which implements this iterator.
        private final Chain<T> target;
        // The current iterator position of the underlying chain.
        private ChainElement<T> current = null;

        /**
         * @param target The {@link Chain<T>} which implements the created {@link Iterator<T>}.
         * @description Constructor of the {@link Iterator<T>}. It will set a clone of the given target as the reference {@link Chain<T>}.
         */
        public ChainIterator(Chain<T> target) {
            // The walk runs over a copy taken here. Adds or removes on the chain after the
            // iterator is created are not seen, and removing while iterating does not disturb it.
            // Each call copies the whole chain.
            this.target = target.clone(); // The clone method is used. If something updates the "this" reference.
        }

        /**
         * @return boolean
         * @description Checks if there is a next object. In this case if there is a next chain object.
         */
        @Override
        public final boolean hasNext() {
            // A null current means next() has not been called yet.
            if((current == null && target.first != null) || (current != null && current.hasNext())) // makes a null check, if there is a first element, without calling "current.getValue()".
                return true;
            return false;
        }

        /**
         * @return {@link T element}
         * @description Returns the next element of the {@link Iterator<T>}. If there is not such an object it will throw a {@link NoSuchElementException}.
         */
        @Override
        public final T next() {
            // The first call yields the head. Later calls follow next links until none is left,
            // and then NoSuchElementException is thrown.
            if(current == null && target.first != null) {
                current = target.first;
                return current.getValue();
            } else {
                if(current != null && current.hasNext()) {
                    current = current.next();
                    return current.getValue();
                } else
                    throw new NoSuchElementException();
            }
        }

    }

    /**
     * The first element of the {@link Chain<T>}
     */
    private volatile ChainElement<T> first = null;

    /**
     * @description Constructor of the {@link Chain<T>}. It will create a new: Empty chain.
     */
    public Chain() {}

    /**
     * @param col The {@link Collection<T>}, to fill the {@link Chain<T>} with the objects of a {@link Collection<T>}.
     * @description Constructor of the {@link Chain<T>}. It will create a new chain with a {@link Collection<T>}.
     */
    public Chain(Collection<T> col) {
        // addAll and add are dispatched to a subclass's overrides here, before that subclass's own
        // field initializers have run.
        addAll(col);
    }

    /**
     * @param action The {@link Consumer<T>} with given actions or behavior to the contained objects.
     * @description For Each method. It will handle every object which is in the {@link Chain<T>} with the given {@link Consumer}. If the {@link Consumer<T>} is {@code null}
     * and the {@link Chain<T>} is not empty, a {@link NullPointerException} will be thrown.
     */
    @Override
    public void forEach(Consumer<? super T> action) {
        // The loop runs over the iterator's copy, so the action may modify this chain.
        final Iterator<T> iter = iterator();
        while(iter.hasNext())
            action.accept(iter.next());
    }

    /**
     * @description Equals operation of the {@link Chain<T>}.
     */
    @Override
    public final boolean equals(Object o) {
        if(o == null)
            return false;
        if(o instanceof Chain) {
            final Chain<?> c = (Chain<?>) o;
            // Sibling subclasses are never equal, for example a ChainSet and a NonNullChain with
            // the same values. A ChainSet and a plain Chain can be equal.
            if (o.getClass().isAssignableFrom(getClass()) || getClass().isAssignableFrom(o.getClass())) { // Equals would be also true if Class a extends Class b.
                if (c.first == null && first == null) // if chain a and b has no element, they are also equal.
                    return true;
                else {
                    if (c.first != null && first != null) {
                        ChainElement<T> c1 = first;
                        ChainElement<?> c2 = c.first;
                        // Values are compared pairwise in order with Objects.equals, so a null
                        // matches only a null.
                        while (c1 != null && c2 != null) {
                            if (!Objects.equals(c1.getValue(), c2.getValue()))
                                return false;
                            else {
                                if(c1.hasNext() != c2.hasNext()) // If one chain element has no next chain element, but the others do. Both are not equal.
                                    return false;
                                c1 = c1.next();
                                c2 = c2.next();
                            }
                        }
                    } else
                        return false;
                }
                return true;
            } else
                return false;
        } else
            return false;
    }

    /**
     * @description Hash code of the {@link Chain<T>}, built from the values in order as {@link #equals(Object)} compares them.
     */
    @Override
    public final int hashCode() {
        int hash = 1;
        for(ChainElement<T> cur = first; cur != null; cur = cur.next())
            hash = 31 * hash + Objects.hashCode(cur.getValue());
        return hash;
    }

    /**
     * @return int
     * @description Returns the size of the {@link Chain<T>}, if the target is empty, the size will be 0. If there is only one element, then it returns 1.
     */
    @Override
    public int size() {
        // The whole chain is walked on every call. count starts at 1 for the non-null head, so
        // three elements give two increments and a total of 3.
        if (isEmpty())
            return 0;
        ChainElement<T> cur = first;
        int count = 1;
        while (cur != null) {
            if(cur.hasNext()) // To prevent a loop. The count can only increment if there is a next element.
                count++;
            else
                break;
            cur = cur.next();
        }
        return count;
    }

    /**
     * @return boolean
     * @description Checks if the chain is empty.
     */
    @Override
    public boolean isEmpty() {
        if (first == null)
            return true;
        return false;
    }

    /**
     * @param o The {@link Object o}, which should be searched and hopefully found in {@link this} {@link Chain<T>}.
     * @return boolean
     * @description Checks if the object was found in the {@link Chain<T>}.
     */
    @Override
    public boolean contains(Object o) {
        if(isEmpty())
            return false;
        // Objects.equals lets a stored null be found. Only the first match matters.
        ChainElement<T> cur = first;
        while (cur != null) {
            final T val = cur.getValue();
            if(Objects.equals(o, val))
                return true;
            else {
                if(cur.hasNext()) {
                    cur = cur.next();
                } else
                    break;
            }
        }
        return false;
    }

    /**
     * @return {@link Iterator<T>}
     * @description Creates a new {@link Iterator<T>}, to interact with the objects of the {@link Chain<T>}.
     */
    @Override
    public Iterator<T> iterator() {
        return new ChainIterator<>(this);
    }

    /**
     * @return {@link Object[] array}
     * @description Converts the {@link Chain<T>} to an Object array.
     */
    @Override
    public Object[] toArray() {
        // size() and the iterator each walk the chain separately.
        final Object[] array = new Object[size()];
        final Iterator<T> iter = iterator();
        for (int i = 0; i < array.length; i++)
            array[i] = iter.next();
        return array;
    }

    /**
     * @param a Array operation.
     * @param <A> Generic call
     * @return {@link A[] array}
     * @description Converts the {@link Chain<T>} to an array with the given type parameter.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <A> A[] toArray(A[] a) {
        // A large enough array is filled in place, and slots after the last element keep their
        // previous contents. A shorter one is grown by Arrays.copyOf with the same component type,
        // for example length 2 to 3 for three elements.
        final A[] array = a.length < size() ? Arrays.copyOf(a, size()) : a;
        final Iterator<T> iter = iterator();
        for(int i = 0; i < array.length && iter.hasNext(); i++)
            array[i] = (A) iter.next();
        return array;
    }

    /**
     * @return {@link ChainElement<T>} The last chain element of the {@link Chain<T>}.
     * @description Helper method. It searches for the last {@link ChainElement<T>} of the {@link Chain<T>}. This method is based on a member method.
     */
    private final ChainElement<T> lastChain() {
        // Every call walks from the head, so each append costs a full traversal.
        ChainElement<T> cur = first;
        while (cur != null && cur.hasNext())
            cur = cur.next();
        return cur;
    }

    /**
     * @param parent The {@link Chain<T>} which holds the cloned chain elements.
     * @return {@link ChainElement<T>} The clone chain reference or null, if the {@link Chain<T>} is also empty.
     * @description Helper method. It will create a complete clone of the {@link Chain<T>}. This method is based on a member method.
     */
    private final ChainElement<T> cloneCompleteChain(Chain<T> parent) {
        if(first == null)
            return null;
        // Values are shared, not copied, so the clone is shallow.
        final ChainElement<T> master = first.clone(parent, null);
        // Each step links a fresh copy behind the last one, so the copies never reach the
        // original's elements in either direction.
        ChainElement<T> cur = master;
        for(ChainElement<T> orig = first.next(); orig != null; orig = orig.next()) {
            cur.setNext(orig.clone(parent, cur));
            cur = cur.next();
        }
        return master;
    }

    /**
     * @return {@link Chain<T>}
     * @description Creates a clone of {@link this} {@link Chain<T>} with cloned chain elements of {@link Chain<T>#first} and its following elements.
     */
    @Override
    public Chain<T> clone() {
        // This is always a plain Chain. Subclasses wrap it with their Collection constructors to
        // get their own type.
        Chain<T> ch = new Chain<>();
        ch.first = cloneCompleteChain(ch);
        return ch;
    }

    /**
     * @param o The given {@link Object}, which should be searched in the {@link Chain<T>}.
     * @return {@link ChainElement<T>} The wanted {@link ChainElement<T>} or null, if there was not found such {@link ChainElement<T>}.
     * @description Helper method. It searches for the given {@link Object} in the {@link Chain<T>} and return its {@link ChainElement<T>} from the chain.
     */
    private final ChainElement<T> searchChain(Object o) {
        // Returns the first element from the head whose value equals o.
        ChainElement<T> cur = first;
        while (cur != null) {
            if(Objects.equals(cur.getValue(), o))
                return cur;
            else {
                if(cur.hasNext())
                    cur = cur.next();
                else
                    break;
            }
        }
        return null;
    }

    /**
     * @param e The element which should be added to the {@link Chain<T>}.
     * @return boolean
     * @description Adds a new element to the {@link Chain<T>}. If the element can be added, then it returns true, else false.
     */
    @Override
    public boolean add(T e) {
        // Appends at the tail. The base class always reports true, and subclass add overrides
        // decide when to refuse.
        final ChainElement<T> last = lastChain();
        if(last == null) {// Checks if there is no first element. If there is no element, the new element will be first of course.
            first = new ChainElement<>(this, e, null);
        } else
            last.setNext(new ChainElement<>(this, e, last));
        return true;
    }

    /**
     * @param o The {@link Object}, which should be removed from the {@link Chain<T>} and the chain should be patched. ;-)
     * @return boolean
     * @description Removes the wanted object from the {@link Chain<T>} and patch its chain correctly. It returns true if the object was found and removed, else false.
     */
    @Override
    public boolean remove(Object o) {
        // Only the first equal element is removed.
        final ChainElement<T> ind = searchChain(o); // This variable contains the wanted index.
        if(ind == null)
            return false;
        if(!ind.hasPrevious() && !ind.hasNext()) { // If there is only one element. Set the field to null.
            this.first = null;
            return true;
        }
        if(ind.hasPrevious() && !ind.hasNext()) { // If there is no next chain. Just set the next ref to null.
            ind.previous().setNext(null);
            return true;
        }
        if(ind.hasPrevious() && ind.hasNext()) { // If there is a connection on both sides. Switch the wanted chain index to the current index.
            // Both neighbours are relinked, so forward and backward walks skip the removed
            // element.
            ind.previous().setNext(ind.next());
            ind.next().setPrevious(ind.previous());
            return true;
        }
        if(!ind.hasPrevious() && ind.hasNext()) { // If the wanted chain index is the current first one.
            // The new head's back link is cleared before first moves to it.
            ind.next().setPrevious(null);
            this.first = ind.next();
            return true;
        }
        return false;
    }

    /**
     * @param c {@link Collection<T>} with all objects or maybe a few of them, which
     * @return boolean
     * @description Checks if every element of the given {@link Collection<T>} are the same in the {@link Chain<T>}.
     */
    @Override
    public boolean containsAll(Collection<?> c) {
        // An empty collection gives true.
        for(Object o : c)
            if(!contains(o))
                return false;
        return true;
    }

    /**
     * @param c The {@link Collection<T>} with the objects which should be added to the {@link Chain<T>}.
     * @return boolean
     * @description Adds all elements of a {@link Collection<T>} to the {@link Chain<T>}. If one of the elements could not be add, it still will try the others.
     * It returns true if at least one element was added.
     */
    @Override
    public boolean addAll(Collection<? extends T> c) {
        // Each element goes through add, so a subclass's rules apply one element at a time.
        boolean changed = false;
        for(T t : c)
            if(add(t))
                changed = true;
        return changed;
    }

    /**
     * @param c The {@link Collection<T>} with the objects which should be removed from the {@link Chain<T>}.
     * @return boolean
     * @description Removes all elements of a {@link Collection<T>} from the {@link Chain<T>}. If one of the elements could not be removed, it still will try the others.
     * It returns true if at least one element was removed.
     */
    @Override
    public boolean removeAll(Collection<?> c) {
        // Each entry removes at most one occurrence. A chain [a, a] with c = [a] is left as [a].
        boolean changed = false;
        for(Object o : c)
            if(remove(o))
                changed = true;
        return changed;
    }

    /**
     * @param c The {@link Collection<T>} which contains elements which should NOT be removed from the {@link Chain<T>}.
     * @return boolean
     * @description Removes all elements which doesn't exists in the given {@link Collection<T>}.
     */
    @Override
    public boolean retainAll(Collection<?> c) {
        boolean changed = false;
        // This iterates a snapshot, so removing during the loop is possible. A chain [a, b, a]
        // with c = [b] visits a twice and ends as [b].
        for(T t : this)
            if(!c.contains(t) && remove(t))
                changed = true;
        return changed;
    }

    /**
     * @description Clear method of the {@link Chain<T>}. Sets the {@link ChainElement chain elements} initialization the default values, which represents the "empty" state of the {@link Chain<T>}.
     */
    @Override
    public void clear() {
        // Dropping the head detaches every element at once.
        first = null;
    }

    /**
     * @description Creates a new {@link Stream<T>} of the {@link Chain<T>}.
     */
    @Override
    public final Stream<T> stream() {
        return StreamUtil.stream(this);
    }

    /**
     * @description Creates a new parallel {@link Stream<T>} of the {@link Chain<T>}.
     */
    @Override
    public final Stream<T> parallelStream() {
        return StreamUtil.parallelStream(this);
    }

}
