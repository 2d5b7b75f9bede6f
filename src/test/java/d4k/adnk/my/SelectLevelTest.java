/*
 * Drives level selection. The arrows, a page dot and horizontal drags change the page, each
 * checked by page index, lit dot and camera centre. A tap between boxes must then load nothing,
 * while a tap on a box shows the loading cover and opens its level. A second test returns to the
 * main menu through the back button and the back key.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

public class SelectLevelTest extends GameTest {
    @Test
    public void arrowsDotsAndDragsTurnPagesAndABoxLoadsItsLevel() {
        start();
        tapEntity(Digits4kidsActivity.myMainMenu_scene.start_game_but);
        Select_level_scene select = Digits4kidsActivity.mySelect_level_scene;
        tapEntity(select.right_but);
        wait(1f);
        assertPage(select, 1);
        tapEntity(select.left_but);
        wait(1f);
        assertPage(select, 0);
        tapEntity(select.circles_off[3]);
        wait(2.5f);
        assertPage(select, 3);
        // A 300 px drag to the left turns one page on.
        drag(900, 400, 600, 400);
        wait(1f);
        assertPage(select, 4);
        // A 100 px drag to the right leaves the page at 4, while the 400 px drag after it turns
        // back to 3.
        drag(500, 400, 600, 400);
        wait(1f);
        assertPage(select, 4);
        drag(300, 400, 700, 400);
        wait(1f);
        assertPage(select, 3);

        tap(465, 400); // The gap between two boxes loads nothing after drags over boxes
        assertFalse(select.loading_rect.isVisible());
        // Screen x 640 on page 3 is the second box, level 10, which must open a MatreshkaLevel.
        tap(140 + 350 + 150, 400);
        assertTrue(select.loading_rect.isVisible());
        // Loading is not immediate: there is no level right after the tap, and 0.6 s later the
        // level is the scene.
        assertNull(level());
        wait(0.6f);
        assertTrue(level() instanceof MatreshkaLevel);
        assertSame(level(), scene());
    }

    @Test
    public void backButtonAndBackKeyReturnToTheMainMenu() {
        start();
        MainMenu_scene menu = Digits4kidsActivity.myMainMenu_scene;
        tapEntity(menu.start_game_but);
        tapEntity(Digits4kidsActivity.mySelect_level_scene.back_but);
        assertSame(menu, scene());
        tapEntity(menu.start_game_but);
        key(KeyEvent.KEYCODE_BACK);
        assertSame(menu, scene());
        // Leaving level selection puts the camera back on page 0, centred at x 640.
        assertEquals(640f, Digits4kidsActivity.mCamera.getCenterX(), 0.01f);
    }

    private void assertPage(Select_level_scene select, int page) {
        assertEquals(page, select.current_page_idx);
        assertTrue(select.circles_on[page].isVisible());
        // Pages are 1050 px apart, so page 3 is centred at 640 + 3150 = 3790.
        assertEquals(640f + 1050 * page, Digits4kidsActivity.mCamera.getCenterX(), 0.01f);
    }
}
