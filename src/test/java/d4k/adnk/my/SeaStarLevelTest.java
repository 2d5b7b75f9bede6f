/*
 * Opens level 8 and draws the star in one stroke over the five digits and back to the first. It
 * checks step5_succ, the star sprite and the win. The second test wins, replays, and draws the
 * first four lines, which must be visible and fully opaque. It then closes the stroke for a second
 * win.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.primitive.Line;
import org.junit.Test;

public class SeaStarLevelTest extends GameTest {
    @Test
    public void oneStrokeFromOneToFiveAndBackToOneDrawsTheStar() {
        start();
        openLevel(8);
        SeaStarLevel lev = (SeaStarLevel) level();
        // Index 0 appears at both ends, so the stroke closes on the digit it began at.
        stroke(lev, 0, 1, 2, 3, 4, 0);
        assertTrue(lev.step5_succ);
        wait(4.5f);
        assertTrue(lev.star_spr.isVisible());
        assertWonAndContinue(8);
    }

    /** After a win and a replay, the lines drawn again are seen (not left faded out). */
    @Test
    public void aReplayDrawsVisibleLinesAndWinsAgain() {
        start();
        openLevel(8);
        SeaStarLevel lev = (SeaStarLevel) level();
        stroke(lev, 0, 1, 2, 3, 4, 0);
        // Gives the finish time to show the continue button before the replay.
        wait(7f);
        assertTrue(lev.dalee_but.hasParent());
        tapEntity(lev.menu_but);
        tapEntity(Digits4kidsActivity.mMenuScene.but2);
        assertFalse(lev.dalee_but.hasParent());
        // Stopping on index 4 leaves the four lines drawn so far for the alpha check.
        stroke(lev, 0, 1, 2, 3, 4);
        for (Line l : new Line[] {lev.lineStep1, lev.lineStep2, lev.lineStep3, lev.lineStep4}) {
            assertTrue(l.isVisible());
            assertEquals(1f, l.getAlpha(), 0.001f);
        }
        // A new stroke from index 4 to 0 draws the closing fifth line.
        stroke(lev, 4, 0);
        wait(4.5f);
        assertWonAndContinue(8);
    }

    /** Presses the first digit, moves over the others in turn and lifts the finger on the last. */
    private void stroke(SeaStarLevel lev, int... digits) {
        float[] c = screenCentre(lev.digits_spr[digits[0]]);
        press(c[0], c[1]);
        // The loop starts at digits[0], so the finger also moves over the pressed digit.
        for (int d : digits) {
            c = screenCentre(lev.digits_spr[d]);
            move(c[0], c[1]);
        }
        // After the loop, c holds the last digit's centre.
        release(c[0], c[1]);
    }
}
