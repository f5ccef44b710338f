/*
 * Wraps the JVM's interactive console, when one exists, in one shared instance created at class
 * load, which writes text with an immediate flush and reads lines or passwords; callers get it as
 * an Optional that is empty when no console is attached.
 */
package de.ixririx.util;

import java.io.Console;
import java.util.Objects;
import java.util.Optional;

public final class ConsoleOperator {
	
	private static final Optional<ConsoleOperator> instance;
	static{
		// System.console() returns null when the JVM has no interactive console, for example when
		// input or output is redirected, and then no instance is built.
		Console cons = System.console();
		instance = Optional.ofNullable(cons==null ? null : new ConsoleOperator(cons));
	}
	
	public static final Optional<ConsoleOperator> getInstance() {
		return instance;
	}
	
	private final Console cons;
	
	private ConsoleOperator(Console cons) {
		this.cons = Objects.requireNonNull(cons, () -> "console cannot be null");
	}
	
	public final void write(String text) {
		cons.writer()
			.write(text);
		// Flushing after every write makes prompts appear before a following read blocks.
		cons.flush();
	}
		
	public final void writeLine(String text) {
		write(text);
		write("\n");
	}
	
	public final String read() {
		return cons.readLine();
	}
	
	public final char[] readPassword() {
		return cons.readPassword();
	}

}
