/*
 * Opens level 5, taps the help sprite, then runs up to 40 rounds. Each round fixes the first
 * basket whose kor_count differs from its target. Too many balloons pops one by tapping a physics
 * shape with that basket's red texture region. Too few drags a new balloon onto the basket. Each
 * round waits 0.5 s, and the level must end won.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertTrue;

import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;

public class SharyLevelTest extends GameTest {
    @Test
    public void balloonsPoppedOrAddedUntilEachBasketMatchesItsSignWin() {
        start();
        openLevel(5);
        SharyLevel lev = (SharyLevel) level();
        tapEntity(lev.help_spr);
        wait(1f);
        int[] target = {lev.zag_chslo1, lev.zag_chslo2, lev.zag_chslo3};
        TextureRegion[] red = {lev.SHARIK_RED_TR1, lev.SHARIK_RED_TR2, lev.SHARIK_RED_TR3};
        // The 40-round cap bounds the loop, and lev_succ ends it early once all three baskets
        // match.
        for (int n = 0; n < 40 && !lev.lev_succ; n++) {
            for (int b = 0; b < 3; b++) {
                if (lev.kor_count[b] > target[b]) {
                    for (PhysicsConnector c : lev.mPhysicsWorld.getPhysicsConnectorManager()) {
                        // Taps the first connected sprite carrying basket b's texture. If no such
                        // balloon is found, the round changes nothing for that basket.
                        if (((org.anddev.andengine.entity.sprite.Sprite) c.getShape()).getTextureRegion() == red[b]) {
                            tapEntity(c.getShape());
                            break;
                        }
                    }
                    // Only one change per round, so the counts are read again after the 0.5 s
                    // wait.
                    break;
                }
                if (lev.kor_count[b] < target[b]) {
                    float[] from = screenCentre(lev.add_balloon_move_spr), to = screenCentre(lev.kor_rect[b]);
                    drag(from[0], from[1], to[0], to[1]);
                    break;
                }
            }
            wait(0.5f);
        }
        assertTrue(lev.lev_succ);
        assertWonAndContinue(5);
    }
}
