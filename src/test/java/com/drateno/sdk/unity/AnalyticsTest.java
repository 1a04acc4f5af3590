/*
 * Tests that UnityYodo1Analytics calls reach the global SDK, read back as INFO lines under the tag
 * "Yodo1GlobalSDK", one line per forwarded call with its arguments converted. Invalid or empty
 * input must produce no line rather than an error.
 */
package com.drateno.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateno.sdk.PluginHost;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class AnalyticsTest extends PluginHost {
    private static final String TAG = "Yodo1GlobalSDK";

    @Test
    public void accountInfoReachesTheSdkAndBadJsonDoesNot() {
        start();
        UnityYodo1Analytics analytics = UnityYodo1Analytics.getInstance();
        // The complete account gives the single expected line, with accountType "1" shown as
        // Registered and gender 2 as Female.
        analytics.setAccountInfo("{\"accountId\":\"a1\",\"accountName\":\"Ann\",\"accountType\":\"1\","
                + "\"age\":\"30\",\"gameServer\":\"s1\",\"gender\":2,\"level\":\"5\"}");
        // Missing accountId, text that is not JSON, and the empty string must each be dropped
        // silently.
        analytics.setAccountInfo("{\"accountName\":\"no id\"}");
        analytics.setAccountInfo("not json");
        analytics.setAccountInfo("");
        assertEquals(Arrays.asList("setAccount a1 Ann Registered 30 s1 Female 5"), logs(TAG));
    }

    @Test
    public void customEventSendsEveryValueAndNothingWithoutData() {
        start();
        // The data shows up in map form, key=value; its order isn't fixed, so the line is checked
        // with contains rather than equality.
        UnityYodo1Analytics.getInstance().customEvent("levelUp", "{\"level\":7,\"hero\":\"Kai\"}");
        UnityYodo1Analytics.getInstance().customEvent("empty", "");
        UnityYodo1Analytics.getInstance().customEvent("none", null);
        List<String> lines = logs(TAG);
        assertEquals(1, lines.size());
        assertTrue(lines.get(0), lines.get(0).startsWith("customEvent levelUp {"));
        assertTrue(lines.get(0), lines.get(0).contains("level=7") && lines.get(0).contains("hero=Kai"));
    }

    @Test
    public void rechargeTakesPriceFromTheProductAndTheChannel() {
        start();
        // Products are requested first so price and currency can come from the products table.
        UnityYodo1Payment.getInstance().requestProductsData();
        // The given price 99 EUR is replaced by the product's 1.0 USD, the amount 10 becomes 10.0,
        // and the channel GP_01 is appended; the unknown product on the next line logs nothing.
        UnityYodo1Analytics.getInstance().onRechargeRequest("o1", "com.drateno.stampede.offer2", "99", "EUR", "10", "1");
        UnityYodo1Analytics.getInstance().onRechargeRequest("o2", "unknown", "1", "USD", "1", "1");
        assertEquals(Arrays.asList("onRechargeRequest o1 com.drateno.stampede.offer2 1.0 USD 10.0 1 GP_01"), logs(TAG));
    }

    @Test
    public void plainCallsPassThrough() {
        start();
        // Loads the products so onRechargeSuccess below can take the product's price and currency.
        UnityYodo1Payment.getInstance().requestProductsData();
        UnityYodo1Analytics analytics = UnityYodo1Analytics.getInstance();
        analytics.setAccountLevel("3");
        analytics.onMissionBegion("m1");
        analytics.onMissionCompleted("m1");
        analytics.onMissionFailed("m2", "boss");
        analytics.onRechargeSuccess("o1", "com.drateno.stampede.offer1", "5");
        analytics.onRechargeItemSuccess(2.0, "sword", 3, 4.0, 1);
        analytics.onPurchanseGmaecoin("shield", "2", "3.5");
        analytics.onUseItem("potion", "1", "2");
        analytics.onGameReward("5", "daily");
        // One line per call, in call order; some string numbers come back as doubles, such as
        // onUseItem's 2 as 2.0 and onGameReward's 5 as 5.0 with -1 inserted.
        assertEquals(Arrays.asList("setPlayerLevel 3", "missionBegion m1", "missionCompleted m1",
                "missionFailed m2 boss", "onRechargeSuccess o1 com.drateno.stampede.offer1 1.0 USD 5.0 1 GP_01",
                "onRechargeItemSuccess 2.0 sword 3 4.0 1", "onPurchanseGmaecoin shield 2 3.5",
                "onUseItem potion 1 2.0", "onGameReward 5.0 -1 daily"), logs(TAG));
    }
}
