/* Stand-in for the ad request builder and consent form of the ads library (an ad service, not rebuilt). */
package com.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.ads.AdRequest;

public class AdRequestBuilder {
    private final Builder builder;

    private AdRequestBuilder(Builder builder) {
        this.builder = builder;
    }

    public static AdRequest buildAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    /** Consent is always asked for. */
    public static boolean isConsentRequired(Context context) {
        return true;
    }

    /** A plain dialog with one button, whose click reports to the listener. */
    public void showConsentForm(final ConsentListener listener) {
        Builder.dialog = new AlertDialog.Builder(builder.context)
                .setTitle("Ads consent")
                .setMessage("This app shows ads. Ads may be personalised for " + builder.publisherId + ".")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConsentFinished(true);
                    }
                })
                .create();
        Builder.dialog.show();
    }

    public interface ConsentListener {
        void onConsentFinished(boolean isConsentFormAvailable);
    }

    public static class Builder {
        /** The consent form that is showing, if any. */
        public static AlertDialog dialog;
        final Context context;
        String tag;
        String publisherId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPublisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public AdRequestBuilder build() {
            return new AdRequestBuilder(this);
        }
    }
}
