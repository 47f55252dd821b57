/*
 * Stand-in for the game-center SDK's exit callback (spelled as the game's code spells it).
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
