/*
 * Shares a link or a local image to Facebook through the SDK's ShareDialog and reports the outcome
 * to Unity as a JSON string with status and msg via UnityYodo1SDK.unitySendMessage. The single
 * instance registers one callback when it is constructed. Each share call stores the Unity target,
 * and the callback reads it when a result arrives. The host activity must forward onActivityResult
 * here, because the CallbackManager only learns the dialog's result that way. Status is "success"
 * with the post id, "cancel", or "error" with a message.
 */
package com.drateno.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.drateno.gsdk.utility.YLog;
import com.drateno.sdk.unity.UnityYodo1SDK;
import com.drateno.drateno_sdk_binding.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHelper {

    private static FacebookHelper instance = null;
    static private String TAG = FacebookHelper.class.getSimpleName();
    private ShareDialog shareDialog = null;
    private CallbackManager callbackManager = null;

    /**
     * Overwritten by every share call, so a result from an earlier share is delivered to the
     * target of the latest call.
     */
    private String gameObjectName = null;
    private String callbackName = null;

    private static final String SHARE_SUCCESS = "success";
    private static final String SHARE_ERROR = "error";
    private static final String SHARE_CANCEL = "cancel";

    /**
     * The first call constructs the helper, which needs UnityYodo1SDK.getActivity() to return the
     * activity.
     */
    public static FacebookHelper getInstance() {
        if (instance == null) {
            instance = new FacebookHelper();
        }
        return instance;
    }

    public FacebookHelper() {
        Activity activity = UnityYodo1SDK.getActivity();
        // The SDK is initialized before the CallbackManager and ShareDialog below are created.
        FacebookSdk.sdkInitialize(activity);

        /**
         *  Create a callbackManager to handle the share responses.
         */
        callbackManager = CallbackManager.Factory.create();

        shareDialog = new ShareDialog(activity);
        // These callbacks read gameObjectName and callbackName when a result arrives, not at
        // registration.
        shareDialog.registerCallback(callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        UnityYodo1SDK.unitySendMessage(gameObjectName,
                                callbackName,
                                convertResultToJsonString(SHARE_SUCCESS, result.getPostId()));
                    }

                    @Override
                    public void onCancel() {
                        UnityYodo1SDK.unitySendMessage(gameObjectName,
                                callbackName,
                                convertResultToJsonString(SHARE_CANCEL, ""));
                    }

                    @Override
                    public void onError(FacebookException error) {
                        YLog.e(TAG, "onError : " + error.getMessage());
                        UnityYodo1SDK.unitySendMessage(
                                gameObjectName,
                                callbackName,
                                convertResultToJsonString(SHARE_ERROR, error.getMessage()));
                    }
                });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * @param jsonParam json param {"type","title","description","linkUrl","pictureUrl","imageName"}
     */
    public void share(String jsonParam, String gameObjectName, String callbackName) {
        this.gameObjectName = gameObjectName;
        this.callbackName = callbackName;
        try {
            JSONObject jsonObject = new JSONObject(jsonParam);
            // getString turns a numeric value into text, so both "type":1 and "type":"1" parse to
            // 1. A non-numeric type throws NumberFormatException, which the JSONException catch
            // below does not handle, so it reaches the caller.
            int shareType = Integer.parseInt(jsonObject.getString("type"));
            if (shareType == 1) {
                // getString throws JSONException on a missing key, so a link share needs all four
                // fields, and that failure is reported as an error carrying the exception message.
                String title = jsonObject.getString("title");
                String description = jsonObject.getString("description");
                String linkUrl = jsonObject.getString("linkUrl");
                String pictureUrl = jsonObject.getString("pictureUrl");
                YLog.e(TAG, "object.getString(\"description\")");
                shareLinks(title, description, linkUrl, pictureUrl);
            } else if (shareType == 2) {
                String imageName = jsonObject.getString("imageName");
                sharePhoto(imageName);
            } else {
                // Types other than 1 and 2 report an error with an empty message.
                UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertResultToJsonString(SHARE_ERROR, ""));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertResultToJsonString(SHARE_ERROR, e.getMessage()));
        }

    }

    /**
     * Share a link to facebook.
     *
     * @param title
     * @param description
     * @param linkUrl
     * @param pictureUrl
     */
    private void shareLinks(String title, String description,
                            String linkUrl, String pictureUrl) {
        // When the dialog cannot show this content, only a toast appears and Unity receives no
        // callback.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent adShareContent = new ShareLinkContent.Builder()
                    .setContentTitle(title).setContentDescription(description)
                    .setContentUrl(Uri.parse(linkUrl))
                    .setImageUrl(Uri.parse(pictureUrl)).build();
            shareDialog.show(adShareContent);
        } else {
            YLog.e(TAG, "shareLinks : Pelase install facebook app");
            showShareFailedTips();
        }

    }

    private void showShareFailedTips() {
        // The toast is posted to the UI thread, so it can be shown whatever thread share runs on.
        UnityYodo1SDK.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UnityYodo1SDK.getActivity(), R.string.SHARE_FACEBOOK_FAILED, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sharePhoto(String imagePath) {
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            // imagePath is the file path passed as "imageName". decodeFile returns null if the
            // file is absent or cannot be decoded.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(bitmap)
                    .build();
            SharePhotoContent photoContent = new SharePhotoContent.Builder()
                    .addPhoto(sharePhoto).build();
            shareDialog.show(photoContent);
        } else {
            YLog.e(TAG, "sharePhoto : Pelase install facebook app");
            showShareFailedTips();
        }
    }

    /**
     * Builds, for example, ("cancel", "") into {"status":"cancel","msg":""}. org.json drops the
     * msg key when msg is null, and a JSONException leaves the result as an empty string.
     */
    private String convertResultToJsonString(String status, String msg) {
        String reString = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            jsonObject.put("msg", msg);
            reString = jsonObject.toString();
        } catch (JSONException e) {
        }
        return reString;
    }

}
