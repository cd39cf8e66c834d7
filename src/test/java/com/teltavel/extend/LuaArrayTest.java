/*
 * Checks that the Lua source LuaArray writes for a JSON array, with a nested array and a nested
 * object, loads under LuaJ back to the JSON's values.
 */
package com.teltavel.extend;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.lib.jse.JsePlatform;

/**
 * Lua reads LuaArray's and LuaObject's text back to the JSON's values.
 */
public class LuaArrayTest {

    @Test
    public void luaReadsJsonBackToTheSameValues() throws Exception {
        // The input covers the cases plain text output is sensitive to: ]] inside a string and a
        // key, a value above the int range, a newline and a null.
        JSONArray json = new JSONArray("[7, 10000000000, 2.5, true, \"a]]b]\", null, [\"x\"], {\"k]\": \"v\", \"n\": 1, \"t\": \"\\na\"}]");
        LuaTable table = JsePlatform.standardGlobals().load("return " + new LuaArray(json)).call().checktable();
        // There are eight JSON elements but the length is 7: the null adds no element, so the
        // inner array and the object move up to indexes 6 and 7.
        assertEquals(7, table.length());
        assertEquals(7, table.get(1).checkint());
        // 10000000000 does not fit in an int and must stay a whole number, so it is read as a
        // long.
        assertEquals(10000000000L, table.get(2).checklong());
        assertEquals(2.5, table.get(3).checkdouble(), 0);
        assertEquals(true, table.get(4).checkboolean());
        assertEquals("a]]b]", table.get(5).checkjstring());
        assertEquals("x", table.get(6).get(1).checkjstring());
        assertEquals("v", table.get(7).get("k]").checkjstring());
        assertEquals(1, table.get(7).get("n").checkint());
        assertEquals("\na", table.get(7).get("t").checkjstring());
    }
}
