// Stand-in for the billing library's JSON converter; only its default instance is used.
package b9;

public class Converter {
    public static final Converter DEFAULT = new Converter();
}
