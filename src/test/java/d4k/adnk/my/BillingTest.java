/*
 * Opens the main menu panel and taps no-ads, which must add one BillingClient log line while
 * premium stays off and the button stays shown. A completed purchase is then handed to the
 * activity. The test checks the saved premium flag, the hidden button, the congratulation dialog,
 * that a further tap logs no new flow, and that two level exits log no ads.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class BillingTest extends GameTest {
    @Test
    public void noAdsStartsTheUnpaidFlowAndACompletedPurchaseTurnsAdsOff() {
        start();
        MainMenu_scene menu = Digits4kidsActivity.myMainMenu_scene;
        tapEntity(menu.show_menu_but);
        wait(1f);
        // Baseline count, because billing setup may already have logged lines before the tap.
        int flows = ShadowLog.getLogsForTag("BillingClient").size();
        tapEntity(menu.noads_but);
        assertEquals(flows + 1, ShadowLog.getLogsForTag("BillingClient").size());
        assertFalse(Digits4kidsActivity.mIsPremium);
        assertTrue(menu.noads_but.isVisible());

        // Passes the purchase, in the PURCHASED state, straight to the static handler with no
        // billing flow behind it.
        Digits4kidsActivity.handlePurchase(new Purchase("premium", "token", Purchase.PurchaseState.PURCHASED, false));
        wait(0.1f);
        assertTrue(activity.getSharedPreferences("dkg", Context.MODE_PRIVATE).getBoolean("premium", false));
        assertFalse(menu.noads_but.isVisible());
        assertEquals(activity.getString(R.string.congr_str), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The button is now hidden, so this tap must leave the BillingClient count where the first
        // tap left it.
        tapEntity(menu.noads_but);
        assertEquals(flows + 1, ShadowLog.getLogsForTag("BillingClient").size());

        tapEntity(menu.show_menu_but);
        wait(1f);
        // Two exits, because the ads test finds that the second level exit is the first to show an
        // ad.
        for (int i = 0; i < 2; i++) {
            openLevel(9);
            tapEntity(level().menu_but);
            tapEntity(Digits4kidsActivity.mMenuScene.but3);
            tapEntity(Digits4kidsActivity.mySelect_level_scene.back_but);
        }
        assertTrue(ShadowLog.getLogsForTag("WortiseAds").isEmpty());
    }
}
