package d4k.adnk.my;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class L3DebugTest extends GameTest {
    @Test
    public void dbg() {
        ShadowLog.stream = System.out;
        start();
        int idx = Integer.getInteger("lev", 8);
        try { openLevel(idx); } catch (Throwable e) { e.printStackTrace(System.out); }
        System.out.println("PAGE " + Digits4kidsActivity.mySelect_level_scene.current_page_idx + " cx " + Digits4kidsActivity.mCamera.getCenterX());
        System.out.println("LEVEL " + level() + " scene " + scene());
    }
}
