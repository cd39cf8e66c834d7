/*
 * Lets Lua scripts call Java. register stores named ScriptFunctions in a static, insertion-ordered
 * map, and install, called whenever ModScript builds a Lua state, turns each dotted name into a
 * path of global tables ending in a VarArgFunction. Each script call wraps its arguments in a new
 * ScriptEngine. The function reads those arguments in order through the getters, which share the
 * cursor next, and queues return values with push; the queued values become the call's Lua
 * results. Lua tables reach Java as Bundles through toBundle and toJava.
 */
package com.teltavel.extend;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

/**
 * The registry of script functions, and one call to one of them: the getters read the call's
 * arguments left to right, and push hands return values back to the script.
 */
public class ScriptEngine {
    /**
     * The map is static and shared by every Lua state. Registering a name again replaces its
     * function but keeps the name's first position in the order.
     */
    private static Map<String, ScriptFunction> functions = new LinkedHashMap<String, ScriptFunction>();
    private Varargs args;
    /**
     * Lua arguments are 1-based. Each getter reads index next and then advances it, so a function
     * must call its getters in the order of the script's arguments.
     */
    private int next = 1;
    private ArrayList<LuaValue> results = new ArrayList<LuaValue>();

    private ScriptEngine(Varargs args) {
        this.args = args;
    }

    public static void register(String name, ScriptFunction function) {
        functions.put(name, function);
    }

    /**
     * Sets each registered function into globals: "Yunbu.pay" becomes field pay of the global
     * table Yunbu.
     */
    public static void install(Globals globals) {
        for (Map.Entry<String, ScriptFunction> entry : functions.entrySet()) {
            final ScriptFunction function = entry.getValue();
            // The name is split on a literal dot. A name without dots gives one element, so the
            // loop below is skipped and the function goes straight into globals.
            String[] path = entry.getKey().split("\\.");
            LuaValue table = globals;
            for (int i = 0; i < path.length - 1; ++i) {
                // Only a nil slot gets a new table, so "Yunbu.pay" and "Yunbu.exit" end up in the
                // same Yunbu table.
                if (table.get(path[i]).isnil()) {
                    table.set(path[i], new LuaTable());
                }
                table = table.get(path[i]);
            }
            table.set(path[path.length - 1], new VarArgFunction() {
                @Override
                public Varargs invoke(Varargs args) {
                    // A new engine per call keeps one call's cursor and results from leaking into
                    // another call.
                    ScriptEngine engine = new ScriptEngine(args);
                    function.call(engine);
                    // If nothing was pushed, the call returns no values, which Lua reads as nil.
                    return LuaValue.varargsOf(engine.results.toArray(new LuaValue[0]));
                }
            });
        }
    }

    public String getString() {
        // checkjstring raises a LuaError for a missing argument or one that is neither a string
        // nor a number. ModScript.run catches that error and logs it.
        return args.checkjstring(next++);
    }

    public int getInt() {
        return args.checkint(next++);
    }

    public int getInt(int defaultValue) {
        // optint gives defaultValue for a nil or absent argument but still raises an error for a
        // value that is not a number.
        return args.optint(next++, defaultValue);
    }

    public double getDouble(double defaultValue) {
        return args.optdouble(next++, defaultValue);
    }

    public boolean getBoolean() {
        return args.checkboolean(next++);
    }

    public Bundle getBundle() {
        return toBundle(args.checktable(next++));
    }

    /**
     * The next argument as a Java value, a table as getBundle reads it, and nil as null.
     */
    public Object getObject() {
        // This never raises an error: an index past the last argument reads as nil and gives null.
        return toJava(args.arg(next++));
    }

    public void push(String value) {
        results.add(LuaValue.valueOf(value));
    }

    public void push(boolean value) {
        results.add(LuaValue.valueOf(value));
    }

    /**
     * Keeps strings, integers and other numbers; other values are dropped.
     */
    private static Bundle toBundle(LuaTable table) {
        Bundle bundle = new Bundle();
        // Keys become text through tojstring, so the array-style table {5} yields the key "1".
        for (LuaValue key : table.keys()) {
            Object value = toJava(table.get(key));
            // Booleans, nulls and nested Bundles from toJava match no branch and are dropped.
            if (value instanceof Integer) {
                bundle.putInt(key.tojstring(), (Integer) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key.tojstring(), (Double) value);
            } else if (value instanceof String) {
                bundle.putString(key.tojstring(), (String) value);
            }
        }
        return bundle;
    }

    private static Object toJava(LuaValue value) {
        switch (value.type()) {
            case LuaValue.TTABLE:
                return toBundle(value.checktable());
            case LuaValue.TNUMBER:
                // isinttype separates integers, so 1 gives Integer 1 and 1.5 gives Double 1.5. The
                // Object cast stops the conditional from widening both branches to double.
                return value.isinttype() ? (Object) value.toint() : value.todouble();
            case LuaValue.TBOOLEAN:
                return value.toboolean();
            case LuaValue.TSTRING:
                return value.tojstring();
            default:
                // Nil, functions, userdata and threads all map to null.
                return null;
        }
    }

}
