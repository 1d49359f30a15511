/*
 * Handles taps on a game cell. A tap on a named game launches it through the H5 game activity with
 * a launch listener carrying source, theme, version, row and column. A tap within a second of the
 * previous one does nothing except analytics tracking. Every other tap also sends the click
 * report.
 */
package app.solremex;

import android.text.TextUtils;
import android.view.View;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.game.sdk.play.PlayTracker;
import app.game.sdk.report.GameReporter;
import app.gamesdk.util.AppContextHolder;

public class GameItemClickListener implements View.OnClickListener {

	public final SolreMexAdapter.GameViewHolder holder;
	public final GameInfo gameInfo;

	public GameItemClickListener(SolreMexAdapter.GameViewHolder holder, GameInfo info) {
		this.holder = holder;
		gameInfo = info;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (!TextUtils.isEmpty(gameInfo.getName())) {
			long currentTime = System.currentTimeMillis();
			// The last-click time is static, so all cells share it, and it is updated even for
			// ignored taps. Taps at 0, 800 and 1900 ms ignore the second and launch on the third,
			// because 1900 - 800 = 1100.
			boolean isFastClick = currentTime - GameDataUtils.lastClickTime <= 1000L;
			GameDataUtils.lastClickTime = currentTime;
			//连续两次点击过快,不做任何跳转.
			if (isFastClick) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			//参数分别为 来源、主题名称、版本号、入口所处的位置(行下标)、入口所处的位置(列下标)
			GameReporter.GameLaunchListener listener = new GameReporter.GameLaunchListener("hp_list", SolreMexAdapter.GameViewHolder.getThemeName(holder), holder.getVersion(), holder.rowIndex, holder.columnIndex);
			PlayTracker.Holder.INSTANCE.onGameStart();
			H5GameActivity.checkPermissionAndOpen(AppContextHolder.appContext, gameInfo, listener);
		}
		SolreMexAdapter.GameViewHolder.reportClick(holder);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
