/*
 * Holds only an empty nested item type; neither class has members.
 */
package com.cmcm.cmgame.gamedata.bean;

public class CmQuitRecommendInfo {
    public static class QuitRecommendItemBean {
    }
}
