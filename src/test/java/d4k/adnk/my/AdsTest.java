/*
 * Exits level 9 through the pause menu's third button five times and counts the WortiseAds log
 * lines after each exit. After each exit it checks that ad_rect on level selection is visible
 * exactly when that count grew, and that it is hidden again 0.1 s later.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends GameTest {
    @Test
    public void interstitialShowsOnTheSecondLevelExitThenEveryThird() {
        start();
        Select_level_scene select = Digits4kidsActivity.mySelect_level_scene;
        // Slot 0 stays 0 as the count before any exit, and slots 1 to 5 hold the count after each
        // exit.
        int[] shownAfter = new int[6];
        for (int exit = 1; exit <= 5; exit++) {
            openLevel(9);
            tapEntity(level().menu_but);
            float[] c = screenCentre(Digits4kidsActivity.mMenuScene.but3);
            press(c[0], c[1]);
            send(MotionEvent.ACTION_UP, c[0], c[1]);
            // One engine step lets the engine take the queued release before the log is read.
            Digits4kidsActivity.mEngine.onUpdate(STEP_NANOS);
            shownAfter[exit] = ShadowLog.getLogsForTag("WortiseAds").size();
            assertEquals(shownAfter[exit] > shownAfter[exit - 1], select.ad_rect.isVisible());
            wait(0.1f);
            assertFalse(select.ad_rect.isVisible());
            tapEntity(select.back_but);
        }
        // The log only grows, so a count of 1 at both exits 2 and 4 forces exit 3 to 1 as well:
        // ads follow exits 2 and 5 and no others.
        assertTrue(shownAfter[1] == 0 && shownAfter[2] == 1 && shownAfter[4] == 1 && shownAfter[5] == 2);
    }
}
