/*
 * Holds one SharedState, created at class load and returned on every call.
 */
package com.ixneren.common.android;

public class SharedInstances {

    private static SharedState instance = new SharedState();

    public static SharedState getInstance() {
        return instance;
    }
}
