import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Calendar;

import javax.microedition.rms.RecordStore;

/** The 15x15 five-in-a-row game: position [x][y], moves, five and forbidden moves, undo, exchange, puzzles and 5 save slots. */
public class Board {
	/** A side to move, by the colour it plays (1 or 2). */
	public static class Player {
		final int color;

		Player(int color) {
			this.color = color;
		}

		public int getColor() {
			return color;
		}
	}

	static final Player RED = new Player(1), BLACK = new Player(2);
	// The four line directions: row, column and the two diagonals.
	static final int[] DX = { 1, 0, 1, 1 }, DY = { 0, 1, 1, -1 };

	// Colour 1 moves first; activePlayer is the side to move; humanFirst: the human plays colour 1.
	public Player firstPlayer = RED, activePlayer;
	public boolean humanFirst, exchanging;
	// The human's moves that undo can take back.
	public int moveCount;
	byte type;
	boolean rule;
	private short[][] pieces = new short[15][15], initial = new short[15][15], answer = new short[15][15];
	private short[][][] saved = new short[5][15][15];
	// Per slot: mode (-1 empty), rule flag, type, difficulty, move number, year, month, day.
	private int[][] meta = new int[5][8];
	// Moves in order: x * 15 + y, plus 256 for a human move.
	private int[] hist = new int[225];
	private int n, humanColor, swapAt, markX, markY;
	private boolean over, won, lost, playerOut, computerOut, playing, finished, counted, hit, restarted, exchange;
	private long animEnd;

	public Board(GameCanvas canvas, byte type, boolean rule) {
		setup(type, rule);
		restoreState();
		for (int s = 0; s < 5; s++)
			meta[s][0] = -1;
		if (type != 0)
			GameCanvas.moveNumber = 1;
	}

	public void setup(byte type, boolean rule) {
		this.type = type;
		this.rule = rule;
	}

	/** A new start from the stones on the board: the side with fewer stones is the human, to move. */
	public void restoreState() {
		int d = 0;
		for (int x = 0; x < 15; x++)
			for (int y = 0; y < 15; y++)
				d += pieces[x][y] == 1 ? 1 : pieces[x][y] == 2 ? -1 : 0;
		humanColor = d > 0 ? 2 : 1;
		humanFirst = humanColor == 1;
		activePlayer = humanColor == 1 ? RED : BLACK;
		n = moveCount = 0;
		swapAt = -1;
		over = won = lost = playerOut = computerOut = finished = counted = hit = exchange = false;
		playing = true;
	}

	public short[][] getPieces() {
		return pieces;
	}

	/** The position before the first recorded move (the current one while there is none). */
	public short[][] getInitialPieces() {
		if (n == 0)
			copy(initial, pieces);
		return initial;
	}

	public void resetPieces(short[][] start) {
		copy(pieces, start);
	}

	public short[][] getAnswer() {
		return answer;
	}

	public void copy(short[][] dst, short[][] src) {
		for (int x = 0; x < 15; x++)
			System.arraycopy(src[x], 0, dst[x], 0, 15);
	}

	/** A 15x15 grid from a resource: 15 rows of 15 cells, one character a cell ('.' = 0, else a base-36 digit). */
	public short[][] loadFile(String path) {
		short[][] g = new short[15][15];
		try {
			InputStream in = getClass().getResourceAsStream(path);
			for (int i = 0, c; i < 225 && (c = in.read()) >= 0;)
				if (c > ' ') {
					g[i % 15][i / 15] = (short) Math.max(0, Character.digit((char) c, 36));
					i++;
				}
			in.close();
		} catch (Exception e) {
		}
		return g;
	}

	/** The human's move; false on an occupied cell, a finished game or a forbidden move (which raises the notice). */
	public boolean tryMove(int x, int y, boolean rule) {
		if (over || !playing || !isPlayerTurn() || pieces[x][y] != 0)
			return false;
		if (rule && humanColor == 1 && forbidden(pieces, x, y)) {
			hit = true;
			return false;
		}
		move(x, y, true);
		return true;
	}

	/** The computer's move. */
	public void placeComputerMove(int x, int y, boolean rule) {
		if (over || pieces[x][y] != 0)
			return;
		move(x, y, false);
		animEnd = System.currentTimeMillis() + 300;
	}

