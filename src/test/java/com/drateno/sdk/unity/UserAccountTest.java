/*
 * Tests UnityYodo1UserAccount after its own init call following start. Login must report a local
 * player and leave the account connected. Leaderboard and achievement calls must log under
 * "InAppUserBase" in call order. Cloud saves must persist only while connected.
 */
package com.drateno.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateno.sdk.PluginHost;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

public class UserAccountTest extends PluginHost {

    private UnityYodo1UserAccount startAccount() {
        start();
        // The account needs init after start in every test.
        UnityYodo1UserAccount.getInstance().init();
        return UnityYodo1UserAccount.getInstance();
    }

    @Test
    public void loginGivesTheUser() throws Exception {
        UnityYodo1UserAccount account = startAccount();
        account.login("Player", "OnLogin");
        assertEquals("OnLogin", lastMessage()[1]);
        JSONObject user = lastJson();
        assertEquals(1, user.getInt("status"));
        // Only a non-empty uid is required; its value isn't checked.
        assertFalse(user.getString("uid").isEmpty());
        assertEquals("Local player", user.getString("username"));
        assertTrue(account.isConnected());
    }

    @Test
    public void leaderboardsBeforeLoginLogInFirst() {
        UnityYodo1UserAccount account = startAccount();
        account.leaderboardsOpen();
        // Opening leaderboards while disconnected must log in first, so the account ends
        // connected.
        assertTrue(account.isConnected());
        account.achievementsOpen();
        account.updateScore("best", "42");
        account.achievementsUnlock("first");
        assertEquals(Arrays.asList("leaderboardsOpen", "achievementsOpen", "updateScore best 42",
                "achievementsUnlock first"), logs("InAppUserBase"));
    }

    @Test
    public void cloudSavesLoadBackOnlyWhenConnected() throws Exception {
        UnityYodo1UserAccount account = startAccount();
        // Before login the save is dropped, and the load reports status 2 with an empty msg.
        account.saveToCloud("slot", "lost");
        account.loadToCloud("slot", "Save", "OnLoad");
        assertEquals("{\"status\":2,\"msg\":\"\"}", lastMessage()[2]);

        account.login("Player", "OnLogin");
        account.saveToCloud("slot", "{\"coins\":5}");
        account.loadToCloud("slot", "Save", "OnLoad");
        assertEquals(1, lastJson().getInt("status"));
        // After login the saved string comes back unchanged as msg, with status 1.
        assertEquals("{\"coins\":5}", lastJson().getString("msg"));
        account.loadToCloud("other", "Save", "OnLoad");
        // A slot never saved gives status 2 even while connected.
        assertEquals(2, lastJson().getInt("status"));
    }
}
