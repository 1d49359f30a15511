/*
 * Drives MainActivity's game page under Robolectric and checks the tab bar, each tab's game grid,
 * hand-bound cells, measuring, the permission-then-launch click path, scroll observers and the
 * reaction to classify-tab broadcasts. showGamePage, grid and bind are static so other tests can
 * reuse them. showGamePage waits until the page is a GameTabsClassifyView. grid waits for a tab's
 * fragment view and returns the GameInfoClassifyView inside it. bind creates and binds one game
 * holder by hand, so a cell can be checked without scrolling to it. Tests read adapter fields such
 * as nodes, cache and fragments directly.
 */
package com.game988;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import app.cache.AppHolder;
import app.gamesdk.CmGameSdk;
import app.gamesdk.util.AppBootstrap;
import app.solremex.SolreMexAdapter;
import app.solremex.SolreMexFragment;
import app.solremex.SolreMexPagerAdapter;

import com.cmcm.cmgame.GameInfoClassifyView;
import com.cmcm.cmgame.GameTabsClassifyView;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.PermissionRequestActivity;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;
import com.cmcm.cmgame.gamedata.bean.GameUISettingInfo;
import com.game988.application.App;
import com.game988.controller.MainActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GamePageTest extends AppTest {
    public static GameTabsClassifyView showGamePage() throws Exception {
        // The page is polled for rather than read once, because nothing here guarantees the tabs
        // view is in place right after startMain returns.
        MainActivity activity = startMain(404, "");
        await(() -> page(activity) instanceof GameTabsClassifyView);
        return (GameTabsClassifyView) page(activity);
    }

    public static GameInfoClassifyView grid(GameTabsClassifyView tabs, int tab) throws Exception {
        // fragments is indexed directly, so tab must be within its size. The fragment's view is
        // null until it is created, hence the await before findViewById.
        SolreMexFragment fragment = (SolreMexFragment) ((SolreMexPagerAdapter) tabs.viewPager.getAdapter()).fragments.get(tab);
        await(() -> fragment.getView() != null);
        return fragment.getView().findViewById(R.id.gameInfoClassifyView);
    }

    public static SolreMexAdapter.GameViewHolder bind(GameInfoClassifyView grid, int position) {
        // View type 2 is the type of the game nodes in the grid, so the new holder can be cast to
        // GameViewHolder. It is bound directly through the adapter, not through layout.
        SolreMexAdapter.GameViewHolder holder = (SolreMexAdapter.GameViewHolder) grid.listAdapter.onCreateViewHolder(grid, 2);
        grid.listAdapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void tabsAndTheirGameGrids() throws Exception {
        GameTabsClassifyView tabs = showGamePage();
        // Exactly two tab titles are expected, in this order.
        assertEquals(List.of("推荐", "休闲"), texts(tabs.titleBar));
        SolreMexPagerAdapter pager = (SolreMexPagerAdapter) tabs.viewPager.getAdapter();
        // Each fragment carries its own tab index under gameListPos in its arguments. Tab 1 holds
        // 1.
        assertEquals(1, pager.fragments.get(1).getArguments().getInt("gameListPos"));

        GameInfoClassifyView grid = grid(tabs, 0);
        List<Integer> types = new ArrayList<>();
        for (GameClassifyNode node : grid.listAdapter.nodes) {
            types.add(node.getType());
        }
        // Positions 0, 1 and 6 are type 1 and the rest type 2. bind therefore uses view type 2 for
        // positions 2, 5 and 8.
        assertEquals(List.of(1, 1, 2, 2, 2, 2, 1, 2, 2), types);
        GameClassifyNode tetris = grid.listAdapter.nodes.get(5);
        assertEquals("tetris", tetris.getGameInfo().getGameId());
        // LastPlayTest relies on these fields: a played tetris ends up in recent, and the game
        // pushed past the limit ends up in hot.
        assertEquals("recent", tetris.getGoTo());
        assertEquals("hot", tetris.getBackTo());
        List<String> texts = texts(grid);
        assertTrue(texts.containsAll(List.of("最近常玩", "热门推荐", "切水果")));
        // The online count is a number followed by a fixed suffix, so it is matched by pattern
        // rather than by value.
        assertTrue(texts.stream().anyMatch(t -> t.matches("\\d+人在玩")));

        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // A type-1 row takes three spans while a game takes one, so a header is as wide as three
        // game cells.
        assertEquals(3, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(2));

        // The second title's report carries the id casual, not the displayed title text.
        tabs.titleBar.getChildAt(1).performClick();
        JSONObject row = rows("game_event", 1).get(0);
        assertEquals("casual", row.getString("tab_id"));
        assertEquals("1", row.getString("action"));
    }

    @Test
    public void cellsKnowTheirRowColumnAndTheme() throws Exception {
        GameInfoClassifyView grid = grid(showGamePage(), 0);
        SolreMexAdapter.GameViewHolder tetris = bind(grid, 5);
        // rowIndex and columnIndex count from 1, as column 1 at position 5 shows. themeName is the
        // category title, which differs between positions 5 and 8.
        assertEquals(2, tetris.rowIndex);
        assertEquals(1, tetris.columnIndex);
        assertEquals("热门推荐", tetris.themeName);
        SolreMexAdapter.GameViewHolder last = bind(grid, 8);
        assertEquals(2, last.rowIndex);
        assertEquals(3, last.columnIndex);
        assertEquals("新游上架", last.themeName);
    }

    @Test
    public void autoHeightMeasuresEveryRow() throws Exception {
        GameInfoClassifyView grid = grid(showGamePage(), 0);
        // The width is fixed so only height varies. The first pass uses a tall AT_MOST bound to
        // record the height the content needs.
        int wide = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        grid.measure(wide, View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        int content = grid.getMeasuredHeight();
        // With autoHeight on, an EXACTLY 300 height is expected to give way to that full content
        // height.
        grid.setGameUISettingInfo(new Gson().fromJson("{\"autoHeight\":true}", GameUISettingInfo.class));
        grid.measure(wide, View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        assertEquals(content, grid.getMeasuredHeight());
    }

    @Test
    public void gameClickAsksPermissionThenOpensTheGame() throws Exception {
        SolreMexAdapter.GameViewHolder fruit = bind(grid(showGamePage(), 0), 2);
        // The first click opens PermissionRequestActivity instead of the game, as no permission is
        // granted in this test.
        fruit.itemView.performClick();
        Intent ask = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), ask.getComponent().getClassName());
        // While the request is pending, a second click starts nothing, so repeated taps do not
        // stack permission screens.
        fruit.itemView.performClick();
        assertNull(shadowOf(App.instance).getNextStartedActivity());

        // Delivering a permission result, even with empty arrays, lets the pending launch go on to
        // H5GameActivity.
        Robolectric.buildActivity(PermissionRequestActivity.class, ask).setup().get()
                .onRequestPermissionsResult(1, new String[0], new int[0]);
        Intent open = shadowOf(App.instance).getNextStartedActivity();
        // The launch extra is a JSON string holding where the game was opened from and the title
        // of the cell's category.
        JSONObject launch = new JSONObject(open.getStringExtra("launch"));
        assertEquals("hp_list", launch.getString("source"));
        assertEquals("热门推荐", launch.getString("theme"));
        // Building the game activity from the same intent checks that its WebView loads the
        // clicked game's page.
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, open).setup().get();
        assertEquals("https://games.example/h5/fruit/index.html",
                shadowOf((WebView) game.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Exactly one game_event row is expected for the click, carrying the game's display name.
        JSONObject click = rows("game_event", 1).get(0);
        assertEquals("切水果", click.getString("gamename"));
        assertEquals("2", click.getString("entry_type"));
    }

    @Test
    public void scrollsReachRegisteredObservers() throws Exception {
        GameInfoClassifyView grid = grid(showGamePage(), 0);
        int[] scrolls = {0};
        // A one-element array is used because a lambda can only capture effectively final locals.
        CmGameSdk.addScrollObserver(() -> scrolls[0]++);
        // what the window does on a scroll: its ViewTreeObserver dispatches it
        java.lang.reflect.Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        // dispatchOnScrollChanged is not public, so it is called by reflection on the grid's own
        // ViewTreeObserver.
        dispatch.setAccessible(true);
        dispatch.invoke(grid.getViewTreeObserver());
        assertTrue(scrolls[0] > 0);
    }

    @Test
    public void onlyRemoteTabsRebuildTheGrid() throws Exception {
        GameInfoClassifyView grid = grid(showGamePage(), 0);
        CmGameClassifyTabsInfo tabs = new Gson().fromJson(
                "{\"tabs\":[{\"id\":\"x\",\"categories\":[{\"id\":\"c\",\"title\":\"新\",\"game_ids\":[\"jump\"]}]}]}",
                CmGameClassifyTabsInfo.class);
        // The broadcast makes the grid look at AppHolder.classifyTabsInfo. Idling the main looper
        // delivers it before the size check.
        AppHolder.classifyTabsInfo = tabs;
        LocalBroadcastManager.getInstance(App.instance).sendBroadcast(new Intent(AppBootstrap.ACTION_CLASSIFY_TABS));
        shadowOf(getMainLooper()).idle();
        // Data with fromRemote false is ignored, so the grid keeps its nine nodes.
        assertEquals(9, grid.listAdapter.nodes.size());
        tabs.fromRemote = true;
        LocalBroadcastManager.getInstance(App.instance).sendBroadcast(new Intent(AppBootstrap.ACTION_CLASSIFY_TABS));
        shadowOf(getMainLooper()).idle();
        // Once the data is marked remote, its one category with one game becomes one header plus
        // one cell: two nodes.
        assertEquals(2, grid.listAdapter.nodes.size());
    }
}
