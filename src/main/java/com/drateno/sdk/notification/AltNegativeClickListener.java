/*
 * Cancel-button handler for AlertDialogTaskAlt: on click it sends "0" to the task's objName and
 * callbackMethod through UnityYodo1SDK.unitySendMessage, whatever button index is passed.
 */
package com.drateno.sdk.notification;

import android.content.DialogInterface;

import com.drateno.sdk.unity.UnityYodo1SDK;

class AltNegativeClickListener implements DialogInterface.OnClickListener {
    final AlertDialogTaskAlt task;

    AltNegativeClickListener(AlertDialogTaskAlt task) {
        this.task = task;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        UnityYodo1SDK.unitySendMessage(task.objName, task.callbackMethod, "0");
    }
}
