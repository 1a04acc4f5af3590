/*
 * Provides Unity-facing helpers built around the current activity. These cover version-specific
 * online config lookups, the more-games screen, package name, device id and app name, a dialog
 * with up to two buttons, and sharing. UnityYodo1Advertising depends on getUMOnlineParams for its
 * on/off switches and slot settings. The dialog and the share both move their work onto the main
 * thread. The dialog answers through UnityYodo1SDK.unitySendMessage, while the share hands the
 * callback names to FacebookHelper.
 */
package com.drateno.sdk.unity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.view.ContextThemeWrapper;

import com.drateno.gsdk.Yodo1GlobalSDK;
import com.drateno.gsdk.utility.YLog;
import com.drateno.sdk.share.FacebookHelper;
import com.drateno.sdk.utils.SysUtils;
import com.drateno.sdk.utils.YDeviceIDUtils;
import com.drateno.sdk.utils.Yodo1Utils;

public class UnityYodo1Manager {
	private static UnityYodo1Manager instance = null;
	private static final String TAG = UnityYodo1Manager.class.getSimpleName();

	public static UnityYodo1Manager getInstance() {
		if (instance == null) {
			instance = new UnityYodo1Manager();
		}
		return instance;
	}

	public UnityYodo1Manager() {
	}

	/**
	 * Caches the app version after the first non-empty result. If getVersion returns "", it is
	 * asked again on the next lookup.
	 */
	private String mVersion = "";

	/**
	 * Appends the version with dots turned into underscores, so each app version reads its own
	 * parameter. For example, key VideoAd_All with version 1.2.0 becomes VideoAd_All_1_2_0. A null
	 * result becomes "", so callers can call equals on it directly.
	 */
	public String getUMOnlineParams(String keyName) {
		YLog.d(TAG, "getUMOnlineParams");

		if (mVersion.isEmpty()) {
			mVersion = UnityYodo1Utils.getVersion();
		}
		String realKey = keyName + "_" + mVersion.replace(".", "_");
		String value = Yodo1GlobalSDK.getConfigParams_Umeng(
				UnityYodo1SDK.getActivity(), realKey);
		if (null == value) {
			value = "";
		}
		return value;
	}

	/**
	 * 显示更多游戏界面
	 */
	public void showMoreGame() {
		Yodo1GlobalSDK.showMoreGame(UnityYodo1SDK.getActivity());
	}

	/**
	 * 获取游戏包名
	 */
	public String getAppPackageName() {
		return Yodo1Utils.getAppPackageName(UnityYodo1SDK.getActivity());
	}

	/**
	 * 获取设备号
	 */
	public String generateDeviceId() {
		return YDeviceIDUtils.getDeviceId(UnityYodo1SDK.getActivity());
	}

	/**
	 * 获取游戏名
	 */
	public String getAppName() {
		return SysUtils.getAppName(UnityYodo1SDK.getActivity());
	}

	/**
	 * 弹出一个两键以内的对话框
	 * 
	 * @param title
	 * @param message
	 * @param confirmButtonStr
	 * @param cancelButtonStr
	 * @param objName
	 * @param callbackMethod
	 */
	public void showAlert(final String title, final String message,
			final String confirmButtonStr, final String cancelButtonStr,
			final String objName, final String callbackMethod) {
		// The dialog has to be built on the UI thread, so the work runs inside runOnUiThread and
		// this method returns before the dialog appears.
		UnityYodo1SDK.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder alertDialogBuilder = null;
				ContextThemeWrapper ctw = new ContextThemeWrapper(
						UnityYodo1SDK.getActivity(), android.R.style.Theme_DeviceDefault_Light);
				// On API 14 and later the light device-default theme wrapper is used; older
				// versions use the activity's own theme.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					alertDialogBuilder = new AlertDialog.Builder(ctw);
				} else {
					alertDialogBuilder = new AlertDialog.Builder(
							UnityYodo1SDK.getActivity());
				}
				if (title != null) {
					alertDialogBuilder.setTitle(title);
				}

				if (message != null) {
					alertDialogBuilder.setMessage(message);
				}

				// A null label leaves that button out. With both labels null, the dialog can only
				// be closed by cancelling it.
				if (confirmButtonStr != null) {
					alertDialogBuilder.setPositiveButton(confirmButtonStr,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Confirm sends "1". The negative button and cancelling both
									// send "0", so the callback cannot tell those two apart.
									UnityYodo1SDK.unitySendMessage(objName,
											callbackMethod, "1");
								}
							});
				}

				if (cancelButtonStr != null) {
					alertDialogBuilder.setNegativeButton(cancelButtonStr,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									UnityYodo1SDK.unitySendMessage(objName,
											callbackMethod, "0");
								}
							});
				}

				// A back-key cancel, allowed by setCancelable(true), also sends "0".
				alertDialogBuilder
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								UnityYodo1SDK.unitySendMessage(objName,
										callbackMethod, "0");
							}
						});

				alertDialogBuilder.setCancelable(true);
				alertDialogBuilder.show();
			}
		});
	}

	public void share(final String paramJson, final String gameObjectName,
			final String callbackName) {

		Runnable run = new Runnable() {

			@Override
			public void run() {

				FacebookHelper.getInstance().share(paramJson, gameObjectName,
						callbackName);

			}
		};
		// Posted to the main looper, so the share starts asynchronously after this method has
		// returned.
		Handler uiHandler = new Handler(UnityYodo1SDK.getActivity()
				.getMainLooper());
		uiHandler.post(run);

	}

}
