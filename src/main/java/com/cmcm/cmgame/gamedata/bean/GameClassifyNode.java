/*
 * One row of the game grid. GameInfoClassifyView.node sets its type, a random uuid, the category
 * id, goTo and backTo.
 */
package com.cmcm.cmgame.gamedata.bean;

/**
 * A row of the game grid: type 1 a category title, 2 a game, 0 a placeholder.
 */
public class GameClassifyNode {
    public int type;
    /**
     * Set on title rows (type 1) from the category title.
     */
    public String title;
    /**
     * Set on game rows (type 2).
     */
    public GameInfo gameInfo;
    public String goTo;
    public String backTo;
    public String categoryId;
    /**
     * Changed only through setLastPlayed; false by default.
     */
    public boolean lastPlayed;
    public String uuid;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public String getGoTo() {
        return goTo;
    }

    public String getBackTo() {
        return backTo;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isLastPlayed() {
        return lastPlayed;
    }

    public void setLastPlayed(boolean lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public String getUuid() {
        return uuid;
    }
}
