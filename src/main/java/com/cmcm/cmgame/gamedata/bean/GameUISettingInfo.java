package com.cmcm.cmgame.gamedata.bean;

/**
 * How the game grid looks: its height follows its content with autoHeight; -1: not set.
 */
public class GameUISettingInfo {
    public boolean autoHeight;
    public int categoryTitleColor = -1;
    public float categoryTitleSize = -1f;

    public boolean isAutoHeight() {
        return autoHeight;
    }
}
