/*
 * Stand-in for the Facebook SDK's share dialog (see FacebookSdk). It hands the post to the
 * Facebook app's share activity for result; the result comes back through the host activity's
 * onActivityResult and the CallbackManager.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final int REQUEST_CODE = 0xFB5;
    public static final String EXTRA_POST_ID = "postId";

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** True when the Facebook app is installed. */
    public static boolean canShow(Class<?> contentType) {
        // The content type is ignored and only the Facebook app's presence counts. The Facebook
        // SDK's canShow also depends on the content type and can accept content that its web
        // dialog handles.
        try {
            FacebookSdk.getApplicationContext().getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra(EXTRA_POST_ID)));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("share failed with result " + resultCode));
                }
            }
        });
    }

    public void show(ShareLinkContent content) {
        Intent intent = shareIntent().setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, content.title)
                .putExtra(Intent.EXTRA_TEXT, String.valueOf(content.contentUrl))
                .putExtra("description", content.description)
                .putExtra("imageUrl", String.valueOf(content.imageUrl));
        // With no Facebook app installed this throws ActivityNotFoundException, where the Facebook
        // SDK's dialog can fall back to the web.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void show(SharePhotoContent content) {
        Intent intent = shareIntent().setType("image/*");
        for (SharePhoto photo : content.photos) {
            if (photo.bitmap == null) {
                callback.onError(new FacebookException("photo has no bitmap"));
                return;
            }
            intent.putExtra(Intent.EXTRA_STREAM, photo.bitmap);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private Intent shareIntent() {
        return new Intent(Intent.ACTION_SEND).setPackage(FACEBOOK_PACKAGE);
    }
}
