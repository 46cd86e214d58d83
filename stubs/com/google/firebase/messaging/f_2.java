// Stand-in for obfuscated Firebase Messaging code: a() yields a value or throws.
package com.google.firebase.messaging;

public interface f_2 {
    Object a() throws Exception;
}
