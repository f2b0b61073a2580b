/*
 * Callback that hands one string value back to its caller.
 */
package com.ixrero.arrows.common.global;

public interface HasParCall {
    void onCall(String tcc);
}
