/*
 * Static factories for iterators over arrays or collections and for non-null lists and sets in
 * plain and concurrent forms. The varargs overloads route the array through Arrays.asList into the
 * collection-taking constructors, so every list or set factory ends in one of two constructors per
 * class.
 */
package de.ixririx.util;

import de.ixririx.util.iteration.ArrayIterator;
import de.ixririx.util.iteration.CollectionIterator;
import de.ixririx.util.iteration.CopyCollectionIterator;
import de.ixririx.util.list.ConcurrentNonNullList;
import de.ixririx.util.list.NonNullList;
import de.ixririx.util.set.ConcurrentNonNullSet;
import de.ixririx.util.set.NonNullSet;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class Util {
	
	/**
	 * A List argument selects from(Collection) instead of this method, because Java tries
	 * non-varargs overloads first.
	 */
	public static final <T> Iterator<T> from(T...array){
		return new ArrayIterator<>(array);
	}
	
	public static final <T> Iterator<T> from(Collection<T> collection){
		return new CollectionIterator<>(collection);
	}
	
	/**
	 * Iterates with CopyCollectionIterator, whereas from(Collection) uses CollectionIterator on
	 * the same argument.
	 */
	public static final <T> Iterator<T> copy(Collection<T> collection){
		return new CopyCollectionIterator<>(collection);
	}
	
	/**
	 * A call with no arguments resolves here and not to the varargs overload, because fixed-arity
	 * overloads win.
	 */
	public static final <T> NonNullList<T> newNonNullList(){
		return new NonNullList<>();
	}
	
	public static final <T> NonNullSet<T> newNonNullSet(){
		return new NonNullSet<>();
	}
	
	public static final <T> NonNullList<T> newNonNullList(Collection<T> base){
		return new NonNullList<>(base);
	}
	
	public static final <T> NonNullSet<T> newNonNullSet(Collection<T> base){
		return new NonNullSet<>(base);
	}
	
	/**
	 * The array reaches the constructor as a fixed-size Arrays.asList view backed by it.
	 */
	public static final <T> NonNullList<T> newNonNullList(T...array){
		return new NonNullList<>(Arrays.asList(array));
	}
	
	public static final <T> NonNullSet<T> newNonNullSet(T...array){
		return new NonNullSet<>(Arrays.asList(array));
	}
	
	public static final <T> ConcurrentNonNullList<T> newConcurrentNonNullList(){
		return new ConcurrentNonNullList<>();
	}
	
	public static final <T> ConcurrentNonNullSet<T> newConcurrentNonNullSet(){
		return new ConcurrentNonNullSet<>();
	}
	
	public static final <T> ConcurrentNonNullList<T> newConcurrentNonNullList(Collection<T> base){
		return new ConcurrentNonNullList<>(base);
	}
	
	public static final <T> ConcurrentNonNullSet<T> newConcurrentNonNullSet(Collection<T> base){
		return new ConcurrentNonNullSet<>(base);
	}
	
	public static final <T> ConcurrentNonNullList<T> newConcurrentNonNullList(T...array){
		return new ConcurrentNonNullList<>(Arrays.asList(array));
	}
	
	public static final <T> ConcurrentNonNullSet<T> newConcurrentNonNullSet(T...array){
		return new ConcurrentNonNullSet<>(Arrays.asList(array));
	}
	
	public Util() {
	}
	
}
