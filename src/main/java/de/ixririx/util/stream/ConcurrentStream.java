/*
 * A Stream over a Vector copy of its source in which every operation does its work at once and
 * returns a new ConcurrentStream, a primitive stream or a result. filter, map, flatMap, distinct,
 * peek, forEach and collect cut the Vector's spliterator into up to eight parts with split and run
 * each part through completeAsync on the default async executor. Reductions, matches, sorting,
 * limit and skip walk the Vector on the calling thread. Because nothing consumes the Vector, one
 * instance can serve several operations. Close handlers are kept in registration order and run by
 * close.
 */
package de.ixririx.util.stream;

import de.ixririx.util.list.ExpandableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.Spliterator;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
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

public final class ConcurrentStream<T> implements Stream<T>
{
	/**
	 * No method here changes this Vector; only the iterator handed out by iterator() could remove
	 * from it.
	 */
	private final Vector<T> list;
	private final Vector<Runnable> closeHandlers = new Vector<>();
	
	public ConcurrentStream(Collection<T> col)
	{
		this.list = new Vector<>(col);
	}
	
	public ConcurrentStream(T...arr)
	{
		this(Arrays.asList(arr));
	}

	@Override
	public Iterator<T> iterator() {
		return list.iterator();
	}

	@Override
	public Spliterator<T> spliterator() {
		return list.spliterator();
	}

	@Override
	public boolean isParallel() {
		return true;
	}

	@Override
	public Stream<T> sequential() {
		// Passes the backing Vector itself rather than a copy.
		return new SimpleStream<T>(list);
	}

	@Override
	public Stream<T> parallel() {
		return this;
	}

	@Override
	public Stream<T> unordered() {
		return this;
	}

	@Override
	public Stream<T> onClose(Runnable closeHandler) {
		closeHandlers.add(closeHandler);
		return this;
	}

	@Override
	public void close() {
		// Handlers run again on every close call, and an exception from one handler stops those
		// registered after it.
		closeHandlers.forEach(Runnable::run);
	}
	
	// splits the elements into up to eight parts, listed in source order; parts that could not be
	// split are null, and a null part is not split again
	private final List<Spliterator<T>> split()
	{
		Spliterator<T> sp1 = spliterator();
		Spliterator<T> sp2 = sp1.trySplit();
		if(sp2 == null)
		{
			// Zero or one element cannot be split, so a single part holds everything.
			return Arrays.asList(sp1);
		}
		// With 8 elements, sp2 takes 0 to 3 and sp1 keeps 4 to 7. Then sp3 takes 4 and 5, sp4
		// takes 0 and 1, sp5 takes 6, sp6 takes 2, sp7 takes 4 and sp8 takes 0. That leaves one
		// element per part in the returned order 0 to 7.
		Spliterator<T> sp3 = sp1.trySplit();
		Spliterator<T> sp4 = sp2.trySplit();
		Spliterator<T> sp5 = sp1.trySplit();
		Spliterator<T> sp6 = sp2.trySplit();
		Spliterator<T> sp7 = sp3 == null ? null : sp3.trySplit();
		Spliterator<T> sp8 = sp4 == null ? null : sp4.trySplit();
		return Arrays.asList(sp8, sp4, sp6, sp2, sp7, sp3, sp5, sp1);
	}

	@Override
	public Stream<T> filter(Predicate<? super T> predicate) {
		final Vector<T> vec = new Vector<>();
		// Each part is worked through completeAsync and collected into a Vector. Every future
		// yields null, so findAny never finds one and only drives the lazy pipeline, which joins
		// each part before starting the next, so the output keeps the source order.
		split().stream().filter(sp -> sp != null).map(sp -> new CompletableFuture<Void>().completeAsync(() -> {
		while(sp.tryAdvance(t -> { if(predicate.test(t)) vec.add(t); }));
		return null;
		})).map(CompletableFuture::join).filter(v -> v != null).findAny();
		return new ConcurrentStream<>(vec);
	}

	@Override
	public <R> Stream<R> map(Function<? super T, ? extends R> mapper) {
		final Vector<R> vec = new Vector<>();
		// Parts run one at a time as in filter, so results follow source order. A mapper exception
		// reaches the caller wrapped in a CompletionException from join.
		split().stream().filter(sp -> sp != null).map(sp -> new CompletableFuture<Void>().completeAsync(() -> {
		while(sp.tryAdvance(t -> vec.add(mapper.apply(t))));
		return null;
		})).map(CompletableFuture::join).filter(v -> v != null).findAny();
		return new ConcurrentStream<>(vec);
	}

	@Override
	public IntStream mapToInt(ToIntFunction<? super T> mapper) {
		final IntStream.Builder builder = IntStream.builder();
		// The builder is filled from pool threads, but only one part runs at a time and join
		// separates the parts, so the writes do not overlap.
		split().stream().filter(sp -> sp != null).map(sp -> new CompletableFuture<Void>().completeAsync(() -> {
		while(sp.tryAdvance(t -> builder.add(mapper.applyAsInt(t))));
		return null;
		})).map(CompletableFuture::join).filter(v -> v != null).findAny();
		return builder.build();
	}

