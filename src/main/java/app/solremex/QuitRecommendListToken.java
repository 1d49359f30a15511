/*
 * Supplies Gson with the generic list type of quit-recommendation items.
 */
package app.solremex;

import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class QuitRecommendListToken extends TypeToken<List<CmQuitRecommendInfo.QuitRecommendItemBean>> {
}
