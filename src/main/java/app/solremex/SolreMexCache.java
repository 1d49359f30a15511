/*
 * Holds a tab's games grouped by category id, along with each category's header node, display
 * limit and order, and rebuilds the flat display list from them. addNode fills the groups and
 * records categories in order of first appearance. moveLastPlayed flags recently played games and
 * moves them to the front of their go_to category. Overflow goes to a back_to category or is
 * dropped, and the method returns the new flat list. Because it mutates its own maps, the adapter
 * calls it on the copy returned by copy.
 */
package app.solremex;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置最近常玩游戏。
 *
 */

public class SolreMexCache {

    /**
     * 缓存游戏分类及节点
     */
    public Map<String, List<GameClassifyNode>> categoryGames = new HashMap<>();
    /**
     * 缓存游戏分类及需要展示的数量
     */
    public Map<String, Integer> categoryLimits = new HashMap<>();
    /**
     * 缓存游戏分类及分类标题
     */
    public Map<String, GameClassifyNode> categoryHeaders = new HashMap<>();
    /**
     * 缓存游戏分类顺序
     */
    public List<String> categoryOrder = new ArrayList<>();
    /**
     * 游戏信息的资料缓存
     */
    public Map<String, GameInfo> gameInfos = new HashMap<>();
    /**
     * 缓存游戏分类是否显示最近常玩
     */
    public boolean lastPlayedEnabled = false;

    /**
     * Emits each category in categoryOrder as its header followed by its games. A category missing
     * either part contributes only what it has, and categories absent from categoryOrder never
     * appear.
     */
    public List<GameClassifyNode> flatten() {
        List<GameClassifyNode> result = new ArrayList<>();
        for (String category : categoryOrder) {
            GameClassifyNode node = categoryHeaders.get(category);
            if (node != null) {
                result.add(node);
            }

            List<GameClassifyNode> nodes = categoryGames.get(category);
            if (nodes != null) {
                result.addAll(nodes);
            }
        }
        return result;
    }

    public List<GameClassifyNode> moveLastPlayed(List<PlayGameBean> playGameBeans) {
        // Returns null rather than a list when disabled; the adapter treats null as no change.
        if (!lastPlayedEnabled) {
            log("当前tab最近常玩功能未开启！");
            return null;
        }
        List<GameClassifyNode> lastPlays = new ArrayList<>();
        // Played games are processed in the given order. For a non-empty play list, every pass
        // also clears the flag on each node that has a go_to target, so stale badges disappear.
        for (PlayGameBean bean : playGameBeans) {
            for (String category : categoryOrder) {
                List<GameClassifyNode> nodes = categoryGames.get(category);
                if (nodes != null) {
                    for (GameClassifyNode node : nodes) {
                        // Nodes without go_to are never moved and keep their lastPlayed flag.
                        if (TextUtils.isEmpty(node.getGoTo())) {
                            log((node.getGameInfo() != null ? node.getGameInfo().getName() : "") + " of go_to is null");
                            continue;
                        } else {
                            //每次更新前都把最近常玩标记清除
                            node.setLastPlayed(false);
                        }
                        GameInfo info = node.getGameInfo();
                        if (info != null && TextUtils.equals(bean.getGameId(), info.getGameId())) {
                            log(node.getGameInfo().getName() + " of go_to last paly");
                            // A game listed in several categories is collected once, from the
                            // first category in categoryOrder that holds it.
                            boolean dup = false;//防重
                            for (GameClassifyNode n : lastPlays) {
                                if (TextUtils.equals(node.getGameInfo().getGameId(), n.getGameInfo().getGameId())) {
                                    dup = true;
                                }
                            }
                            if (!dup) {
                                lastPlays.add(node);
                            }
                        }
                    }
                }
            }
        }

        if (lastPlays.size() > 0) {
            for (GameClassifyNode node : lastPlays) {
                // The node is removed from the list its category id names. If its go_to category
                // is absent, it is not added anywhere, so it drops out of the flattened result.
                List<GameClassifyNode> games = categoryGames.get(node.getCategoryId());
                if (games != null) {
                    log(node.getGameInfo().getName() + " move before size is " + games.size() + " category:" + node.getCategoryId());
                    games.remove(node);
                    log(node.getGameInfo().getName() + " move after size is " + games.size());
                }

                games = categoryGames.get(node.getGoTo());
                if (games != null) {
                    //把游戏分类转移到"最近常玩"
                    node.setCategoryId(node.getGoTo());
                    //设置成"最近常玩"游戏，界面会显示tips图标
                    node.setLastPlayed(true);
                    //倒序加入到"最近常玩"游戏的最前面
                    log(node.getGameInfo().getName() + " add before size is " + games.size() + " cayegory:" + node.getGoTo());
                    // Each later played game goes in front of the earlier ones: plays A, B, C
                    // leave the section starting C, B, A.
                    games.add(0, node);
                    log(node.getGameInfo().getName() + " add after size is " + games.size());
                    //如果超过了最大条数，就按照back_to来判断游戏最后到哪个游戏分类,如果back_to字段为空,则超出部分裁掉
                    Integer limit = categoryLimits.get(node.getCategoryId());
                    if (limit != null && limit < games.size()) {
                        GameClassifyNode nodeRemove = games.remove(games.size() - 1);
                        if (!TextUtils.isEmpty(nodeRemove.getBackTo())) {
                            games = categoryGames.get(nodeRemove.getBackTo());
                            if (games != null) {
                                nodeRemove.setCategoryId(nodeRemove.getBackTo());
                                //检查下back_to分类中有没有空间
                                Integer end = categoryLimits.get(nodeRemove.getBackTo());
                                // A back_to category without a limit always accepts the game.
                                if (end == null || games.size() < end.intValue()) {
                                    //添加到分配分类尾部
                                    nodeRemove.setCategoryId(nodeRemove.getBackTo());
                                    games.add(nodeRemove);
                                } else {
                                    //丢弃游戏
                                    log(nodeRemove.getGameInfo().getName() + " will loss");
                                }
                            }
                        }
                    }
                }
            }
        }
        // Rebuilds the list even when nothing matched, so callers get the full current order
        // whenever the feature is on.
        return flatten();
    }

    /**
     * Empty messages are skipped.
     */
    public final void log(String format) {
        if (!TextUtils.isEmpty(format)) {
            Log.i("SupperGameSet", format);
        }
    }

    public void addNode(GameClassifyNode node) {

        // An id mapped to a null list drops the node. Otherwise the node is appended, keeping
        // insertion order within the category.
        if (categoryGames.containsKey(node.getCategoryId())) {
            List<GameClassifyNode> games = categoryGames.get(node.getCategoryId());
            if (games == null) {
                return;
            }
            games.add(node);
            categoryGames.put(node.getCategoryId(), games);
        } else {
            List<GameClassifyNode> games = new ArrayList<>();
            games.add(node);
            categoryGames.put(node.getCategoryId(), games);

            //make sure the category is registered
            registerCategory(node);
        }
    }

    /**
     * Keeps each category id once, in the order its first node arrived.
     */
    public final void registerCategory(GameClassifyNode node) {
        if (!categoryOrder.contains(node.getCategoryId())) {
            categoryOrder.add(node.getCategoryId());
        }
    }

    /**
     * 得到一份复制的结果
     */
    public SolreMexCache copy() {
        // A JSON round trip through Gson builds new objects, so edits made by moveLastPlayed on
        // the copy do not reach this instance or the nodes the adapter shows.
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return gson.fromJson(json, new GameCacheTypeToken(this).getType());
    }
}
