/*
 * Shows a flat list of classify nodes in a RecyclerView: type 2 nodes become game grid cells and
 * every other type a section title. On each full bind, a game cell gets its row, column and
 * section name from its place in the list, and both the launch and click reports use them.
 * updateLastPlayed reorders a Gson copy of the cache using the recent play list, diffs the old and
 * new lists, swaps both in, and lets DiffUtil send partial binds that only toggle the last-played
 * badge. scheduleRefresh runs that update on the main thread after a delay.
 */
package app.solremex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.cache.AppHolder;
import app.game.sdk.report.GameReporter;
import app.gamesdk.report.ReportEvent;
import app.gamesdk.util.AppContextHolder;
import app.gamesdk.util.GameOnlineCounter;
import app.game.sdk.util.HttpClient;
import app.game.sdk.view.GameListAdapter;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SolreMexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 分组标题样式，-1 表示不设置
    public int titleTextColor = -1;
    public float titleTextSize = -1f;

    /**
     * Rows in display order; updateLastPlayed replaces the whole list with the flattened,
     * reordered cache copy.
     */
    public List<GameClassifyNode> nodes = new ArrayList<>();

    /**
     * Must be set before updateLastPlayed runs, since that method dereferences it. After each
     * successful update it is replaced by the reordered copy.
     */
    public SolreMexCache cache = null;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 2 gets the game cell layout; any other type, including 1, uses the title
        // layout.
        if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cmgame_sdk_item_game_classify_grid, parent, false);
            return new GameViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cmgame_sdk_item_title_game_grid, parent, false);
            return new TitleViewHolder(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The node type doubles as the view type, so onCreateViewHolder and onBindViewHolder
        // branch on the same values.
        return nodes.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GameClassifyNode node = nodes.get(position);
        int type = node.getType();
        if (type == 2) {
            GameViewHolder gameViewHolder = (GameViewHolder) holder;
            gameViewHolder.bind(node);
            //设置行列及主题名字
            String latestCategory = "";
            // Walks the list from the top and compares nodes by identity. Each title sets the
            // current section name, and each other node before this one adds to the count, across
            // all sections, that fixes the grid position.
            int earlierGames = 0;
            for (GameClassifyNode solreMexNode : nodes) {
                if(solreMexNode.getType() == 1){
                    latestCategory = solreMexNode.getTitle();
                }else {
                    if(solreMexNode == node){
                        break;
                    }else {
                        earlierGames++;
                    }
                }
            }
            // Three cells per row, and both indices start at 1. For example, 7 earlier games take
            // two subtractions, giving row 3 and column 7 - 6 + 1 = 2.
            gameViewHolder.rowIndex = 1;
            while(earlierGames >= 3){
                earlierGames -= 3;
                gameViewHolder.rowIndex++;
            }
            gameViewHolder.columnIndex = earlierGames+1;
            GameViewHolder.setThemeName(gameViewHolder, latestCategory);

        } else if (type == 1) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;

            // Paint.setTextSize takes pixels, so titleTextSize is a pixel value.
            if (titleTextSize != -1)
                titleViewHolder.titleView.getPaint().setTextSize(titleTextSize);
            if (titleTextColor != -1)
                titleViewHolder.titleView.setTextColor(titleTextColor);

            titleViewHolder.titleView.setText(node.getTitle());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Partial rebind. Only the first payload is read, and it must be the Bundle built by
        // SolreMexDiffCallback. Empty payloads fall back to a full bind.
        if (payloads.size() > 0) {
            // Nodes that are not games ignore payloads entirely and get no full bind.
            GameClassifyNode node = nodes.get(position);
            if (node.getType() == 2) {
                GameViewHolder gameViewHolder = (GameViewHolder) holder;
                Bundle bundle = (Bundle) payloads.get(0);
                // Keys other than the last-play flag are ignored.
                for (String key : bundle.keySet()) {
                    if ("key_show_last_play_game".equals(key)) {
                        // A value of 1 marks the game as last played, and any other value clears
                        // it. The flag is written back into the node and the holder, so a later full
                        // bind and a click report agree.
                        int showLastPlay = (int) bundle.get("key_show_last_play_game");
                        node.setLastPlayed(showLastPlay == 1);
                        gameViewHolder.lastPlayed = node.isLastPlayed();
                        // The badge is hidden first and shown again only for a node with game
                        // info. A cleared flag or a missing game both leave it hidden.
                        gameViewHolder.tipsView.setVisibility(View.GONE);
                        if (node.getGameInfo() != null && node.isLastPlayed()) {
                            gameViewHolder.tipsView.setImageResource(R.drawable.cmgame_sdk_game_last_play_tip);
                            gameViewHolder.tipsView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    public void scheduleRefresh() {
        // 延时 400 毫秒后刷新最近常玩
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new RefreshTask(this), 400);
    }

    public final void updateLastPlayed() {
        List<PlayGameBean> lastPlays = AppHolder.getPlayGameList();
        // With no recent plays, nothing is copied or redrawn.
        if (lastPlays.size() > 0) {
            // Works on a Gson copy so the shown list keeps its old lastPlayed flags for DiffUtil
            // to compare. nodes and cache are swapped only once a non-empty reordered list exists.
            // A null result, as when the feature is off, leaves everything unchanged.
            SolreMexCache copy = cache.copy();
            if (copy != null) {
                List<GameClassifyNode> newNodes = copy.moveLastPlayed(lastPlays);
                if (newNodes != null && !newNodes.isEmpty()) {
                    // detectMoves is on because the reorder moves games between sections. nodes is
                    // replaced before dispatch so the rebinds it triggers read the new list.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SolreMexDiffCallback(nodes, newNodes), true);
                    nodes = newNodes;
                    cache = copy;
                    diffResult.dispatchUpdatesTo(this);
                }
            }
        }
    }

    /**
     * Holds only the title text view, which onBindViewHolder styles and fills.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Game grid cell. bind fills it from a node, onBindViewHolder sets its grid position and
     * theme, and the click listener reads these fields for the launch and click reports.
     */
    public static class GameViewHolder extends GameListAdapter.BaseViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public TextView onlineNumView;
        public ImageView tipsView;
        //设置主题名称用于上报
        public String themeName = "";
        /**
         * Both stay 0 until the first full bind assigns them from the list position.
         */
        public int rowIndex = 0;
        public int columnIndex = 0;
        public boolean lastPlayed = false;

        /**
         * 上报和点击走合一的逻辑
         *
         * @param holder gameitemholder
         */
        public static void reportClick(GameViewHolder holder) {
            // Recently played cells report entry type 1 without theme fields. Other cells report
            // entry type 2 with theme name, theme style 0 and page 1.
            if (holder.lastPlayed) {
                //常玩点击统计
                ReportEvent event = new ReportEvent();
                event.setAction(2);
                event.setEntryType(1);
                event.extraParams.put("main_style", String.valueOf(3));
                event.addParam("gamename", holder.gameInfo.getName());
                event.setRow((short) holder.rowIndex);
                event.setColumn((short) holder.columnIndex);
                event.addParam("game_type", ReportEvent.joinTypeTags(holder.gameInfo.getTypeTagList()));
                event.send();
            } else {
                ReportEvent event = new ReportEvent();
                holder.getPageIndex();
                event.setAction(2);
                event.setEntryType(2);
                event.extraParams.put("main_style", String.valueOf(3));
                event.addParam("gamename", holder.gameInfo.getName());
                event.setRow((short) holder.rowIndex);
                event.setColumn((short) holder.columnIndex);
                event.addParam("game_type", ReportEvent.joinTypeTags(holder.gameInfo.getTypeTagList()));
                event.addParam("theme_name", holder.themeName);
                event.extraParams.put("theme_style", String.valueOf(0));
                event.extraParams.put("page", String.valueOf(1));
                event.send();
            }
            // Both branches then post the same JSON click event, built with source hp_list and
            // version v2, to the report endpoint.
            JSONObject obj = GameReporter.EventBuilder.INSTANCE.build("click", holder.gameInfo.getGameId(), holder.gameInfo.getTypeTagList(), "hp_list",
                    holder.themeName, "v2", holder.rowIndex, holder.columnIndex);
            HttpClient.post("https://collector.example/di/xyx_sdk/multi_report", null, RequestBody.create(HttpClient.mediaType, obj.toString()), null);
        }

        public void bind(GameClassifyNode node) {
            // gameInfo and lastPlayed are refreshed first so reportClick sees this node's values.
            // The badge is hidden first because a recycled holder may still show a previous node's
            // badge.
            gameInfo = node.getGameInfo();
            lastPlayed = node.isLastPlayed();
            tipsView.setVisibility(View.GONE);
            // Clearing the click listener stops a recycled holder from launching its previous
            // game, and the early return skips the layout refresh.
            if (node.getType() == 0) { //敬请期待占位
                onlineNumView.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.cmgame_sdk_stay_tuned);
                itemView.setOnClickListener(null);
                return;
            } else {
                // A node without game info leaves the holder's icon, name and listener as they
                // were, but still gets the layout refresh.
                if (node.getGameInfo() != null) {
                    final GameInfo info = node.getGameInfo();
                    AppContextHolder.imageLoader.loadImage(iconView.getContext(), info.getIconUrl(), iconView, R.drawable.cmgame_sdk_default_loading_game);
                    nameView.setText(info.getName());
                    // The per-game base comes from config, falling back to randomInt(10000,
                    // 20000). Up to 50 more is added on every bind, so the shown count changes on
                    // each rebind. The result is shared through GameOnlineCounter.
                    int base = GameDataUtils.getIntConfig(info.getGameId(), GameDataUtils.randomInt(10000, 20000));
                    int onLineNum = base + GameDataUtils.randomInt(0, 50);
                    GameOnlineCounter.INSTANCE.setOnlineNum(info.getGameId(), onLineNum);
                    onlineNumView.setText(String.format(onlineNumView.getResources().getString(R.string.cmgame_sdk_format_online_num), onLineNum));
                    onlineNumView.setVisibility(View.VISIBLE);
                    itemView.setOnClickListener(new GameItemClickListener(this, info));
                    //如果是最近常玩游戏，则打上角标
                    if (node.isLastPlayed()) {
                        tipsView.setImageResource(R.drawable.cmgame_sdk_game_last_play_tip);
                        tipsView.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Posted so refreshLayout runs later, after this bind has set the cell's content.
            itemView.post(new HolderLayoutTask(this));
        }

        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.gameIconIv);
            this.nameView = itemView.findViewById(R.id.gameNameTv);
            this.onlineNumView = itemView.findViewById(R.id.onlineNumTv);
            this.tipsView = itemView.findViewById(R.id.tipsView);
        }

        public static String getThemeName(GameViewHolder holder) {
            return holder.themeName;
        }

        /**
         * Returns the name it stores; onBindViewHolder ignores the return value.
         */
        public static String setThemeName(GameViewHolder holder, String themeName) {
            holder.themeName = themeName;
            return themeName;
        }

        public int getPageIndex() {
            return 0;
        }

        /**
         * Matches the version string sent in reportClick's JSON event.
         */
        public String getVersion() {
            return "v2";
        }
    }
}
