package d4k.adnk.my;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StolbikLevelTest extends GameTest {
    @Test
    public void theBlownCubesStackedOneToFiveFromTheFloorWin() {
        start();
        openLevel(11);
        StolbikLevel lev = (StolbikLevel) level();
        tapEntity(lev.start_but);
        assertFalse(lev.start_but.isVisible());
        wait(6f);
        float x = freeColumn(lev), y = 737; // x, y: the top of the stack so far (at first the floor)
        for (int i = 0; i < 5; i++) {
            // A cube that lands tilted may topple off: like a child, pick it up and put it back.
            for (int t = 0; t < 3 && !on(lev, i, x, y); t++) {
                float[] c = screenCentre(lev.cube_sprite[i]);
                press(c[0], c[1]);
                move(c[0], 120);
                move(x, 120);
                move(x, y - 70);
                release(x, y - 70);
                wait(1.5f);
            }
            x = lev.cubes[i].getPosition().x * 32;
            y = lev.cubes[i].getPosition().y * 32 - 50;
        }
        assertWonAndContinue(11);
    }

    private static boolean on(StolbikLevel lev, int i, float x, float y) {
        return Math.abs(lev.cubes[i].getPosition().x * 32 - x) < 30 && Math.abs(lev.cubes[i].getPosition().y * 32 - (y - 50)) < 10;
    }

    /** The x on the floor farthest from every cube lying there. */
    private static float freeColumn(StolbikLevel lev) {
        float best = 0, bestGap = -1;
        for (float x = 100; x <= 1180; x += 10) {
            float gap = Float.MAX_VALUE;
            for (int i = 1; i < 5; i++) gap = Math.min(gap, Math.abs(lev.cubes[i].getPosition().x * 32 - x));
            if (gap > bestGap) { bestGap = gap; best = x; }
        }
        return best;
    }
}
