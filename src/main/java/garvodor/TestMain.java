/*
 * Prints 'B', then builds the first four consecutive letters from 'A' as a stream and prints them
 * as the list [A, B, C, D].
 */
package garvodor;

import java.util.stream.Collectors;
import java.util.stream.Stream;

public class TestMain {

    public static void main(String[] args) {
        System.out.println('B');
        char first = 'A';
        int n = 4;
        Stream<Character> chars = Stream.iterate(first, (Character ch) -> (char)(ch + 1)).limit(n);
        Stream<String> names = chars.map((Character ch) -> ch.toString());

        System.out.println(names.collect(Collectors.toList()));
    }
}
