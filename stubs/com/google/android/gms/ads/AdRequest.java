/*
 * Stand-in for the ads library's AdRequest (the ads library is not served here): only the members
 * the app calls. It carries nothing, since no ad service is reachable.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
