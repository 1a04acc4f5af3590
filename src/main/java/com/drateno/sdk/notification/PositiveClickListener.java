/*
 * Confirm-button handler for AlertDialogTask: on click it sends "1" to the task's objName and
 * callbackMethod through UnityYodo1SDK.unitySendMessage, ignoring the button index.
 */
package com.drateno.sdk.notification;

import android.content.DialogInterface;

import com.drateno.sdk.unity.UnityYodo1SDK;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final AlertDialogTask task;


    PositiveClickListener(AlertDialogTask task) {
        this.task = task;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        UnityYodo1SDK.unitySendMessage(task.objName, task.callbackMethod, "1");
    }
}
