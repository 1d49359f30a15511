/*
 * Keeps an in-memory map from game id to online count; setting a count replaces the old one.
 */
package app.gamesdk.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The online count last shown for each game.
 */
public class GameOnlineCounter {
    public static final GameOnlineCounter INSTANCE = new GameOnlineCounter();
    /**
     * The shared prefs access; accounts, config ints and saved play lists read through it once it
     * is set.
     */
    public static PrefsWriter prefsWriter;

    public final Map<String, Integer> onlineNums = new HashMap<>();

    public void setOnlineNum(String gameId, int num) {
        onlineNums.put(gameId, num);
    }
}
