// Stand-in for renamed scheduler code: a scheduler and its completion callback.
package scheduler;

public interface Scheduler {
    interface Callback {
        void finish();
    }
}
