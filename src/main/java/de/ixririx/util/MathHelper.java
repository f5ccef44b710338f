/*
 * Holds a single mutable double and changes it in place, with every set, arithmetic and
 * conditional method returning this so that calls chain on the same object. The conditional
 * variants evaluate a BooleanSupplier and skip the change when it is false. The overloads taking
 * another MathHelper truncate its value to a long first, except set and setIf, which copy the raw
 * double. Static helpers compare arbitrary Numbers through their own Comparable, and the Number
 * overrides reuse the as* casts.
 */
package de.ixririx.util;

import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;
import java.util.function.IntSupplier;
import java.util.function.LongSupplier;
import java.util.stream.Stream;

public final class MathHelper extends Number implements Comparable<MathHelper> {
	
	/**
	 * A literal such as get(5) picks this long overload over the double one; longs beyond 2^53 are
	 * rounded to the nearest double on storage.
	 */
	public static MathHelper get(long number) {
		return new MathHelper(number, true);
	}
	
	public static MathHelper get(double number) {
		return new MathHelper(number, false);
	}
	
	/**
	 * Not final: every set and arithmetic call overwrites it, so all holders of one instance see
	 * the change.
	 */
	private double value;
	/**
	 * Only toString reads this flag; arithmetic always runs in double.
	 */
	private final boolean representLong;
	
	private MathHelper(double value, boolean represent) {
		this.value = value;
		this.representLong = represent;
	}
	
	/**
	 * A null condition leaves the value unchanged here, whereas multiplyIf, addIf, subtractIf and
	 * divideIf call the condition directly and throw NullPointerException on null.
	 */
	public final MathHelper setIf(BooleanSupplier condition, double amount) {
		if(condition != null && condition.getAsBoolean())
			this.value = amount;
		return this;
	}
	
	/**
	 * The supplier is evaluated before the condition, because its result is the argument of the
	 * delegated call, so it runs even when the condition is false.
	 */
	public final MathHelper setIf(BooleanSupplier condition, DoubleSupplier supplier) {
		if(condition == null || supplier == null)
			return this;
		return setIf(condition, supplier.getAsDouble());
	}
	
	/**
	 * Copies the other instance's raw double with no truncation, unlike add, multiply and the
	 * other arithmetic overloads taking a MathHelper.
	 */
	public final MathHelper setIf(BooleanSupplier condition, MathHelper other) {
		if(condition == null || other == null)
			return this;
		return setIf(condition, other.value);
	}
	
	public final MathHelper setIf(BooleanSupplier condition, long amount) {
		if(condition != null && condition.getAsBoolean())
			this.value = amount;
		return this;
	}
	
	public final MathHelper setIf(BooleanSupplier condition, LongSupplier supplier) {
		if(condition == null || supplier == null)
			return this;
		return setIf(condition, supplier.getAsLong());
	}
	
	public final MathHelper set(double amount) {
		this.value = amount;
		return this;
	}
	
	public final MathHelper set(DoubleSupplier supplier) {
		if(supplier == null)
			return this;
		return set(supplier.getAsDouble());
	}
	
	public final MathHelper set(MathHelper other) {
		if(other == null)
			return this;
		return set(other.value);
	}
	
	public final MathHelper set(long amount) {
		this.value = amount;
		return this;
	}

	public final MathHelper set(LongSupplier supplier) {
		if(supplier == null)
			return this;
		return set(supplier.getAsLong());
	}
	
	public final MathHelper multiplyIf(BooleanSupplier condition, double amount) {
		if(!condition.getAsBoolean())
			return this;
		this.value *= amount;
		return this;
	}

	public final MathHelper multiplyIf(BooleanSupplier condition, DoubleSupplier supplier) {
		if(!condition.getAsBoolean())
			return this;
		this.value *= supplier.getAsDouble();
		return this;
	}
	
	/**
	 * other.asLong() truncates toward zero, so an other holding 2.7 multiplies by 2; a null other
	 * throws NullPointerException.
	 */
	public final MathHelper multiplyIf(BooleanSupplier condition, MathHelper other) {
		return multiplyIf(condition, other.asLong());
	}
	
	public final MathHelper addIf(BooleanSupplier condition, double amount) {
		if(!condition.getAsBoolean())
			return this;
		this.value += amount;
		return this;
	}

	public final MathHelper addIf(BooleanSupplier condition, DoubleSupplier supplier) {
		if(!condition.getAsBoolean())
			return this;
		this.value += supplier.getAsDouble();
		return this;
	}
	
	public final MathHelper addIf(BooleanSupplier condition, MathHelper other) {
		return addIf(condition, other.asLong());
	}

	public final MathHelper subtractIf(BooleanSupplier condition, double amount) {
		if(!condition.getAsBoolean())
			return this;
		this.value -= amount;
		return this;
	}
	
	public final MathHelper subtractIf(BooleanSupplier condition, DoubleSupplier supplier) {
		if(!condition.getAsBoolean())
			return this;
		this.value -= supplier.getAsDouble();
		return this;
	}
	
	public final MathHelper subtractIf(BooleanSupplier condition, MathHelper other) {
		return subtractIf(condition, other.asLong());
	}
	
	public final MathHelper divideIf(BooleanSupplier condition, double amount) {
		if(!condition.getAsBoolean())
			return this;
		this.value /= amount;
		return this;
	}
	
