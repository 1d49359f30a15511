/*
 * Shows one tab's games as a three-span RecyclerView. setTabInfo joins the tab's categories to the
 * SDK game list by id into a SolreMexCache, and the adapter shows that cache's flattened nodes;
 * node makes each row. While the view is attached, three local broadcast receivers, each holding
 * this view, are registered. onTabListChanged rebuilds from the current tab list using the view's
 * tag as the index, and setGameUISettingInfo passes title colour and size to the adapter.
 */
package com.cmcm.cmgame;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import app.gamesdk.ClassifyGamesRemoteReceiver;
import app.gamesdk.ClassifyLayoutManager;
import app.gamesdk.ClassifyRefreshReceiver;
import app.gamesdk.ClassifyScrollListener;
import app.gamesdk.ClassifySpanSizeLookup;
import app.gamesdk.ClassifyTabsRemoteReceiver;
import app.gamesdk.CmGameSdk;
import app.gamesdk.util.AppBootstrap;
import app.solremex.SolreMexAdapter;
import app.solremex.SolreMexCache;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.GameUISettingInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The game grid of one tab: category titles spanning the 3 columns, the games under them.
 */
public class GameInfoClassifyView extends RecyclerView {
    /**
     * One adapter serves the view's whole life; setTabInfo replaces its cache and nodes rather
     * than the adapter.
     */
    public SolreMexAdapter listAdapter = new SolreMexAdapter();
    public GameUISettingInfo muiConfig;
    public int lastMaxBottomPos;
    public int lastItemOfLineCount;

    public final ClassifyRefreshReceiver refreshReceiver = new ClassifyRefreshReceiver(this);
    public final ClassifyGamesRemoteReceiver gamesReceiver = new ClassifyGamesRemoteReceiver(this);
    public final ClassifyTabsRemoteReceiver tabsReceiver = new ClassifyTabsRemoteReceiver(this);

    public GameInfoClassifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ClassifyLayoutManager layoutManager = new ClassifyLayoutManager(this, context, 3);
        layoutManager.setSpanSizeLookup(new ClassifySpanSizeLookup(this));
        setLayoutManager(layoutManager);
        setAdapter(listAdapter);
        // The view tree observer reports scrolls anywhere in this window's view tree, not only
        // scrolls of this grid.
        getViewTreeObserver().addOnScrollChangedListener(new ClassifyScrollListener(this));
    }

    public void setGameUISettingInfo(GameUISettingInfo info) {
        muiConfig = info;
        // A null info keeps the adapter's previous title colour and size; unset values of -1 are
        // passed on as they are.
        if (info != null) {
            listAdapter.titleTextColor = info.categoryTitleColor;
            listAdapter.titleTextSize = info.categoryTitleSize;
        }
    }

    /**
     * Builds the grid of a tab from its categories and the game list; a game id not in the list is
     * left out. The last-played games are then moved as for a refresh.
     */
    public void setTabInfo(CmGameClassifyTabInfo tabInfo) {
        // Maps game id to game. If ids repeat, the last one in the list wins, and a null list
        // leaves the map empty so no category gets games.
        Map<String, GameInfo> games = new HashMap<>();
        List<GameInfo> gameList = CmGameSdk.getGameList();
        if (gameList != null) {
            for (GameInfo info : gameList) {
                games.put(info.getGameId(), info);
            }
        }
        SolreMexCache cache = new SolreMexCache();
        cache.lastPlayedEnabled = tabInfo.showLastPlay;
        if (tabInfo.categories != null) {
            for (CmGameClassifyTabInfo.Category category : tabInfo.categories) {
                GameClassifyNode title = node(1, category);
                title.title = category.title;
                // Each category gets its header and an empty game list even when none of its ids
                // are found.
                cache.categoryHeaders.put(category.id, title);
                cache.registerCategory(title);
                cache.categoryGames.put(category.id, new ArrayList<>());
                // Only categories with a limit get an entry; a missing entry means no limit.
                if (category.limit != null) {
                    cache.categoryLimits.put(category.id, category.limit);
                }
                // A null id list is read as empty.
                for (String gameId : category.gameIds != null ? category.gameIds : new ArrayList<String>()) {
                    GameInfo info = games.get(gameId);
                    if (info != null) {
                        // A game row copies the category's id, goTo and backTo, like its header.
                        GameClassifyNode game = node(2, category);
                        game.gameInfo = info;
                        cache.gameInfos.put(gameId, info);
                        cache.addNode(game);
                    }
                }
            }
        }
        // Cache and nodes are set before notifyDataSetChanged so the redraw reads the new rows.
        listAdapter.cache = cache;
        listAdapter.nodes = cache.flatten();
        listAdapter.notifyDataSetChanged();
        listAdapter.scheduleRefresh();
    }

    public static GameClassifyNode node(int type, CmGameClassifyTabInfo.Category category) {
        GameClassifyNode node = new GameClassifyNode();
        node.type = type;
        // Each call takes a fresh random uuid, so rebuilding a tab gives its rows new uuids.
        node.uuid = UUID.randomUUID().toString();
        node.categoryId = category.id;
        node.goTo = category.goTo;
        node.backTo = category.backTo;
        return node;
    }

    /**
     * Builds the grid again from the current tabs; the view's tag is its tab's index.
     */
    public void onTabListChanged() {
        List<CmGameClassifyTabInfo> tabs = CmGameSdk.getClassifyTabs();
        Object pos = getTag();
        // A missing list, a tag that is not an Integer, or an index past the end leaves the grid
        // unchanged.
        if (tabs != null && pos instanceof Integer && (Integer) pos < tabs.size()) {
            setTabInfo(tabs.get((Integer) pos));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Local broadcasts reach only receivers in this process.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        // LastPlayRecorder 发出的最近常玩广播
        manager.registerReceiver(refreshReceiver, new IntentFilter(""));
        manager.registerReceiver(gamesReceiver, new IntentFilter(AppBootstrap.ACTION_GAME_INFO));
        manager.registerReceiver(tabsReceiver, new IntentFilter(AppBootstrap.ACTION_CLASSIFY_TABS));
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        // Each receiver registered in onAttachedToWindow is removed here, so a detached grid stops
        // rebuilding on broadcasts.
        manager.unregisterReceiver(refreshReceiver);
        manager.unregisterReceiver(gamesReceiver);
        manager.unregisterReceiver(tabsReceiver);
        super.onDetachedFromWindow();
    }
}
