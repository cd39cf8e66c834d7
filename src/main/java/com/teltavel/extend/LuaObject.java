package com.teltavel.extend;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * LuaArray's twin for a JSONObject: each element is written as [ [[key]] ]=value.
 */
public class LuaObject extends LuaArray {

    public LuaObject(JSONObject value) {
        Iterator<String> keys = value.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            int size = values.size();
            add(value.opt(key));
            // A value that add drops leaves no element to name.
            if (values.size() > size) {
                values.set(size, "[ " + longString(key) + " ]=" + values.get(size));
            }
        }
    }

}
