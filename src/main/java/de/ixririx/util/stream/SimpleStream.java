/*
 * Wraps a snapshot of the given elements in a Vector and answers every Stream operation eagerly on
 * that copy. Each intermediate operation walks the Vector at once, fills a fresh container and
 * hands it to a new SimpleStream, so the work happens when the operation is called rather than at
 * a terminal step. Terminal operations iterate the Vector directly. The stream is always
 * sequential, and parallel or unordered requests hand the same Vector to ConcurrentStream. Close
 * handlers belong to one instance and are not passed on to the streams an operation returns.
 */
package de.ixririx.util.stream;

import de.ixririx.util.list.ExpandableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.Spliterator;
import java.util.Vector;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.BinaryOperator;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;
import java.util.stream.Collector;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

/**
 * Simple implementation of the {@link java.util.stream.Stream} interface using a {@link Vector}
 *
 * @param <T> The type parameter for the elements being held
 *
 * @see Stream
 */
public final class SimpleStream<T> implements Stream<T> {

	/**
	 * Filled once by the constructor, then only read by the shown methods, so the same instance
	 * can be traversed any number of times.
	 */
	private final Vector<T> list;

	/**
	 * The close handlers, run in the order in which they were added
	 */
	private final Vector<Runnable> closeHandlers = new Vector<>();

	/**
	 * Constructs a new SimpleStream with the given collection of elements
	 *
	 * @param col The collection of elements to initialize the stream with
	 */
	public SimpleStream(final Collection<T> col) {
		// The Vector copy constructor copies the elements, so later changes to the caller's
		// collection do not show up in this stream.
		this.list = new Vector<>(col);
	}

