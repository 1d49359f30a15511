/*
 * A report row for the game_time table, filled through put and then sent.
 */
package app.gamesdk.report;

public class GameTimeReport extends ReportBuilder {
    public GameTimeReport() {
        super("game_time");
    }
}
