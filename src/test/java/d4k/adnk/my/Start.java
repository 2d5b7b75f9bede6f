package d4k.adnk.my;

import android.content.Context;
import android.view.KeyEvent;

import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;

/**
 * The start: launches the game under Robolectric, its host here, as a device would, then plays the
 * input script given as -Dscript ("tap X Y", "drag X1 Y1 X2 Y2", "key back", "key menu", "wait S",
 * "pause", "resume", separated by ';'; coordinates on the 1280x800 screen) and prints what happened.
 * Not a test: surefire runs it only when asked with -Dtest=Start.
 */
public class Start extends GameTest {
    private int heard = 0;

    @Test
    public void run() {
        deviceTime = true;
        start();
        System.out.println("progress bar: " + Digits4kidsActivity.pr_bar_spr.getWidth() + " px");
        report("loaded");
        for (String command : System.getProperty("script", "").split(";")) {
            String[] a = command.trim().split("\\s+");
            switch (a[0]) {
                case "": continue;
                case "tap": tap(f(a[1]), f(a[2])); break;
                case "drag": drag(f(a[1]), f(a[2]), f(a[3]), f(a[4])); break;
                case "key": key(a[1].equals("back") ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_MENU); break;
                case "wait": wait(f(a[1])); break;
                case "pause": controller.pause(); break;
                case "resume": controller.resume(); break;
                default: throw new IllegalArgumentException("unknown command: " + command);
            }
            report(command.trim());
        }
        System.out.println("completed levels: " + activity.getSharedPreferences(
                Digits4kidsActivity.APP_PREFERENCES, Context.MODE_PRIVATE).getLong(Digits4kidsActivity.APP_PREFERENCES_LEVELCOMPLETE, 0));
    }

    private void report(String what) {
        Scene scene = scene();
        String shown = scene.getClass().getSimpleName()
                + (scene.hasChildScene() ? " + " + scene.getChildScene().getClass().getSimpleName() : "")
                + (activity.isFinishing() ? " (activity finished)" : "");
        List<String> started = played();
        System.out.println(what + " -> " + shown + "; started: " + started.subList(heard, started.size()));
        heard = started.size();
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }
}