	/**
	 * Constructs a new SimpleStream with the given elements
	 *
	 * @param array The elements to initialize the stream with
	 */
	public SimpleStream(final T... array) {
		// The varargs array is viewed as a list only for the duration of the copy in the other
		// constructor.
		this(Arrays.asList(array));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Iterator<T> iterator() {
		return list.iterator();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Spliterator<T> spliterator() {
		return list.spliterator();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isParallel() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Stream<T> sequential() {
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Stream<T> parallel() {
		// The shared Vector is passed as is, and handlers registered through onClose stay on this
		// instance only.
		return new ConcurrentStream<>(list);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Stream<T> unordered() {
		return new ConcurrentStream<>(list);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Stream<T> onClose(final Runnable closeHandler) {
		// Returns the same instance, so chained onClose calls all register on this stream.
		closeHandlers.add(closeHandler);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void close() {
		// Handlers run in insertion order, and an exception from one propagates out of forEach and
		// stops the remaining ones.
		closeHandlers.forEach(Runnable::run);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Stream<T> filter(final Predicate<? super T> predicate) {
		// The result keeps the source order of the elements that pass the predicate.
		final Vector<T> vec = new Vector<>();
		list.forEach(t -> {
			if (predicate.test(t)) {
				vec.add(t);
			}
		});
		return new SimpleStream<>(vec);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <R> Stream<R> map(final Function<? super T, ? extends R> mapper) {
		final Vector<R> vec = new Vector<>();
		list.forEach(t -> vec.add(mapper.apply(t)));
		return new SimpleStream<>(vec);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IntStream mapToInt(final ToIntFunction<? super T> mapper) {
		final IntStream.Builder builder = IntStream.builder();
		// The mapper runs on every element now, and the built IntStream holds the results in
		// source order.
		list.forEach(t -> builder.accept(mapper.applyAsInt(t)));
		return builder.build();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LongStream mapToLong(final ToLongFunction<? super T> mapper) {
		final LongStream.Builder builder = LongStream.builder();
		list.forEach(t -> builder.accept(mapper.applyAsLong(t)));
		return builder.build();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DoubleStream mapToDouble(final ToDoubleFunction<? super T> mapper) {
		final DoubleStream.Builder builder = DoubleStream.builder();
		list.forEach(t -> builder.accept(mapper.applyAsDouble(t)));
		return builder.build();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <R> Stream<R> flatMap(final Function<? super T, ? extends Stream<? extends R>> mapper) {
		final Vector<R> vec = new Vector<>();
		// Each stream the mapper returns is drained completely before the next element is mapped,
		// so the results stay grouped by source element.
		list.forEach(t -> mapper.apply(t).forEach(vec::add));
		return new SimpleStream<>(vec);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IntStream flatMapToInt(final Function<? super T, ? extends IntStream> mapper) {
		final IntStream.Builder builder = IntStream.builder();
		list.forEach(t -> mapper.apply(t).forEach(builder::add));
		return builder.build();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LongStream flatMapToLong(final Function<? super T, ? extends LongStream> mapper) {
		final LongStream.Builder builder = LongStream.builder();
		list.forEach(t -> mapper.apply(t).forEach(builder::add));
		return builder.build();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DoubleStream flatMapToDouble(final Function<? super T, ? extends DoubleStream> mapper) {
		final DoubleStream.Builder builder = DoubleStream.builder();
		list.forEach(t -> mapper.apply(t).forEach(builder::add));
		return builder.build();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Stream<T> distinct() {
		final Set<T> vec = new LinkedHashSet<>();
		// Duplicates are decided by equals and hashCode, and the first of each is kept in source
		// order.
		list.forEach(vec::add);
		// The set is copied in its insertion order, so the result keeps the order in which each
		// element first appeared.
		return new SimpleStream<>(vec);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Stream<T> sorted() {
		final Vector<T> vec = new Vector<>();
		list.forEach(vec::add);
		// A null comparator makes List.sort use natural ordering, so elements must be Comparable.
		// The sort is stable, so equal elements keep their source order.
		vec.sort(null);
		return new SimpleStream<>(vec);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Stream<T> sorted(final Comparator<? super T> comparator) {
		final Vector<T> vec = new Vector<>();
		list.forEach(vec::add);
		vec.sort(comparator);
		return new SimpleStream<>(vec);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Stream<T> peek(final Consumer<? super T> action) {
		final Vector<T> vec = new Vector<>();
		list.forEach(vec::add);
		// The action runs on every element immediately, before any terminal operation is called.
		vec.forEach(action);
		return new SimpleStream<>(vec);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Stream<T> limit(final long maxSize) {
		// When the stream is shorter than maxSize it is returned unchanged. For example, 3
		// elements with maxSize 5 return this stream.
		if (count() < maxSize) {
			return this;
		}
		final ExpandableList<T> list = new ExpandableList<>((int) maxSize);
		this.list.forEach(list::add);
		return new SimpleStream<>(list);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Stream<T> skip(long n) {
		// Skipping at least as many elements as exist yields an empty stream. Otherwise n is below
		// the size, so the int cast is lossless. For example, 5 elements with n = 2 copy indices
		// 2, 3 and 4.
		if (count() <= n) {
			return Stream.empty();
		}
		final Vector<T> vec = new Vector<>();
		for (int i = (int) n; i < list.size(); i++) {
			vec.add(list.get(i));
		}
		return new SimpleStream<>(vec);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void forEach(final Consumer<? super T> action) {
		list.forEach(action);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void forEachOrdered(final Consumer<? super T> action) {
		// The backing Vector is walked sequentially, so plain forEach already delivers elements in
		// encounter order.
		forEach(action);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object[] toArray() {
		return list.toArray();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <A> A[] toArray(final IntFunction<A[]> generator) {
		return list.toArray(generator);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public T reduce(final T identity, final BinaryOperator<T> accumulator) {
		// Left fold starting from the identity. For example, identity 0, elements 1, 2, 3 and
		// addition compute ((0+1)+2)+3 = 6, and an empty stream returns the identity.
		T result = identity;
		for (T element : list)
			result = accumulator.apply(result, element);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Optional<T> reduce(final BinaryOperator<T> accumulator) {
		// having a boolean here because the first result must be set with the first element
		// and the identity is null
		boolean foundAny = false;
		T result = null;
		for (T element : list) {
			if (!foundAny) {
				foundAny = true;
				result = element;
			} else
				result = accumulator.apply(result, element);
		}
		// A null fold result also produces an empty Optional, because ofNullable is used.
		return foundAny ? Optional.ofNullable(result) : Optional.empty();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <U> U reduce(final U identity, final BiFunction<U, ? super T, U> accumulator, final BinaryOperator<U> combiner) {
		// A single sequential left fold with the accumulator, so there are no partial results to
		// merge.
		U result = identity;
		for (T element : list)
			result = accumulator.apply(result, element);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <R> R collect(final Supplier<R> supplier, final BiConsumer<R, ? super T> accumulator, final BiConsumer<R, R> combiner) {
		// One container is created and filled with every element in source order.
		final R container = supplier.get();
		list.forEach(t -> accumulator.accept(container, t));
		return container;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <R, A> R collect(final Collector<? super T, A, R> collector) {
		final A container = collector.supplier().get();
		for (T t : list)
			collector.accumulator().accept(container, t);
		// With IDENTITY_FINISH the container is already the result and is cast, otherwise the
		// finisher converts it.
		return collector.characteristics().contains(Collector.Characteristics.IDENTITY_FINISH)
				? (R) container : collector.finisher().apply(container);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Optional<T> min(final Comparator<? super T> comparator) {
		// A copied ArrayList is streamed, and an empty stream gives an empty Optional.
		return new ArrayList<>(list).stream().min(comparator);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Optional<T> max(final Comparator<? super T> comparator) {
		return new ArrayList<>(list).stream().max(comparator);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long count() {
		return list.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean anyMatch(final Predicate<? super T> predicate) {
		// Stops at the first element that passes, and an empty stream gives false.
		for (T t : list)
			if (predicate.test(t))
				return true;
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean allMatch(final Predicate<? super T> predicate) {
		// Stops at the first element that fails, and an empty stream gives true.
		for (T t : list)
			if (!predicate.test(t))
				return false;
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean noneMatch(final Predicate<? super T> predicate) {
		// Stops at the first element that passes, and an empty stream gives true.
		for (T t : list)
			if (predicate.test(t))
				return false;
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Optional<T> findFirst() {
		// An empty stream or a null first element both give an empty Optional.
		return Optional.ofNullable(count() > 0 ? list.get(0) : null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Optional<T> findAny() {
		// Picks a uniformly random index in the range 0 to size minus 1, so repeated calls may
		// return different elements.
		return Optional.ofNullable(count() > 0 ? list.get(new Random().nextInt(list.size())) : null);
	}
}
