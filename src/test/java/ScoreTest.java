/*
 * Checks the master score arithmetic and the achievement check on the canvas that OnPhone starts.
 * The tier boundaries are 100, 400, 1300 and 3000; a win at level 2 gives 30 and a loss takes 15.
 * The score stays between 0 and 9999 and changes only in mode 1, on a game that was not restarted.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

/** The master score and its tiers, and the achievements counted from the statistics. */
class ScoreTest extends OnPhone {
	@Test
	void tiersThresholdsAndScoreChanges() throws Exception {
		int[] scores = { 0, 99, 100, 399, 400, 1299, 1300, 2999, 3000, 9999 };
		int[] tiers = { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4 };
		for (int i = 0; i < scores.length; i++)
			assertEquals(tiers[i], canvas.getTier(scores[i]), "score " + scores[i]);
		// adjustScore reads the board's restarted flag, so a fresh board leaves it unset until the
		// last case sets it.
		canvas.board = new Board(canvas, (byte) 1, true);
		assertEquals(100, canvas.tierThreshold(0));
		assertEquals(3000, canvas.tierThreshold(3));
		assertEquals(30, canvas.computeScoreDelta(2, true, 0));
		assertEquals(-15, canvas.computeScoreDelta(2, false, 0));
		// A last argument of 3 gives 0 here and also stops checkAchievements from setting anything
		// below.
		assertEquals(0, canvas.computeScoreDelta(2, true, 3), "a loaded game does not count");
		canvas.masterScore = 9999;
		canvas.adjustScore(4, 50, true, 1);
		assertEquals(9999, canvas.masterScore, "the score stops at 9999");
		canvas.masterScore = 0;
		canvas.adjustScore(0, -5, false, 1);
		assertEquals(0, canvas.masterScore, "a loss at 0 keeps 0");
		canvas.adjustScore(0, 10, true, 0);
		assertEquals(0, canvas.masterScore, "only the master mode scores");
		canvas.board.setRestarted(true);
		canvas.adjustScore(0, 10, true, 1);
		assertEquals(0, canvas.masterScore, "a restarted game does not score");
	}

	@Test
	void achievementsFollowTheCounters() throws Exception {
		// checkAchievements is private and takes five ints, so it is called through reflection.
		Method check = GameCanvas.class.getDeclaredMethod("checkAchievements", int.class, int.class, int.class, int.class,
				int.class);
		check.setAccessible(true);
		canvas.masterScore = 400;
		// The whole 24-entry array is compared, which relies on a fresh phone for this class,
		// where every other achievement is still false.
		check.invoke(canvas, 50, 1, 10, 30, 0);
		boolean[] expected = new boolean[24];
		for (int i : new int[] { 8, 9, 11, 14, 17, 18, 19, 20, 21 })
			expected[i] = true;
		assertArrayEquals(expected, GameCanvas.achievements);
		GameCanvas.achievements[8] = false;
		check.invoke(canvas, 99, 99, 300, 30, 3);
		assertFalse(GameCanvas.achievements[8], "nothing is counted for a loaded game");
	}
}
