/*
 * Singleton holder of one VmConfig; setConfig replaces it, and getSplashCodeId returns null until
 * a config is set.
 */
package app.main.config;

import com.game988.remote.model.VmConfig;

/**
 * Holds the VmConfig that the backend sent last.
 */
public class ConfigManager {
    public static final ConfigManager INSTANCE = new ConfigManager();
    public VmConfig config;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static void setConfig(VmConfig config) {
        INSTANCE.config = config;
    }

    public String getSplashCodeId() {
        return config == null ? null : config.splashCodeId;
    }
}
