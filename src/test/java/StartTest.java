/*
 * Goes from the splash to the menu, then hides and shows the MIDlet, then uses touch on the set-up
 * and game screens. It extends OnPhone rather than OnMenu, so test 1 walks the start screens
 * itself, and the ordered tests share one phone.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Start, the phone hides the game, touch. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest extends OnPhone {
	@Test
	@Order(1)
	void splashLogoMusicPromptCoverLoadingMenu() throws Exception {
		// subState 2 is the music prompt, which answers only the soft keys; LEFT_SOFT turns music
		// on and moves on to the cover (subState 3).
		Phone.until(0);
		Phone.whileTrue(() -> GameCanvas.subState != 2);
		Phone.press(Phone.FIRE);
		assertEquals(2, GameCanvas.subState, "only the soft keys answer the music prompt");
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(3, GameCanvas.subState);
		assertTrue(canvas.musicOn);
		assertTrue(canvas.coverTitle.moving);
		Phone.press(Phone.FIRE);
		assertEquals(0, GameCanvas.state, "the cover ignores confirm while its actor moves");
		Phone.whileTrue(() -> canvas.coverTitle.moving);
		Phone.press(Phone.FIRE);
		assertEquals(2, GameCanvas.state);
		Phone.until(1);
		// Forty frames let the menu actors come to rest before the wheel text is checked.
		Phone.frames(40);
		assertTrue(canvas.wheelVisible, "the wheel text shows once the menu actors rest");
	}

	@Test
	@Order(2)
	void hiddenGamePausesAndRightSoftKeyResumesWithMusic() throws Exception {
		// Hiding sets pausedByHide and stops the audio; after startApp the game shows the pause
		// screen, state 7.
		Phone.midlet.pauseApp();
		assertTrue(GameCanvas.pausedByHide);
		assertFalse(canvas.audio.isPlaying());
		CountDownLatch shownAndHidden = new CountDownLatch(1);
		Phone.midlet.startApp();
		// The phone shows the canvas, then hides what was shown before: wait for both events.
		Phone.midlet.display.callSerially(() -> Phone.midlet.display.callSerially(shownAndHidden::countDown));
		assertTrue(shownAndHidden.await(5, TimeUnit.SECONDS));
		assertEquals(7, GameCanvas.state);
		// The left soft key does nothing here; only the right soft key resumes to the menu and
		// restarts the music.
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(7, GameCanvas.state);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(1, GameCanvas.state);
		assertFalse(GameCanvas.pausedByHide);
		assertTrue(canvas.audio.isPlaying());
	}

	@Test
	@Order(3)
	void bottomCornersActAsSoftKeys() throws Exception {
		Phone.openEntry(0);
		assertEquals(10, GameCanvas.state);
		// On the 240x320 screen, the bottom middle (120,300) and the left edge higher up (30,200)
		// must not act.
		canvas.pointerPressed(120, 300);
		canvas.pointerPressed(30, 200);
		Phone.frame();
		assertEquals(10, GameCanvas.state, "only the two bottom corners react");
		// Pointer presses are handled on the next frame: bottom left starts the game from the
		// set-up, and in the game it opens the pause menu (state 4).
		canvas.pointerPressed(30, 300);
		Phone.frame();
		Phone.until(3);
		canvas.pointerPressed(30, 300);
		Phone.frame();
		assertEquals(4, GameCanvas.state, "bottom left is the left soft key");
		canvas.pointerPressed(230, 300);
		Phone.frame();
		assertEquals(3, GameCanvas.state, "bottom right is the right soft key");
	}
}
