// Stand-in for renamed work-manager code: a callback of a scheduled work.
package work;

import scheduler.Scheduler;

public class WorkCallback implements Scheduler.Callback {
    public boolean finished;

    public void finish() {
        finished = true;
    }
}
