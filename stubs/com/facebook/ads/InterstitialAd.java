// Stand-in for the Audience Network ad SDK: no ad service can be reached here, so every load
// reports an error to the listener and nothing is shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null)
            listener.onError(this, new AdError("No ad available: no ad service is reachable"));
    }

    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
