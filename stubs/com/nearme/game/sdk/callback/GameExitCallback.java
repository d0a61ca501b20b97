package com.nearme.game.sdk.callback;

/**
 * Stand-in for the game-center SDK's exit callback: the player has chosen to leave.
 */
public interface GameExitCallback {
    void exitGame();
}
