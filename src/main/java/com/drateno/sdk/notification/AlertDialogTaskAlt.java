/*
 * Same dialog flow as AlertDialogTask, but its buttons use AltPositiveClickListener and
 * AltNegativeClickListener, which send "1" for confirm and "0" for cancel via
 * UnityYodo1SDK.unitySendMessage to objName and callbackMethod.
 */
package com.drateno.sdk.notification;

import android.app.AlertDialog;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.drateno.sdk.unity.UnityYodo1SDK;

class AlertDialogTaskAlt implements Runnable {

    final Yodo1LocalPushNotification outer;
    final String title;
    final String message;
    final String confirmButtonStr;
    final String cancelButtonStr;
    final String objName;
    final String callbackMethod;

    /**
     * The arguments come in a different order from the fields: objName and callbackMethod come
     * before cancelButtonStr, so callers must pass them in this order.
     */
    AlertDialogTaskAlt(Yodo1LocalPushNotification outer, String title, String message, String confirmButtonStr, String objName, String callbackMethod, String cancelButtonStr) {
        this.outer = outer;
        this.title = title;
        this.message = message;
        this.confirmButtonStr = confirmButtonStr;
        this.objName = objName;
        this.callbackMethod = callbackMethod;
        this.cancelButtonStr = cancelButtonStr;
    }

    /**
     * Android requires dialogs to be built and shown on the UI thread, so this runnable has to be
     * executed there.
     */
    @Override
    public void run() {
        AlertDialog.Builder builder;
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(UnityYodo1SDK.getActivity(),
                android.R.style.Theme_DeviceDefault_Light);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // use the device default light theme on ICS or newer
            builder = new AlertDialog.Builder(contextThemeWrapper);
        } else {
            builder = new AlertDialog.Builder(UnityYodo1SDK.getActivity());
        }
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        // A null label leaves that button out, and with both labels null the dialog has no
        // buttons.
        if (confirmButtonStr != null) {
            builder.setPositiveButton(confirmButtonStr, new AltPositiveClickListener(this));
        }
        if (cancelButtonStr != null) {
            builder.setNegativeButton(cancelButtonStr, new AltNegativeClickListener(this));
        }
        // Dismissing with back or an outside tap sends no message to Unity, since no cancel
        // listener is set.
        builder.setCancelable(true);
        builder.show();
    }

}
