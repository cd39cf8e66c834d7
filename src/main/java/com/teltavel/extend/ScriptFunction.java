package com.teltavel.extend;

/**
 * A Java function that a script calls by the name it is registered under in ScriptEngine.
 */
public interface ScriptFunction {
    void call(ScriptEngine engine);
}
