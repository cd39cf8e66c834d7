package com.teltavel.extend;

/**
 * The arguments of one script callback, in order.
 */
public class CallbackParams extends LuaArray {
}
