/** The computer's move choice (also the hint): the best empty cell by the runs it makes for both sides. */
public class PathFinder {
	// Window weights by own stones in a 5-cell window with no opposing stone.
	private static final int[] WINDOW = { 0, 1, 3, 9, 27, 81 };

	/**
	 * Best empty cell for side: attack (its own runs) plus defence (the opponent's runs there).
	 * Level 0 sees only fives and fours and weighs defence lightly, level 1 adds open threes,
	 * level 2 closed threes and full defence. Colour 1 gets no forbidden cell when the rule is on.
	 */
	public static Point findHint(Board.Player side, Board b, byte level, int mode) {
		short[][] p = new short[15][15];
		b.copy(p, b.getPieces());
		int me = side.getColor(), bestX = 7, bestY = 7;
		long best = -1;
		for (int x = 0; x < 15; x++)
			for (int y = 0; y < 15; y++) {
				if (p[x][y] != 0 || me == 1 && b.rule && near(p, x, y) && Board.forbidden(p, x, y))
					continue;
				long v = near(p, x, y) ? 12L * value(p, x, y, me, level, b.rule) + (level == 0 ? 6 : level == 1 ? 8 : 10)
						* value(p, x, y, 3 - me, level, b.rule) : 0;
				// Ties go to the cell nearest the centre.
				v = v * 16 + 15 - Math.max(Math.abs(x - 7), Math.abs(y - 7));
				if (v > best) {
					best = v;
					bestX = x;
					bestY = y;
				}
			}
		return new Point(bestX, bestY);
	}

	private static boolean near(short[][] p, int x, int y) {
		for (int i = Math.max(0, x - 2); i <= Math.min(14, x + 2); i++)
			for (int j = Math.max(0, y - 2); j <= Math.min(14, y + 2); j++)
				if (p[i][j] != 0)
					return true;
		return false;
	}

	/** What a stone of colour c at the empty (x, y) makes: five > open four > four / double three > open three > ... */
	private static int value(short[][] p, int x, int y, int c, int level, boolean rule) {
		boolean exact = rule && c == 1;
		int five = 0, open4 = 0, four = 0, open3 = 0, three = 0, w = 0;
		p[x][y] = (short) c;
		for (int d = 0; d < 4; d++) {
			int r = Board.run(p, x, y, d), f = Board.fives(p, x, y, d, exact);
			if (exact ? r == 5 : r >= 5)
				five++;
			else if (f > 1)
				open4++;
			else if (f == 1)
				four++;
			else if (level > 0) {
				int t = Board.threat(p, x, y, d, exact);
				if (t == 2)
					open3++;
				else if (t == 1 && level > 1)
					three++;
			}
			for (int s = -4; s <= 0; s++) {
				// A 5-cell window through (x, y) with no opposing stone.
				int own = 0, i = x + s * Board.DX[d], j = y + s * Board.DY[d];
				for (int k = 0; k < 5 && own >= 0; k++, i += Board.DX[d], j += Board.DY[d])
					if (i < 0 || i > 14 || j < 0 || j > 14 || p[i][j] == 3 - c)
						own = -1;
					else if (p[i][j] == c)
						own++;
				if (own > 0)
					w += WINDOW[own];
			}
		}
		p[x][y] = 0;
		if (five > 0)
			return 100000;
		if (open4 > 0 || four > 1 || four > 0 && open3 > 0)
			return 10000 + w;
		if (open3 > 1)
			return 3000 + w;
		return four * 2000 + open3 * 800 + three * 100 + w;
	}
}
