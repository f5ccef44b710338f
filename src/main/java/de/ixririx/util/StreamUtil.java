/*
 * Builds Stream objects over a collection or a varargs array, using SimpleStream for the
 * sequential methods and ConcurrentStream for the parallel ones.
 */
package de.ixririx.util;

import de.ixririx.util.stream.ConcurrentStream;
import de.ixririx.util.stream.SimpleStream;

import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Stream;

public final class StreamUtil {
	
	public static final <T> Stream<T> stream(Collection<T> collection){
		return new SimpleStream<>(collection);
	}
	
	/**
	 * Arrays.asList wraps the array without copying it; a null array throws NullPointerException.
	 */
	public static final <T> Stream<T> stream(T...array){
		return stream(Arrays.asList(array));
	}
	
	public static final <T> Stream<T> parallelStream(Collection<T> collection){
		return new ConcurrentStream<>(collection);
	}

	public static final <T> Stream<T> parallelStream(T...array){
		return parallelStream(Arrays.asList(array));
	}
	
}
