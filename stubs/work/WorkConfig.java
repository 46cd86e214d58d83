// Stand-in for renamed work-manager code: the work interval.
package work;

import java.time.Duration;

public class WorkConfig {
    public static Duration interval = Duration.ZERO;
}
