package d4k.adnk.my;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class PyramidLevelTest extends GameTest {
    /** Won, replayed from the pause menu and won again with the same success sequence. */
    @Test
    public void planksDraggedIntoOrderOneToNineWinAgainAfterReplay() {
        start();
        openLevel(2);
        PyramidLevel lev = (PyramidLevel) level();
        sort(lev);
        assertSuccessSequence();
        tapEntity(lev.menu_but);
        tapEntity(Digits4kidsActivity.mMenuScene.but2);
        assertFalse(lev.compl_ramka_spr.hasParent());
        sort(lev);
        assertSuccessSequence();
        assertWonAndContinue(2);
    }

    /** Drags plank r (digit r + 1) into row r, from the top row down. */
    private void sort(PyramidLevel lev) {
        for (int r = 0; r < 9; r++) {
            if (lev.id_arr[r] == r) continue;
            float[] c = screenCentre(lev.planka[r]);
            drag(c[0], c[1], c[0], 83 * r + 30 + 31);
        }
    }
}
