/*
 * Tests the menu wheel, its trial gate and the link, ranking and exit entries, in order on a
 * shared canvas. Each test ends back on menu state 1, so the next one can open its entry from
 * there.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The menu wheel and its trial gate, more games, ranking, recommended games and exit. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MenuTest extends OnMenu {
	@Test
	@Order(1)
	void wheelWrapsAndTrialGateGuardsTheFirstFourEntries() throws Exception {
		// Two UP presses wrap from the first entry to entry 11, the last of the 12 entries
		// numbered 0..11. The DOWN press that follows returns to 0 and keeps 11 as
		// lastMenuSelection.
		Phone.press(Phone.UP, 2);
		assertEquals(11, GameCanvas.menuSelection, "up from the first entry wraps to the last");
		Phone.press(Phone.DOWN);
		assertEquals(0, GameCanvas.menuSelection);
		assertEquals(11, GameCanvas.lastMenuSelection);
		// With coinCount set to 5, each of entries 0..3 shows the gate (state 110, choice 99). The
		// right soft key returns to the menu, and DOWN steps to the next entry.
		GameCanvas.coinCount = 5;
		for (int entry = 0; entry < 4; entry++) {
			Phone.press(Phone.FIRE);
			assertEquals(110, GameCanvas.state, "entry " + entry);
			assertEquals(99, GameCanvas.choice);
			Phone.press(Phone.RIGHT_SOFT);
			assertEquals(1, GameCanvas.state);
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.FIRE);
		assertEquals(13, GameCanvas.state, "entry 4 is free");
		Phone.press(Phone.RIGHT_SOFT);
		Phone.until(1);
	}

	@Test
	@Order(2)
	void moreGamesOpensTheCommunityPage() throws Exception {
		Phone.openEntry(7);
		assertEquals(1, GameCanvas.state);
		assertEquals("http://localhost/community", Phone.opened.lastElement());
	}

	@Test
	@Order(3)
	void rankingListsTheUploadedScoresBestFirst() throws Exception {
		// Scores 40 and 120 are submitted in that order. The ranking must then list 120 first,
		// which shows it is sorted best first and not by arrival.
		canvas.menu.submitScore(40, 0, "0", 0);
		canvas.menu.submitScore(120, 0, "0", 0);
		Phone.openEntry(8);
		assertEquals(23, GameCanvas.state);
		Phone.until(17);
		assertTrue(canvas.menu.getRankingData().startsWith("1|120|"), canvas.menu.getRankingData());
		Phone.press(Phone.RIGHT_SOFT);
		Phone.until(1);
	}

	@Test
	@Order(4)
	void recommendedGamesLinksAndExit() throws Exception {
		Phone.openEntry(9);
		assertEquals(24, GameCanvas.state);
		// Three RIGHT presses leave linkIndex at 2 here.
		Phone.press(Phone.RIGHT, 3);
		assertEquals(2, canvas.linkIndex);
		Phone.press(Phone.LEFT);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals("http://localhost/games/2", Phone.opened.lastElement());
		// Every page opened and the final exit each raise Phone.quits by one, so the count goes 1,
		// 2 and then 3 after exit.
		assertEquals(1, Phone.quits);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.until(1);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals("http://localhost/community", Phone.opened.lastElement());
		assertEquals(2, Phone.quits);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		// Entry 11, the exit, shows state 16 first; its right soft key then quits.
		assertEquals(16, GameCanvas.state);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(3, Phone.quits);
	}
}
