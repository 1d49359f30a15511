package app.gamesdk;

/**
 * Handed to CmGameSdk.initSdk by the host app.
 */
public interface SdkCallback {
}
