/*
 * Opens level 0 and serves four requests. Each time the board shows and the lift is idle, the test
 * taps the floor button for ask_num. The first request is first answered with a wrong floor, after
 * which the lulka must be back at or below LULKA_Y_POS with no chudik counted.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class LiftLevelTest extends GameTest {
    @Test
    public void eachChudikRidesToTheFloorItAsksForAndTheLevelIsWon() {
        start();
        openLevel(0);
        lift lev = (lift) level();
        for (int n = 0; n < 4; n++) {
            until(() -> lev.tablo4buts.isVisible() && !lev.is_lifting, 30);
            if (n == 0) {
                // ask_num % 4 + 1 is always a different floor in 1..4. For example, asking for
                // floor 4 taps 1, and asking for floor 2 taps 3.
                tapEntity(button(lev, lev.ask_num % 4 + 1));
                assertTrue(lev.is_lifting);
                until(() -> lev.tablo4buts.isVisible() && !lev.is_lifting, 30);
                assertTrue(lev.lulka.getY() >= lev.LULKA_Y_POS);
                assertEquals(0, lev.curr_chudik_cnt);
            }
            tapEntity(button(lev, lev.ask_num));
        }
        until(() -> lev.compl_ramka_spr.hasParent(), 30);
        assertWonAndContinue(0);
    }

    private static Sprite button(lift lev, int floor) {
        // Floors are 1-based, so floor 1 picks lulkabut1 at index 0.
        return new Sprite[] {lev.lulkabut1, lev.lulkabut2, lev.lulkabut3, lev.lulkabut4}[floor - 1];
    }
}
