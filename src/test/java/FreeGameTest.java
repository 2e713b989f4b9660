/*
 * Tests the free game by pressing keys and editing the board directly, then checking GameCanvas
 * state numbers and its static counters. The tests run in @Order sequence on one shared canvas, so
 * each one starts where the previous one stopped. Test 2 plays the game that test 1 started again,
 * and test 4 pauses the game that test 3 left running.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The free game, its exchange step, the pause menu. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FreeGameTest extends OnMenu {
	@BeforeAll
	static void open() throws Exception {
		Phone.openEntry(0);
	}

	/** On the set-up screen: game type (1 or 2) and difficulty, then start. */
	static void newGame(int type, int difficulty) throws Exception {
		assertEquals(10, GameCanvas.state);
		// Two LEFT presses come before the RIGHT presses, so the difficulty is counted from a
		// fixed point and not from a choice an earlier test left behind. newGame(2, 0) presses
		// RIGHT zero times.
		Phone.press(type == 1 ? Phone.LEFT : Phone.RIGHT);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.LEFT, 2);
		Phone.press(Phone.RIGHT, difficulty);
		Phone.press(Phone.UP);
		Phone.press(Phone.FIRE);
		Phone.until(3);
		assertEquals(type, GameCanvas.gameType);
		assertEquals(difficulty, GameCanvas.difficulty);
	}

	/** Two moves of a type-2 game: the exchange comes after 4 moves. */
	static void playToExchange() throws Exception {
		Phone.play(7, 7);
		Phone.settle();
		// If the computer's reply already took (3, 3), the second move goes to (11, 3) instead.
		Phone.play(canvas.board.isOccupied(3, 3) ? 11 : 3, 3);
		// Two human moves plus two computer replies make the 4 moves after which the exchange
		// opens.
		assertEquals(8, GameCanvas.state, "the exchange comes after 4 moves");
	}

	static void waitResult() throws Exception {
		Phone.until(5);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(5, GameCanvas.state, "result keys wait for the result actor");
		// The test waits until the result actor stops moving, because result keys are ignored
		// until then.
		Phone.whileTrue(() -> canvas.resultActor.moving);
	}

	@Test
	@Order(1)
	void fiveInARowWinsThenPlayAgain() throws Exception {
		newGame(1, 0);
		// Four colour-1 stones at x = 3..6 on row 9 make (7, 9) the fifth.
		for (int x = 3; x < 7; x++)
			canvas.board.getPieces()[x][9] = 1;
		Phone.play(7, 9);
		assertTrue(canvas.board.hasPlayerWon());
		waitResult();
		assertEquals(1, GameCanvas.coinCount);
		assertEquals(1, GameCanvas.winCount);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(3, GameCanvas.state);
		assertEquals(0, canvas.board.getPieces()[5][9], "a new game starts empty");
	}

	@Test
	@Order(2)
	void computerCompletesItsFiveAndBackLeadsToSetUp() throws Exception {
		// Four colour-2 stones on row 2 leave the computer one move from five. The human plays far
		// away at (7, 12), so the computer's reply wins. coinCount reaches 2 because both games
		// are counted.
		for (int x = 3; x < 7; x++)
			canvas.board.getPieces()[x][2] = 2;
		Phone.play(7, 12);
		assertTrue(canvas.board.hasComputerWon());
		waitResult();
		assertEquals(2, GameCanvas.coinCount);
		assertEquals(1, GameCanvas.lossCount);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(10, GameCanvas.state);
	}

	@Test
	@Order(3)
	void exchangeAcceptedHandsTheHumanTheOtherColour() throws Exception {
		newGame(2, 0);
		playToExchange();
		// Two left soft presses take the exchange to step 2, where the stones are placed.
		Phone.press(Phone.LEFT_SOFT);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(2, canvas.exchangeStep);
		int[][] cells = { { 0, 14 }, { 14, 14 } };
		for (int[] c : cells) {
			Phone.play(c[0], c[1]);
		}
		assertEquals(4, canvas.exchangeStep);
		// The move number is recorded so the test can check that going back and placing the stones
		// again does not count the moves twice.
		int moves = GameCanvas.moveNumber;
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(2, canvas.exchangeStep, "back takes the two stones away");
		for (int[] c : cells) {
			Phone.play(c[0], c[1]);
		}
		assertEquals(moves, GameCanvas.moveNumber, "placing the two stones again counts once");
		Phone.press(Phone.FIRE);
		assertEquals(3, GameCanvas.state);
		assertEquals(0, canvas.board.getPieces()[0][14], "the first exchange stone goes");
		assertEquals(2, canvas.board.getPieces()[14][14], "the second stays, in the human's new colour");
		assertFalse(canvas.board.humanFirst);
		Phone.settle();
		assertTrue(canvas.board.isPlayerTurn());
		// Pause entry 1 restarts the game. The exchange is then replayed to check that it opens on
		// its offer again.
		Phone.pause(1);
		playToExchange();
		assertEquals(0, canvas.exchangeStep, "after a restart the exchange opens on its offer");
		// Declining the exchange leaves a running game for test 4.
		Phone.press(Phone.RIGHT_SOFT);
		Phone.settle();
	}

	@Test
	@Order(4)
	void pauseMenuResumeRestartHintUndoSettingsMoreGamesAndBack() throws Exception {
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(4, GameCanvas.state);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(3, GameCanvas.state, "right soft key resumes");
		// After the restart the board is empty, and the last-move marker reads -1.
		Phone.pause(1);
		assertEquals(3, GameCanvas.state);
		assertEquals(0, Phone.stones(), "restart clears the board");
		assertTrue(canvas.board.isRestarted());
		assertEquals(-1, canvas.boardOffsetX, "restart clears the last-move marker");
		Phone.play(7, 7);
		Phone.settle();
		// Two stones are on the board: the human's move and the computer's reply.
		assertEquals(2, Phone.stones());
		Phone.pause(2);
		assertTrue(canvas.hintShown);
		assertEquals(0, canvas.board.getPieces()[canvas.hintX][canvas.hintY], "the hint is an empty cell");
		// With the hint on screen, the right soft key first only hides the hint. A second press
		// undoes both moves.
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(2, Phone.stones(), "the first right soft key only hides the hint");
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(0, Phone.stones(), "undo takes back both moves");
		assertTrue(GameCanvas.achievements[4]);
		Phone.pause(4);
		assertEquals(15, GameCanvas.state);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(3, GameCanvas.state);
		Phone.pause(5);
		assertEquals("http://localhost/community", Phone.opened.lastElement());
		Phone.pause(0);
		// Entry 6 leaves the game, and the test waits for the menu state.
		Phone.pause(6);
		Phone.until(1);
	}
}
