/*
 * Plays level 3 twice: the first round starts with a deliberate drop into a wrong jar, and the
 * second comes after a replay from the pause menu's second button. In each round, rolling circles
 * are dragged onto the jars their num_arr entries name until ex_cnt reaches 9. After each round
 * the test waits for the success sequence and checks that each filled jar now hangs on its circle.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.List;

import org.junit.Test;

public class BankiLevelTest extends GameTest {
    /** Won, replayed from the pause menu and won again; each jar orbits with its own circle. */
    @Test
    public void rollingCirclesDroppedIntoTheirJarsWinAgainAfterReplay() {
        start();
        openLevel(3);
        BankiLevel lev = (BankiLevel) level();
        fill(lev, true);
        assertSuccessSequence();
        assertJarsOnTheirCircles(lev);
        tapEntity(lev.menu_but);
        tapEntity(Digits4kidsActivity.mMenuScene.but2);
        assertFalse(lev.compl_ramka_spr.hasParent());
        fill(lev, false);
        assertSuccessSequence();
        assertJarsOnTheirCircles(lev);
        assertWonAndContinue(3);
    }

    /** Catches rolling circles whose jars are empty and drops each into its jar (first one into a wrong jar). */
    private void fill(BankiLevel lev, boolean wrongFirst) {
        // ex_cnt counts the filled jars, so the loop ends at 9. It fails after 301 rounds of 0.2
        // s, about a minute of game time.
        for (int t = 0; lev.ex_cnt < 9; t++) {
            if (t > 300) throw new AssertionError("jars not filled");
            wait(0.2f);
            for (int k = 0; k < lev.main_cnt; k++) {
                float[] c = screenCentre(lev.circle_sprite[k]);
                // Skips a circle whose jar is already full, or one within 60 px of the screen's
                // edges, so every drag starts on a circle that is well in view.
                if (lev.banka_full_arr[lev.num_arr[k]] || c[0] < 60 || c[0] > 1220 || c[1] < 60 || c[1] > 560) continue;
                // A wrong drop targets the next jar, with 8 wrapping to 0, so the error sound must
                // follow and ex_cnt must stay at 0.
                int jar = wrongFirst ? (lev.num_arr[k] + 1) % 9 : lev.num_arr[k];
                float[] j = screenCentre(lev.banka[jar]);
                drag(c[0], c[1], j[0], j[1]);
                if (wrongFirst) {
                    List<String> p = played();
                    assertEquals("sound Item1B.ogg", p.get(p.size() - 1));
                    assertEquals(0, lev.ex_cnt);
                    wrongFirst = false;
                }
                // Only one drag per round, so the circles' positions are read again after the next
                // 0.2 s wait, once they have rolled on.
                break;
            }
        }
    }

    private static void assertJarsOnTheirCircles(BankiLevel lev) {
        for (int i = 0; i < 9; i++) {
            // except_arr gives a circle index k for each of the 9 slots. The jar that circle names
            // must have that circle as its parent.
            int k = lev.except_arr[i];
            assertSame(lev.circle_sprite[k], lev.banka[lev.num_arr[k]].getParent());
        }
    }
}
