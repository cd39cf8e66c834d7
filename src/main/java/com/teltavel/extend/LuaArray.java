/*
 * Builds the source text of a Lua table constructor from Java values: each add overload turns one
 * value into a Lua literal and appends it to values, and toString joins them in insertion order
 * inside braces. The JSONArray constructor sends every element through add(Object), which routes
 * to the typed overloads and builds nested LuaArray or LuaObject text for JSON containers.
 */
package com.teltavel.extend;

import com.teltavel.engine.ModLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuaArray implements LuaValue {
    /**
     * Holds finished Lua source fragments rather than raw values, so toString only has to
     * concatenate them.
     */
    ArrayList<String> values = new ArrayList<String>();

    public LuaArray() {
    }

    public LuaArray(JSONArray value) {
        // If a JSONException is thrown, it is logged and the elements added before it stay in the
        // array.
        try {
            for (int i = 0; i < value.length(); ++i) {
                add(value.get(i));
            }
        } catch (JSONException e) {
            ModLog.e("LuaArray", e);
        }
    }

    public void add(LuaValue value) {
        if (value != null) {
            values.add(value.toString());
        }
    }

    public void add(Boolean value) {
        values.add(value ? "true" : "false");
    }

    public void add(Double value) {
        values.add(String.valueOf(value));
    }

    public void add(Float value) {
        values.add(String.valueOf(value));
    }

    public void add(Integer value) {
        values.add(String.valueOf(value));
    }

    public void add(Long value) {
        values.add(String.valueOf(value));
    }

    /**
     * Values of any other type, including null and JSON null markers, match no branch and are
     * dropped, so later elements shift down one position in the Lua table.
     */
    public void add(Object value) {
        if (value instanceof Boolean) {
            add((Boolean) value);
        } else if (value instanceof Integer) {
            add((Integer) value);
        } else if (value instanceof Long) {
            add((Long) value);
        } else if (value instanceof Float) {
            add((Float) value);
        } else if (value instanceof Double) {
            add((Double) value);
        } else if (value instanceof String) {
            add((String) value);
        } else if (value instanceof JSONArray) {
            add(new LuaArray((JSONArray) value));
        } else if (value instanceof JSONObject) {
            add(new LuaObject((JSONObject) value));
        }
    }

    public void add(String value) {
        if (value != null) {
            values.add(longString(value));
        }
    }

    /**
     * Wraps value in a Lua long bracket with the fewest '=' whose closer does not occur in it. The
     * extra "]" catches a value ending in "]": "x]" becomes [=[x]]=], not [[x]]]. Lua drops a line
     * break right after the opening bracket, so a value that begins with one gets one more there.
     */
    static String longString(String value) {
        String level = "";
        // Example: for "a]]b" the check with no '=' finds "]]", and with one '=' finds no "]=]",
        // so the result is [=[a]]b]=].
        while ((value + "]").contains("]" + level + "]")) {
            level += "=";
        }
        String lineBreak = value.startsWith("\n") || value.startsWith("\r") ? "\n" : "";
        return "[" + level + "[" + lineBreak + value + "]" + level + "]";
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");

        for (int i = 0; i < values.size(); ++i) {
            builder.append(values.get(i));
            // Every element, the last included, is followed by a comma, which Lua accepts; adding
            // 1 then "x" gives {1,[[x]],}.
            builder.append(",");
        }

        builder.append("}");

        return builder.toString();
    }

}
