// Stand-in for Kotlin's Intrinsics: the null check of a non-null parameter.
package i2;

public class Intrinsics {
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
