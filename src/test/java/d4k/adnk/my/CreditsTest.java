/*
 * Taps the credits button on the opened main menu panel. It must both launch a view intent and set
 * the credits scene as the menu's child scene. The credits back button must then remove that child
 * and leave the menu as the engine's scene.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class CreditsTest extends GameTest {
    @Test
    public void infoButtonOpensTheStorePageAndTheCreditsScreen() {
        start();
        MainMenu_scene menu = Digits4kidsActivity.myMainMenu_scene;
        tapEntity(menu.show_menu_but);
        wait(1f);
        tapEntity(menu.credits_but);
        // getNextStartedActivity gives null when nothing was started, so a missing launch fails on
        // the next line.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertSame(Digits4kidsActivity._credits_scene, menu.getChildScene());

        tapEntity(Digits4kidsActivity._credits_scene.back_but);
        assertFalse(menu.hasChildScene());
        assertSame(menu, scene());
    }
}
