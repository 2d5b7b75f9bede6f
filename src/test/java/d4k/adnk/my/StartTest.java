/*
 * Starts the game and checks that loading ends with the progress bar at the full 1280 px, the main
 * menu shown, music1.ogg started and nothing logged under AndEngine; then the start button must
 * bring up level selection with IslandDreaming.ogg.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends GameTest {
    @Test
    public void loadsBehindTheSplashThenTheStartButtonOpensLevelSelection() {
        start();
        assertEquals(1280f, Digits4kidsActivity.pr_bar_spr.getWidth(), 0.5f);
        assertSame(Digits4kidsActivity.myMainMenu_scene, scene());
        assertTrue(played().contains("music music1.ogg"));
        assertTrue(ShadowLog.getLogsForTag("AndEngine").isEmpty());

        tapEntity(Digits4kidsActivity.myMainMenu_scene.start_game_but);
        assertSame(Digits4kidsActivity.mySelect_level_scene, scene());
        assertTrue(played().contains("music IslandDreaming.ogg"));
    }
}
