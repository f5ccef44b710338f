/*
 * Holds an immutable double plus a flag and returns a new instance for each add, subtract,
 * multiply or divide, carrying the flag over. The conditional variants return this unchanged when
 * the condition is false, and the supplier overloads unwrap the supplier and delegate to the
 * double versions. The flag only takes part in equals and hashCode, so equal numbers built through
 * different factories are unequal.
 */
package de.ixririx.util;

import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;
import java.util.function.LongSupplier;

public final class Mather {
	
	private final double value;
	private final boolean isFloatPoint;
	
	private Mather(double value, boolean isFloatPoint){
		this.value = value;
		this.isFloatPoint = isFloatPoint;
	}
	
	@Override
	public final boolean equals(Object o) {
		if(o instanceof Mather) {
			final Mather other = (Mather)o;
			// Comparing with != makes a NaN-valued instance unequal even to itself.
			if(other.value != this.value || other.isFloatPoint != this.isFloatPoint)
				return false;
			return true;
		}
		return false;
	}
	
	@Override
	public final int hashCode() {
		// 0.0 and -0.0 are equal above, so both hash as 0.0.
		return 31 * Double.hashCode(value == 0 ? 0.0 : value) + Boolean.hashCode(isFloatPoint);
	}
	
	public final Mather add(double in) {
		return new Mather(this.value + in,this.isFloatPoint);
	}
	
	public final Mather add(DoubleSupplier in) {
		return add(in.getAsDouble());
	}
	
	/**
	 * The value comes before the condition here, the reverse of MathHelper's order; a null
	 * condition throws NullPointerException.
	 */
	public final Mather addIf(double in, BooleanSupplier condition) {
		return condition.getAsBoolean() ? 
				add(in) : this ;
	}
	
	/**
	 * The supplier is evaluated first as the delegated argument, so it runs even when the
	 * condition is false.
	 */
	public final Mather addIf(DoubleSupplier in, BooleanSupplier condition) {
		return addIf(in.getAsDouble(), condition);
	}
	
	public final Mather subtract(double in) {
		return new Mather(this.value - in, this.isFloatPoint);
	}
	
	public final Mather subtract(DoubleSupplier in) {
		return subtract(in.getAsDouble());
	}
	
	public final Mather subtractIf(double in, BooleanSupplier condition) {
		return condition.getAsBoolean() ? 
				subtract(in) : this ;
	}
	
	public final Mather subtractIf(DoubleSupplier in, BooleanSupplier condition) {
		return subtractIf(in.getAsDouble(), condition);
	}
	
	public final Mather multiply(double in) {
		return new Mather(this.value * in, this.isFloatPoint);
	}
	
	public final Mather multiply(DoubleSupplier in) {
		return multiply(in.getAsDouble());
	}
	
	public final Mather multiplyIf(double in, BooleanSupplier condition) {
		return condition.getAsBoolean() ? 
				multiply(in) : this ;
	}
	
	public final Mather multiplyIf(DoubleSupplier in, BooleanSupplier condition) {
		return multiplyIf(in.getAsDouble(), condition);
	}
	
	public final Mather divide(double in) {
		return new Mather(this.value / in, this.isFloatPoint);
	}
	
	public final Mather divide(DoubleSupplier in) {
		return divide(in.getAsDouble());
	}
	
	public final Mather divideIf(double in, BooleanSupplier condition) {
		return condition.getAsBoolean() ? 
				divide(in) : this ;
	}
	
	public final Mather divideIf(DoubleSupplier in, BooleanSupplier condition) {
		return divideIf(in.getAsDouble(), condition);
	}
	
	/**
	 * Truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
	 */
	public final long getAsLong() {
		return (long)this.value;
	}
	
	public final double getAsDouble() {
		return this.value;
	}
	
	public final LongSupplier getAsLongSupplier() {
		return () -> (long)this.value;
	}
	
	public final DoubleSupplier getAsDoubleSupplier() {
		return () -> this.value;
	}
	
	/**
	 * get(1.5) is flagged as floating point, while get(5) resolves to the long overload and is
	 * not, so get(5.0) and get(5) are unequal.
	 */
	public static final Mather get(double value) {
		return get(value, true);
	}
	
	public static final Mather get(long value) {
		return get(value, false);
	}
	
	public static final Mather get(double value, boolean isFloat) {
		return new Mather(value, isFloat);
	}
	
	public static final Mather get(long value,boolean isFloat) {
		return new Mather(value, isFloat);
	}
	
}
