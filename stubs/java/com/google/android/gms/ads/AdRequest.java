/*
 * Stand-in for Google's ad service (not rebuilt): an ad request; its builder accepts test
 * devices. Nothing is ever fetched with it.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder b(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
