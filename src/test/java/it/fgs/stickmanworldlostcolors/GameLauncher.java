package it.fgs.stickmanworldlostcolors;

import it.fgs.stickmanworldlostcolors.level.MenuScene2;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import levelserver.LevelServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: starts the level server stand-in, runs the game under Robolectric as Android would
 * run it, and prints each scene the engine is given and each toast shown. A script named by the
 * property "script" plays it, one command a line: "wait <seconds>", "touch <x> <y>" (camera-view coordinates, y up), "back".
 * Without a script it runs until the main menu shows. Not named like a test, so the test suite
 * does not run it; the README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    private int scenesPrinted;
    private int toastsPrinted;

    @Test
    public void run() throws Exception {
        final LevelServer server = LevelServer.start(80);
        try {
            play();
        } finally {
            server.stop();
        }
    }

    private void play() throws Exception {
        final GameHarness game = GameHarness.start();
        print();
        final String script = System.getProperty("script", "");
        if (script.isEmpty()) {
            step(game, () -> game.scene() instanceof MenuScene2, 10);
            return;
        }
        final List<String> lines = Files.readAllLines(Path.of(script));
        for (String line : lines) {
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
                case "back":
                    System.out.println("> back");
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
            final int status = GameHarness.exitStatusOf(game::back);
            System.out.println("game ended: System.exit(" + status + ")");
            return true;
        } catch (AssertionError notEnded) {
            return false;
        }
    }

    /** Lets time pass in small steps, printing as it goes, until done or the seconds are over. */
    private void step(final GameHarness game, final java.util.function.BooleanSupplier done, final double seconds) {
        for (double t = 0; t < seconds && !done.getAsBoolean(); t += 0.05) {
            game.idle(0.05);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            print();
        }
    }

    private void print() {
        final List<String> scenes = GameHarness.scenesShown();
        for (; scenesPrinted < scenes.size(); scenesPrinted++) {
            System.out.println("scene: " + scenes.get(scenesPrinted));
        }
        final int toasts = GameHarness.toastCount();
        if (toasts > toastsPrinted) {
            toastsPrinted = toasts;
            System.out.println("toast: " + GameHarness.latestToast());
        }
    }
}