	private void move(int x, int y, boolean human) {
		getInitialPieces();
		int c = human ? humanColor : 3 - humanColor;
		pieces[x][y] = (short) c;
		push(x, y, human);
		GameCanvas.moveNumber++;
		activePlayer = c == 1 ? BLACK : RED;
		for (int d = 0; d < 4; d++)
			if (run(pieces, x, y, d) >= 5) {
				won = human;
				lost = !human;
				setGameOver(true);
			}
	}

	private void push(int x, int y, boolean human) {
		hist[n++] = (human ? 256 : 0) + x * 15 + y;
		if (human)
			moveCount++;
	}

	/** Takes back the computer's reply and the human's move before it. */
	public void undo(short[][] p) {
		if (over || n == 0)
			return;
		if (hist[n - 1] < 256)
			pop(p);
		while (n > 0 && hist[n - 1] >= 256)
			pop(p);
		if (n <= swapAt) {
			humanColor = 1;
			swapAt = -1;
		}
		humanFirst = humanColor == 1;
		activePlayer = humanColor == 1 ? RED : BLACK;
		GameCanvas.achievements[4] = true;
	}

	private void pop(short[][] p) {
		int h = hist[--n];
		p[(h & 255) / 15][(h & 255) % 15] = 0;
		if (h >= 256)
			moveCount--;
		GameCanvas.moveNumber--;
	}

	public boolean isOccupied(int x, int y) {
		return pieces[x][y] != 0;
	}

	public void placePiece(int x, int y, short colour, short[][] arr) {
		arr[x][y] = colour;
	}

	public void setPiece(int x, int y, int value, short[][] arr) {
		arr[x][y] = (short) value;
	}

	// Exchange round (type 2): after the human's second move the human may take over colour 2,
	// placing its stone (the one marked with markExchange); the computer then plays colour 1.
	public boolean isExchangeRound() {
		return type == 2;
	}

	public void setExchange(boolean on) {
		exchange = on;
	}

	public void markExchange(int x, int y) {
		markX = x;
		markY = y;
	}

	public void cancelExchange() {
		if (exchange && exchanging) {
			swapAt = n;
			push(markX, markY, true);
			humanColor = 2;
			humanFirst = false;
			activePlayer = RED;
		}
		exchange = false;
	}

	public boolean isPlayerTurn() {
		return activePlayer.color == humanColor;
	}

	public void setRedTurn(boolean b) {
		if (b)
			activePlayer = RED;
	}

	public void setBlackTurn(boolean b) {
		if (b)
			activePlayer = BLACK;
	}

	public boolean isAnimating() {
		return System.currentTimeMillis() < animEnd;
	}

	public void showHit(boolean b) {
		hit = b;
	}

	public boolean isHitShowing() {
		return hit;
	}

	/** Ends (or reopens) the game; a finished game is counted once. */
	public void setGameOver(boolean b) {
		over = b;
		if (b && !counted) {
			counted = true;
			GameCanvas.coinCount++;
			if (isPlayerWin())
				GameCanvas.winCount++;
			else
				GameCanvas.lossCount++;
		}
	}

	public boolean isGameOver() {
		return over;
	}

	public boolean hasPlayerWon() {
		return won;
	}

	public boolean hasComputerWon() {
		return lost;
	}

	/** The human won: five in a row, or the computer ran out of time. */
	public boolean isPlayerWin() {
		return won || computerOut;
	}

	public boolean isSolved() {
		return won;
	}

	public void setPlayerTimedOut(boolean b) {
		playerOut = b;
	}

	public boolean isPlayerTimedOut() {
		return playerOut;
	}

	public void setComputerTimedOut(boolean b) {
		computerOut = b;
	}

	public boolean isComputerTimedOut() {
		return computerOut;
	}

	public void setPlaying(boolean b) {
		playing = b;
	}

	public void setFinished(boolean b) {
		finished = b;
	}

	public boolean isResultShown() {
		return finished;
	}

	/** Restart from the pause menu: back to the starting position, human to move. */
	public void setStarted(boolean b) {
		if (b) {
			copy(pieces, getInitialPieces());
			restoreState();
			GameCanvas.moveNumber = 1;
		}
	}

	public void setRestarted(boolean b) {
		restarted = b;
	}

	/** A restarted game does not change the master score. */
	public boolean isRestarted() {
		return restarted;
	}

	// Save slots: one record holding the 5 slots.
	public void loadSaves() {
		try {
			RecordStore rs = RecordStore.openRecordStore("fivesaves", false);
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
			rs.closeRecordStore();
			for (int s = 0; s < 5; s++) {
				for (int i = 0; i < 8; i++)
					meta[s][i] = in.readInt();
				for (int x = 0; x < 15; x++)
					for (int y = 0; y < 15; y++)
						saved[s][x][y] = in.readByte();
			}
		} catch (Exception e) {
		}
	}

