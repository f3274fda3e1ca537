// Stand-in for the rewarded-ad service: no ad service can be had here. It is ready once
// initialised, and a show plays nothing but reports a start and a completed finish to the
// listener given to initialize.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    private static IUnityAdsListener listener;

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    /** The stand-in raises no errors, so it names none. */
    public enum UnityAdsError { }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static boolean isReady() {
        return listener != null;
    }

    public static void show(Activity activity) {
        listener.onUnityAdsStart("video");
        listener.onUnityAdsFinish("video", FinishState.COMPLETED);
    }
}
