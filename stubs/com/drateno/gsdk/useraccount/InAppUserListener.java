/*
 * Stand-in for the global SDK's sign-in listener (see InAppUserBase).
 */
package com.drateno.gsdk.useraccount;

public interface InAppUserListener {
    void onConnected(YgUser user);

    void onConnectionFailed(String msg);
}
