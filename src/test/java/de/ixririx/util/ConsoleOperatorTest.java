package de.ixririx.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConsoleOperatorTest {

	@Test
	void noConsoleGivesNoInstance() {
		// Surefire runs the tests with redirected streams, so the JVM has no console.
		assertTrue(ConsoleOperator.getInstance().isEmpty());
	}

}
