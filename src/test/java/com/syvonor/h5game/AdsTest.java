/*
 * Drives MCAdManager through rewarded, open, interstitial and banner ads in the launched app and
 * checks both listener callbacks and the ad reports the server stores. Every test in the JVM
 * shares one server, so each test builds its unit id from System.nanoTime, which keeps reports
 * from earlier tests out of its results. reports reads the server state and keeps entries for one
 * unit id. Reports arrive asynchronously, so each test polls with waitFor until the expected list
 * appears.
 */
package com.syvonor.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.weldatra.open.InterstitialAdEventListener;
import com.weldatra.open.MCAdManager;
import com.weldatra.open.MCInterstitialAd;
import com.weldatra.open.MCRewardedAd;
import com.weldatra.open.OpenAdEventListener;
import com.weldatra.open.RewardedAdEventListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** MCAdManager as a game calls it, each ad event reported to the server. */
public class AdsTest extends AppTestBase {

    /**
     * Listener callbacks append here in arrival order; JUnit makes a new instance per test, so the
     * list holds only this test's events.
     */
    private final List<String> events = new ArrayList<>();

    /** The server's ad reports for a unit, as "type:code" (each with its duration). */
    private static List<String> reports(String unitId) {
        List<String> found = new ArrayList<>();
        try {
            // Reads the whole state on every call, so waitFor can call this repeatedly until the
            // expected reports show up.
            JSONArray all = new JSONObject(serverState()).getJSONObject("data").getJSONArray("ad_reports");
            for (int i = 0; i < all.length(); i++) {
                JSONObject r = all.getJSONObject(i);
                if (unitId.equals(r.getString("unit_id"))) {
                    // Every matching report must carry a non-negative duration; the AssertionError
                    // is an Error, so the catch below does not wrap it.
                    assertTrue(Integer.parseInt(r.getString("duration")) >= 0);
                    found.add(r.getString("type") + ":" + r.getString("code"));
                }
            }
        } catch (Exception e) {
            // Checked JSON and network exceptions become unchecked so the method can be called
            // inside a BooleanSupplier lambda.
            throw new RuntimeException(e);
        }
        return found;
    }

    @Test
    public void rewardedAdLoadsShowsEarnsAndIsReported() {
        launchAndLogin(newAccount());
        MCAdManager.INSTANCE.init(game.getApplication());
        String unit = "video-" + System.nanoTime();
        MCRewardedAd ad = MCAdManager.INSTANCE.loadRewardAd(game, unit, new RewardedAdEventListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailed(String error) { events.add("failed " + error); }
            public void onEarnedReward() { events.add("reward"); }
        });
        waitFor("loaded", () -> events.contains("loaded"));
        ad.show(game);
        waitFor("reward", () -> events.contains("reward"));
        // Waits for exactly two reports for the unit, then checks they are video:0 and video:1 in
        // either order.
        waitFor("reports", () -> reports(unit).size() == 2);
        assertTrue(reports(unit).containsAll(List.of("video:0", "video:1")));
        // The exact string proves no failure callback fired and that loaded came before reward.
        assertEquals("[loaded, reward]", events.toString());
    }

    @Test
    public void openAdNeedsUnitIdThenShowsAndIsReported() {
        launch();
        OpenAdEventListener listener = new OpenAdEventListener() {
            public void onOpenAdComplete() { events.add("complete"); }
            public void onOpenAdLoaded() { events.add("loaded"); }
            public void onOpenAdError(String errMsg) { events.add(errMsg); }
        };
        // An empty unit id is rejected at once: the error callback has already run when loadOpenAd
        // returns, with no looper idling in between.
        MCAdManager.INSTANCE.loadOpenAd(game, "", listener);
        assertEquals("[Open Ad Unit ID is empty]", events.toString());
        String unit = "open-" + System.nanoTime();
        MCAdManager.INSTANCE.loadOpenAd(game, unit, listener);
        waitFor("loaded", () -> events.contains("loaded"));
        MCAdManager.INSTANCE.showOpenAd(game, listener);
        waitFor("complete", () -> events.contains("complete"));
        // Comparing with a one-element list also proves no second report was stored for this unit.
        waitFor("report", () -> reports(unit).equals(List.of("open:0")));
    }

    @Test
    public void interstitialShowsAndIsReported() {
        launch();
        String unit = "insert-" + System.nanoTime();
        MCInterstitialAd ad = MCAdManager.INSTANCE.loadInterstitialAd(game, unit, new InterstitialAdEventListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailed() { events.add("failed"); }
        });
        waitFor("loaded", () -> events.contains("loaded"));
        ad.show(game);
        waitFor("report", () -> reports(unit).equals(List.of("insert:0")));
    }

    @Test
    public void bannerLandsInContainerAndImpressionIsReported() {
        launch();
        FrameLayout container = new FrameLayout(game);
        String unit = "banner-" + System.nanoTime();
        MCAdManager.INSTANCE.showBannerAd(game, unit, container);
        // The AdView is already in the container when showBannerAd returns, before any looper
        // idling.
        assertTrue(container.getChildAt(0) instanceof AdView);
        waitFor("report", () -> reports(unit).equals(List.of("banner:0")));
    }
}
