/*
 * A class with no fields or methods of its own.
 */
package app.gamesdk.helper;

public class GameDataHelper {
}
