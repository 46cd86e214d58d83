// Stand-in for renamed component-runtime code: a set filled from providers, values null until resolved.
package components;

import inject.Provider;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LazySet {
    public Set<Object> values;
    public final List<Provider> providers = new ArrayList<>();
}
