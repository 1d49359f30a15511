package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

public class CmGameClassifyTabsInfo {
    public List<CmGameClassifyTabInfo> tabs;
    /**
     * Set when the tabs came from the backend in this run; never saved.
     */
    public transient boolean fromRemote;

    public List<CmGameClassifyTabInfo> getTabs() {
        return tabs;
    }

    public boolean isFromRemote() {
        return fromRemote;
    }
}
