/*
 * Builds a title row and a ViewPager from the tab list, read once in the constructor. For each tab
 * it adds a SolreMexFragment whose arguments carry default UI settings as JSON and the tab's index
 * under gameListPos. It also adds an equal-width title that selects that page when tapped.
 */
package com.cmcm.cmgame;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.gamesdk.CmGameSdk;
import app.gamesdk.TabPageListener;
import app.solremex.SolreMexFragment;
import app.solremex.SolreMexPagerAdapter;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.GameUISettingInfo;
import com.google.gson.Gson;

import java.util.List;

/**
 * The game tabs: a title per tab above a pager with one SolreMexFragment per tab. Its context must
 * be a FragmentActivity.
 */
public class GameTabsClassifyView extends LinearLayout {
    public List<CmGameClassifyTabInfo> mData;
    public final LinearLayout titleBar;
    public final ViewPager viewPager;

    public GameTabsClassifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new LinearLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(context);
        // The fragment adapter adds each page's fragment into the pager by the pager's id, so the
        // pager needs one.
        viewPager.setId(generateViewId());
        // Zero height with weight 1 gives the pager all the height the title row leaves.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mData = CmGameSdk.getClassifyTabs();
        SolreMexPagerAdapter adapter =
                new SolreMexPagerAdapter(((FragmentActivity) context).getSupportFragmentManager());
        // Serialised once, so every tab gets the same default settings.
        String uiSetting = new Gson().toJson(new GameUISettingInfo());
        // A null tab list leaves both the title row and the pager empty.
        for (int i = 0; mData != null && i < mData.size(); i++) {
            SolreMexFragment fragment = new SolreMexFragment();
            Bundle args = new Bundle();
            args.putString("uiSetting", uiSetting);
            args.putInt("gameListPos", i);
            fragment.setArguments(args);
            adapter.fragments.add(fragment);
            adapter.titles.add(mData.get(i).name);

            TextView title = new TextView(context);
            title.setText(mData.get(i).name);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 24, 0, 24);
            // The lambda needs a final copy of the index.
            final int index = i;
            title.setOnClickListener(v -> viewPager.setCurrentItem(index));
            titleBar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabPageListener(this));
    }
}
