package com.example.android.vigas;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Ad listener that records why an ad failed to load and requests a new interstitial each time one
 * is closed.
 */
public class ToastListener extends AdListener {

    private Context mContext;
    private String mErrorReason;

    /**
     * Constructs a ToastListener for the given context.
     */
    public ToastListener(Context context) {
        mContext = context;

    }

    /**
     * Stores the reason of failure for a failed ad-load attempt.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Reset before the switch so an error code with no matching case leaves an empty reason,
        // not the previous one.
        mErrorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                mErrorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                mErrorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                mErrorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                mErrorReason = "No fill";
                break;
        }
    }

    public String getErrorReason() {
        // Returns an empty string before any failure has been reported.
        return mErrorReason == null ? "" : mErrorReason;
    }

    /**
     * Upon dismissal of an interstitial, loading a new ad after the current one is dismissed.
     */
    @Override
    public void onAdClosed() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Depends on MainActivity.mInterstitial having been set before any interstitial using this
        // listener can be closed.
        MainActivity.mInterstitial.loadAd(adRequest);
    }

    @Override
    public void onAdLeftApplication() { }

    @Override
    public void onAdOpened() {}

    @Override
    public void onAdLoaded() {
    }
}
