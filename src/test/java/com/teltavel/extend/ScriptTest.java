package com.teltavel.extend;

import com.teltavel.engine.ModActivity;
import com.teltavel.engine.ModScript;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts ModActivity, which runs main.lua, and lets a test script report what it received
 * through Test.got(text); say(v) gives a value's type and text.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScriptTest {
    static List<String> got = new ArrayList<String>();
    ActivityController<ModActivity> controller;

    @Before
    public void start() {
        got.clear();
        ScriptEngine.register("Test.got", engine -> got.add(engine.getString()));
        controller = Robolectric.buildActivity(ModActivity.class).setup();
        run("function say(v) return type(v) .. ':' .. tostring(v) end");
    }

    static void run(String lua) {
        ModScript.run(lua);
    }

    /** What reached the stand-ins and the logs, a "tag message" line each. */
    static String logs() {
        StringBuilder builder = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            builder.append(item.tag).append(' ').append(item.msg).append('\n');
        }
        return builder.toString();
    }
}
