/*
 * Builds the shared parameter set for a request that tracks an app install, sent over a secure
 * connection to the install-tracking path. The advertising id and the debug flag must be set
 * through the setters before addBaseRequestParams runs, because that method reads them once while
 * it fills the map. Package details come from the PackageManager, and identifiers come from the
 * ServerSession and the system settings. The class is abstract and leaves the request hook to
 * subclasses, which can pass their params map and session to addBaseRequestParams.
 */
package tn.phoenix.api.actions;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public abstract class BaseTrackInstallAction extends ServerAction<ServerResponse> {

    /**
     * Advertising id sent as 'idfa'; it is skipped when null or empty.
     */
    private String adid;
    private boolean isDebug;
    private Context context;

    public BaseTrackInstallAction(Context context) {
        this.context = context;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    @Override
    public String getUrl() {
        return "/track/installAndroid";
    }

    protected void addBaseRequestParams(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        try {
            // Flags 0 asks for no extra package data; a NameNotFoundException here jumps to the
            // catch, so no parameter is added at all.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("appVersion", new SingleParamValue<String>(packageInfo.versionName));
            params.put("bundleId", new SingleParamValue<>(packageInfo.packageName));
            params.put("os", new SingleParamValue<>("android"));

            params.put("deviceType", new SingleParamValue<>("android"));

            String deviceId = serverSession.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                params.put("deviceId", new SingleParamValue<>(deviceId));
            }
            String deviceIDMultisite = serverSession.getDeviceIDMultisite();
            if (!TextUtils.isEmpty(deviceIDMultisite)) {
                params.put("migratedDeviceId", new SingleParamValue<>(deviceIDMultisite));
            }
            if (!TextUtils.isEmpty(adid)) {
                params.put("idfa", new SingleParamValue<String>(adid));
            }
            // Unlike the ids above, deviceIdHex is put even when the session returns null or
            // empty.
            params.put("deviceIdHex", new SingleParamValue<String>(serverSession.getDeviceIDHex()));

            long firstInstallTime;
            // PackageInfo.firstInstallTime exists only from API 9, so older systems fall back to
            // the modification time of the installed APK file.
            if (Build.VERSION.SDK_INT > 8) {
                firstInstallTime = packageInfo.firstInstallTime;
            } else {
                String appFile = context.getPackageManager().getApplicationInfo(packageInfo.packageName, 0).sourceDir;
                firstInstallTime = new File(appFile).lastModified();
            }

            params.put("firstInstallTime", new SingleParamValue<Long>(firstInstallTime));
            params.put("internalDeviceIdentifier", new SingleParamValue<>(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
            if (isDebug) {
                params.put("test", new SingleParamValue<String>("1"));
            }
            // RELEASE is URL-encoded as UTF-8, so a value such as '4.4 W' is sent as '4.4+W'.
            String osVersion = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
            params.put("osVersion", new SingleParamValue<String>(osVersion));
        } catch (PackageManager.NameNotFoundException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setIsDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    @Override
    public boolean isSecure() {
        return true;
    }
}
