/*
 * Saves three matches and two players through LanravoDBHelper and checks that MatchManager's
 * queries find them. getNewMatches("COMPLETED") must return only m1, because m2 is marked seen and
 * m3 is PENDING. getMyResults is given the ids as a quoted, comma-separated string and must return
 * only p1, since p2 belongs to m3.
 */
package com.lanravo.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.lanravo.Lanravo;
import com.lanravo.db.LanravoDBHelper;
import com.lanravo.model.Match;
import com.lanravo.model.Player;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MatchManagerTest {

    /**
     * The model factories read a ReadableMap, so each test row is built as a React WritableMap
     * with only the fields the queries need.
     */
    private static Match match(String id, String category) {
        WritableMap map = Arguments.createMap();
        map.putString("id", id);
        map.putString("category", category);
        return Match.createFromReadableMap(map);
    }

    private static Player player(String id, String matchRemoteId) {
        WritableMap map = Arguments.createMap();
        map.putString("id", id);
        // The uuid is derived from the id, so p1 gets "u-p1".
        map.putString("uuid", "u-" + id);
        map.putString("match_remote_id", matchRemoteId);
        return Player.createFromReadableMap(map);
    }

    @Test
    public void savedMatchesAndPlayersAreFoundByTheManagersQueries() {
        Lanravo.isMatchInProgress(); // the SDK registers its models with the store when it loads
        Application app = RuntimeEnvironment.getApplication();
        LanravoDBHelper db = LanravoDBHelper.getInstance(app);
        // Clearing first keeps rows left by other tests out of the counts below.
        db.clearDB();
        match("m1", "COMPLETED").save(db);
        Match seen = match("m2", "COMPLETED");
        seen.setSeen();
        seen.save(db);
        match("m3", "PENDING").save(db);
        player("p1", "m1").save(db);
        player("p2", "m3").save(db);
        // the host game names its game id in its manifest
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("lanravo_game_id", "42");
        // The manager is created only after lanravo_game_id is set in the meta-data.
        MatchManager manager = new MatchManager(app);

        assertEquals(Collections.singleton("m1"), manager.getNewMatches("COMPLETED").keySet());
        // The argument is the id list written as quoted strings joined by commas.
        List<Player> results = manager.getMyResults("'m1', 'm2'");
        assertEquals(1, results.size());
        assertEquals("p1", results.get(0).getId());
    }
}
