/*
 * Stand-in for the global SDK's ad networks (see InAppAdvertBase).
 */
package com.drateno.gsdk.rewardvideo;

public enum AdvertChannel {
    Fyber, ChartBoost, NativeX, SuperSonic
}
