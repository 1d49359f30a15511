/*
 * Sends one ad_action report row through ReportBuilder with the game, position, ad and channel
 * fields; the action byte goes out as decimal text.
 */
package app.game.sdk.launch;

import app.gamesdk.report.ReportBuilder;

/**
 * Reports what happened to an ad: action 1 shown, 2 clicked, 21 failed.
 */
public class AdReporter {
    public void reportAction(String gameName, String posId, String adTitle, byte action, String adPlace,
                             String adScene, String adType, String adChannel) {
        // ReportBuilder keeps its params in a LinkedHashMap, so the keys are sent in the order
        // they are put here.
        new ReportBuilder("ad_action")
                .put("game_name", gameName)
                .put("pos_id", posId)
                .put("ad_title", adTitle)
                .put("action", String.valueOf(action))
                .put("ad_place", adPlace)
                .put("ad_scene", adScene)
                .put("ad_type", adType)
                .put("ad_channel", adChannel)
                .send();
    }
}
