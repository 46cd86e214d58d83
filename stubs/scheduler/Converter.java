// Stand-in for renamed scheduler code: converts an interval to milliseconds.
package scheduler;

import java.time.Duration;

public class Converter {
    public static long toLong(Duration d) {
        return d.toMillis();
    }
}
