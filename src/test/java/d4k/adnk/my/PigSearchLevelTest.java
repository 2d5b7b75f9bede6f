/*
 * Opens level 6 and taps each piglet whose allowed_swin flag is set. The test checks that pig_cnt
 * reaches need_swin, then waits for the runs before the win checks.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PigSearchLevelTest extends GameTest {
    @Test
    public void everyHiddenPigletTappedRunsToTheRowAndWins() {
        start();
        openLevel(6);
        PigSearchLevel lev = (PigSearchLevel) level();
        for (int i = 0; i < 9; i++) {
            // Only flagged slots are tapped, 0.3 s apart; the other slots are skipped.
            if (lev.allowed_swin[i]) {
                tapEntity(lev.mini_pigp[i]);
                wait(0.3f);
            }
        }
        assertEquals(lev.need_swin, lev.pig_cnt);
        wait(6f); // the piglet farthest from the row runs about 5 s
        assertWonAndContinue(6);
    }
}
