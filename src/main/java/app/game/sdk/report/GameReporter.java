/*
 * Holds two nested helpers for launch reports. GameLaunchListener carries where a game was started
 * from. EventBuilder turns an event name, a game id, type tags and that position into a JSONObject
 * stamped with the current time.
 */
package app.game.sdk.report;

import app.gamesdk.report.ReportEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GameReporter {
    /**
     * Where a game was launched from: source, theme, version and the cell's row and column.
     */
    public static class GameLaunchListener {
        public final String source;
        public final String theme;
        public final String version;
        public final int row;
        public final int column;

        public GameLaunchListener(String source, String theme, String version, int row, int column) {
            this.source = source;
            this.theme = theme;
            this.version = version;
            this.row = row;
            this.column = column;
        }
    }

    public static class EventBuilder {
        /**
         * build reads no fields, so one shared instance serves every caller.
         */
        public static final EventBuilder INSTANCE = new EventBuilder();

        public JSONObject build(String event, String gameId, List<String> typeTags, String source, String theme,
                                String version, int row, int column) {
            // A HashMap gives no fixed key order in the resulting JSON.
            Map<String, Object> map = new HashMap<>();
            map.put("event", event);
            map.put("game_id", gameId);
            // Null tags give "", and otherwise the tags are joined with commas: ["a","b"] becomes
            // "a,b".
            map.put("game_type", ReportEvent.joinTypeTags(typeTags));
            map.put("source", source);
            map.put("theme", theme);
            map.put("version", version);
            // row and column go into the JSON as numbers, not text.
            map.put("row", row);
            map.put("column", column);
            // Wall-clock milliseconds at the moment of building, not at sending.
            map.put("time", System.currentTimeMillis());
            return new JSONObject(map);
        }
    }
}
