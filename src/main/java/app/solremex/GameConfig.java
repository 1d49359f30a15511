/*
 * Gson-mapped game configuration. Each field takes its value from the JSON key named in its
 * annotation. When a key is missing, the field initializers supply the defaults: empty strings,
 * defaultGameList true, and an empty ad id set. The nested AdIdConfig holds the ad slot ids read
 * from tt_info, and its reset and release do nothing.
 */
package app.solremex;

import com.google.gson.annotations.SerializedName;

public class GameConfig {

	@SerializedName("defaultGameList")
	public boolean defaultGameList = true;
	@SerializedName("apphost")
	public String appHost = "";
	@SerializedName("appid")
	public String appId = "";
	@SerializedName("mute")
	public boolean mute;
	@SerializedName("quitGameConfirmFlag")
	public boolean quitGameConfirm;
	@SerializedName("account_key")
	public String accountKey = "";
	@SerializedName("tt_info")
	public AdIdConfig ttInfo = new AdIdConfig();

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppHost(String appHost) {
		this.appHost = appHost;
	}

	public String getAccountKey() {
		return accountKey;
	}

	public boolean getDefaultGameList(){
		return defaultGameList;
	}

	public static final class AdIdConfig {

		@SerializedName("reward_video_id")
		public String rewardVideoId = "";

		@SerializedName("inter_id")
		public String interId = "";

		@SerializedName("full_video_id")
		public String fullVideoId = "";

		@SerializedName("native_banner_id")
		public String nativeBannerId = "";

		@SerializedName("loading_native_id")
		public String loadingNativeId = "";

		@SerializedName("express_banner_id")
		public String expressBannerId = "";

		@SerializedName("express_interaction_id")
		public String expressInteractionId = "";

		public void reset() {
		}

		public void release() {
		}
	}

	public void setTtInfo(AdIdConfig ttInfo) {
		this.ttInfo = ttInfo;
	}
}
