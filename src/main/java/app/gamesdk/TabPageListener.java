/*
 * Page change listener for the tabs classify view that sends a report each time a page is
 * selected, carrying the selected tab's id and action 1; scroll callbacks do nothing.
 */
package app.gamesdk;

import android.support.v4.view.ViewPager;
import android.util.Log;

import app.gamesdk.report.ReportEvent;

import com.cmcm.cmgame.GameTabsClassifyView;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;

public class TabPageListener implements ViewPager.OnPageChangeListener {
    public final GameTabsClassifyView view;

    public TabPageListener(GameTabsClassifyView view) {
        this.view = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Nothing is reported until the view has tab data; the page position indexes that data
        // directly, so each page position has to match a tab at the same index.
        if (view.mData != null) {
            CmGameClassifyTabInfo tabInfo = view.mData.get(position);
            // 上报选中的 tab
            ReportEvent event = new ReportEvent();
            String tabId = tabInfo.getId();
            Log.d("gamemoneysdk_game_main", "tab=" + tabId + ", action=1");
            event.setTabId(tabId);
            event.params.put("action", String.valueOf(1));
            event.send();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
