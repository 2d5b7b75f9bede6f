/*
 * Opens level 13 and, for each of the 8 colour buttons, selects it and taps every Jiraf piece of
 * that colour, checking that the button and each piece become visible. It then checks that all 16
 * pieces are counted before the win checks.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class JirafLevelTest extends GameTest {
    @Test
    public void eachPieceTappedWithItsColourWinsTheLevel() {
        start();
        openLevel(13);
        JirafLevel lev = (JirafLevel) level();
        // Row c holds the pieces coloured by button c: 4+2+4+1+1+2+1+1 gives 16 pieces in all.
        Sprite[][] byColour = { { lev.Jiraf_1_1, lev.Jiraf_1_2, lev.Jiraf_1_3, lev.Jiraf_1_4 }, { lev.Jiraf_2_1, lev.Jiraf_2_2 },
                { lev.Jiraf_3_1, lev.Jiraf_3_2, lev.Jiraf_3_3, lev.Jiraf_3_4 }, { lev.Jiraf_4 }, { lev.Jiraf_5 },
                { lev.Jiraf_6_1, lev.Jiraf_6_2 }, { lev.Jiraf_7 }, { lev.Jiraf_8 } };
        for (int c = 0; c < 8; c++) {
            tapEntity(lev.color_buts_down[c]);
            assertTrue(lev.color_buts_down[c].isVisible());
            for (Sprite piece : byColour[c]) {
                tapEntity(piece);
                assertTrue(piece.isVisible());
            }
        }
        assertEquals(16, lev.jiraf_complete_cnt);
        // Lets the finishing animation run before the shared win checks, which wait another 3 s.
        wait(5f);
        assertWonAndContinue(13);
    }
}
