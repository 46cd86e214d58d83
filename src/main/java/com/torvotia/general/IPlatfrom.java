/*
 * Receives callbacks by type, with either a message or ad data and a URL.
 */
package com.torvotia.general;

public interface IPlatfrom {

    void callback(String type, String msg);

    void callback(String type, String adData, String adUrl);
}