	public final MathHelper divideIf(BooleanSupplier condition, DoubleSupplier supplier) {
		if(!condition.getAsBoolean())
			return this;
		this.value /= supplier.getAsDouble();
		return this;
	}
	
	public final MathHelper divideIf(BooleanSupplier condition, MathHelper other) {
		return divideIf(condition, other.asLong());
	}
	
	/**
	 * The one element is this same mutable instance, so mapping it through the arithmetic methods
	 * changes the original.
	 */
	public final Stream<MathHelper> stream(){
		return Stream.of(this);
	}
	
	public final DoubleSupplier asDoubleSupplier() {
		return () -> this.value;
	}
	
	public final LongSupplier asLongSupplier() {
		// The cast truncates toward zero, clamps to Long.MIN_VALUE or Long.MAX_VALUE beyond the
		// range, and turns NaN into 0; the supplier reads the value at call time, not at creation.
		return () -> (long)this.value;
	}
	
	public final IntSupplier asIntSupplier() {
		return () -> (int)this.value;
	}
	
	public final long asLong() {
		return (long)this.value;
	}
	
	public final int asInt() {
		return (int)this.value;
	}
	
	public final short asShort() {
		// The value is narrowed to int first, then to the low 16 bits, so 70000.0 becomes int
		// 70000 and then short 4464.
		return (short)this.asInt();
	}
	
	public final byte asByte() {
		return (byte)this.asInt();
	}
	
	public final double asDouble() {
		return this.value;
	}
	
	public final float asFloat() {
		return (float)this.value;
	}
	
	@Override
	public final String toString() {
		// get(5) followed by divide(2) prints Math[2], because the stored 2.5 is truncated for
		// long-flagged instances, while get(5.0) prints Math[5.0].
		return new StringBuilder("Math[")
				.append(this.representLong ? Long.toString(this.asLong()) : Double.toString(this.asDouble()))
				.append("]")
				.toString();
	}
	
	public final MathHelper multiply(double amount) {
		this.value *= amount;
		return this;
	}
	
	public final MathHelper multiply(DoubleSupplier supplier) {
		this.value *= supplier.getAsDouble();
		return this;
	}
	
	public final MathHelper multiply(MathHelper other) {
		// Multiplies by the truncated long of other, so a value of 0.5 yields 0 and zeroes this
		// instance.
		return multiply(other.asLong());
	}
	
	public final MathHelper add(double amount) {
		this.value += amount;
		return this;
	}
	
	public final MathHelper add(DoubleSupplier supplier) {
		this.value += supplier.getAsDouble();
		return this;
	}
	
	public final MathHelper add(MathHelper other) {
		return add(other.asLong());
	}
	
	public final MathHelper subtract(double amount) {
		this.value -= amount;
		return this;
	}
	
	public final MathHelper subtract(DoubleSupplier supplier) {
		this.value -= supplier.getAsDouble();
		return this;
	}
	
	public final MathHelper subtract(MathHelper other) {
		return subtract(other.asLong());
	}
	
	public final MathHelper divide(double amount) {
		this.value /= amount;
		return this;
	}
	
	public final MathHelper divide(DoubleSupplier supplier) {
		this.value /= supplier.getAsDouble();
		return this;
	}
	
	public final MathHelper divide(MathHelper other) {
		return divide(other.asLong());
	}
	
	/**
	 * Works for Numbers that implement Comparable, such as Integer, Double or MathHelper; others,
	 * such as AtomicInteger, throw IllegalArgumentException. The cast is unchecked.
	 */
	private static final <T extends Number> Comparable<T> getFrom(T number){
		if(number instanceof Comparable)
			return (Comparable<T>)number;
		throw new IllegalArgumentException("this instance of Number is not comparable");
	}
	
	/**
	 * Both arguments must really be of one class: passing an Integer and a Long as T = Number
	 * makes Integer.compareTo throw ClassCastException.
	 */
	public static final <T extends Number> boolean isFirstBiggerThanSecond(T first, T second) {
		if(getFrom(first).compareTo(second) > 0)
			return true;
		return false;
	}
	
	public static final <T extends Number> boolean isFirstLessThanSecond(T first, T second) {
		if(getFrom(first).compareTo(second) < 0)
			return true;
		return false;
	}
	
	public static final <T extends Number> boolean isFirstEqualToSecond(T first, T second) {
		if(getFrom(first).compareTo(second) == 0)
			return true;
		return false;
	}
	
	public final boolean isBiggerThan(MathHelper math) {
		if(compareTo(math) > 0)
			return true;
		return false;
	}
	
	public final boolean isLessThan(MathHelper math) {
		if(compareTo(math) < 0)
			return true;
		return false;
	}
	
	public final boolean isEqualTo(MathHelper math) {
		if(compareTo(math) == 0)
			return true;
		return false;
	}

	@Override
	public final int compareTo(MathHelper o) {
		// Uses the sign of the difference; any NaN makes the difference NaN, which yields 0, so
		// NaN counts as equal to everything, and so does Infinity against Infinity.
		double difference = this.value - o.value;
		return difference > 0.0 ? 1 : difference < 0.0 ? -1 : 0;
	}

	@Override
	public int intValue() {
		return this.asInt();
	}

	@Override
	public long longValue() {
		return this.asLong();
	}

	@Override
	public float floatValue() {
		return this.asFloat();
	}

	@Override
	public double doubleValue() {
		return this.asDouble();
	}

}