	public void writeSaves() {
		RecordStore rs = null;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (int s = 0; s < 5; s++) {
				for (int i = 0; i < 8; i++)
					out.writeInt(meta[s][i]);
				for (int x = 0; x < 15; x++)
					for (int y = 0; y < 15; y++)
						out.writeByte(saved[s][x][y]);
			}
			byte[] data = bytes.toByteArray();
			rs = RecordStore.openRecordStore("fivesaves", true);
			if (rs.getNumRecords() == 0)
				rs.addRecord(data, 0, data.length);
			else
				rs.setRecord(1, data, 0, data.length);
		} catch (Exception e) {
		} finally {
			try {
				if (rs != null)
					rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

	public void saveGame(int mode, int slot, boolean rule, byte type, int moves, byte difficulty) {
		Calendar c = Calendar.getInstance();
		meta[slot] = new int[] { mode, rule ? 1 : 0, type, difficulty, moves, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH) };
	}

	public short[][] getSavedPieces(int slot) {
		return saved[slot];
	}

	/** The saved game mode, -1 for an empty slot. */
	public int getResult(int slot) {
		return meta[slot][0];
	}

	public boolean getSavedFlag(int slot) {
		return meta[slot][1] != 0;
	}

	/** An empty slot reads back as a new game is set: type 1 (its rule, difficulty and move number are 0). */
	public int getSavedType(int slot) {
		return meta[slot][0] == -1 ? 1 : meta[slot][2];
	}

	public int getSavedDifficulty(int slot) {
		return meta[slot][3];
	}

	public int getSavedMoves(int slot) {
		return meta[slot][4];
	}

	public int getYear(int slot) {
		return meta[slot][5];
	}

	public int getMonth(int slot) {
		return meta[slot][6];
	}

	public int getDay(int slot) {
		return meta[slot][7];
	}

	// Line rules, shared with PathFinder.

	/** Length of the run of p[x][y]'s colour through (x, y) in direction d. */
	static int run(short[][] p, int x, int y, int d) {
		int k = 1;
		for (int s = -1; s <= 1; s += 2)
			for (int i = x + s * DX[d], j = y + s * DY[d]; i >= 0 && i < 15 && j >= 0 && j < 15 && p[i][j] == p[x][y]; i += s * DX[d], j += s * DY[d])
				k++;
		return k;
	}

	/** Empty cells on line d that would make five through (x, y) for its colour (exactly five when exact). */
	static int fives(short[][] p, int x, int y, int d, boolean exact) {
		int k = 0;
		for (int s = -4; s <= 4; s++) {
			int i = x + s * DX[d], j = y + s * DY[d];
			if (s == 0 || i < 0 || i > 14 || j < 0 || j > 14 || p[i][j] != 0)
				continue;
			p[i][j] = p[x][y];
			int r = run(p, x, y, d);
			p[i][j] = 0;
			if (exact ? r == 5 : r >= 5)
				k++;
		}
		return k;
	}

	/** Most five-cells one more stone on line d can give: 2 = an open three through (x, y), 1 = a closed three. */
	static int threat(short[][] p, int x, int y, int d, boolean exact) {
		int best = 0;
		for (int s = -4; s <= 4 && best < 2; s++) {
			int i = x + s * DX[d], j = y + s * DY[d];
			if (s == 0 || i < 0 || i > 14 || j < 0 || j > 14 || p[i][j] != 0)
				continue;
			p[i][j] = p[x][y];
			best = Math.max(best, Math.min(2, fives(p, x, y, d, exact)));
			p[i][j] = 0;
		}
		return best;
	}

	/** Forbidden for colour 1 at the empty (x, y): overline, double four or double three (unless it makes five). */
	static boolean forbidden(short[][] p, int x, int y) {
		p[x][y] = 1;
		boolean five = false, overline = false;
		int fours = 0, threes = 0;
		for (int d = 0; d < 4; d++) {
			int r = run(p, x, y, d);
			five |= r == 5;
			overline |= r > 5;
			if (fives(p, x, y, d, true) > 0)
				fours++;
			else if (threat(p, x, y, d, true) == 2)
				threes++;
		}
		p[x][y] = 0;
		return !five && (overline || fours > 1 || threes > 1);
	}
}
