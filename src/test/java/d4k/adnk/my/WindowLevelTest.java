/*
 * Plays the matching level 9. Opening two windows with different numbers must close both again
 * within 1.5 s: the digit is hidden and the tile is back to 0. Tapping every pair of windows with
 * equal numbers must then bring succ_cnt to 6 and a win. The second test checks that only a press
 * and lift on the same window count as a tap.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class WindowLevelTest extends GameTest {
    @Test
    public void aWrongPairClosesAgainAndAllSixPairsWin() {
        start();
        openLevel(9);
        WindowLevel lev = (WindowLevel) level();
        int a = 0, b = 1;
        while (lev.numbers[b] == lev.numbers[a]) b++;
        tapEntity(lev.window_spr[a]);
        wait(0.5f);
        tapEntity(lev.window_spr[b]);
        wait(1.5f);
        for (int w : new int[] {a, b}) {
            assertFalse(lev.digits_spr[w].isVisible());
            assertEquals(0, lev.window_spr[w].getCurrentTileIndex());
        }
        // Taps every i < j with equal numbers, so each pair is opened once; with the 12 numbers in
        // six pairs this makes six matches.
        for (int i = 0; i < 12; i++) {
            for (int j = i + 1; j < 12; j++) {
                if (lev.numbers[i] != lev.numbers[j]) continue;
                tapEntity(lev.window_spr[i]);
                wait(0.5f);
                tapEntity(lev.window_spr[j]);
                wait(0.5f);
            }
        }
        assertEquals(6, lev.succ_cnt);
        assertWonAndContinue(9);
    }

    /** A press on a window lifted elsewhere no longer makes a later lift over it a tap. */
    @Test
    public void aPressLiftedOffTheWindowIsNoTap() {
        start();
        openLevel(9);
        WindowLevel lev = (WindowLevel) level();
        float[] c = screenCentre(lev.window_spr[0]);
        press(c[0], c[1]);
        // The lift lands away from the window, and the next press starts there and then lifts over
        // the window.
        release(40, 780);
        press(40, 780);
        release(c[0], c[1]);
        wait(0.5f);
        assertEquals(-1, lev.one_show);
        assertFalse(lev.digits_spr[0].isVisible());
    }
}
