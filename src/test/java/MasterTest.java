/*
 * Tests the master ladder in order on a shared canvas. Test 1 wins at tier 0, then checks the
 * stored and uploaded score. Test 2 starts from the score of 10 that test 1 left and checks that a
 * timeout costs points.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.rms.RecordStore;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The master ladder: levels by tier, timed moves, score, result table, upload. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MasterTest extends OnMenu {
	@BeforeAll
	static void open() throws Exception {
		Phone.openEntry(1);
		assertEquals(11, GameCanvas.state);
	}

	@Test
	@Order(1)
	void winRaisesTheScoreWhichIsSavedAndUploaded() throws Exception {
		// UP selects the locked level 1, which stays on state 11; DOWN returns to the playable
		// level 0.
		Phone.press(Phone.UP);
		Phone.press(Phone.FIRE);
		assertEquals(11, GameCanvas.state, "level 1 stays locked below 100 points");
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.until(3);
		assertEquals(1, GameCanvas.gameMode);
		assertEquals(30, GameCanvas.countdownSeconds);
		for (int y = 3; y < 7; y++)
			canvas.board.getPieces()[2][y] = 1;
		Phone.play(2, 7);
		Phone.until(5);
		assertEquals(10, canvas.masterScore, "a win at tier 0 is worth +10");
		Phone.whileTrue(() -> canvas.resultActor.moving);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(19, GameCanvas.state);
		RecordStore rs = RecordStore.openRecordStore("score", false);
		// The saved score is read straight from the first record of the score store.
		assertEquals(10, rs.getRecord(1)[3]);
		rs.closeRecordStore();
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(20, GameCanvas.state);
		Phone.until(21);
		canvas.menu.openShareScore();
		assertEquals("1|10|", canvas.menu.getRankingData().substring(0, 5));
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(11, GameCanvas.state);
	}

	@Test
	@Order(2)
	void runningOutOfTimeLoses() throws Exception {
		Phone.press(Phone.FIRE);
		Phone.until(3);
		Phone.play(7, 7);
		Phone.settle();
		// The countdown is forced to zero, so the very next frame times out the human.
		GameCanvas.countdownSeconds = 0;
		Phone.frame();
		assertTrue(canvas.board.isPlayerTimedOut());
		Phone.until(5);
		// The loss costs 5, taking the score from the 10 won in test 1 down to 5.
		assertEquals(5, canvas.masterScore, "a loss at tier 0 costs 5");
		Phone.whileTrue(() -> canvas.resultActor.moving);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(3, GameCanvas.state, "play again");
		// Playing again resets the countdown to the full 30 seconds.
		assertEquals(30, GameCanvas.countdownSeconds);
	}
}
