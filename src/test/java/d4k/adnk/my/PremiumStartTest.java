/*
 * Saves premium in the game's preferences before launch, then checks that the activity reads it
 * back. Premium must be on, the Wortise SDK must not be initialized, and the no-ads button must
 * not be attached to the main menu.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.wortise.ads.WortiseSdk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PremiumStartTest extends GameTest {
    @Test
    public void savedPremiumIsReadBackAndSkipsAdsAndTheNoAdsButton() {
        // commit writes synchronously, so the flag is stored before start creates the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("dkg", Context.MODE_PRIVATE)
                .edit().putBoolean("premium", true).commit();
        start();
        assertTrue(Digits4kidsActivity.mIsPremium);
        assertFalse(WortiseSdk.isInitialized());
        assertFalse(Digits4kidsActivity.myMainMenu_scene.noads_but.hasParent());
    }
}
