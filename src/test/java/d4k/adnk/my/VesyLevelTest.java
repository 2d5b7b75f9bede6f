/*
 * Plays the scales level 7 twice. balance searches the tray for pairs of weights that fit the
 * three tasks and drags them onto the right-hand pans. After the first win, the pause menu's but2
 * must reset the same level object, clearing lev_compl and removing the continue button. A second
 * balance must win again, so vict1.ogg is started exactly twice.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class VesyLevelTest extends GameTest {
    @Test
    public void weightsMatchingEachTaskBalanceTheScalesAndWinAgainAfterAReplay() {
        start();
        openLevel(7);
        VesyLevel lev = (VesyLevel) level();
        balance(lev);
        wait(3f);
        assertTrue(lev.dalee_but.hasParent());
        tapEntity(lev.menu_but);
        tapEntity(Digits4kidsActivity.mMenuScene.but2);
        assertSame(lev, level());
        assertFalse(lev.lev_compl || lev.dalee_but.hasParent());
        balance(lev);
        assertWonAndContinue(7);
        assertEquals(2, Collections.frequency(played(), "music vict1.ogg"));
    }

    /** Drags onto each right-hand pan two tray weights that sum to the weight on its left pan. */
    private void balance(VesyLevel lev) {
        // pick holds two tray indices per task: entries 2t and 2t+1 are the pair for task t.
        int[] pick = new int[6];
        assertTrue(pairs(lev, 0, new boolean[6], pick));
        Sprite[] pans = {lev.shtuchka12, lev.shtuchka22, lev.shtuchka32};
        for (int k = 0; k < 6; k++) {
            // k / 2 sends weights 0 and 1 to the first pan, 2 and 3 to the second, and 4 and 5 to
            // the third.
            float[] w = screenCentre(lev.vesy[pick[k]]), p = screenCentre(pans[k / 2]);
            drag(w[0], w[1], p[0], p[1]);
            wait(0.5f);
        }
        assertTrue(lev.lev_compl);
    }

    /**
     * Backtracking search: it fixes a pair for task t, then tries to fill tasks t+1 and onward
     * from the weights still unused. It returns true once all three tasks have pairs.
     */
    private static boolean pairs(VesyLevel lev, int t, boolean[] used, int[] pick) {
        if (t == 3) return true;
        for (int a = 0; a < 6; a++) for (int b = a + 1; b < 6; b++) {
            // A pair qualifies when neither weight is used and their v_arr values sum to one more
            // than zad_ves[t].
            if (used[a] || used[b] || lev.v_arr[a] + lev.v_arr[b] != lev.zad_ves[t] + 1) continue;
            used[a] = used[b] = true;
            pick[2 * t] = a;
            pick[2 * t + 1] = b;
            if (pairs(lev, t + 1, used, pick)) return true;
            // Undoes the pair when later tasks cannot be met, so the next pair is tried. For
            // example, if (1, 4) fits task 0 but blocks task 1, the search moves on to (1, 5).
            used[a] = used[b] = false;
        }
        return false;
    }
}
