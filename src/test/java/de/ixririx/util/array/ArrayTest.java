package de.ixririx.util.array;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class ArrayTest {

    @Test
    void createsFromEverySourceAndSkipsNulls() {
        final Array<Integer> a = Array.create(Arrays.asList(1, null, 2, 3));
        assertEquals(3, a.length());
        assertEquals(a, Array.create(Stream.of(1, 2, 3)));
        assertEquals(a, Array.create(new Integer[] {1, 2, 3}));
        assertEquals(1, Array.create("x").length());
        assertEquals(0, Array.empty().length());
        assertEquals(Array.empty(), Array.create(new ArrayList<>()));
        final List<Integer> seen = new ArrayList<>();
        a.forEach(seen::add);
        assertEquals(List.of(1, 2, 3), seen);
        assertThrows(NullPointerException.class, () -> Array.empty().forEach(null));
    }

    @Test
    void queriesAndTransforms() {
        final Array<Integer> a = Array.create(Arrays.asList(1, 2, 3, 4));
        assertEquals(Array.create(Arrays.asList(2, 4)), a.filter(i -> i % 2 == 0));
        assertEquals(Array.create(Arrays.asList("1", "2", "3", "4")), a.convert(String::valueOf));
        assertEquals(Optional.of(1), a.first());
        assertEquals(Optional.of(4), a.last());
        assertTrue(a.asList().contains(a.random().get()));
        assertEquals(Optional.empty(), Array.empty().first());
        assertEquals(Optional.empty(), Array.empty().last());
        assertEquals(Optional.empty(), Array.empty().random());
        assertTrue(a.anyMatch(i -> i > 3));
        assertTrue(a.allMatch(i -> i > 0));
        assertFalse(a.allMatch(i -> i > 1));
        assertTrue(a.noneMatch(i -> i > 4));
        assertEquals(List.of(1, 2, 3, 4), a.asList());
        assertArrayEquals(new Object[] {1, 2, 3, 4}, a.asArray());
        assertArrayEquals(new Integer[] {1, 2, 3, 4}, a.asArray(new Integer[0]));
        assertEquals(List.of(2, 3, 4, 5), a.asStream().map(i -> i + 1).collect(Collectors.toList()));
    }

    @Test
    void asListRefusesChanges() {
        final List<Integer> l = Array.create(Arrays.asList(1, 2)).asList();
        assertThrows(UnsupportedOperationException.class, () -> l.add(3));
        assertThrows(UnsupportedOperationException.class, () -> l.remove(0));
        assertThrows(UnsupportedOperationException.class, () -> l.set(0, 5));
        assertThrows(UnsupportedOperationException.class, l::clear);
        final Iterator<Integer> it = l.iterator();
        it.next();
        assertThrows(UnsupportedOperationException.class, it::remove);
        assertEquals(List.of(1, 2), l);
    }

}
