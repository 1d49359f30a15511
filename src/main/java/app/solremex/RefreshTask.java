/*
 * Posted by scheduleRefresh to run the adapter's last-played reorder on the main thread.
 */
package app.solremex;

/**
 * 延时执行的任务，刷新列表中的最近常玩游戏
 */
public class RefreshTask implements Runnable {

    public final SolreMexAdapter adapter;

    public RefreshTask(SolreMexAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.updateLastPlayed();
    }
}