	@Override
	public LongStream mapToLong(ToLongFunction<? super T> mapper) {
		final LongStream.Builder builder = LongStream.builder();
		split().stream().filter(sp -> sp != null).map(sp -> new CompletableFuture<Void>().completeAsync(() -> {
		while(sp.tryAdvance(t -> builder.add(mapper.applyAsLong(t))));
		return null;
		})).map(CompletableFuture::join).filter(v -> v != null).findAny();
		return builder.build();
	}

	@Override
	public DoubleStream mapToDouble(ToDoubleFunction<? super T> mapper) {
		final DoubleStream.Builder builder = DoubleStream.builder();
		split().stream().filter(sp -> sp != null).map(sp -> new CompletableFuture<Void>().completeAsync(() -> {
		while(sp.tryAdvance(t -> builder.add(mapper.applyAsDouble(t))));
		return null;
		})).map(CompletableFuture::join).filter(v -> v != null).findAny();
		return builder.build();
	}

	@Override
	public <R> Stream<R> flatMap(Function<? super T, ? extends Stream<? extends R>> mapper) {
		final Vector<R> vec = new Vector<>();
		// Each inner stream is drained with forEach into the Vector and is never closed here.
		split().stream().filter(sp -> sp != null).map(sp -> new CompletableFuture<Void>().completeAsync(() -> {
		while(sp.tryAdvance(t -> mapper.apply(t).forEach(vec::add)));
		return null;
		})).map(CompletableFuture::join).filter(v -> v != null).findAny();
		return new ConcurrentStream<>(vec);
	}

	@Override
	public IntStream flatMapToInt(Function<? super T, ? extends IntStream> mapper) {
		final IntStream.Builder builder = IntStream.builder();
		split().stream().filter(sp -> sp != null).map(sp -> new CompletableFuture<Void>().completeAsync(() -> {
		while(sp.tryAdvance(t -> mapper.apply(t).forEach(builder::add)));
		return null;
		})).map(CompletableFuture::join).filter(v -> v != null).findAny();
		return builder.build();
	}

	@Override
	public LongStream flatMapToLong(Function<? super T, ? extends LongStream> mapper) {
		final LongStream.Builder builder = LongStream.builder();
		split().stream().filter(sp -> sp != null).map(sp -> new CompletableFuture<Void>().completeAsync(() -> {
		while(sp.tryAdvance(t -> mapper.apply(t).forEach(builder::add)));
		return null;
		})).map(CompletableFuture::join).filter(v -> v != null).findAny();
		return builder.build();
	}

	@Override
	public DoubleStream flatMapToDouble(Function<? super T, ? extends DoubleStream> mapper) {
		final DoubleStream.Builder builder = DoubleStream.builder();
		split().stream().filter(sp -> sp != null).map(sp -> new CompletableFuture<Void>().completeAsync(() -> {
		while(sp.tryAdvance(t -> mapper.apply(t).forEach(builder::add)));
		return null;
		})).map(CompletableFuture::join).filter(v -> v != null).findAny();
		return builder.build();
	}

	@Override
	public Stream<T> distinct() {
		// The first of equal elements is kept, in source order.
		final Set<T> vec = Collections.synchronizedSet(new LinkedHashSet<T>());
		split().stream().filter(sp -> sp != null).map(sp -> new CompletableFuture<Void>().completeAsync(() -> {
		while(sp.tryAdvance(t -> { if(!vec.contains(t)) vec.add(t); }));
		return null;
		})).map(CompletableFuture::join).filter(v -> v != null).findAny();
		return new ConcurrentStream<>(vec);
	}

	@Override
	public Stream<T> sorted() {
		Vector<T> vec = new Vector<>();
		list.forEach(vec::add);
		// A null comparator makes Vector.sort use natural ordering, so the elements must be
		// Comparable. Equal elements keep their source order.
		vec.sort(null);
		return new ConcurrentStream<>(vec);
	}

	@Override
	public Stream<T> sorted(Comparator<? super T> comparator)
	{
		Vector<T> vec = new Vector<>();
		list.forEach(vec::add);
		vec.sort(comparator);
		return new ConcurrentStream<>(vec);
	}

	@Override
	public Stream<T> peek(Consumer<? super T> action)
	{
		final Vector<T> vec = new Vector<>();
		// action runs on pool threads, one part after another, before each element is copied into
		// the result.
		split().stream().filter(sp -> sp != null).map(sp -> new CompletableFuture<Void>().completeAsync(() -> {
		while(sp.tryAdvance(t -> { action.accept(t); vec.add(t); }));
		return null;
		})).map(CompletableFuture::join).filter(v -> v != null).findAny();
		return new ConcurrentStream<>(vec);
	}

	@Override
	public Stream<T> limit(long maxSize) {
		// A stream shorter than maxSize is returned as it is. Otherwise maxSize is at most count,
		// so the int cast always fits. The result holds whatever an ExpandableList sized maxSize
		// accepts when offered every element in order.
		if(this.count() < maxSize) return this;
		ExpandableList<T> list = new ExpandableList<T>((int)maxSize);
		this.list.forEach(list::add);
		return new ConcurrentStream<>(list);
	}

