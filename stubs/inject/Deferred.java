// Stand-in for renamed injection code: a deferred value and its handler.
package inject;

public interface Deferred {
    interface Handler {
        void handle(Provider provider);
    }
}
