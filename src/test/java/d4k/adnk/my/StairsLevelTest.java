/*
 * Opens level 4 and taps the step showing 1 first, which is out of order: it plays wrong2.ogg and
 * leaves state at 0. Then it taps the steps for digits 0 to 8 in turn, 1.3 s apart, which brings
 * state to 9 and a win.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class StairsLevelTest extends GameTest {
    @Test
    public void stepsTappedFromOneToNineLeadTheHedgehogUpAndWin() {
        start();
        openLevel(4);
        StairsLevel lev = (StairsLevel) level();
        tapEntity(lev.dig_spr[step(lev, 1)]);
        assertEquals("sound wrong2.ogg", last(played()));
        assertEquals(0, lev.state);
        for (int d = 0; d < 9; d++) {
            tapEntity(lev.dig_spr[step(lev, d)]);
            wait(1.3f);
        }
        assertEquals(9, lev.state);
        assertWonAndContinue(4);
    }

    private static int step(StairsLevel lev, int digit) {
        // Returns the first slot of digarr holding the digit; with no such slot the scan runs past
        // the end and throws.
        for (int i = 0; ; i++) if (lev.digarr[i] == digit) return i;
    }

    private static String last(List<String> l) {
        return l.get(l.size() - 1);
    }
}
