// Stand-in for the Audience Network ad SDK: no ad service can be reached here.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
