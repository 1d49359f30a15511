/*
 * Captures the same generic item list type as QuitRecommendListToken for Gson.
 */
package app.solremex;

import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class QuitRecommendListTokenCopy extends TypeToken<List<CmQuitRecommendInfo.QuitRecommendItemBean>> {
}
