/*
 * Getter and setter pairs cover the referrer, the install-tracked flag and the two Instagram
 * values. The install-open and tutorial flags are read-only here, so they are set outside this
 * interface.
 */
package com.galbeto.sdk.manager;

/**
 * The stored settings that tracking, tutorials and the Instagram import read and write
 * (served by SettingsManager).
 */
public interface Preferences {
    String getReferrer();

    void setReferrer(String referrer);

    boolean isInstallTracked();

    void setInstallTracked(boolean tracked);

    boolean isInstallOpenTracked();

    boolean isTutorialsEnabled();

    boolean isTutorialShown(String tutorial);

    String getInstagramAuthCode();

    void setInstagramAuthCode(String code);

    String getInstagramAccessToken();

    void setInstagramAccessToken(String token);
}
