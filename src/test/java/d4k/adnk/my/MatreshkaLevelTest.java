/*
 * Opens level 10 and drags each doll, from index 5 down to 1, onto the doll at the index one
 * lower. The test waits for that receiver to open before releasing. Each dropped doll must vanish
 * and stop taking touches, and after the fifth drop the level must be won.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MatreshkaLevelTest extends GameTest {
    @Test
    public void eachDollDraggedIntoTheNextLargerOneWins() {
        start();
        openLevel(10);
        MatreshkaLevel lev = (MatreshkaLevel) level();
        // mat_m1[rank] goes into mat_m1[rank - 1], so index 0 is the last receiver.
        for (int rank = 5; rank >= 1; rank--) {
            float[] from = screenCentre(lev.mat_m1[rank]), to = screenCentre(lev.mat_m1[rank - 1]);
            press(from[0], from[1]);
            // Moves first to the half-way point at the start's height, so the finger reaches the
            // receiver in two moves.
            move((from[0] + to[0]) / 2, from[1]);
            move(to[0], to[1]);
            wait(0.6f);
            assertTrue(lev._is_open);
            if (rank == 5) { // Off the open receiver and back on while it closes
                move(from[0], from[1]);
                wait(0.1f);
            }
            move(to[0], to[1]);
            release(to[0], to[1]);
            wait(1.2f);
            assertFalse(lev.mat_m1[rank].isVisible());
            assertFalse(lev.unregisterTouchArea(lev.mat_m1[rank])); // Hidden, untouchable
            if (rank == 5) { // the receiver closed once: its halves are back in place
                // A delta of 0 requires the halves of doll 4 to be exactly back at y 160 and y 0.
                assertEquals(160, lev.mat_m1[4].getY(), 0);
                assertEquals(0, lev.mat_m2[4].getY(), 0);
            }
        }
        assertWonAndContinue(10);
    }
}
