// Stand-in for renamed injection code: a provider of one value.
package inject;

public interface Provider {
    Object get();
}
