/*
 * Confirm-button handler for AlertDialogTaskAlt: on click it sends "1" to the task's objName and
 * callbackMethod through UnityYodo1SDK.unitySendMessage, whatever button index is passed.
 */
package com.drateno.sdk.notification;

import android.content.DialogInterface;

import com.drateno.sdk.unity.UnityYodo1SDK;

class AltPositiveClickListener implements DialogInterface.OnClickListener {
    final AlertDialogTaskAlt task;


    AltPositiveClickListener(AlertDialogTaskAlt task) {
        this.task = task;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        UnityYodo1SDK.unitySendMessage(task.objName, task.callbackMethod, "1");
    }
}
