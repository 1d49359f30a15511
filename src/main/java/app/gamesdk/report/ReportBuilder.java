package app.gamesdk.report;

import app.stats.StatsReporter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One report row for a table of the report format; send hands it to StatsReporter.
 */
public class ReportBuilder {
    public final String table;
    public final Map<String, String> params = new LinkedHashMap<>();

    public ReportBuilder(String table) {
        this.table = table;
    }

    public ReportBuilder put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public void send() {
        StatsReporter.report(table, params);
    }
}
