package com.cmcm.cmgame;

/**
 * Told of each scroll of the game grid; register one with CmGameSdk.addScrollObserver.
 */
public interface ScrollObserver {
    void onScrollChanged();
}
