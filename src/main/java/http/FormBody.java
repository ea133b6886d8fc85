/*
 * Builds the body of a form post from an ordered map of fields. toBytes encodes each key and value
 * with URLEncoder in UTF-8 and joins them as key=value pairs separated by &. It returns the text's
 * UTF-8 bytes, meant to be sent with CONTENT_TYPE.
 */
package http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** A form post's fields, sent as application/x-www-form-urlencoded UTF-8 in their order; a null value is sent empty. */
public final class FormBody {
    public static final String CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

    public final LinkedHashMap<String, String> fields;

    public FormBody(LinkedHashMap<String, String> fields) {
        // The map is kept as given, so changes to it after construction show in later toBytes
        // calls.
        this.fields = fields;
    }

    public byte[] toBytes() throws UnsupportedEncodingException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // Puts a separator before every pair but the first. An empty map gives zero bytes.
            if (text.length() > 0) {
                text.append('&');
            }
            String value = field.getValue() == null ? "" : field.getValue();
            // URLEncoder turns a space into + and, for example, a&b into a%26b, so the field
            // separators stay unambiguous.
            text.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }
}
