// Stand-in for androidx.browser TrustedWebActivityServiceConnectionPool: a(pool, uri) records the uri.
package androidx.browser.trusted;

import android.net.Uri;

public class TrustedWebActivityServiceConnectionPool {
    public Uri last;

    public static void a(TrustedWebActivityServiceConnectionPool p, Uri u) {
        p.last = u;
    }
}
