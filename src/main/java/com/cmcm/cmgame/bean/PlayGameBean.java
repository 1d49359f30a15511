package com.cmcm.cmgame.bean;

/**
 * One last-played game, as kept in the prefs.
 */
public class PlayGameBean {
    public String gameId;
    public long lastPlayTime;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }
}
