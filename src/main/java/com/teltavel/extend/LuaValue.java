package com.teltavel.extend;

/**
 * A value whose toString() is Lua source text.
 */
public interface LuaValue {
    String toString();
}
