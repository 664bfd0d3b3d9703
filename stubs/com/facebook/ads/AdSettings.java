// Stand-in for the Audience Network ad SDK: no ad service can be reached here, so test devices
// change nothing.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
