import de.ixririx.util.ConsoleOperator;
import de.ixririx.util.chain.ChainSet;

import java.util.Arrays;
import java.util.Optional;

/**
 * Reads a few words in a terminal, drops the repeats with a ChainSet and writes the distinct words
 * back in order. Run it after the build: java -cp target/classes example/Example.java
 */
public final class Example {

    public static void main(String[] args) {
        final Optional<ConsoleOperator> console = ConsoleOperator.getInstance();
        if(console.isEmpty()) {
            System.err.println("This example needs a terminal: run it without redirecting its input or output.");
            return;
        }
        final ConsoleOperator cons = console.get();
        cons.write("Type a few words on one line: ");
        final String line = cons.read();
        if(line == null || line.isBlank())
            return;
        final ChainSet<String> words = new ChainSet<>(Arrays.asList(line.trim().split("\\s+")));
        words.stream().sorted().forEach(cons::writeLine);
        cons.writeLine("distinct words: " + words.size());
    }

}
