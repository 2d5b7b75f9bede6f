package d4k.adnk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class StairsLevelTest extends GameTest {
    @Test
    public void stepsTappedFromOneToNineLeadTheHedgehogUpAndWin() {
        start();
        openLevel(4);
        StairsLevel lev = (StairsLevel) level();
        tapEntity(lev.dig_spr[step(lev, 1)]);
        assertEquals("sound wrong2.ogg", last(played()));
        assertEquals(0, lev.state);
        for (int d = 0; d < 9; d++) {
            tapEntity(lev.dig_spr[step(lev, d)]);
            wait(1.3f);
        }
        assertEquals(9, lev.state);
        assertWonAndContinue(this, 4);
    }

    private static int step(StairsLevel lev, int digit) {
        for (int i = 0; ; i++) if (lev.digarr[i] == digit) return i;
    }

    private static String last(List<String> l) {
        return l.get(l.size() - 1);
    }

    /** The success frame and prize, then the continue button back to level selection with the level's trophy. */
    static void assertWonAndContinue(GameTest t, int idx) {
        Levele_class lev = t.level();
        t.wait(3f);
        assertTrue(t.played().contains("music vict1.ogg"));
        assertTrue(lev.coml_ramka_spr.hasParent() && lev.prize_spr.hasParent() && lev.dalee_but.hasParent());
        t.tapEntity(lev.dalee_but);
        t.wait(0.5f);
        assertNull(t.level());
        assertSame(Digits4kidsActivity.mySelect_level_scene, t.scene());
        assertTrue((t.activity.getSharedPreferences("dkg", 0).getLong("levelscomplete", 0) & (1L << idx)) != 0);
        assertTrue(Digits4kidsActivity.mySelect_level_scene.kubok_spr[idx].isVisible());
    }
}
