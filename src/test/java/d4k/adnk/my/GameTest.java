package d4k.adnk.my;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Drives the game as a device does: the activity's own lifecycle, touches on its content view and
 * keys through the activity. Each test class runs in a JVM of its own (see pom.xml), as each start
 * of the app is a process of its own. Engine time is stepped here, 1/60 s a step, unless
 * deviceTime is set, when the engine's own update thread runs and waits take real time.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    static final long STEP_NANOS = 1_000_000_000L / 60;

    protected ActivityController<Digits4kidsActivity> controller;
    protected Digits4kidsActivity activity;
    protected boolean deviceTime = false;
    private long downTime;

    /** Create, start and resume the activity, then let it load up to the main menu. */
    protected void start() {
        Digits4kidsActivity._GameLoaded = false;
        controller = Robolectric.buildActivity(Digits4kidsActivity.class).setup();
        activity = controller.get();
        for (int i = 0; i < 3000 && !Digits4kidsActivity._GameLoaded; i++) {
            idle();
            sleep(10);
        }
        if (!Digits4kidsActivity._GameLoaded) throw new AssertionError("the game did not load");
        if (!deviceTime) Digits4kidsActivity.mEngine.stop();
        wait(0.1f);
    }

    protected Scene scene() {
        return Digits4kidsActivity.mEngine.getScene();
    }

    protected Levele_class level() {
        return Digits4kidsActivity.myGame_scene.curr_level;
    }

    /** The files started so far, as "music x.ogg" or "sound x.ogg". */
    protected List<String> played() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndEngineAudio")) out.add(item.msg);
        return out;
    }

    protected void wait(float seconds) {
        int steps = Math.max(1, Math.round(seconds * 60));
        for (int i = 0; i < steps; i++) {
            if (deviceTime) {
                sleep(16);
            } else {
                Digits4kidsActivity.mEngine.onUpdate(STEP_NANOS);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(STEP_NANOS));
        }
    }

    protected void until(BooleanSupplier condition, float maxSeconds) {
        for (float s = 0; !condition.getAsBoolean(); s += 0.1f) {
            if (s > maxSeconds) throw new AssertionError("timed out");
            wait(0.1f);
        }
    }

    /** The success frame shrinks in without the prize, then the prize and the continue button come. */
    protected void assertSuccessSequence() {
        Levele_class lev = level();
        until(() -> lev.compl_ramka_spr.hasParent(), 30);
        assertTrue(lev.compl_ramka_spr.getScaleX() > 1.5f);
        assertFalse(lev.prize_spr.hasParent());
        wait(3f);
        assertTrue(lev.prize_spr.hasParent() && lev.dalee_but.hasParent());
    }

    /** The success frame, prize and continue button, then back to level selection with the trophy. */
    protected void assertWonAndContinue(int idx) {
        Levele_class lev = level();
        wait(3f);
        assertTrue(played().contains("music vict1.ogg"));
        assertTrue(lev.compl_ramka_spr.hasParent() && lev.prize_spr.hasParent() && lev.dalee_but.hasParent());
        tapEntity(lev.dalee_but);
        assertNull(level());
        assertSame(Digits4kidsActivity.mySelect_level_scene, scene());
        assertTrue((activity.getSharedPreferences("dkg", 0).getLong("levelscomplete", 0) & (1L << idx)) != 0);
        assertTrue(Digits4kidsActivity.mySelect_level_scene.kubok_spr[idx].isVisible());
    }

    protected void press(float x, float y) {
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    protected void move(float x, float y) {
        touch(MotionEvent.ACTION_MOVE, x, y);
    }

    protected void release(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    protected void tap(float x, float y) {
        press(x, y);
        release(x, y);
    }

    protected void drag(float x1, float y1, float x2, float y2) {
        press(x1, y1);
        for (int i = 1; i <= 10; i++) move(x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        release(x2, y2);
    }

    /** Taps the centre of a shape, wherever its parents have put it on screen. */
    protected void tapEntity(Shape shape) {
        float[] c = screenCentre(shape);
        tap(c[0], c[1]);
    }

    protected float[] screenCentre(Shape shape) {
        float[] c = shape.getSceneCenterCoordinates().clone();
        Entity root = shape;
        while (root.getParent() != null) root = root.getParent();
        if (!(root instanceof CameraScene)) {
            c[0] -= Digits4kidsActivity.mCamera.getMinX();
            c[1] -= Digits4kidsActivity.mCamera.getMinY();
        }
        return c;
    }

    protected void key(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        wait(0.05f);
    }

    /** From the main menu: the start button, the level's page dot, then its box. */
    protected void openLevel(int idx) {
        tapEntity(Digits4kidsActivity.myMainMenu_scene.start_game_but);
        wait(0.2f);
        Select_level_scene select = Digits4kidsActivity.mySelect_level_scene;
        tapEntity(select.circles_off[idx / 3]);
        wait(3f); // the camera slides 1440 px a second: page 4 is 4200 px away
        int box = (1280 - Digits4kidsActivity.MenuViewSize) / 2 + idx % 3
                * (Digits4kidsActivity.MenuItemWidth + Digits4kidsActivity.MenuItemsDelay);
        tap(box + Digits4kidsActivity.MenuItemWidth / 2f, 400);
        wait(1f);
        if (level() == null) throw new AssertionError("level " + idx + " did not open");
        Levele_class lev = level(); // The level tracks the sprites it made, not nulls
        for (List<?> tracked : List.of(lev.dSprite, lev.dAnimatedSprite, lev.dShape, lev.dParticle)) assertFalse(tracked.contains(null));
    }

    private void touch(int action, float x, float y) {
        send(action, x, y);
        wait(0.05f);
    }

    /** Hands one touch to the content view, as the device does; the engine takes it on its next step. */
    protected void send(int action, float x, float y) {
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        float w = view.getWidth() > 0 ? view.getWidth() : 1280, h = view.getHeight() > 0 ? view.getHeight() : 800;
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x * w / 1280, y * h / 800, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
