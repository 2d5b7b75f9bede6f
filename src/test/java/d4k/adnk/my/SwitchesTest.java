/*
 * Turns music and sound off from the main menu's drop-down panel, then back on from the pause menu
 * inside level 9. Each time it checks the cross sprites, the music player's state and the "music"
 * and "sound" keys in the "dkg" preferences. Both menus write to the same preferences.
 */
package d4k.adnk.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;

public class SwitchesTest extends GameTest {
    @Test
    public void musicAndSoundSwitchesFlipShowTheCrossAndPersist() {
        start();
        MainMenu_scene menu = Digits4kidsActivity.myMainMenu_scene;
        SharedPreferences prefs = activity.getSharedPreferences("dkg", Context.MODE_PRIVATE);
        tapEntity(menu.show_menu_but);
        wait(1f);
        assertTrue(menu.menu_entity.isVisible());

        tapEntity(menu.musicbut);
        assertTrue(menu.musicbut_crest.isVisible());
        assertFalse(GfxAssets.MyMusics[0].isPlaying());
        // The default of true means this passes only if false was actually stored.
        assertFalse(prefs.getBoolean("music", true));
        tapEntity(menu.soundbut);
        assertTrue(menu.soundbut_crest.isVisible());
        assertFalse(prefs.getBoolean("sound", true));
        // With sound off, tapping the train must add nothing to the list of started sounds.
        int heard = played().size();
        tapEntity(menu.train_spr);
        assertEquals(heard, played().size());

        tapEntity(menu.show_menu_but);
        wait(1f);
        assertFalse(menu.menu_entity.isVisible());

        openLevel(9);
        tapEntity(level().menu_but);
        Menu1 pause = Digits4kidsActivity.mMenuScene;
        tapEntity(pause.musicbut);
        tapEntity(pause.soundbut);
        assertFalse(pause.musicbut_crest.isVisible());
        assertFalse(pause.soundbut_crest.isVisible());
        assertTrue(GfxAssets.MyMusics[Digits4kidsActivity.curr_music].isPlaying());
        // Defaults of false mean this passes only if both keys were stored as true.
        assertTrue(prefs.getBoolean("music", false) && prefs.getBoolean("sound", false));
    }
}
