/*
 * Covers the achievement pages, the volume and music settings and the help tabs, running in a
 * fixed order on one phone. Each test returns to the menu (state 1), because the next test's
 * openEntry asserts it.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Achievements, settings, help. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ScreensTest extends OnMenu {
	@Test
	@Order(1)
	void achievementPagesAndProgressKeptInTheStore() throws Exception {
		// Writes achievement 5, clears it in memory and reloads, so it is true only if the store
		// kept it.
		GameCanvas.achievements[5] = true;
		canvas.saveProgress();
		GameCanvas.achievements[5] = false;
		canvas.loadProgress();
		assertTrue(GameCanvas.achievements[5]);
		Phone.openEntry(4);
		assertEquals(13, GameCanvas.state);
		// Nine presses go past the last page, and the index stops at 7 because there are 8 pages.
		Phone.press(Phone.RIGHT, 9);
		assertEquals(7, canvas.achievementPage, "8 pages");
		Phone.press(Phone.LEFT);
		assertEquals(6, canvas.achievementPage);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.until(1);
		// Leaving the screen resets the page, so it opens on page 0 next time.
		assertEquals(0, canvas.achievementPage);
	}

	@Test
	@Order(2)
	void volumeStepsAndMusicSwitch() throws Exception {
		Phone.openEntry(5);
		assertEquals(15, GameCanvas.state);
		assertEquals(50, canvas.volume);
		// From 50 the steps go to 20 and then 0; at 0 music turns off and playback stops, and the
		// next RIGHT turns it back on.
		Phone.press(Phone.LEFT);
		assertEquals(20, canvas.volume);
		Phone.press(Phone.LEFT);
		assertEquals(0, canvas.volume);
		assertFalse(canvas.musicOn);
		assertFalse(canvas.audio.isPlaying());
		Phone.press(Phone.RIGHT);
		assertEquals(20, canvas.volume);
		assertTrue(canvas.musicOn);
		assertTrue(canvas.audio.isPlaying());
		Phone.press(Phone.RIGHT, 3);
		assertEquals(100, canvas.volume);
		assertEquals(5, canvas.iconIndex);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.until(1);
	}

	@Test
	@Order(3)
	void helpTabsAndPages() throws Exception {
		Phone.openEntry(6);
		assertEquals(14, GameCanvas.state);
		// Page counts per tab; six RIGHT presses exceed every count, so each paged tab stops on
		// its last page, and tabs 1 and 3 are checked against 0.
		int[] pages = { 5, 1, 3, 1 };
		for (int tab = 0; tab < 4; tab++) {
			assertEquals(tab, canvas.tabIndex);
			Phone.press(Phone.FIRE);
			assertTrue(canvas.helpDetailOpen);
			Phone.press(Phone.RIGHT, 6);
			assertEquals(pages[tab] - 1, tab == 0 ? canvas.rulesPage : tab == 2 ? canvas.forbiddenPage : 0);
			Phone.press(Phone.RIGHT_SOFT);
			assertEquals(14, GameCanvas.state, "back first closes the tab");
			// DOWN moves to the next tab, which the next pass of the loop expects as tabIndex.
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.RIGHT_SOFT);
		Phone.until(1);
	}
}
