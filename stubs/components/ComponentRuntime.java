// Stand-in for renamed component-runtime code: its mode flag.
package components;

public class ComponentRuntime {
    public static int mode;
}
