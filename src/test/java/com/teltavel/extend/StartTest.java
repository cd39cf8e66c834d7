/*
 * Checks that main.lua, run during setup, already asked SdkTools for the channel name, and that
 * the script can call that function again.
 */
package com.teltavel.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends ScriptTest {

    @Test
    public void mainLuaReachesTheSdkThroughYunbu() {
        assertTrue(logs().contains("SdkTools getChannelName\n"));
        run("Test.got(Yunbu.getChannelName())");
        assertEquals("[stand-in channel]", got.toString());
    }
}
