/*
 * Walks a caller's collection directly, passing every call, remove included, to that collection's
 * own iterator, so removals change the collection itself.
 */
package de.ixririx.util.iteration;

import java.util.Collection;
import java.util.Iterator;

public final class CollectionIterator<T> implements Iterator<T> 
{
	private final Collection<T> list;
	private final Iterator<T> iter;
	
	public CollectionIterator(Collection<T> col)
	{
		this.list = col;
		this.iter = list.iterator();
	}
	
	@Override
	public final boolean hasNext() {
		return iter.hasNext();
	}

	@Override
	public final void remove()
	{
		iter.remove();
	}
	
	@Override
	public final T next() {
		return iter.next();
	}

}
