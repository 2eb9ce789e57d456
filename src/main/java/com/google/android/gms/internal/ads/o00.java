/*
 * Opens the app-private SharedPreferences file named google_ads_flags for the given context.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.SharedPreferences;

public final class o00 {
  public static final SharedPreferences a(Context context) {
    return context.getSharedPreferences("google_ads_flags", Context.MODE_PRIVATE);
  }
}
