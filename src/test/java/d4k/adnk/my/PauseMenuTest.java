/*
 * Checks a level's pause menu. The menu button, back and menu keys all open it as the level's
 * child scene. Its first button and the back key close it, its second button replays within the
 * same level scene, and its third leaves for level selection. A second test pauses the activity,
 * expects the pause menu and silent music, then resumes.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

public class PauseMenuTest extends GameTest {
    @Test
    public void pauseMenuContinuesReplaysAndExits() {
        start();
        openLevel(9);
        Levele_class lev = level();
        Menu1 pause = Digits4kidsActivity.mMenuScene;
        tapEntity(lev.menu_but);
        assertSame(pause, lev.getChildScene());
        tapEntity(pause.but1);
        assertFalse(lev.hasChildScene());

        // Back toggles the pause menu: the first press opens it and the second closes it.
        key(KeyEvent.KEYCODE_BACK);
        assertSame(pause, lev.getChildScene());
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(lev.hasChildScene());

        key(KeyEvent.KEYCODE_MENU);
        tapEntity(pause.but2);
        assertFalse(lev.hasChildScene());
        assertSame(lev, scene());
        assertTrue(lev.menu_but.hasParent());

        tapEntity(lev.menu_but);
        tapEntity(pause.but3);
        assertNull(level());
        assertSame(Digits4kidsActivity.mySelect_level_scene, scene());
        assertTrue(played().contains("music IslandDreaming.ogg"));
    }

    @Test
    public void appPauseOpensThePauseMenuAndStopsTheMusicUntilResume() {
        start();
        openLevel(0);
        // An activity pause alone must open the pause menu and stop the current music.
        controller.pause();
        assertSame(Digits4kidsActivity.mMenuScene, level().getChildScene());
        assertFalse(GfxAssets.MyMusics[Digits4kidsActivity.curr_music].isPlaying());
        controller.resume();
        // Resume may start the engine running again, so stopping it returns to the test-stepped
        // time that start sets up.
        Digits4kidsActivity.mEngine.stop();
        assertTrue(GfxAssets.MyMusics[Digits4kidsActivity.curr_music].isPlaying());
    }
}
