/*
 * Callback reporting whether an ad or another action succeeded.
 */
package com.torvotia.general.ad;

public interface AdResultListener {

    void onResult(boolean success);
}
