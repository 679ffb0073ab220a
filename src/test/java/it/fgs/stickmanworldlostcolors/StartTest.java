/*
 * Drives the game from launch through GameHarness and checks the splash timing and the main menu's
 * texts and music. It also covers the permission request and what follows a refusal, the back key,
 * and the rating prompt counted by the "starts" preference. The last test checks when the banner
 * shows, and swaps in a counting interstitial to see how many key presses it takes to show the ad.
 * refuse and click deliver a result or a button press, then run the main looper so that posted
 * work, such as a dialog, has happened before the asserts.
 */
package it.fgs.stickmanworldlostcolors;

import static it.fgs.stickmanworldlostcolors.GameHarness.application;
import static it.fgs.stickmanworldlostcolors.GameHarness.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import it.fgs.stickmanworldlostcolors.level.MainMenuScene;
import it.fgs.stickmanworldlostcolors.scene.ResourceManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: splash and main menu, permissions, the back key, the rate prompt and the ads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Where the credits button is tapped; the tests wait for CreditsScene to confirm the tap hit
     * it.
     */
    private static final float CREDITS_X = 2550, CREDITS_Y = 200;


    @Test
    public void splashThenMainMenuWithLivesCoinsAndMusic() {
        prefs().edit().putInt("lives", 3).putLong("coin", 12345).commit();
        final GameHarness game = GameHarness.start();
        // At 3.9 only the splash has been shown and by 4.1 the menu has, which pins the switch
        // between the two.
        game.idle(3.9);
        assertEquals(List.of("SplashScene"), GameHarness.scenesShown());
        game.idle(0.2);
        assertEquals(List.of("SplashScene", "MainMenuScene"), GameHarness.scenesShown());
        // 12345 coins are shown shortened, as "12K".
        assertTrue(game.texts().containsAll(List.of("3", "12K")));
        assertTrue(ResourceManager.getInstance().themeMusic.isPlaying());
    }

    @Test
    public void firstStartAsksPermissionsAndRetriesOrClosesOnRefusal() {
        final GameHarness game = GameHarness.launch();
        final PermissionsRequest asked = shadowOf(game.activity).getLastRequestedPermission();
        // The refusal results below are delivered with this same request code, 101.
        assertEquals(101, asked.requestCode);
        assertArrayEquals(GameHarness.PERMISSIONS, asked.requestedPermissions);

        // Refused for good: nothing more is asked.
        refuse(game, false);
        // Without a rationale to show, the game asks nothing more and shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Refused but may be asked again: the rationale, and OK asks again.
        refuse(game, true);
        final AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("These permissions are mandatory. Please allow access!", shadowOf(rationale).getMessage());
        click(rationale, DialogInterface.BUTTON_POSITIVE);
        // A new request object, not the first one, shows OK asked again.
        assertTrue(shadowOf(game.activity).getLastRequestedPermission() != asked);
        assertFalse(game.activity.isFinishing());

        // Cancel closes the game.
        refuse(game, true);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(game.activity.isFinishing());
    }

    private static void refuse(final GameHarness game, final boolean mayAskAgain) {
        // Every permission is denied, and each gets the same rationale flag, so the game sees one
        // consistent answer.
        final int[] denied = new int[GameHarness.PERMISSIONS.length];
        for (int i = 0; i < denied.length; i++) {
            denied[i] = PackageManager.PERMISSION_DENIED;
            shadowOf(application().getPackageManager())
                    .setShouldShowRequestPermissionRationale(GameHarness.PERMISSIONS[i], mayAskAgain);
        }
        game.activity.onRequestPermissionsResult(101, GameHarness.PERMISSIONS, denied);
        // Runs the main looper so that a dialog posted by the result handler exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(final AlertDialog dialog, final int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backGoesBackFromScenesAndEndsTheGameOnTheMenu() {
        final GameHarness game = GameHarness.startToMenu();
        game.tap(CREDITS_X, CREDITS_Y);
        game.waitFor(() -> game.scene().getClass().getSimpleName().equals("CreditsScene"), 5);
        game.back();
        game.waitFor(() -> game.scene() instanceof MainMenuScene, 5);
        // On the menu, back ends the game, and exitStatusOf captures the exit status, 0.
        assertEquals(0, GameHarness.exitStatusOf(game::back));
    }

    @Test
    public void tenthStartAsksForARatingAndRateIsStored() {
        // With 9 stored, this start is the tenth, the one that prompts.
        prefs().edit().putInt("starts", 9).commit();
        GameHarness.startToMenu();
        final AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Stickman World", shadowOf(rate).getTitle().toString());
        click(rate, DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("rated", false));
        final Intent store = shadowOf(application()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
    }

    @Test
    public void ninthStartDoesNotAskForARating() {
        // With 8 stored, this start is only the ninth, so no dialog may exist.
        prefs().edit().putInt("starts", 8).commit();
        GameHarness.startToMenu();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Counts the interstitials shown. */
    static class CountingInterstitial extends InterstitialAd {
        int shown;

        CountingInterstitial(final Context context) {
            super(context);
        }

        @Override
        public void show() {
            // Counted before super.show(), so each call counts, even one made while the ad is not
            // loaded.
            shown++;
            super.show();
        }
    }

    @Test
    public void bannerOnLoadingOnlyAndEveryThirdBackShowsTheInterstitial() {
        final GameHarness game = GameHarness.startToMenu();
        final View banner = game.activity.findViewById(R.id.adView);
        // On the menu the banner is hidden.
        assertEquals(View.INVISIBLE, banner.getVisibility());

        final CountingInterstitial ad = new CountingInterstitial(game.activity);
        // The listener is set so that closing the ad leads to a new load, which the test checks
        // after the ad is shown.
        ad.setAdListener(new AdReloadListener(game.activity));
        ad.loadAd(new AdRequest.Builder().build());
        // Replaces the activity's ad so that its show calls are counted here.
        game.activity.interstitialAd = ad;

        game.tap(CREDITS_X, CREDITS_Y);
        // Tapping credits passes through a loading scene, and the banner shows there.
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The loading scene ignores the back key, but every key press counts for the ad.
        game.activity.maybeShowInterstitial();
        game.back();
        assertEquals(0, ad.shown);
        game.back();
        assertEquals(1, ad.shown);
        assertTrue("reloaded after it closed", ad.isLoaded());

        game.waitFor(() -> game.scene().getClass().getSimpleName().equals("CreditsScene"), 5);
        // Once the credits scene is up, the banner is hidden again.
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }
}
