/*
 * Gives Gson the SolreMexCache type when copy deserializes its JSON.
 */
package app.solremex;

import com.google.gson.reflect.TypeToken;

/**
 * 复制缓存时用于获取类型
 */

public class GameCacheTypeToken extends TypeToken<SolreMexCache> {
    public GameCacheTypeToken(SolreMexCache cache) {
        super();
    }
}
