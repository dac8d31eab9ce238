/*
 * Stand-in for Google's ad service (not rebuilt): the listener whose c() an ad calls when it is
 * closed. The stand-in's ads never open, so it is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void c() {
    }
}
