package de.ixririx.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ixririx.util.set.ExpandableSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class CollectionsTest {

	@Test
	void expandableSetKeepsItsLimit() {
		final ExpandableSet<String> s = new ExpandableSet<>(2);
		assertTrue(s.add("a"));
		assertTrue(s.add("b"));
		assertFalse(s.add("c"));
		s.expand(1);
		assertTrue(s.hasCapacity());
		assertFalse(s.addAll(List.of("c", "d")));
		assertEquals(2, s.size());
		assertTrue(s.addAll(List.of("c")));
		assertEquals(0, s.remainingCapacity());
		assertThrows(IllegalArgumentException.class, () -> s.expand(-1));
		assertFalse(new ExpandableSet<>(List.of("x", "y")).hasCapacity());
	}

	@Test
	void iteratorsOverArraysCollectionsAndCopies() {
		final Iterator<Integer> fromArray = Util.from(1, 2);
		assertEquals(1, fromArray.next());
		assertThrows(UnsupportedOperationException.class, fromArray::remove);
		final List<Integer> list = new ArrayList<>(List.of(1, 2, 3));
		final Iterator<Integer> fromList = Util.from(list);
		fromList.next();
		fromList.remove();
		assertEquals(List.of(2, 3), list);
		final Iterator<Integer> copy = Util.copy(list);
		list.clear();
		assertEquals(2, copy.next());
		assertEquals(3, copy.next());
		assertFalse(copy.hasNext());
		assertThrows(UnsupportedOperationException.class, copy::remove);
	}

	@Test
	void nonNullListsAndSetsSkipNulls() {
		final List<Collection<String>> all = List.of(Util.newNonNullList("a", null, "b"),
				Util.newNonNullSet("a", null, "b"), Util.newConcurrentNonNullList("a", null, "b"),
				Util.newConcurrentNonNullSet("a", null, "b"));
		for (Collection<String> c : all) {
			assertEquals(2, c.size());
			assertFalse(c.add(null));
			assertTrue(c.addAll(Arrays.asList(null, "c")));
			assertFalse(c.contains(null));
			assertEquals(3, c.size());
		}
		final List<String> list = Util.newNonNullList();
		list.add("b");
		list.add("a");
		assertEquals(List.of("b", "a"), list);
		assertEquals(Set.of("x"), Util.newNonNullSet(Arrays.asList("x", null, "x")));
		assertTrue(Util.<String>newConcurrentNonNullList().isEmpty());
		assertTrue(Util.<String>newConcurrentNonNullSet().isEmpty());
	}

	@Test
	void concurrentListAndSetTakeAddsFromManyThreads() throws InterruptedException {
		final List<Integer> list = Util.newConcurrentNonNullList(new ArrayList<Integer>());
		final Set<Integer> set = Util.newConcurrentNonNullSet(new ArrayList<Integer>());
		final ExecutorService pool = Executors.newFixedThreadPool(4);
		for (int t = 0; t < 4; t++) {
			final int base = t * 500;
			pool.execute(() -> {
				for (int i = 0; i < 500; i++) {
					list.add(base + i);
					set.add(i);
					list.add(null);
				}
			});
		}
		pool.shutdown();
		assertTrue(pool.awaitTermination(30, TimeUnit.SECONDS));
		assertEquals(2000, list.size());
		assertEquals(500, set.size());
	}

}
