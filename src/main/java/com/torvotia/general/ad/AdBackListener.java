/*
 * Callback taking a numeric code and a message in one method.
 */
package com.torvotia.general.ad;

public interface AdBackListener {

    void onBack(int code, String msg);
}
