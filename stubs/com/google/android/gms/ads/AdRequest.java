// Stand-in for the ads SDK's AdRequest: Google Play services and an ad server are not to be had
// here. It carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
