// Stand-in for the billing library's init flag: set once the first config is applied.
package r7;

import java.util.concurrent.atomic.AtomicBoolean;

public class InitFlags {
    public static final AtomicBoolean flag = new AtomicBoolean();
}
