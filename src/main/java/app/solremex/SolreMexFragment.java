/*
 * Hosts one classify tab. Its arguments give the UI settings as JSON and the tab's position. Once
 * the view exists, the classify view is tagged with that position. If the SDK returns tabs, the
 * view also gets the parsed settings and that tab's info. The lifecycle overrides report resume,
 * hide, view creation and visibility to the analytics auto-track helper.
 */
package app.solremex;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.gamesdk.CmGameSdk;

import com.cmcm.cmgame.GameInfoClassifyView;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.GameUISettingInfo;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SolreMexFragment extends Fragment {

    public String uiSettingJson;
    public int gameListPos = 0;

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the JSON stays null and the position stays 0.
        if (getArguments() != null) {
            uiSettingJson = getArguments().getString("uiSetting");
            gameListPos = getArguments().getInt("gameListPos");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_classify_tab, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        GameInfoClassifyView gameInfoClassifyView = view.findViewById(R.id.gameInfoClassifyView);
        // The tag is set even when no tabs exist.
        gameInfoClassifyView.setTag(gameListPos);
        List<CmGameClassifyTabInfo> list = CmGameSdk.getClassifyTabs();
        // gameListPos must be a valid index into the tab list. An empty or null list leaves the
        // view without settings or tab info.
        if (list != null && list.size() > 0) {
            CmGameClassifyTabInfo classifyTabInfo = list.get(gameListPos);
            GameUISettingInfo uiSettingInfo = new Gson().fromJson(uiSettingJson, GameUISettingInfo.class);
            gameInfoClassifyView.setGameUISettingInfo(uiSettingInfo);
            gameInfoClassifyView.setTabInfo(classifyTabInfo);
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
