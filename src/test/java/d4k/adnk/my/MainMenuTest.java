/*
 * Taps the train and the five wagon digits on the main menu and checks that each one's sound file
 * was started. It then checks the back key. On the menu, back brings up the exit dialog, and the
 * dialog's no button closes it. Only the dialog's yes button finishes the activity. On level
 * selection, back returns to the menu.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

public class MainMenuTest extends GameTest {
    @Test
    public void trainWhistlesWagonsSpeakAndBackAsksBeforeQuitting() {
        start();
        MainMenu_scene menu = Digits4kidsActivity.myMainMenu_scene;
        tapEntity(menu.train_spr);
        assertTrue(played().contains("sound gudok_parovoza.ogg"));
        for (int i = 0; i < 5; i++) {
            tapEntity(menu.dig_spr[i]);
            assertTrue(played().contains("sound cifra" + (i + 1) + "eng.ogg"));
        }

        // After two back presses the exit dialog must be showing.
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(menu.exitm_spr.isVisible());
        tapEntity(menu.exit_no_spr);
        assertFalse(menu.exitm_spr.isVisible());
        tapEntity(menu.exityes_spr); // hidden with the dialog: a tap there quits nothing
        assertFalse(activity.isFinishing());
        tapEntity(menu.start_game_but);
        assertSame(Digits4kidsActivity.mySelect_level_scene, scene());

        // Back from level selection returns to the menu, so the next back press raises the exit
        // dialog once more.
        key(KeyEvent.KEYCODE_BACK);
        assertSame(menu, scene());
        key(KeyEvent.KEYCODE_BACK);
        tapEntity(menu.exityes_spr);
        assertTrue(activity.isFinishing());
    }
}
