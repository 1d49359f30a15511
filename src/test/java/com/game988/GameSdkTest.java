/*
 * Exercises CmGameSdk directly: the argument checks in initSdk, where the game list and classify
 * tabs are loaded from, launching a game, account setup, and the shape of reported stats rows.
 * Several tests change static state such as AppHolder fields, CmGameSdk.initialized,
 * initAccountTime and AppContextHolder.appContext. The launch and account tests put initialized
 * and appContext back before returning.
 */
package com.game988;

import android.Manifest;
import android.content.Intent;

import app.cache.AppHolder;
import app.gamesdk.CmGameSdk;
import app.gamesdk.account.CmAccountHelper;
import app.gamesdk.util.AppContextHolder;
import app.gamesdk.util.GameOnlineCounter;
import app.solremex.GameConfig;
import app.solremex.GameDataUtils;
import app.stats.StatsReporter;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.PermissionRequestActivity;
import com.game988.application.App;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameSdkTest extends AppTest {
    @Test
    public void initSdkRefusesMissingIdOrHost() {
        GameConfig config = new GameConfig();
        config.appHost = "http://localhost";
        // appId is unset here, so a host alone is refused. The second case sets the id and empties
        // the host.
        assertThrows(IllegalArgumentException.class, () -> CmGameSdk.initSdk(App.instance, config, null, false));
        config.appId = "a";
        config.appHost = "";
        assertThrows(IllegalArgumentException.class, () -> CmGameSdk.initSdk(App.instance, config, null, false));
    }

    @Test
    public void startFetchedAndSavedTheRemoteData() {
        // Nothing is set up here, so remote data and both saved files must already exist when the
        // test begins.
        assertTrue(AppHolder.gameSdkInfo.isFromRemote());
        assertEquals(6, CmGameSdk.getGameList().size());
        assertEquals("recommend", CmGameSdk.getClassifyTabs().get(0).getId());
        assertTrue(new File(App.instance.getFilesDir(), "cmgamenet_classify_info.json").exists());
        assertTrue(new File(App.instance.getFilesDir(), "cmgamenet_gamelist_info.json").exists());
    }

    @Test
    public void dataFallsBackToTheSavedFileThenTheAsset() throws Exception {
        // Clearing the in-memory copies forces a reload, and the saved file still holds the six
        // remote games.
        AppHolder.gameSdkInfo = null;
        AppHolder.classifyTabsInfo = null;
        assertEquals(6, CmGameSdk.getGameList().size());
        App.instance.deleteFile("cmgamenet_gamelist_info.json");
        AppHolder.gameSdkInfo = null;
        // With the saved file gone, the fallback yields five games marked as not remote.
        assertEquals(5, CmGameSdk.getGameList().size());
        assertFalse(AppHolder.gameSdkInfo.isFromRemote());

        // Mode 0 is Context.MODE_PRIVATE. A saved file whose tabs list is empty is not accepted,
        // so the two tabs come from the fallback.
        try (FileOutputStream out = App.instance.openFileOutput("cmgamenet_classify_info.json", 0)) {
            out.write("{\"tabs\":[]}".getBytes());
        }
        assertEquals(2, CmGameSdk.getClassifyTabs().size());
        assertEquals(1, CmGameSdk.getClassifyTabs().get(0).categories.get(2).gameIds.size());
    }

    @Test
    public void launchGameNeedsAKnownGameAndInit() {
        // The message embeds the unknown id in brackets.
        assertEquals("Game[nope] not found",
                assertThrows(IllegalStateException.class, () -> CmGameSdk.launchGame("nope")).getMessage());
        // launchCount is read first so the check is relative to whatever earlier tests left.
        int launches = CmAccountHelper.Holder.instance.launchCount;
        CmGameSdk.launchGame("fruit");
        assertEquals(launches + 1, CmAccountHelper.Holder.instance.launchCount);
        Intent next = shadowOf(App.instance).getNextStartedActivity();
        // Without READ_PHONE_STATE the launch goes to the permission screen. Once it is granted,
        // the next launch opens the game with its JSON in the game extra.
        assertEquals(PermissionRequestActivity.class.getName(), next.getComponent().getClassName());

        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CmGameSdk.launchGame("fruit");
        next = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("game").contains("\"fruit\""));

        // With no app context the launch fails with IllegalStateException. The context is restored
        // afterwards so later tests are unaffected.
        AppContextHolder.appContext = null;
        assertThrows(IllegalStateException.class, () -> CmGameSdk.launchGame("fruit"));
        AppContextHolder.appContext = App.instance;
    }

    @Test
    public void accountIsRequestedAndSavedOnlyAfterInitAndNotTwiceIn5s() throws Exception {
        // One second ago is inside the window the test name gives as 5 s, so the call returns
        // without moving initAccountTime.
        long recent = System.currentTimeMillis() - 1000;
        CmGameSdk.initAccountTime = recent;
        CmGameSdk.initCmGameAccount();
        assertEquals(recent, CmGameSdk.initAccountTime);

        // Zero puts the last attempt far in the past, so this call requests the account. The await
        // waits until the token matching the server's token.json and an account are both in
        // preferences.
        CmGameSdk.initAccountTime = 0;
        CmGameSdk.initCmGameAccount();
        String token = new String(Files.readAllBytes(Paths.get("stubs/server/data/gamesdk/token.json")), "UTF-8");
        await(() -> token.equals(GameOnlineCounter.prefsWriter.getString("token", null))
                && GameOnlineCounter.prefsWriter.getString("account", null) != null);
        // The body is cloned so reading it leaves the recorded buffer intact. Its appId must be
        // the cmgame_app_id resource.
        RecordedRequest account = requests.stream().filter(r -> r.getPath().equals("/gamesdk/account")).findFirst().get();
        assertEquals(App.instance.getString(R.string.cmgame_app_id),
                new JSONObject(account.getBody().clone().readUtf8()).getString("appId"));

        // With initialized false the call does nothing even though the time allows it, shown by
        // initAccountTime staying 0.
        CmGameSdk.initialized = false;
        CmGameSdk.initAccountTime = 0;
        CmGameSdk.initCmGameAccount();
        assertEquals(0, CmGameSdk.initAccountTime);
        CmGameSdk.initialized = true;
    }

    @Test
    public void reportRowsFollowTheFormat() throws Exception {
        // The second argument becomes the element column. brand comes from Build.BRAND and channel
        // is filled in as 394.
        GameDataUtils.reportAppClick("游戏", "立即领取");
        JSONObject row = rows("app_click", 1).get(0);
        assertEquals("立即领取", row.getString("element"));
        assertEquals(android.os.Build.BRAND, row.getString("brand"));
        assertEquals(394, row.getInt("channel"));

        // Keys the table does not know are dropped, and a table that does not exist yields null
        // instead of a row.
        assertFalse(StatsReporter.report("app_click", Map.of("other", "x")).has("other"));
        assertNull(StatsReporter.report("no_such_table", Map.of()));
    }
}
