/*
 * Forwards a share request to FacebookHelper on the main looper of the activity stored by
 * UnityYodo1SDK.init, so it can be called from any thread.
 */
package com.drateno.sdk.unity;

import android.os.Handler;

import com.drateno.sdk.share.FacebookHelper;

public class UnityYodo1Share {
    private static final String TAG = UnityYodo1Share.class.getSimpleName();

    private static UnityYodo1Share instance = null;

    public static UnityYodo1Share getInstance() {
        if (instance == null) {
            instance = new UnityYodo1Share();
        }
        return instance;
    }

    public void share (final String paramJson, final String gameObjectName, final String callbackName) {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                FacebookHelper.getInstance().share(paramJson, gameObjectName, callbackName);
            }
        };
        // Needs UnityYodo1SDK.init to have run, because the looper comes from the stored activity;
        // the share runs later, after this method returns.
        Handler uiHandler = new Handler(UnityYodo1SDK.getActivity().getMainLooper());
        uiHandler.post(run);
    }
}
