/*
 * Opens level 1 and searches the current 5x5 digit grid, depth first, for a chain of neighbouring
 * cells holding 1 to 9. A tap off the chain must play the wrong sound and leave main_cnt at 0.
 * Each chain cell is then tapped in turn, waiting for the ship to land each time, and finally the
 * planet is tapped.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class LabirintLevelTest extends GameTest {
    @Test
    public void theShipFliesFromOneToNineThenToThePlanetAndTheLevelIsWon() {
        start();
        openLevel(1);
        LabirintLevel lev = (LabirintLevel) level();
        byte[][] g = lev.arr_all[lev.arr_num];
        int[] cells = new int[9];
        // Starting at column -1 and row 4 limits the first step to column 0, rows 3 and 4, so
        // digit 1 must lie in one of those two cells.
        assertTrue(path(g, -1, 4, 1, cells));
        // Taps one column to the right of digit 1 in the same row, with column 4 wrapping to 0.
        // For example, cells[0] = 3 (column 0, row 3) taps star[1][3].
        tapEntity(lev.star[(cells[0] / 5 + 1) % 5][cells[0] % 5]);
        List<String> p = played();
        assertEquals("sound wrong2.ogg", p.get(p.size() - 1));
        assertEquals(0, lev.main_cnt);
        for (int c : cells) {
            tapEntity(lev.star[c / 5][c % 5]);
            assertTrue(lev.ship_is_floating);
            until(() -> !lev.ship_is_floating, 10);
        }
        tapEntity(lev.planet);
        until(() -> lev.compl_ramka_spr.hasParent(), 30);
        assertWonAndContinue(1);
    }

    /** Digits d..9 in neighbouring cells from (col, row) on; cells get col * 5 + row. */
    private static boolean path(byte[][] g, int col, int row, int d, int[] cells) {
        // Digits 1 to 9 have all been placed.
        if (d == 10) return true;
        for (int c = Math.max(0, col - 1); c <= Math.min(4, col + 1); c++)
            for (int r = Math.max(0, row - 1); r <= Math.min(4, row + 1); r++)
                if (g[r][c] == d) {
                    // The slot is written before recursing, and a later match overwrites it after
                    // a dead end, so cells holds the found chain whenever true comes back. For
                    // example, column 1, row 2 gives 7.
                    cells[d - 1] = c * 5 + r;
                    if (path(g, c, r, d + 1, cells)) return true;
                }
        return false;
    }
}
