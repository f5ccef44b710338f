package de.ixririx.util.array;

import de.ixririx.util.StreamUtil;
import de.ixririx.util.list.ImmutableList;
import de.ixririx.util.list.NonNullList;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * An {@link Array} is like a {@link List} which is unmodifiable. This ensures the immutability. There are also some functions included which ease the handling with the {@link Array}.
 *
 */
public final class Array<E> {

    // List which contains all entities. Is the array which is set in the method which called the Array#create(...) method.
    private final List<E> list;

    /**
     * @param <E> Generic call.
     * @return {@link Array}
     * @description Gets an empty instance of the {@link Array}.
     */
    public static final <E> Array<E> empty() {
        // A new empty instance is built on every call, so no shared object is handed out.
        return new Array<>(new ImmutableList<>(new NonNullList<>(0)));
    }

    /**
     * @param <E>  Generic call.
     * @param list {@link List<E> list} which should be transformed into an {@link Array}.
     * @return {@link Array<E> array}
     * @description Creates a new {@link Array} instance with the given {@link List<E> list}.
     */
    public static final <E> Array<E> create(List<E> list) {
        // The elements are copied into a fresh list before wrapping, so later changes to the
        // caller's list never reach this Array. A null list fails on the forEach call.
        final List<E> l = new NonNullList<>();
        list.forEach(e -> l.add(e));
        return new Array<>(new ImmutableList<>(l));
    }

    /**
     * @param <E> Generic call.
     * @param s   {@link Stream<E>} which should be transformed into an {@link Array}
     * @return {@link Array<E> array}
     * @description Creates a new {@link Array} instance with the given {@link Stream<E>}.
     */
    public static final <E> Array<E> create(Stream<E> s) {
        // This consumes the stream, so the caller cannot use it again afterwards.
        final List<E> l = new NonNullList<>();
        s.forEach(e -> l.add(e));
        return new Array<>(new ImmutableList<>(l));
    }

    /**
     * @param <E>   Generic call.
     * @param array {@link E[] array} which should be transformed into an {@link Array}.
     * @return {@link Array<E> array}
     * @description Creates a new {@link Array} instance with the given {@link E[] array}.
     */
    public static final <E> Array<E> create(E[] array) {
        // Arrays.asList only views the array, but create(List) copies it, so later writes to the
        // array do not show up here.
        return create(Arrays.asList(array));
    }

    /**
     * @param <E> Generic call.
     * @param e   Some object of the generic type.
     * @return {@link Array<E> array}
     * @description Creates a new {@link Array} instance with the given object.
     */
    public static final <E> Array<E> create(E e) {
        // Varargs turns the single value into a one-element list. An argument statically typed as
        // an array selects create(E[]) instead.
        return create(Arrays.asList(e));
    }

    /**
     * @param list List which should be transformed into an {@link Array}.
     * @description Private constructor of the {@link Array}. It sets the list for the {@link Array}.
     */
    private Array(List<E> list) {
        // The list is stored as given. The factories and filter/convert always pass a list that
        // nothing else holds.
        this.list = list;
    }

    /**
     * @param o Instance which should get compared to this {@link Array}.
     * @return boolean
     * @description Equals method of the {@link Array}. If the given o is equal to this {@link Array}. It returns true else false.
     */
    @Override
    public final boolean equals(Object o) {
        // Equality depends only on the wrapped lists, and hashCode below uses the same list, so
        // equal Arrays hash alike.
        if (!(o instanceof Array<?>))
            return false;
        final Array<?> a = (Array<?>) o;
        return list.equals(a.list);
    }

    /**
     * @return int
     * @description Generates the hash code of the {@link Array}.
     */
    @Override
    public final int hashCode() {
        return list.hashCode();
    }

    /**
     * @return int
     * @description The length of the {@link Array}. (Number of contained elements)
     */
    public final int length() {
        return list.size();
    }

    /**
     * @param con {@link Consumer<E>} which ensures what should happen for every element in the {@link Array}
     * @description For Each method. It will handle every object which is in the {@link Array} with the given {@link Consumer}. If the {@link Consumer<E>} is {@code null}, the
     * {@link NullPointerException} will be thrown.
     */
    public final void forEach(Consumer<E> con) {
        // The explicit check makes a null consumer fail even when the Array is empty.
        if (con == null)
            throw new NullPointerException();
        list.forEach(con);
    }

    /**
     * @param pred {@link Predicate<E>} which checks objects in the {@link Array} and creates a new {@link Array} with the {@link Predicate<E>} result as contained elements.
     * @return {@link Array<E> array}
     * @description Filter method. Creates a new {@link Array} with determined elements by the {@link Predicate}.
     */
    public final Array<E> filter(Predicate<E> pred) {
        // Source order is kept. A null predicate throws only once there is an element to test, so
        // an empty Array returns normally.
        final List<E> l = new NonNullList<>();
        forEach(e -> {
            if (pred.test(e))
                l.add(e);
        });
        return new Array<>(l);
    }

