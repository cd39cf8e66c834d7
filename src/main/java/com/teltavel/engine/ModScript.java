package com.teltavel.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.teltavel.extend.CallbackParams;
import com.teltavel.extend.ScriptEngine;

import java.io.IOException;
import java.io.InputStream;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.lib.jse.JsePlatform;

/**
 * Owns the Lua state, which runs on the main thread. Lua errors are logged, not thrown.
 */
public class ModScript {
    private static Globals globals;

    /**
     * Re-creates the Lua state with the registered script functions and runs the asset main.lua.
     */
    public static void start(Context context) {
        globals = JsePlatform.standardGlobals();
        ScriptEngine.install(globals);
        try (InputStream in = context.getAssets().open("main.lua")) {
            globals.load(in, "main.lua", "t", globals).call();
        } catch (IOException | LuaError e) {
            ModLog.e("ModScript", e);
        }
    }

    public static void run(String source) {
        try {
            globals.load(source).call();
        } catch (LuaError e) {
            ModLog.e("ModScript", e);
        }
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void doCallback(String name, CallbackParams params) {
        run(name + "(table.unpack(" + params + "))");
    }

    /**
     * A callback with one argument, which CallbackParams writes as Lua source.
     */
    public static void doCallback(String name, Object value) {
        CallbackParams params = new CallbackParams();
        params.add(value);
        doCallback(name, params);
    }

}
