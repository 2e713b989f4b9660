/*
 * Checks Board and PathFinder directly on the canvas that OnPhone starts, without going through
 * any menu: winning lines, forbidden moves under the rule flag, undo, save slots and the
 * computer's choice of move.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The rules the games rest on: five in a row, forbidden moves, undo, save slots, the computer's move. */
class RulesTest extends OnPhone {
	/**
	 * Each string is one row y and each char one column x, because pieces are indexed [x][y]; '.'
	 * is empty and a digit is that colour. For example, row ".12." at y=1 puts 1 at (1,1) and 2 at
	 * (2,1).
	 */
	static Board board(boolean rule, String... rows) {
		Board b = new Board(canvas, (byte) 1, rule);
		for (int y = 0; y < rows.length; y++)
			for (int x = 0; x < rows[y].length(); x++)
				b.getPieces()[x][y] = (short) (rows[y].charAt(x) == '.' ? 0 : rows[y].charAt(x) - '0');
		return b;
	}

	@Test
	void fiveInEachDirectionWinsAndFourDoesNot() {
		// Horizontal, vertical and both diagonals; for (1,-1) the stones go at (5,7), (6,6) and
		// (7,5), the fourth at (8,4) and the fifth at (4,8).
		int[][] dirs = { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 1, -1 } };
		for (int[] d : dirs) {
			Board b = new Board(canvas, (byte) 1, false);
			for (int i = 0; i < 3; i++)
				b.getPieces()[5 + i * d[0]][7 + i * d[1]] = 1;
			assertTrue(b.tryMove(5 + 3 * d[0], 7 + 3 * d[1], false));
			assertFalse(b.isGameOver(), "four is not five");
			// The computer's move at (0,0) hands the turn back so the player can add the fifth
			// stone at the other end.
			b.placeComputerMove(0, 0, false);
			int before = GameCanvas.coinCount;
			assertTrue(b.tryMove(5 - d[0], 7 - d[1], false));
			assertTrue(b.isGameOver() && b.hasPlayerWon() && b.isPlayerWin(), "direction " + d[0] + "," + d[1]);
			assertEquals(before + 1, GameCanvas.coinCount);
			b.placeComputerMove(1, 1, false);
			assertEquals(0, b.getPieces()[1][1], "no move after the game is over");
			assertFalse(b.tryMove(2, 2, false));
		}
	}

	@Test
	void forbiddenMovesOfTheFirstColourWithTheRuleFlag() {
		// With a stone at (4,1): case 0 makes six in a row, columns 1..6; case 1 makes a
		// horizontal three (2..4) and a vertical split three (rows 1, 3, 4); case 2 makes a
		// horizontal four (1..4) and a vertical four (rows 1..4).
		String[][] cases = {
				{ "...........", ".111.11....", }, // overline at (4,1)
				{ "...........", "..11.......", "...........", "....1......", "....1......" }, // double three at (4,1)
				{ "...........", ".111.......", "....1......", "....1......", "....1......" }, // double four at (4,1)
		};
		int[][] at = { { 4, 1 }, { 4, 1 }, { 4, 1 } };
		for (int i = 0; i < cases.length; i++) {
			Board b = board(true, cases[i]);
			assertFalse(b.tryMove(at[i][0], at[i][1], true), "case " + i);
			assertTrue(b.isHitShowing());
			assertTrue(board(false, cases[i]).tryMove(at[i][0], at[i][1], false), "allowed without the rule, case " + i);
		}
		// Column 4 becomes the split four at rows 1, 3, 4, 5 next to the horizontal three 2..4, so
		// one four and one three are allowed.
		Board fourThree = board(true, "...........", "..11.......", "...........", "....1......", "....1......",
				"....1......");
		assertTrue(fourThree.tryMove(4, 1, true), "four and three is allowed");
	}

	@Test
	void undoTakesBackTheReplyAndTheMove() {
		Board b = new Board(canvas, (byte) 1, false);
		// Undo on an empty board must leave the turn with the player.
		b.undo(b.getPieces());
		assertTrue(b.isPlayerTurn());
		b.tryMove(7, 7, false);
		b.placeComputerMove(8, 8, false);
		int moves = GameCanvas.moveNumber;
		b.undo(b.getPieces());
		assertEquals(0, b.getPieces()[7][7] + b.getPieces()[8][8]);
		assertEquals(0, b.moveCount);
		assertEquals(moves - 2, GameCanvas.moveNumber);
		assertTrue(b.isPlayerTurn());
		assertTrue(GameCanvas.achievements[4]);
	}

	@Test
	void saveSlotKeepsPositionSettingsAndDate() {
		// Slot 4 gets the pieces, then the save records result 1, flag true, type 2, 9 moves and
		// difficulty 2, as the reads below confirm; a second board reads it back from the store.
		Board b = board(false, "....", ".12.");
		b.copy(b.getSavedPieces(4), b.getPieces());
		b.saveGame(1, 4, true, (byte) 2, 9, (byte) 2);
		b.writeSaves();
		Board other = new Board(canvas, (byte) 0, false);
		other.loadSaves();
		assertEquals(-1, other.getResult(0));
		assertEquals(1, other.getResult(4));
		assertTrue(other.getSavedFlag(4));
		assertEquals(2, other.getSavedType(4));
		assertEquals(9, other.getSavedMoves(4));
		assertEquals(2, other.getSavedDifficulty(4));
		assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), other.getYear(4));
		assertArrayEquals(b.getPieces(), other.getSavedPieces(4));
	}

	@Test
	void computerCompletesItsFiveBeforeBlockingAndOpensInTheCentre() {
		Board empty = new Board(canvas, (byte) 1, false);
		// On the empty 15x15 board the hint is the centre (7,7).
		Point p = PathFinder.findHint(empty.activePlayer, empty, (byte) 2, 0);
		assertEquals(7, p.x);
		assertEquals(7, p.y);
		for (byte level = 0; level <= 2; level++) {
			// Row 3 holds four 2s, so at every level the hint must go on row 3, not on row 1.
			Board b = board(false, "...............", ".1111..........", "...............", ".2222..........");
			b.activePlayer = Board.BLACK;
			p = PathFinder.findHint(b.activePlayer, b, level, 0);
			assertEquals(3, p.y, "five first, level " + level);
			// After (5,1) the 1s hold columns 2..5, open at both ends, while the split 2s on row 3
			// need two stones, so the hint must block at (1,1) or (6,1).
			Board block = board(false, "...............", "..111..........", "...............", "2.2.2..........");
			block.tryMove(5, 1, false);
			p = PathFinder.findHint(block.activePlayer, block, level, 0);
			assertEquals(1, p.y, "blocks the four, level " + level);
			assertTrue(p.x == 1 || p.x == 6);
		}
	}
}
