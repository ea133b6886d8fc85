package request;

import androidx.appcompat.app.AppCompatActivity;

import app.data.SecureHeaderMap;

import com.cydarex.servicebroker.ServiceClient;

import java.util.Locale;

/** The arguments of one ServiceClient request; the device's locale and id go with every request in plain text. */
public class RequestArgs extends SecureHeaderMap {
    public RequestArgs(AppCompatActivity activity) {
        put("locale", Locale.getDefault().toLanguageTag());
        put("deviceid", ServiceClient.getAndroidId(activity));
    }
}
