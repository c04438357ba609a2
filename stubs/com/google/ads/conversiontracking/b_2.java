// Stand-in for Google's AdWordsConversionReporter (obfuscated name b_2, as the app writes it):
// a(context, conversionId, label, value, repeatable) = reportWithConversionId. An ad service;
// nothing is sent.
package com.google.ads.conversiontracking;

import android.content.Context;

public final class b_2 {

    public static void a(Context context, String conversionId, String label, String value, Boolean isRepeatable) {
    }
}
