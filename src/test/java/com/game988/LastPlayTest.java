/*
 * Covers last-played end to end: recording a play, the play history kept in AppHolder, and how the
 * grid cache moves played games into the recent category. play runs one LastPlayRecorder with a
 * chosen duration. history lists the saved plays' ids, oldest first, and ids maps grid nodes to
 * their game ids. The first test plays through the real game activity and advances the looper six
 * seconds before destroying it.
 */
package com.game988;

import android.content.Intent;
import android.view.View;

import app.cache.AppHolder;
import app.gamesdk.LastPlayManager;
import app.gamesdk.LastPlayRecorder;
import app.solremex.SolreMexAdapter;

import com.cmcm.cmgame.GameInfoClassifyView;
import com.cmcm.cmgame.GameTabsClassifyView;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;
import com.game988.application.App;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LastPlayTest extends AppTest {
    @Test
    public void aPlayedGameMovesToLastPlayedWithItsBadge() throws Exception {
        GameInfoClassifyView grid = GamePageTest.grid(GamePageTest.showGamePage(), 0);
        // Node 5 is tetris, whose goTo is recent and backTo is hot.
        H5GameActivity.open(App.instance, grid.listAdapter.nodes.get(5).getGameInfo(), null);
        Intent open = shadowOf(App.instance).getNextStartedActivity();
        ActivityController<H5GameActivity> game = Robolectric.buildActivity(H5GameActivity.class, open).setup();
        // The six seconds advanced here come back as a game_time of 6 once the activity is
        // destroyed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        game.destroy();

        // Each poll idles the looper briefly, then checks position 1, the slot right after the
        // recent header at 0.
        await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            return grid.listAdapter.nodes.get(1).isLastPlayed();
        });
        assertEquals(List.of("tetris"), ids(grid.listAdapter.cache.categoryGames.get("recent")));
        SolreMexAdapter.GameViewHolder cell = (SolreMexAdapter.GameViewHolder) grid.findViewHolderForAdapterPosition(1);
        // The moved cell shows its tips badge.
        assertEquals(View.VISIBLE, cell.tipsView.getVisibility());
        assertEquals("6", rows("game_time", 1).get(0).getString("game_time"));
    }

    @Test
    public void historyKeepsTheNewestThreeOfFiveSecondsOrMore() {
        // Four seconds is below the five-second minimum, so nothing is kept.
        play("a", 4);
        assertTrue(history().isEmpty());
        play("a", 5);
        play("b", 9);
        // Replaying a moves it to the newest end instead of adding a duplicate, giving b, a.
        play("a", 6);
        assertEquals(List.of("b", "a"), history());
        play("c", 5);
        // c then d make four entries, so the oldest, b, is dropped to keep three.
        play("d", 5);
        assertEquals(List.of("a", "c", "d"), history());
    }

    @Test
    public void movedGamesEvictPastTheLimitToBackTo() throws Exception {
        GameTabsClassifyView tabs = GamePageTest.showGamePage();
        List<PlayGameBean> played = new ArrayList<>();
        for (String id : List.of("fruit", "jump", "snake", "tetris")) {
            PlayGameBean bean = new PlayGameBean();
            bean.setGameId(id);
            played.add(bean);
        }
        app.solremex.SolreMexCache cache = GamePageTest.grid(tabs, 0).listAdapter.cache.copy();
        // A node with a category but no game info is added to check that moveLastPlayed does not
        // trip on it.
        GameClassifyNode noInfo = new GameClassifyNode();
        noInfo.categoryId = "new";
        cache.addNode(noInfo);
        // Recent takes three games, the last played first: tetris, snake, jump. fruit, the one
        // past the limit, goes to hot.
        cache.moveLastPlayed(played);
        assertEquals(List.of("tetris", "snake", "jump"), ids(cache.categoryGames.get("recent")));
        assertEquals(List.of("fruit"), ids(cache.categoryGames.get("hot")));
        // For tab 1, moveLastPlayed returns null.
        assertNull(GamePageTest.grid(tabs, 1).listAdapter.cache.copy().moveLastPlayed(played));
    }

    public static void play(String gameId, int seconds) {
        // run is called on the current thread, so the play is recorded before play returns.
        new LastPlayRecorder(LastPlayManager.INSTANCE, new LastPlayManager.PlayRecord(gameId, gameId, seconds)).run();
    }

    public static List<String> history() {
        List<String> ids = new ArrayList<>();
        for (PlayGameBean bean : AppHolder.getPlayGameList()) {
            ids.add(bean.getGameId());
        }
        return ids;
    }

    public static List<String> ids(List<GameClassifyNode> nodes) {
        List<String> ids = new ArrayList<>();
        for (GameClassifyNode node : nodes) {
            ids.add(node.getGameInfo().getGameId());
        }
        return ids;
    }
}
