/*
 * Bottom-anchored dialog for choosing between a fixed HTTPS host and a fixed HTTP host through two
 * switches kept in opposite states. The constructor stores the labels, the starting mode and the
 * callback, then styles the window. onCreate fills in the labels, sets the switches from secure
 * and wires the mirror listeners. Pressing save passes the first switch's state to the callback
 * through DialogConfirmClickListener, which then dismisses the dialog.
 */
package app.tasks;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.cydarex.ssappstorelcher.R;
import com.cydarex.ssappstorelcher.activity.ActivityBased;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Dialog for selecting network mode between HTTPS and HTTP hosts.
 *
 * @property title       Label for the HTTPS host
 * @property httpsHost   Secure host URL string
 * @property hostLabel   Label for the HTTP host
 * @property httpHost    Plain host URL string
 * @property secure      Whether the HTTPS option starts checked
 * @property callback    Receives whether the HTTPS option is checked on save
 */
public final class NetworkSelectionDialog extends Dialog {

    public final String title;
    public final String httpsHost;
    public final String hostLabel;
    public final String httpHost;
    public final boolean secure;
    public final Function1<Boolean, Unit> callback;

    public NetworkSelectionDialog(Context context, String title, String hostLabel, boolean secure, ActivityBased.NetworkCheckCallback callback) {
        super(context);

        this.title = title;
        this.httpsHost = "https://store.example";
        this.hostLabel = hostLabel;
        this.httpHost = "http://203.0.113.10:8080";
        this.secure = secure;
        this.callback = callback;

        Window window = getWindow();
        if (window != null) {

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // requestFeature must come before setContentView, because Android rejects feature
            // requests once content has been set.
            window.requestFeature(1);
            window.setContentView(R.layout.dialog_network_selection);

            {
                WindowManager.LayoutParams attrs = window.getAttributes();
                if (attrs != null) {
                    attrs.windowAnimations = R.style.DialogAnimationTheme;
                }
            }

            {
                // The new attributes copy the current ones but use 95% of the screen width. For
                // example, a 1080-pixel-wide display gives (int)(1080 * 0.95) = 1026 pixels.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(window.getAttributes());
                params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.95);
                window.setAttributes(params);
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView textView1 = (TextView) findViewById(R.id.text1);
        TextView textView2 = (TextView) findViewById(R.id.host1);
        TextView textView3 = (TextView) findViewById(androidx.core.R.id.text2);
        TextView textView4 = (TextView) findViewById(R.id.host2);
        SwitchCompat switch1 = (SwitchCompat) findViewById(R.id.switch1);
        SwitchCompat switch2 = (SwitchCompat) findViewById(R.id.switch2);
        TextView textView5 = (TextView) findViewById(R.id.save);

        // Each label is set only when its field is non-null; otherwise the layout's own text
        // stays.
        String title = this.title;
        if (title != null) {
            textView1.setText(title);
        }

        String httpsHost = this.httpsHost;
        if (httpsHost != null) {
            textView2.setText(httpsHost);
        }

        String httpHost = this.hostLabel;
        if (httpHost != null) {
            textView3.setText(httpHost);
        }

        String httpsFallback = this.httpHost;
        if (httpsFallback != null) {
            textView4.setText(httpsFallback);
        }

        boolean secure = this.secure;
        // The two switches always start in opposite states, with the first one reflecting secure.
        switch1.setChecked(secure);
        switch2.setChecked(!secure);

        // Listeners are attached after the initial setChecked calls, so setting the starting state
        // fires no listener. Toggling one switch sets the other to the opposite state. The echo
        // back finds its target already in the wanted state, and setChecked does not notify when
        // nothing changes, so the chain stops there.
        switch1.setOnCheckedChangeListener(new SwitchMirrorListenerA(switch2));
        switch2.setOnCheckedChangeListener(new SwitchMirrorListenerB(switch1));

        // Only the first switch is passed, so the callback receives true when the switch beside
        // the HTTPS host is on.
        textView5.setOnClickListener(new DialogConfirmClickListener(this,
                switch1));
    }
}
