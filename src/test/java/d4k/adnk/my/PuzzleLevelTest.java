package d4k.adnk.my;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PuzzleLevelTest extends GameTest {
    /** A tap on a filled cell beside its piece leaves the piece counted in the cell. */
    @Test
    public void eachPieceDraggedToItsCellWinsTheLevel() {
        start();
        openLevel(12);
        PuzzleLevel lev = (PuzzleLevel) level();
        solve(lev, true);
        assertWonAndContinue(12);
    }

    /** After a win and a replay from the pause menu, solving again ends the level again. */
    @Test
    public void aReplayedPuzzleCanBeWonAgain() {
        start();
        openLevel(12);
        PuzzleLevel lev = (PuzzleLevel) level();
        solve(lev, false);
        wait(3f);
        assertTrue(lev.dalee_but.hasParent());
        tapEntity(lev.menu_but);
        tapEntity(Digits4kidsActivity.mMenuScene.but2);
        assertFalse(lev.dalee_but.hasParent());
        solve(lev, false);
        assertWonAndContinue(12);
    }

    private void solve(PuzzleLevel lev, boolean tapBeside) {
        for (int k = 0; k < lev.PIECES_NUM; k++) {
            float[] from = screenCentre(lev.pieces[k]);
            float[] to = screenCentre(lev.rects[lev.all_arr[k][0]][lev.all_arr[k][1]]);
            drag(from[0], from[1], to[0], to[1]);
            if (tapBeside) { // the cell's 120 px area outside the 90 px piece
                float m = lev.all_arr[k][1] == 3 ? 115 : 5;
                float[] beside = lev.rects[lev.all_arr[k][0]][lev.all_arr[k][1]].convertLocalToSceneCoordinates(m, m);
                tap(beside[0], beside[1]);
            }
        }
    }
}
