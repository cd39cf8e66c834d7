/*
 * Connects the Android activity to Yunbu and the Lua script. onCreate calls Yunbu.onRegisterScript
 * with this activity, then ModScript.start builds a fresh Lua state holding whatever ScriptEngine
 * has registered at that moment and runs main.lua. Every later lifecycle callback calls the
 * superclass first, then forwards the same arguments to the Yunbu static method of the same name,
 * which yunbu finds by reflection. A failed lookup or a failing call is logged under the tag
 * ModActivity and the activity carries on.
 */
package com.teltavel.engine;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.Method;

/**
 * Registers Yunbu's script functions, runs main.lua and forwards each lifecycle call to Yunbu.
 */
public class ModActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before ModScript.start, because install copies only the functions
        // registered so far; anything registered later would not be reachable from main.lua.
        yunbu("onRegisterScript", new Class<?>[] {Activity.class}, this);
        ModScript.start(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // An empty types array with no arguments selects the no-argument overload of that name.
        yunbu("onStart", new Class<?>[0]);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        yunbu("onRestart", new Class<?>[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        yunbu("onResume", new Class<?>[0]);
    }

    @Override
    protected void onPause() {
        super.onPause();
        yunbu("onPause", new Class<?>[0]);
    }

    @Override
    protected void onStop() {
        super.onStop();
        yunbu("onStop", new Class<?>[0]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        yunbu("onDestroy", new Class<?>[0]);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        yunbu("onNewIntent", new Class<?>[] {Intent.class}, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The primitive int.class entries must match Yunbu's declared parameters, while the boxed
        // int arguments are unboxed by invoke.
        yunbu("onActivityResult", new Class<?>[] {int.class, int.class, Intent.class}, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        yunbu("onConfigurationChanged", new Class<?>[] {Configuration.class}, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        yunbu("onRequestPermissionsResult", new Class<?>[] {int.class, String[].class, int[].class}, requestCode, permissions, grantResults);
    }

    /**
     * Yunbu is package-private in com.teltavel.extend, so its static methods are reached by name.
     */
    private static void yunbu(String name, Class<?>[] types, Object... args) {
        try {
            // getDeclaredMethod matches parameter types exactly, so each caller passes the
            // declared types rather than the runtime classes of its arguments.
            Method method = Class.forName("com.teltavel.extend.Yunbu").getDeclaredMethod(name, types);
            // Without this, invoke on a member that is not public throws IllegalAccessException,
            // which would only be logged and the call would be lost.
            method.setAccessible(true);
            // The null receiver means only static methods can be called. An exception thrown
            // inside the Yunbu method arrives wrapped in InvocationTargetException, a
            // ReflectiveOperationException, so it is logged below as well.
            method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            ModLog.e("ModActivity", e);
        }
    }

}
