/*
 * Hosts the game and is the central callback target for it. It sets up the AndEngine camera and
 * engine, then hands resources and scenes to ResourceManager and SceneManager through the engine's
 * create callbacks. It registers itself with ServerApi, so network results arrive in the
 * ApiCallback methods, which dismiss the progress dialog and switch scenes. It also runs the AdMob
 * banner and interstitial ads and the runtime permission requests. A launch counter kept in shared
 * preferences decides when the rating prompt appears.
 */
package it.fgs.stickmanworldlostcolors;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import it.fgs.stickmanworldlostcolors.base.ChaseCamera;
import it.fgs.stickmanworldlostcolors.util.FileUtils;
import it.fgs.stickmanworldlostcolors.level.PlayersListScene;
import it.fgs.stickmanworldlostcolors.level.PlayerLevelsScene;
import it.fgs.stickmanworldlostcolors.network.ApiCallback;
import it.fgs.stickmanworldlostcolors.network.ServerApi;
import it.fgs.stickmanworldlostcolors.network.data.PlayerRating;
import it.fgs.stickmanworldlostcolors.network.data.VoteStatistics;
import it.fgs.stickmanworldlostcolors.scene.ResourceManager;
import it.fgs.stickmanworldlostcolors.scene.SceneManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface.OnCreateResourcesCallback;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;
import org.andengine.ui.IGameInterface.OnPopulateSceneCallback;
import org.andengine.ui.activity.LayoutGameActivity;

public class GameActivity extends LayoutGameActivity implements ApiCallback {
    /**
     * Created in onCreateEngineOptions and passed to ResourceManager in onCreateResources, so it
     * exists before resources are built.
     */
    private ChaseCamera camera;
    /**
     * After onCreateEngine this holds the launch's place in a ten-launch cycle, from 1 to 10;
     * promptRating acts only at 10.
     */
    private int startCount;

    private AdView adView;
    /**
     * Static, so it is shared by maybeShowInterstitial and back presses and survives activity
     * re-creation within the process.
     */
    private static int adCounter = 0;

    private List playerList;
    private File levelFile;

    /**
     * Package-visible so ProgressDialogRunnable can store the dialog it builds and
     * DismissDialogRunnable can dismiss it; null until the first dialog is shown.
     */
    AlertDialog progressDialog;


    private ArrayList requiredPermissions;
    /**
     * The required permissions that were not granted when onCreate ran; onRequestPermissionsResult
     * checks this same list again.
     */
    private ArrayList missingPermissions;

    /**
     * Package-visible so AdReloadListener can load a new ad into it after each close.
     */
    InterstitialAd interstitialAd;


    /**
     * Builds a new list holding, in their original order, the entries that isPermissionGranted
     * rejects; an empty input gives an empty list.
     */
    private ArrayList filterDeniedPermissions(ArrayList permList) {
        ArrayList list = new ArrayList();
        for (String per : (ArrayList<String>) permList) {
            if (!isPermissionGranted(per)) {
                list.add(per);
            }
        }
        return list;
    }

    private boolean isRuntimePermissionNeeded() {
        return Build.VERSION.SDK_INT > 22;
    }

