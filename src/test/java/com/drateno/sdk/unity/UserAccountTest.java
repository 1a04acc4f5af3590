package com.drateno.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateno.sdk.PluginHost;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

public class UserAccountTest extends PluginHost {

    @Test
    public void loginGivesTheUser() throws Exception {
        start();
        UnityYodo1UserAccount account = UnityYodo1UserAccount.getInstance();
        account.init();
        account.login("Player", "OnLogin");
        assertEquals("OnLogin", lastMessage()[1]);
        JSONObject user = lastJson();
        assertEquals(1, user.getInt("status"));
        assertFalse(user.getString("uid").isEmpty());
        assertEquals("Local player", user.getString("username"));
        assertTrue(account.isConnected());
    }

    @Test
    public void leaderboardsBeforeLoginLogInFirst() {
        start();
        UnityYodo1UserAccount account = UnityYodo1UserAccount.getInstance();
        account.init();
        account.leaderboardsOpen();
        assertTrue(account.isConnected());
        account.achievementsOpen();
        account.updateScore("best", "42");
        account.achievementsUnlock("first");
        assertEquals(Arrays.asList("leaderboardsOpen", "achievementsOpen", "updateScore best 42",
                "achievementsUnlock first"), logs("InAppUserBase"));
    }

    @Test
    public void cloudSavesLoadBackOnlyWhenConnected() throws Exception {
        start();
        UnityYodo1UserAccount account = UnityYodo1UserAccount.getInstance();
        account.init();
        account.saveToCloud("slot", "lost");
        account.loadToCloud("slot", "Save", "OnLoad");
        assertEquals("{\"status\":2,\"msg\":\"\"}", lastMessage()[2]);

        account.login("Player", "OnLogin");
        account.saveToCloud("slot", "{\"coins\":5}");
        account.loadToCloud("slot", "Save", "OnLoad");
        assertEquals(1, lastJson().getInt("status"));
        assertEquals("{\"coins\":5}", lastJson().getString("msg"));
        account.loadToCloud("other", "Save", "OnLoad");
        assertEquals(2, lastJson().getInt("status"));
    }
}
