/*
 * Checks that a GET to a local port with nothing listening ends in one failure callback with code
 * -1 and a "refused" message, after exactly Constants.defaultRetryLimit log lines starting with
 * "Client.try".
 */
package net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvotia.general.Constants;
import com.torvotia.general.ProviderTestRunner;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(ProviderTestRunner.class)
public class ClientTest {

    @Test
    public void retriesThenFailsWithMinusOne() throws Exception {
        int port;
        // Binding port 0 picks a free port, and closing the socket at once leaves no listener on
        // it, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ApiError[] error = new ApiError[1];
        Client.get("http://127.0.0.1:" + port + "/", new Client.Callback() {
            @Override
            public void onSuccess(Response response) {
            }

            @Override
            public void onFailure(ApiError e) {
                error[0] = e;
            }
        });
        // Polls for up to 250 × 20 ms, about 5 s, idling the main looper each time so callbacks
        // posted to it run; on timeout error[0] stays null and the first assert throws.
        for (int i = 0; i < 250 && error[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(-1, error[0].getCode());
        assertTrue(error[0].getMessage().contains("refused"));
        assertEquals(Constants.defaultRetryLimit, ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("Client.try")).count());
    }
}
