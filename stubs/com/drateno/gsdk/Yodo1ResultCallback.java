/*
 * Stand-in for the global SDK's result callback (see Yodo1GlobalSDK).
 */
package com.drateno.gsdk;

public interface Yodo1ResultCallback {
    enum ResultCode {
        Success, Failed
    }

    void onResult(ResultCode resultCode, String msg);
}