    private boolean isPermissionGranted(String permission) {
        // Below API 23 every permission counts as granted, so checkSelfPermission, which needs API
        // 23, is reached only on newer devices.
        return !isRuntimePermissionNeeded() || Build.VERSION.SDK_INT < 23 || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Permissions still denied after a request; onRequestPermissionsResult adds to it and
     * PermissionRetryListener asks for its contents again.
     */
    ArrayList pendingPermissions;

    // Shows the interstitial on every third call
    public void maybeShowInterstitial() {
        // Resetting to 0 keeps the counter small. If no ad has loaded on the third call, that
        // chance is skipped and counting starts again from 0.
        adCounter++;
        if (adCounter % 3 == 0) {
            adCounter = 0;
            if (interstitialAd.isLoaded())

                interstitialAd.show();
        }
    }

    /**
     * OK runs the given listener, and Cancel finishes the activity through ExitClickListener.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", new ExitClickListener(this))
                .create()
                .show();
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 101 is handled here, and it is the code used by onCreate and
        // PermissionRetryListener.
        switch (requestCode) {
            case 101:
                // Checks each permission that was missing at start again, instead of reading
                // grantResults, and queues those still denied.
                for (String per : (ArrayList<String>) missingPermissions) {
                    if (!isPermissionGranted(per)) {
                        this.pendingPermissions.add(per);
                    }
                }
                // The rationale dialog appears only if Android says a rationale should be shown
                // for the first denied permission; after "don't ask again" it returns false and no
                // dialog follows.
                if (this.pendingPermissions.size() > 0 && Build.VERSION.SDK_INT >= 23 && shouldShowRequestPermissionRationale((String) this.pendingPermissions.get(0))) {
                    showMessageDialog("These permissions are mandatory. Please allow access!", new PermissionRetryListener(this));
                }
                break;

            default:
                break;
        }
    }

    public void showAdView() {
        this.adView.setVisibility(View.VISIBLE);
    }

    public void hideAdView() {
        // INVISIBLE hides the banner but keeps its layout space, unlike GONE.
        this.adView.setVisibility(View.INVISIBLE);
    }

    // Asks for a rating once every ten starts
    public void promptRating() {
        // Because startCount stays between 1 and 10, the prompt comes on launches 10, 20, 30 and
        // so on. Example: on launch 23, startCount is (23 - 1) % 10 + 1 = 3, so there is no
        // prompt.
        if (startCount % 10 == 0) {
            final String packageName = getPackageName();
            // The dialog is built in RateDialogRunnable, which is posted to the UI thread because
            // views must be created there.
            runOnUiThread(new RateDialogRunnable(this, packageName));
        }
    }

    public void dismissProgressDialog() {
        // Both dialog helpers post to the UI thread, so they can be called from network callbacks
        // or the engine's update thread.
        runOnUiThread(new DismissDialogRunnable(this));
    }

    public void showProgressDialog() {
        runOnUiThread(new ProgressDialogRunnable(this));
    }


    @Override
    public void onLoginSuccess(String username) {
        Toast.makeText(this, getString(R.string.login), Toast.LENGTH_LONG).show();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        // These values go into the default shared preferences; apply writes them to disk in the
        // background.
        editor.putBoolean("logged", true);
        editor.putString("username", username);
        editor.apply();

        dismissProgressDialog();
        // Closes the login screen through its static instance, so that instance must still be live
        // when the login result arrives.
        LoginActivity.getInstance().onBackPressed();

        SceneManager.getInstance().showMenu(mEngine);
    }

    @Override
    public void onRegisterSuccess() {
        Toast.makeText(this, getString(R.string.registration), Toast.LENGTH_LONG).show();
        dismissProgressDialog();
        // Closes the registration screen through its static instance before the menu is shown
        // again.
        RegisterActivity.getInstance().onBackPressed();

        SceneManager.getInstance().showMenu(mEngine);
    }

    @Override
    public void onPlayerListReceived(ArrayList list) {
        // alimento la lista dei livelli con i valori scaricati
        this.playerList = new ArrayList();

        // Replaces any earlier list with a new list of the received names, in the same order.
        for (String player : (ArrayList<String>)list) {
            this.playerList.add(player);
        }
        dismissProgressDialog();

        // mostro la lista dei livelli
        SceneManager.getInstance().showListResult(this.playerList);
    }

    @Override
    public void onVoteSuccess() {
    }

    @Override
    public void onLevelNamesReceived(String username, ArrayList levelNames) {
        Toast.makeText(this, getString(R.string.level_names_downloaded), Toast.LENGTH_LONG).show();
        dismissProgressDialog();
        SceneManager.getInstance().showListResultTitled(levelNames, username);
    }

    @Override
    public void onLevelDownloaded(String level) {

        // Each download overwrites the same test.lvl file at the root of external storage, which
        // relies on the storage permission requested in onCreate.
        this.levelFile = new File(Environment.getExternalStorageDirectory() + File.separator + "test.lvl");

        try {
            // createNewFile returns false if the file already exists. A failure here is only
            // logged, because opening the stream below also creates the file.
            this.levelFile.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        Toast.makeText(this, getString(R.string.level_downloaded), Toast.LENGTH_LONG).show();
        FileOutputStream fos = null;


        try {
            // If opening or writing the file fails, the error is shown and no level is loaded.
            fos = new FileOutputStream(levelFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            onError(e.getMessage());
            return;
        }
        // getBytes encodes the level text with the platform default charset.
        try {
            // Writes bytes from the specified byte array to this file output stream
            fos.write(level.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            onError(e.getMessage());
            return;
        } finally {
            try {
                // The finally block closes the stream even after a failed write, before the early
                // return takes effect.
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        dismissProgressDialog();
        // Reached only after a complete write; it passes the same 1 and 2 arguments as the URI
        // path in onActivityResult.
        SceneManager.getInstance().showLevelFile(mEngine, 1, 2, this.levelFile);

    }

    @Override
    public void onUploadSuccess() {
        Toast.makeText(this, getString(R.string.level_uploaded), Toast.LENGTH_LONG).show();
        dismissProgressDialog();
    }

    @Override
    public void onError(String message) {
        // An empty message is ignored completely, so the progress dialog stays open; any other
        // message is shown as a toast and the dialog is dismissed.
        if (!"".equals(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            dismissProgressDialog();
        }
    }

    @Override
    public void onStatisticsReceived(VoteStatistics statistics) {
        // The rating goes to the PlayerLevelsScene singleton, not to the current scene.
        PlayerLevelsScene.getInstance().addStarRow(statistics.getRating());
    }

    @Override
    public void onPlayerRatingReceived(PlayerRating playerRating) {
        float rating = playerRating.getRating();
        String author = playerRating.getName();
        // The rating and author name go to the PlayersListScene singleton.
        PlayersListScene.getInstance().showRating(rating, author);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.SurfaceViewId;
    }

    // ---------------------------------------------
    // ACTIVITY LIFECYCLE
    // ---------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Result code 69 brings back a URI that is turned into a file path and opened as a
            // level. If the result is not RESULT_OK, nothing is loaded.
            case 69:
                if (resultCode == RESULT_OK) {

                    Uri uri = data.getData();
                    try {
                        // If looking up the path throws URISyntaxException, the error is only
                        // logged and no level is shown.
                        String path = FileUtils.getPathFromUri(this, uri);
                        File file = new File(path);
                        SceneManager.getInstance().showLevelFile(mEngine, 1, 2, file);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }


                break;
            default:
                break;
        }
        // super is called for every request code, including 69.
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Makes this activity the receiver of ServerApi results, delivered through the ApiCallback
        // methods.
        ServerApi.getInstance().setListener(this);

        // AdMob
        this.adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);

        // Must exist before any onRequestPermissionsResult call adds to it.
        this.pendingPermissions = new ArrayList();
        this.requiredPermissions = new ArrayList();
        this.requiredPermissions.add("android.permission.ACCESS_NETWORK_STATE");
        this.requiredPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        this.requiredPermissions.add("android.permission.READ_EXTERNAL_STORAGE");

        this.requiredPermissions.add("android.permission.INTERNET");
        this.missingPermissions = filterDeniedPermissions(this.requiredPermissions);

        // requestPermissions needs API 23. Below that, or when nothing is missing, no request is
        // made. Internet and network-state permissions are granted at install, so usually only the
        // storage entries are missing.
        if (Build.VERSION.SDK_INT >= 23 && this.missingPermissions.size() > 0) {
            requestPermissions((String[]) this.missingPermissions.toArray(new String[this.missingPermissions.size()]), 101);
        }


    }

    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored count goes up by one on every launch and is never reset; only the copy in
        // memory is folded into 1 to 10. Example: a stored 24 becomes 25 and is written back, and
        // startCount becomes (25 - 1) % 10 + 1 = 5.
        this.startCount = sp.getInt("starts", 0);
        startCount++;

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("starts", startCount);
        editor.apply();

        if (startCount > 10) {
            this.startCount = (startCount - 1) % 10 + 1;
        }

        // Limits the engine to 60 updates per second.
        return new LimitedFPSEngine(pEngineOptions, 60);
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // The camera covers a 2880 by 1620 world, and setCenter puts its middle at half of each
        // size so the whole area is in view.
        this.camera = new ChaseCamera(0.0f, 0.0f, 2880.0f, 1620.0f);
        this.camera.setCenter(1440.0f, 810.0f);
        // true asks for full screen; FillResolutionPolicy stretches the camera view to fill the
        // screen whatever its aspect ratio.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(), this.camera);
        engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
        engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedMultiSampling(true);
        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        engineOptions.setUpdateThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
        engineOptions.getRenderOptions().setDithering(true);

        // The interstitial is created and starts loading during engine setup, before any scene can
        // call maybeShowInterstitial. The listener loads a new one after each close.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(adRequest);

        this.interstitialAd.setAdListener(new AdReloadListener(this));
        return engineOptions;
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
        // ResourceManager is set up before resource creation is reported finished, so the scene
        // callbacks that follow can use it.
        ResourceManager.init(mEngine, this, camera, this.getVertexBufferObjectManager());
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
        SceneManager.getInstance().createSplash(pOnCreateSceneCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the whole process after destruction, which also discards static state such as
        // adCounter.
        System.exit(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses share the static adCounter with maybeShowInterstitial, so both kinds of
        // event count toward the same every-third trigger.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key triggers the current scene's onBackKeyPressed instead of leaving the
            // activity.
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();

            adCounter++;
            if (adCounter % 3 == 0) {
                adCounter = 0;
                if (this.interstitialAd.isLoaded())
                    this.interstitialAd.show();
            }

        }

        // Returns false for every key, and super.onKeyDown is never called.
        return false;
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
        // A 4-second timer handled by DelayedStartCallback moves from the splash to the main menu.
        // Populating is reported finished right away, without waiting for the timer.
        mEngine.registerUpdateHandler(new TimerHandler(4.0f, new DelayedStartCallback(this)));
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

}
