package it.fgs.stickmanworldlostcolors;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import it.fgs.stickmanworldlostcolors.level.MainMenuScene;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import levelserver.LevelServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: starts the level server stand-in, runs the game under Robolectric as Android would
 * run it, and prints each scene the engine is given and each toast shown. A script named by the
 * property "script" plays it, one command a line: "wait <seconds>", "touch <x> <y>" (camera-view
 * coordinates, y up), "press <x> <y>" and "release <x> <y>" (a held touch), "drag <x1> <y1> <x2>
 * <y2>" (a finger's drag, that scrolls a list), "back". The login and
 * register screens the game opens come to the front: "type <view id> <text>" fills one of their
 * fields, "click <view id>" presses a button, and "back" closes them first. "dialog ok|cancel
 * [text]" fills the open dialog's text field and presses its button; "texts" prints the texts on
 * screen. "file <path>" hands the game a picked level file (request 69).
 * Without a script it runs until the main menu shows. Not named like a test, so the test suite
 * does not run it; the README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    /**
     * Counts of scenes and toasts already printed, so each print() shows only what came since the
     * last one.
     */
    private int scenesPrinted;
    private int toastsPrinted;
    /**
     * Activities the game opened that are still open, oldest first; the last one is in front and
     * gets "type", "click" and "back".
     */
    private final List<Activity> front = new ArrayList<>();
    /**
     * The dialog last printed, so each dialog is printed once however many print() calls see it.
     */
    private AlertDialog shownDialog;

    @Test
    public void run() throws Exception {
        // Stopped in the finally block so port 80 is freed even when the game or the script
        // throws.
        final LevelServer server = LevelServer.start(80);
        try {
            play();
        } finally {
            server.stop();
        }
    }

    private void play() throws Exception {
        final GameHarness game = GameHarness.start();
        // Prints what startup already produced, before any step or command.
        print();
        final String script = System.getProperty("script", "");
        if (script.isEmpty()) {
            // No script: at most 10 seconds of game time, ending early once the main menu is the
            // scene.
            step(game, () -> game.scene() instanceof MainMenuScene, 10);
            return;
        }
        final List<String> lines = Files.readAllLines(Path.of(script));
        for (String line : lines) {
            // A blank line splits to one empty word and falls to the default case, as does any
            // unknown command; both are skipped.
            final String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "wait":
                    final double seconds = Double.parseDouble(words[1]);
                    step(game, () -> false, seconds);
                    break;
                case "touch":
                    System.out.println("> touch " + words[1] + " " + words[2]);
                    game.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                    print();
                    break;
                case "press":
                case "release":
                    // a held touch (a move button is held down): "press x y", "wait s", "release x y"
                    System.out.println("> " + line.trim());
                    if (words[0].equals("press")) {
                        game.press(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                    } else {
                        game.release(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                    }
                    print();
                    break;
                case "drag":
                    System.out.println("> " + line.trim());
                    game.drag(Float.parseFloat(words[1]), Float.parseFloat(words[2]),
                            Float.parseFloat(words[3]), Float.parseFloat(words[4]));
                    print();
                    break;
                case "type":
                    // The limit of 3 keeps the spaces inside the typed text; a "type" line without
                    // a text has no third part to read.
                    System.out.println("> " + line.trim());
                    ((TextView) frontView(words[1])).setText(line.trim().split("\\s+", 3)[2]);
                    break;
                case "click":
                    System.out.println("> " + line.trim());
                    frontView(words[1]).performClick();
                    print();
                    break;
                case "dialog":
                    System.out.println("> " + line.trim());
                    final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                    // Only a third word sets the field; "dialog ok" alone presses the button with
                    // the field as it is.
                    if (words.length > 2) {
                        ((EditText) shadowOf(dialog).getView()).setText(line.trim().split("\\s+", 3)[2]);
                    }
                    // Any word other than "ok" presses the negative button.
                    dialog.getButton(words[1].equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
                    print();
                    break;
                case "texts":
                    System.out.println("texts: " + game.texts());
                    break;
                case "file":
                    // the system hands back a picked level file (request 69)
                    System.out.println("> " + line.trim());
                    // The request code and the file are handed straight to the activity; the path
                    // is a single word, so it cannot hold spaces.
                    game.activity.onActivityResult(69, Activity.RESULT_OK,
                            new android.content.Intent().setData(android.net.Uri.fromFile(new java.io.File(words[1]))));
                    print();
                    break;
                case "back":
                    System.out.println("> back");
                    // An open login or register screen takes the back key before the game does.
                    if (!front.isEmpty()) {
                        front.get(front.size() - 1).onBackPressed();
                        print();
                        break;
                    }
                    // Once the game has called System.exit the rest of the script is not run.
                    if (backEndsGame(game)) {
                        return;
                    }
                    print();
                    break;
                default:
                    break;
            }
        }
    }

    /** The back key; true when the game ended itself with System.exit, as on the main menu. */
    private boolean backEndsGame(final GameHarness game) {
        try {
            // exitStatusOf throws AssertionError when back did not end the game; that is the "not
            // ended" answer here.
            final int status = GameHarness.exitStatusOf(game::back);
            System.out.println("game ended: System.exit(" + status + ")");
            return true;
        } catch (AssertionError notEnded) {
            return false;
        }
    }

    /** Lets time pass in small steps, printing as it goes, until done or the seconds are over. */
    private void step(final GameHarness game, final java.util.function.BooleanSupplier done, final double seconds) {
        // done is checked before every step, so a condition already true, or zero seconds, takes
        // no step; otherwise time advances by GameHarness.STEP until the seconds are reached.
        for (double t = 0; t < seconds && !done.getAsBoolean(); t += GameHarness.STEP) {
            game.step();
            print();
        }
    }

    /** A view of the activity in front, by its id name. */
    private View frontView(final String idName) {
        // Needs an activity in front; the last one added is the one on top.
        final Activity activity = front.get(front.size() - 1);
        // The view is looked up by its resource name in the activity's own package, as written in
        // the script.
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    private void print() {
        // Peeked, not taken, so openStartedActivity below still sees it; an intent with no
        // component is not one of the game's screens and is only printed.
        final android.content.Intent started = shadowOf(GameHarness.application()).peekNextStartedActivity();
        if (started != null && started.getComponent() == null) {
            System.out.println("intent: " + started.getAction() + " " + started.getDataString() + " "
                    + java.util.Arrays.toString(started.getStringArrayExtra(android.content.Intent.EXTRA_EMAIL)));
        }
        // Takes every activity started since the last print, in order, onto the front list.
        for (Activity opened = GameHarness.openStartedActivity(); opened != null; opened = GameHarness.openStartedActivity()) {
            front.add(opened);
            System.out.println("activity: " + opened.getClass().getSimpleName());
        }
        // Only finishing screens on top are dropped; one under a still open screen stays listed
        // until the screens above it close.
        while (!front.isEmpty() && front.get(front.size() - 1).isFinishing()) {
            System.out.println("closed: " + front.remove(front.size() - 1).getClass().getSimpleName());
        }
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog is printed only once it shows, and only if it has a title.
        if (dialog != shownDialog && dialog != null && dialog.isShowing()) {
            shownDialog = dialog;
            if (shadowOf(dialog).getTitle() != null && shadowOf(dialog).getTitle().length() > 0) {
                System.out.println("dialog: " + shadowOf(dialog).getTitle());
            }
        }
        final List<String> scenes = GameHarness.scenesShown();
        for (; scenesPrinted < scenes.size(); scenesPrinted++) {
            System.out.println("scene: " + scenes.get(scenesPrinted));
        }
        final int toasts = GameHarness.toastCount();
        // Several toasts since the last print show as one line, with only the latest text.
        if (toasts > toastsPrinted) {
            toastsPrinted = toasts;
            System.out.println("toast: " + GameHarness.latestToast());
        }
    }
}
