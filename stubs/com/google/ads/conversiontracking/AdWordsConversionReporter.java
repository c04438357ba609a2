// Stand-in for Google's AdWordsConversionReporter (not served here). An ad service; nothing is sent.
package com.google.ads.conversiontracking;

import android.content.Context;

public final class AdWordsConversionReporter {

    public static void reportWithConversionId(Context context, String conversionId, String label, String value, Boolean isRepeatable) {
    }
}
