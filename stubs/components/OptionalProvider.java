// Stand-in for renamed component-runtime code: a provider supplied later, with a pending handler.
package components;

import inject.Deferred;
import inject.Provider;

public class OptionalProvider {
    public static final Provider EMPTY = () -> null;
    public Provider delegate = EMPTY;
    public Deferred.Handler handler;
}
