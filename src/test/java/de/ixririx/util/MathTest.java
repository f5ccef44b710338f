package de.ixririx.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.LongSupplier;

import org.junit.jupiter.api.Test;

class MathTest {

	@Test
	void mathHelperChangesItsOwnValue() {
		final MathHelper m = MathHelper.get(10L);
		assertSame(m, m.add(5).subtract(3).multiply(2).divide(4));
		assertEquals("Math[6]", m.toString());
		final LongSupplier live = m.asLongSupplier();
		m.addIf(() -> false, 100).multiplyIf(() -> true, 3).subtractIf(() -> true, () -> 2).divideIf(() -> true, 4);
		assertEquals(4.0, m.asDouble());
		m.setIf(() -> false, 1).set(() -> 70000.0);
		assertEquals(70000L, live.getAsLong());
		assertEquals(4464, m.asShort());
		assertEquals(44, MathHelper.get(300.0).asByte());
		assertEquals("Math[2.5]", MathHelper.get(2.5).toString());
	}

	@Test
	void mathHelperTruncatesOtherHoldersAndNeverThrowsOnZero() {
		assertEquals(20.0, MathHelper.get(10L).multiply(MathHelper.get(2.7)).asDouble());
		assertEquals(0.0, MathHelper.get(10L).multiplyIf(() -> true, MathHelper.get(-0.5)).asDouble());
		assertEquals(Double.POSITIVE_INFINITY, MathHelper.get(1L).divide(MathHelper.get(0.4)).asDouble());
		assertTrue(Double.isNaN(MathHelper.get(0L).divideIf(() -> true, MathHelper.get(0.4)).asDouble()));
		assertEquals(0L, MathHelper.get(0.0).divide(0).asLong());
	}

	@Test
	void numbersAndHoldersCompare() {
		assertTrue(MathHelper.isFirstBiggerThanSecond(3, 2));
		assertTrue(MathHelper.isFirstLessThanSecond(2.0, 3.0));
		assertTrue(MathHelper.isFirstEqualToSecond(5L, 5L));
		assertFalse(MathHelper.isFirstBiggerThanSecond(2, 2));
		assertTrue(MathHelper.get(3L).isBiggerThan(MathHelper.get(2.5)));
		assertTrue(MathHelper.get(2.5).isLessThan(MathHelper.get(3L)));
		assertTrue(MathHelper.get(3L).isEqualTo(MathHelper.get(3.0)));
		assertEquals(-1, MathHelper.get(1L).compareTo(MathHelper.get(2L)));
		assertThrows(IllegalArgumentException.class,
				() -> MathHelper.isFirstBiggerThanSecond(new AtomicInteger(1), new AtomicInteger(2)));
	}

	@Test
	void matherReturnsNewInstances() {
		final Mather a = Mather.get(10L);
		final Mather b = a.add(5).subtract(() -> 3).multiply(2).divide(4);
		assertEquals(Mather.get(10L), a);
		assertEquals(Mather.get(6L), b);
		assertSame(b, b.addIf(1, () -> false));
		assertEquals(Mather.get(12L), b.multiplyIf(() -> 2, () -> true).subtractIf(1, () -> true).addIf(1, () -> true));
		assertEquals(Mather.get(3L), b.divideIf(2, () -> true));
		assertNotEquals(Mather.get(1L), Mather.get(1.0));
		assertEquals(Mather.get(6L).hashCode(), b.hashCode());
		assertEquals(Mather.get(0.0).hashCode(), Mather.get(-0.0).hashCode());
		assertEquals(6.0, b.getAsDoubleSupplier().getAsDouble());
		assertEquals(6L, b.getAsLongSupplier().getAsLong());
	}

	@Test
	void matherTruncatesAndDividesByZeroWithoutThrowing() {
		assertEquals(2L, Mather.get(2.9).getAsLong());
		assertEquals(-2L, Mather.get(-2.9).getAsLong());
		assertEquals(Double.NEGATIVE_INFINITY, Mather.get(-1.0).divide(0).getAsDouble());
		assertEquals(0L, Mather.get(0.0).divide(0).getAsLong());
	}

}
