/*
 * A plain game record: id, name, icon URL, type tags and the H5 URL that H5GameActivity loads; it
 * passes between activities as Gson JSON.
 */
package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

public class GameInfo {
    public String gameId;
    public String name;
    public String iconUrl;
    public List<String> typeTagList;
    public String h5Url;

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getTypeTagList() {
        return typeTagList;
    }

    public String getH5Url() {
        return h5Url;
    }
}
