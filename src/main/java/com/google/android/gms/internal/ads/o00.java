package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.SharedPreferences;

public final class o00 {
  public static final SharedPreferences a(Context context) {
    // Mode 0 is Context.MODE_PRIVATE, keeping the file to this app.
    return context.getSharedPreferences("google_ads_flags", 0);
  }
}
