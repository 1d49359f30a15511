package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A tab of the game page: its categories, each listing its games by id.
 */
public class CmGameClassifyTabInfo {
    public String id;
    public String name;
    @SerializedName("show_last_play")
    public boolean showLastPlay;
    public List<Category> categories;

    public static class Category {
        public String id;
        public String title;
        /**
         * How many games the category shows at most; null: no limit.
         */
        public Integer limit;
        @SerializedName("go_to")
        public String goTo;
        @SerializedName("back_to")
        public String backTo;
        @SerializedName("game_ids")
        public List<String> gameIds;
    }

    public String getId() {
        return id;
    }
}
