// Stand-in for renamed library code: a receiver of intents.
package intents;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}
