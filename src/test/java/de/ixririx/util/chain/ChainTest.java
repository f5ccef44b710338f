package de.ixririx.util.chain;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ChainTest {

    @Test
    void chainIsALinkedCollection() {
        final Chain<String> c = new Chain<>(Arrays.asList("a", "b", "c"));
        assertTrue(c.add("d"));
        assertTrue(c.remove("b"));
        assertFalse(c.remove("x"));
        assertTrue(c.contains("d"));
        assertTrue(c.containsAll(List.of("a", "c")));
        assertFalse(c.containsAll(List.of("a", "b")));
        assertEquals(3, c.size());
        assertArrayEquals(new String[] {"a", "c", "d"}, c.toArray(new String[0]));
        assertEquals(new Chain<>(Arrays.asList("a", "c", "d")), c);
        assertEquals(new Chain<>(Arrays.asList("a", "c", "d")).hashCode(), c.hashCode());
        assertNotEquals(new Chain<>(Arrays.asList("a", "c")), c);
        assertTrue(c.addAll(List.of("e", "f")));
        assertTrue(c.removeAll(List.of("a", "f")));
        assertTrue(c.retainAll(List.of("c", "e")));
        assertArrayEquals(new Object[] {"c", "e"}, c.toArray());
        assertEquals(List.of("C", "E"), c.stream().map(String::toUpperCase).collect(Collectors.toList()));
        final Iterator<String> snapshot = c.iterator();
        c.clear();
        assertTrue(c.isEmpty());
        assertEquals("c", snapshot.next());
        assertEquals("e", snapshot.next());
        assertFalse(snapshot.hasNext());
        final Chain<Integer> numbers = new Chain<>(Arrays.asList(1, 2, 3, 4, 5));
        assertEquals(15, numbers.parallelStream().mapToInt(Integer::intValue).sum());
    }

    @Test
    void removeRelinksHeadMiddleAndTail() {
        final Chain<String> c = new Chain<>(Arrays.asList("a", "b", "c", "d"));
        c.remove("a");
        c.remove("c");
        c.remove("d");
        c.add("e");
        assertArrayEquals(new Object[] {"b", "e"}, c.toArray());
        c.remove("b");
        c.remove("e");
        assertTrue(c.isEmpty());
    }

    @Test
    void cloneHoldsItsOwnElements() {
        final Chain<String> c = new Chain<>(Arrays.asList("a", "b", "c"));
        final Chain<String> d = c.clone();
        assertTrue(d.remove("b"));
        assertTrue(d.add("x"));
        assertArrayEquals(new Object[] {"a", "b", "c"}, c.toArray());
        assertArrayEquals(new Object[] {"a", "c", "x"}, d.toArray());
        c.clear();
        assertEquals(3, d.size());
    }

    @Test
    void chainSetDropsDuplicates() {
        final ChainSet<String> s = new ChainSet<>(Arrays.asList("a", "b", "a"));
        assertFalse(s.add("b"));
        assertEquals(new Chain<>(Arrays.asList("a", "b")), s);
        assertEquals(2, s.clone().size());
    }

    @Test
    void expandableChainKeepsItsLimit() {
        final ExpandableChain<String> c = new ExpandableChain<>(2);
        assertTrue(c.add("a"));
        assertTrue(c.add("b"));
        assertFalse(c.add("c"));
        assertFalse(c.hasCapacity());
        c.expand(2);
        assertEquals(2, c.remainingCapacity());
        assertFalse(c.addAll(List.of("c", "d", "e")));
        assertEquals(2, c.size());
        assertTrue(c.addAll(List.of("c", "d")));
        assertThrows(IllegalArgumentException.class, () -> c.expand(-1));
        final ExpandableChain<String> copy = c.clone();
        assertEquals(4, copy.getCurrentLimit());
        assertFalse(copy.add("e"));
        final ExpandableChain<String> full = new ExpandableChain<>(List.of("x", "y"));
        assertEquals(0, full.remainingCapacity());
    }

    @Test
    void nonNullChainSkipsNulls() {
        final NonNullChain<String> c = new NonNullChain<>(Arrays.asList("a", null, "b"));
        assertFalse(c.add(null));
        assertFalse(c.contains(null));
        assertFalse(c.remove(null));
        assertEquals(2, c.size());
        assertEquals(2, c.clone().size());
    }

}
