/*
 * Watches posted notifications and, when the notification text contains the Knox OTP marker, cuts
 * that text down to its digits and broadcasts the code to this app's own package under the action
 * held in the otp_intent_filter string resource.
 */
package com.cydarex.ssappstorelcher.listener;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.cydarex.ssappstorelcher.R;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public final class KnoxOtpNotificationListener extends NotificationListenerService {
    @Override
    public final void onNotificationPosted(final StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);

        Bundle extras;

        String text;

        if (sbn == null || sbn.getNotification() == null) {
            extras = null;
        } else {
            extras = sbn.getNotification().extras;
        }

        // A missing notification, extras bundle or text turns into the string "null" rather than a
        // null reference, so the next line cannot throw; uppercased to "NULL", that string lacks
        // the marker and nothing is sent.
        text = String.valueOf(extras != null ? extras.getCharSequence(Notification.EXTRA_TEXT) : null);

        // Uppercasing with the root locale lets the uppercase marker match whatever case the
        // notification used.
        text = text.toUpperCase(Locale.ROOT);

        // Only a Knox OTP notification yields a code: keep its digits, otherwise nothing is sent
        if (StringsKt.contains(text, "SAMSUNG KNOX OTP", false)) {
            final Pattern p = Pattern.compile("[^0-9]");
            final Matcher m = p.matcher(text);
            // Every non-digit is removed, so "Samsung Knox OTP: 482 913" becomes "482913"; all
            // other digits in the text are joined into the same string, and a marker with no
            // digits yields "", which is still broadcast.
            text = m.replaceAll("");
        } else {
            text = null;
        }

        Intent it = new Intent();

        it.setAction(getString(R.string.otp_intent_filter));
        // Restricts delivery to receivers inside this same app.
        it.setPackage(getPackageName());
        // An earlier matching broadcast that has not been delivered yet is replaced rather than
        // queued behind this one.
        it.addFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING);
        it.putExtra("otp", text);
        if (text != null) {
            sendBroadcast(it);
        }

    }

    @Override
    public final void onNotificationRemoved(final StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }
}
