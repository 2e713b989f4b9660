import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Puzzles: pick one on the grid, show the answer key, solve it, the solved mark stays. */
class PuzzleTest extends OnMenu {
	@Test
	void solvePuzzleEightWithItsAnswerKey() throws Exception {
		Phone.openEntry(2);
		assertEquals(12, GameCanvas.state);
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.until(3);
		assertEquals(2, GameCanvas.gameMode);
		short[][] start = canvas.board.loadFile("/files/8.tmd");
		assertArrayEquals(start, canvas.board.getPieces());
		Phone.press(Phone.FIRE);
		assertFalse(canvas.firstTime, "the first confirm hides the tip");
		Phone.press(Phone.RIGHT_SOFT);
		assertTrue(canvas.hintShown, "the answer key shows");
		short[][] marks = canvas.board.getAnswer();
		// Solved twice: play again (left soft key), then back to the grid (right soft key). Each
		// key stores the mark and achievement 17 at once.
		for (int key : new int[] { Phone.LEFT_SOFT, Phone.RIGHT_SOFT }) {
			for (int m = 1; !canvas.board.isGameOver(); m++) {
				int x = 0, y = 0;
				for (int i = 0; i < 225; i++)
					if (marks[i % 15][i / 15] == m) {
						x = i % 15;
						y = i / 15;
					}
				assertNotEquals(0, marks[x][y], "mark " + m);
				Phone.play(x, y);
				Phone.settle();
			}
			assertTrue(canvas.board.isSolved());
			Phone.until(5);
			Phone.whileTrue(() -> canvas.resultActor.moving);
			canvas.collected[7] = false;
			GameCanvas.collectedCount = 0;
			GameCanvas.achievements[17] = false;
			Phone.press(key);
			assertTrue(canvas.collected[7]);
			assertEquals(1, GameCanvas.collectedCount);
			assertTrue(GameCanvas.achievements[17], "one puzzle solved");
			canvas.collected[7] = false;
			canvas.loadProgress();
			assertTrue(canvas.collected[7], "the mark is stored");
		}
		assertEquals(12, GameCanvas.state);
	}
}
