// Stand-in for renamed work-manager code: a callback of a scheduled work owned by u0_2.
package work;

import com.applovin.exoplayer2.u0_2;
import scheduler.Scheduler;

public class WorkCallback implements Scheduler.Callback {
    public u0_2 owner;
    public boolean finished;

    public void finish() {
        finished = true;
    }
}
