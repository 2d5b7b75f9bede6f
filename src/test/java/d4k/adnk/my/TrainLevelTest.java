/*
 * Plays level 14 by dragging blocks onto wagons between their on-screen centres. A block of value
 * 5 dropped on the wagon of capacity 2 must snap back to its start x and leave that wagon's place
 * at -1. Blocks 0 to 3, each dropped on the wagon whose capacity equals its value, must sound the
 * whistle. After 18 s the engine sound and the win must follow.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;

public class TrainLevelTest extends GameTest {
    @Test
    public void eachBlockInTheWagonOfItsNumberSendsTheTrainOff() {
        start();
        openLevel(14);
        TrainLevel lev = (TrainLevel) level();
        // a block too big for a wagon goes back to its start
        int five = index(lev.block_val, 5), two = index(lev.vagon_cap_val, 2);
        dragTo(lev.block[five], lev.rects[two]);
        assertEquals(lev.posxy[five][0], lev.block[five].getX(), 0.01f);
        assertEquals(-1, lev.places_idx[two]);

        // Each block's wagon is found by value, so this works whatever order the level dealt them
        // in.
        for (int i = 0; i < 4; i++) dragTo(lev.block[i], lev.rects[index(lev.vagon_cap_val, lev.block_val[i])]);
        assertTrue(played().contains("sound gudok_parovoza.ogg"));
        wait(18f);
        assertTrue(played().contains("sound parovoz.ogg"));
        assertWonAndContinue(14);
    }

    private void dragTo(Shape from, Shape to) {
        float[] a = screenCentre(from), b = screenCentre(to);
        drag(a[0], a[1], b[0], b[1]);
    }

    /**
     * Returns the first index holding the value; if none holds it, the test fails with an
     * AssertionError carrying that value.
     */
    private static int index(int[] values, int value) {
        for (int i = 0; i < values.length; i++) if (values[i] == value) return i;
        throw new AssertionError(value);
    }
}
