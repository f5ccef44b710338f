package de.ixririx.util.iteration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

class ArraySpliteratorTest
{
    @Test
    void jdkStreamsRunOverArraysAndCollections()
    {
        assertEquals(List.of(1, 2, 3), StreamSupport.stream(new ArraySpliterator<>(1, 2, 3), false)
                .collect(Collectors.toList()));
        assertEquals(6, StreamSupport.stream(new ArraySpliterator<>(List.of(1, 2, 3)), false)
                .mapToInt(Integer::intValue).sum());
    }

    @Test
    void parallelStreamsKeepTheOrder()
    {
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8), StreamSupport.stream(new ArraySpliterator<>(1, 2, 3, 4, 5, 6, 7, 8), true)
                .collect(Collectors.toList()));
        assertEquals(List.of(1, 2, 3, 4, 5), StreamSupport.stream(new ArraySpliterator<>(List.of(1, 2, 3, 4, 5)), true)
                .collect(Collectors.toList()));
    }
}
