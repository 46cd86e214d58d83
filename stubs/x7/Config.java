// Stand-in for the billing library's Config: the recorded install facts.
package x7;

public class Config {
    public static class Install {
        public static long installTime;
        public static String installSource = "";
    }
}