    /**
     * @param <T>  Generic method, which is used to transform the objects into the desired objects.
     * @param func {@link Function} which handles the contained elements and returns the converted one. (Works like a Mapper)
     * @return {@link Array<T> array}
     * @description Mapper method. Creates a new {@link Array} with the converted elements.
     */
    public final <T> Array<T> convert(Function<E, T> func) {
        // Elements are mapped in source order. func is never called on an empty Array.
        final List<T> l = new NonNullList<>();
        forEach(e -> {
            l.add(func.apply(e));
        });
        return new Array<>(l);
    }

    /**
     *
     * @return {@link Stream<E>} A new stream of the contained objects of the {@link Array}.
     *
     */
    public final Stream<E> asStream() {
        // The stream is built over a fresh copy, so it is not tied to the internal list.
        return StreamUtil.stream(asList());
    }

    /**
     * @return {@link Optional<E>} A random element out of the {@link Array}.
     * @description Random method of the {@link Array}. It just generates a random object out of the {@link Array}.
     */
    public final Optional<E> random() {
        // Required because Random.nextInt(0) throws IllegalArgumentException.
        if (list.size() == 0)
            return Optional.empty();
        // The index lies in [0, size), for example 0..2 for three elements. A new Random is
        // created on every call.
        return Optional.ofNullable(list.get(new Random().nextInt(list.size())));
    }

    /**
     * @return {@link Optional<E>} The first element of the {@link Array}.
     * @description First method of the {@link Array}. It just returns the first object of the {@link Array}.
     */
    public final Optional<E> first() {
        // The check avoids get(0) on an empty list throwing IndexOutOfBoundsException.
        if (list.size() == 0)
            return Optional.empty();
        return Optional.ofNullable(list.get(0));
    }

    /**
     * @return {@link Optional<E>} The last element of the {@link Array}.
     * @description Last method of the {@link Array}. It just returns the last object of the {@link Array}.
     */
    public final Optional<E> last() {
        if (list.size() == 0)
            return Optional.empty();
        // The last index is size - 1, for example 3 for four elements.
        return Optional.ofNullable(list.get(list.size() - 1));
    }

    /**
     * @param pred {@link Predicate<E>} The check of the {@link Predicate}
     * @return boolean
     * @description anyMatch method of the {@link Array}. It checks if any of the contained objects in the {@link Array} matches with the {@link Predicate<E>}.
     */
    public final boolean anyMatch(Predicate<E> pred) {
        // This stops at the first match. An empty Array returns false.
        for (int i = 0; i < list.size(); i++) {
            final E e = list.get(i);
            if (pred.test(e))
                return true;
        }
        return false;
    }

    /**
     * @param pred {@link Predicate<E>} The check of the {@link Predicate}
     * @return boolean
     * @description allMatch method of the {@link Array}. It checks if all of the contained objects in the {@link Array} match with the {@link Predicate<E>}.
     */
    public final boolean allMatch(Predicate<E> pred) {
        // All elements are tested with no early exit, and the filtered length is compared with the
        // full length. An empty Array gives 0 == 0, which is true.
        if (filter(pred).length() == length())
            return true;
        return false;
    }

    /**
     * @param pred {@link Predicate<E>} The check of the {@link Predicate}
     * @return boolean
     * @description noneMatch method of the {@link Array}. It checks if none of the contained objects in the {@link Array} matches with the {@link Predicate<E>}.
     */
    public final boolean noneMatch(Predicate<E> pred) {
        // An empty Array gives true, and every element is tested.
        if (filter(pred).length() == 0)
            return true;
        return false;
    }

    /**
     * @return {@link List<E> list} A {@link List} that contains all objects. And is also unmodifiable like the {@link Array} itself.
     * @description Creates a new {@link List} out of the {@link Array}.
     */
    public final List<E> asList() {
        // Each call returns a new copy, so callers never reach the internal list.
        final List<E> l = new NonNullList<>();
        list.forEach(e -> l.add(e));
        return new ImmutableList<>(l);
    }

    /**
     * @return {@link Object[] array} An array that contains all objects.
     * @description Creates a new {@link E[] array} of the {@link Array}.
     */
    public final Object[] asArray() {
        return asList().toArray();
    }

    /**
     * @param <T>   Some generic call.
     * @param array The array which should contain the objects of this {@link Array}.
     * @return {@link T[] array} An array that contains all objects.
     * @description Creates a new {@link T[] array} of the {@link Array}.
     */
    public final <T> T[] asArray(T[] array) {
        // This follows List.toArray(T[]): a large enough array is filled in place, otherwise a new
        // one of the same component type is made.
        return asList().toArray(array);
    }

}
