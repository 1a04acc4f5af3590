/*
 * Tests sharing through UnityYodo1Share and UnityYodo1Manager with a com.facebook.katana package
 * faked as installed. A share request is JSON: type 1 carries title, description and URLs, while
 * type 2, even given as a string, carries an image path. A valid request starts an activity for
 * result in that package and sends nothing until the result comes back. The object and method
 * given to share then receive a JSON with status and msg. Bad requests and a missing package must
 * end in an error message or a toast without starting anything.
 */
package com.drateno.sdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.drateno.drateno_sdk_binding.R;
import com.drateno.sdk.PluginHost;
import com.drateno.sdk.unity.UnityYodo1Manager;
import com.drateno.sdk.unity.UnityYodo1Share;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class ShareTest extends PluginHost {
    /**
     * Holds every field a link share needs; badRequestsGiveError drops description to get an
     * error.
     */
    private static final String LINK = "{\"type\":1,\"title\":\"T\",\"description\":\"D\","
            + "\"linkUrl\":\"https://example.org/game\",\"pictureUrl\":\"https://example.org/p.png\"}";

    private void installFacebook() {
        // A PackageInfo with only the package name is enough for the package manager to report the
        // package installed.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(host.getPackageManager()).installPackage(facebook);
    }

    /** Shares, then answers the Facebook app's activity with resultCode and returns the JSON. */
    private JSONObject shareAndAnswer(String json, int resultCode, Intent data) throws Exception {
        UnityYodo1Share.getInstance().share(json, "Social", "OnShare");
        idle();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.facebook.katana", started.intent.getPackage());
        // Nothing is sent while the other activity is open, so the answer below comes only from
        // the result.
        assertTrue(host.messages.isEmpty());
        // The result arrives through host.onActivityResult, which forwards it to
        // UnityYodo1SDK.onActivityResult.
        shadowOf(host).receiveResult(started.intent, resultCode, data);
        return lastJson();
    }

    @Test
    public void linkShareRoundTripGivesThePostId() throws Exception {
        start();
        installFacebook();
        // The "postId" extra of the result is expected back as msg.
        JSONObject result = shareAndAnswer(LINK, Activity.RESULT_OK, new Intent().putExtra("postId", "post-7"));
        assertEquals("success", result.getString("status"));
        assertEquals("post-7", result.getString("msg"));
        assertEquals("Social", lastMessage()[0]);
    }

    @Test
    public void cancelledShareGivesCancel() throws Exception {
        start();
        installFacebook();
        assertEquals("cancel", shareAndAnswer(LINK, Activity.RESULT_CANCELED, null).getString("status"));
    }

    @Test
    public void photoShareHandsTheImageToFacebook() throws Exception {
        start();
        installFacebook();
        // A real 4x4 PNG is written so the image path names a decodable file.
        File image = File.createTempFile("shot", ".png");
        image.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Type given as the string "2" must work the same as a number.
        String json = "{\"type\":\"2\",\"imageName\":\"" + image.getPath() + "\"}";
        assertEquals("success", shareAndAnswer(json, Activity.RESULT_OK, new Intent()).getString("status"));
    }

    @Test
    public void badRequestsGiveError() throws Exception {
        start();
        installFacebook();
        // An unknown type gives status error with an empty msg and goes to the same callback
        // through UnityYodo1Manager.share.
        UnityYodo1Manager.getInstance().share("{\"type\":3}", "Social", "OnShare");
        idle();
        assertEquals("{\"status\":\"error\",\"msg\":\"\"}", lastMessage()[2]);

        // A link share without description gives an error whose msg names the missing field.
        UnityYodo1Manager.getInstance().share("{\"type\":1,\"title\":\"T\"}", "Social", "OnShare");
        idle();
        JSONObject result = lastJson();
        assertEquals("error", result.getString("status"));
        assertTrue(result.getString("msg").contains("description"));
        // Null confirms that neither bad request started an activity.
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }

    @Test
    public void withoutFacebookAToastShowsAndNothingIsSent() {
        start();
        UnityYodo1Share.getInstance().share(LINK, "Social", "OnShare");
        idle();
        // Without the package, the SHARE_FACEBOOK_FAILED string is shown as a toast and no message
        // reaches the host.
        assertEquals(host.getString(R.string.SHARE_FACEBOOK_FAILED), ShadowToast.getTextOfLatestToast());
        assertTrue(host.messages.isEmpty());
    }
}
