package de.ixririx.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class StreamTest {

	private static List<Integer> sorted(Stream<Integer> s) {
		return s.sorted().collect(Collectors.toList());
	}

	@Test
	void simpleStreamRunsEveryOperationInOrder() {
		final Stream<Integer> s = StreamUtil.stream(List.of(3, 1, 2, 3));
		assertFalse(s.isParallel());
		assertEquals(List.of(30, 10, 20, 30), s.map(i -> i * 10).collect(Collectors.toList()));
		assertEquals(List.of(3, 3), StreamUtil.stream(3, 1, 2, 3).filter(i -> i > 2).collect(Collectors.toList()));
		assertEquals(List.of(3, 2, 1), StreamUtil.stream(1, 3, 2).sorted((a, b) -> b - a).collect(Collectors.toList()));
		assertEquals(List.of(3, 1, 2), StreamUtil.stream(3, 1, 2, 3).distinct().collect(Collectors.toList()));
		assertEquals(List.of(1, 1, 2, 2), StreamUtil.stream(1, 2).flatMap(i -> Stream.of(i, i)).collect(Collectors.toList()));
		assertEquals(9, StreamUtil.stream(3, 1, 2, 3).mapToInt(Integer::intValue).sum());
		assertEquals(Optional.of(3), StreamUtil.stream(3, 1, 2).findFirst());
		assertEquals(Optional.of(6), StreamUtil.stream(1, 2, 3).reduce(Integer::sum));
		assertEquals(Optional.of(1), StreamUtil.stream(3, 1, 2).min(Integer::compare));
		assertTrue(StreamUtil.stream(1, 2).anyMatch(i -> i == 2));
		final List<Integer> peeked = new ArrayList<>();
		assertEquals(2, StreamUtil.stream(1, 2).peek(peeked::add).count());
		assertEquals(List.of(1, 2), peeked);
		assertArrayEquals(new Integer[] {1, 2}, StreamUtil.stream(1, 2).toArray(Integer[]::new));
	}

	@Test
	void concurrentStreamRunsEveryOperationOnAnySize() {
		final List<Integer> ten = List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
		final Stream<Integer> s = StreamUtil.parallelStream(ten);
		assertTrue(s.isParallel());
		assertEquals(List.of(2, 4, 6, 8, 10), sorted(s.filter(i -> i % 2 == 0)));
		assertEquals(List.of(10, 20, 30, 40, 50), sorted(StreamUtil.parallelStream(1, 2, 3, 4, 5).map(i -> i * 10)));
		assertEquals(55, StreamUtil.parallelStream(ten).mapToInt(Integer::intValue).sum());
		assertEquals(55L, StreamUtil.parallelStream(ten).reduce(0, Integer::sum).longValue());
		assertEquals(20, StreamUtil.parallelStream(ten).flatMap(i -> Stream.of(i, i)).count());
		assertEquals(List.of(1, 2, 3, 4), sorted(StreamUtil.parallelStream(1, 2, 2, 3, 4, 4).distinct()));
		final ConcurrentLinkedQueue<Integer> seen = new ConcurrentLinkedQueue<>();
		StreamUtil.parallelStream(ten).forEach(seen::add);
		assertEquals(10, seen.size());
		final ArrayList<Integer> collected = StreamUtil.parallelStream(ten).collect(ArrayList::new, ArrayList::add, ArrayList::addAll);
		assertEquals(10, collected.size());
		assertEquals(0, StreamUtil.parallelStream(new ArrayList<Integer>()).filter(i -> true).count());
		assertEquals(List.of(7), sorted(StreamUtil.parallelStream(7).map(Function.identity())));
	}

	@Test
	void concurrentStreamKeepsTheSourceOrder() {
		final List<Integer> twenty = new ArrayList<>();
		for (int i = 19; i >= 0; i--)
			twenty.add(i);
		assertEquals(twenty, StreamUtil.parallelStream(twenty).map(Function.identity()).collect(Collectors.toList()));
		assertEquals(List.of(3, 1, 2), StreamUtil.parallelStream(3, 1, 3, 2, 1).distinct().collect(Collectors.toList()));
		assertEquals(Optional.of(19), StreamUtil.parallelStream(twenty).findFirst());
	}

	@Test
	void concurrentStreamKeepsEveryElementOfTwoOrThree() {
		assertEquals(List.of(1, 2), sorted(StreamUtil.parallelStream(1, 2).filter(i -> true)));
		assertEquals(List.of(2, 4, 6), sorted(StreamUtil.parallelStream(1, 2, 3).map(i -> i * 2)));
		assertEquals(List.of(0, 20), sorted(StreamUtil.parallelStream(0, 1, 2, 3).filter(i -> i % 2 == 0).map(i -> i * 10)));
		final ConcurrentLinkedQueue<Integer> seen = new ConcurrentLinkedQueue<>();
		StreamUtil.parallelStream(1, 2, 3).forEach(seen::add);
		assertEquals(List.of(1, 2, 3), sorted(seen.stream()));
	}

	@Test
	void limitAndSkipOnBothStreams() {
		final List<Function<List<Integer>, Stream<Integer>>> streams = List.of(StreamUtil::stream, StreamUtil::parallelStream);
		final List<Integer> five = List.of(1, 2, 3, 4, 5);
		for (Function<List<Integer>, Stream<Integer>> stream : streams) {
			assertEquals(List.of(1, 2, 3), stream.apply(five).limit(3).collect(Collectors.toList()));
			assertEquals(five, stream.apply(five).limit(9).collect(Collectors.toList()));
			assertEquals(0, stream.apply(five).limit(0).count());
			assertEquals(List.of(3, 4, 5), stream.apply(five).skip(2).collect(Collectors.toList()));
			assertEquals(0, stream.apply(five).skip(5).count());
		}
	}

	@Test
	void closeRunsTheHandlersInOrderOnBothStreams() {
		final List<Function<List<Integer>, Stream<Integer>>> streams = List.of(StreamUtil::stream, StreamUtil::parallelStream);
		for (Function<List<Integer>, Stream<Integer>> stream : streams) {
			final List<String> log = new ArrayList<>();
			try (Stream<Integer> s = stream.apply(List.of(1, 2)).onClose(() -> log.add("a")).onClose(() -> log.add("b"))) {
				assertEquals(2, s.count());
			}
			assertEquals(List.of("a", "b"), log);
		}
	}

}
