// Stand-in for the ad SDK's AdRequest (no ad server here): an empty request and its builder.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The error code a load reports when the server has no ad to give. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
