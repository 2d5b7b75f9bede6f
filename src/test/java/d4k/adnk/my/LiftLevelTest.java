package d4k.adnk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class LiftLevelTest extends GameTest {
    @Test
    public void eachChudikRidesToTheFloorItAsksForAndTheLevelIsWon() {
        start();
        openLevel(0);
        lift lev = (lift) level();
        for (int n = 0; n < 4; n++) {
            until(this, () -> lev.tablo4buts.isVisible() && !lev.is_lifting, 30);
            if (n == 0) {
                tapEntity(button(lev, lev.ask_num % 4 + 1));
                assertTrue(lev.is_lifting);
                until(this, () -> lev.tablo4buts.isVisible() && !lev.is_lifting, 30);
                assertTrue(lev.lulka.getY() >= lev.LULKA_Y_POS);
                assertEquals(0, lev.curr_chudik_cnt);
            }
            tapEntity(button(lev, lev.ask_num));
        }
        until(this, () -> lev.coml_ramka_spr.hasParent(), 30);
        StairsLevelTest.assertWonAndContinue(this, 0);
    }

    private static Sprite button(lift lev, int floor) {
        return new Sprite[] {lev.lulkabut1, lev.lulkabut2, lev.lulkabut3, lev.lulkabut4}[floor - 1];
    }

    /** Steps the game until the condition holds, at most max seconds. */
    static void until(GameTest t, BooleanSupplier c, float max) {
        for (float s = 0; !c.getAsBoolean(); s += 0.1f) {
            if (s > max) throw new AssertionError("timed out");
            t.wait(0.1f);
        }
    }
}
