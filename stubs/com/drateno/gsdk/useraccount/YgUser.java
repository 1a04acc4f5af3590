/*
 * Stand-in for the global SDK's signed-in user (see InAppUserBase).
 */
package com.drateno.gsdk.useraccount;

public class YgUser {
    public String uid;
    public String username;
    public String photoUrl;
    public String profile;
    public String channel;
}
