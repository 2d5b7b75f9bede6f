package d4k.adnk.my;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MatreshkaLevelTest extends GameTest {
    @Test
    public void eachDollDraggedIntoTheNextLargerOneWins() {
        start();
        openLevel(10);
        MatreshkaLevel lev = (MatreshkaLevel) level();
        for (int rank = 5; rank >= 1; rank--) {
            float[] from = screenCentre(lev.mat_m1[rank]), to = screenCentre(lev.mat_m1[rank - 1]);
            press(from[0], from[1]);
            move((from[0] + to[0]) / 2, from[1]);
            move(to[0], to[1]);
            wait(0.6f);
            assertTrue(lev._is_open);
            move(to[0], to[1]);
            release(to[0], to[1]);
            wait(0.6f);
            assertFalse(lev.mat_m1[rank].isVisible());
        }
        assertWonAndContinue(10);
    }
}
