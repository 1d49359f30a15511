package app.gamesdk;

/**
 * Set through CmGameSdk.setListener by the host app.
 */
public interface GameListener {
}