	@Override
	public Stream<T> skip(long n)
	{
    	if(this.count() <= n) return Stream.empty();
    	final Vector<T> vec = new Vector<>();
		// For 5 elements, skip(2) copies indices 2 to 4. n is below count here, so the cast fits.
		for(int i = (int) n; i < list.size(); i++) vec.add(list.get(i));
		return new ConcurrentStream<>(vec);
	}

	@Override
	public void forEach(Consumer<? super T> action) {
		// action is called on pool threads, but the parts run one at a time in source order.
		split().stream().filter(sp -> sp != null).map(sp -> new CompletableFuture<Void>().completeAsync(() -> {
		while(sp.tryAdvance(action));
		return null;
		})).map(CompletableFuture::join).filter(v -> v != null).findAny();
	}

	@Override
	public void forEachOrdered(Consumer<? super T> action)
	{
		// Runs in source order on the calling thread, where forEach uses pool threads.
		list.forEach(action);
	}

	@Override
	public Object[] toArray() {
		return list.toArray();
	}

	@Override
	public <A> A[] toArray(IntFunction<A[]> generator) {
		return list.toArray(generator);
	}

	@Override
	public T reduce(T identity, BinaryOperator<T> accumulator)
	{
		// Folds left in source order on the calling thread, and an empty stream yields identity.
		T result = identity;
        for (T element : this.list) result = accumulator.apply(result, element);
        return result;
    }

	@Override
	public Optional<T> reduce(BinaryOperator<T> accumulator) {
		boolean foundAny = false;
		T result = null;
		for (T element : list) {
			if (!foundAny) {
				foundAny = true;
				result = element;
			}
			else result = accumulator.apply(result, element);
		}
		// Optional.ofNullable turns a null fold result into an empty Optional rather than
		// throwing.
		return foundAny ? Optional.ofNullable(result) : Optional.empty();
	}

	@Override
	public <U> U reduce(U identity, BiFunction<U, ? super T, U> accumulator, BinaryOperator<U> combiner) {
		// combiner is never called, since the fold is a single pass on the calling thread.
		U result = identity;
        for (T element : list)
            result = accumulator.apply(result, element);
        return result;
	}

	@Override
	public <R> R collect(Supplier<R> supplier, BiConsumer<R, ? super T> accumulator, BiConsumer<R, R> combiner)
	{

        // Every part's elements are accumulated into the shared container a. Each part also gets a
        // fresh container from supplier, which combiner merges into a once that part's join
        // returns.
        final R a = supplier.get();

        split().stream().filter(sp -> sp != null).map(sp -> new CompletableFuture<R>().completeAsync(() -> {
        final R a1 = supplier.get();
		while(sp.tryAdvance(t -> accumulator.accept(a, t)));
		return a1;
		})).map(CompletableFuture::join).forEach(a1 -> {
        combiner.accept(a, a1);});
		return a;
	}

	@Override
	public <R, A> R collect(Collector<? super T, A, R> collector) {

        A a = collector.supplier().get();
        for (T t : list) collector.accumulator().accept(a, t);
		// IDENTITY_FINISH lets the container be returned through an unchecked cast. Otherwise
		// finisher builds the result, and the collector's combiner is never used.
		return collector.characteristics().contains(Collector.Characteristics.IDENTITY_FINISH) ? (R) a :
				        				collector.finisher().apply(a);
	}

	@Override
	public Optional<T> min(Comparator<? super T> comparator)
	{
		// The standard stream's min and max throw NullPointerException when the selected element
		// is null.
		return new ArrayList<T>(list).stream().min(comparator);
	}

	@Override
	public Optional<T> max(Comparator<? super T> comparator) {
		return new ArrayList<T>(list).stream().max(comparator);
	}

	@Override
	public long count()
	{
        return list.size();
    }

	@Override
	public boolean anyMatch(Predicate<? super T> predicate)
	{
        // Stops at the first match, so an empty stream gives false here and true for allMatch and
        // noneMatch.
        for (T t : list) if (predicate.test(t)) return true;
        return false;
    }

	@Override
	public boolean allMatch(Predicate<? super T> predicate)
	{
        for (T t : list) if (!predicate.test(t)) return false;
        return true;
    }

	@Override
	public boolean noneMatch(Predicate<? super T> predicate)
	{
        for (T t : list) if (predicate.test(t)) return false;
        return true;
    }

	@Override
	public Optional<T> findFirst()
	{
        // A null first element gives an empty Optional, the same as an empty stream.
        return Optional.ofNullable(count() > 0 ? list.get(0) : null);
    }

	@Override
	public Optional<T> findAny()
	{
        // Picks a uniformly random index with a new Random on each call, so repeated calls may
        // return different elements.
        return Optional.ofNullable(count() > 0 ? list.get(new Random().nextInt(list.size())) : null);
    }
}
