package http;

import app.data.HeaderMap;
import app.data.ListHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Reads a ServiceClient reply, a JSON array of flat objects of strings, into a ListHolder of HeaderMaps. */
public final class ReplyParser {
    private ReplyParser() {
    }

    public static ListHolder parse(String text) throws JSONException {
        JSONArray items = new JSONArray(text);
        ListHolder holder = new ListHolder();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            HeaderMap map = new HeaderMap();
            for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.entries.put(key, item.getString(key));
            }
            holder.items.add(map);
        }
        return holder;
    }
}
