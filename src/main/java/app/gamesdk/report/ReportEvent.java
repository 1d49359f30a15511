/*
 * Builds one report row for the game_event table. The setters write numbers into params as decimal
 * text. send copies extraParams over params before handing the row to StatsReporter.
 */
package app.gamesdk.report;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A game-page event: tab, action, entry type, position, and extra params sent in the same row.
 */
public class ReportEvent extends ReportBuilder {
    public final Map<String, String> extraParams = new HashMap<>();

    public ReportEvent() {
        super("game_event");
    }

    public void setTabId(String tabId) {
        params.put("tab_id", tabId);
    }

    public void setAction(int action) {
        params.put("action", String.valueOf(action));
    }

    public void setEntryType(int entryType) {
        params.put("entry_type", String.valueOf(entryType));
    }

    public void addParam(String key, String value) {
        // Writes straight into params, so a matching key in extraParams overrides it at send time.
        params.put(key, value);
    }

    public void setRow(short row) {
        params.put("row", String.valueOf(row));
    }

    public void setColumn(short column) {
        params.put("column", String.valueOf(column));
    }

    @Override
    public void send() {
        // extraParams win on shared keys: an extra "row"="9" replaces setRow(2). The copied
        // entries stay in params after sending.
        params.putAll(extraParams);
        super.send();
    }

    public static String joinTypeTags(List<String> typeTags) {
        // Null gives "", and otherwise the tags are joined with commas: ["a","b"] becomes "a,b".
        return typeTags == null ? "" : TextUtils.join(",", typeTags);
    }
}
