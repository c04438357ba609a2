/*
 * Base for stores that keep every value as a string in the default shared preferences, optionally
 * passed through StringCrypto. Typed reads parse the stored string and fall back to 0, false or a
 * given default when the key is absent. Writes convert with String.valueOf and commit
 * synchronously. migrateEncryption rewrites existing entries from one decrypt mode into the
 * current encryption.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.galbeto.sdk.util.StringCrypto;

public abstract class PreferencesStore {

    private SharedPreferences preferences;

    protected PreferencesStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns null when the key is missing. Decryption here passes false, while migrateEncryption
     * passes true.
     */
    protected String readString(String key, boolean encrypt) {
        String value = preferences.getString(key, null);
        if (encrypt && value != null) {
            value = StringCrypto.decrypt(value, false);
        }
        return value;
    }

    protected String readStringOrDefault(String key, boolean encrypt, String defaultValue) {
        String value = readString(key, encrypt);
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }

    protected long readLong(String key, boolean encrypt) {
        String value = readString(key, encrypt);
        if (value == null) {
            return 0;
        } else {
            // A stored string that is not a decimal long, such as "abc", makes Long.valueOf throw
            // NumberFormatException.
            return Long.valueOf(value);
        }
    }

    protected int readInt(String key, boolean encrypt) {
        String value = readString(key, encrypt);
        if (value == null) {
            return 0;
        } else {
            return Integer.valueOf(value);
        }
    }

    protected boolean readBoolean(String key, boolean encrypt) {
        return readBooleanOrDefault(key, encrypt, false);
    }

    protected boolean readBooleanOrDefault(String key, boolean encrypt, boolean defaultValue) {
        String value = readString(key, encrypt);
        if (value != null) {
            // Boolean.valueOf yields true only for "true" in any case, so any other stored text
            // reads as false, not as the default.
            return Boolean.valueOf(value);
        } else {
            return defaultValue;
        }
    }

    protected <U> void writeValue(String key, U value, boolean encrypt) {
        // String.valueOf turns 42 into "42" and true into "true", the forms the typed reads parse
        // back.
        String stringValue = String.valueOf(value);
        if (encrypt) {
            stringValue = StringCrypto.encrypt(stringValue);
        }
        preferences.edit().putString(key, stringValue).commit();
    }

    protected <U> void removeValue(String key) {
        preferences.edit().remove(key).commit();
    }

    protected void migrateEncryption(String... paths) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : paths) {
            String md5hash20 = preferences.getString(key, null);
            // Empty or missing entries are skipped. Every rewrite goes through one editor, so all
            // keys are saved by the single commit below.
            if (!TextUtils.isEmpty(md5hash20)) {
                md5hash20 = StringCrypto.decrypt(md5hash20, true);
                md5hash20 = StringCrypto.encrypt(md5hash20);
                editor.remove(key).putString(key, md5hash20);
            }
        }
        editor.commit();
    }
}
