import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

/** Draws text with the 12x12 bitmap font of /data/font.dat (format: tools/MakeFont.java). */
public class TextRenderer {

	private char[] codes;
	private short[] rows;

	public TextRenderer(String fontPath, boolean flag) {
		try {
			DataInputStream in = new DataInputStream(getClass().getResourceAsStream(fontPath));
			int n = in.readShort();
			codes = new char[n];
			rows = new short[n * 12];
			for (int i = 0; i < n; i++) {
				codes[i] = in.readChar();
				for (int r = 0; r < 12; r++) {
					rows[i * 12 + r] = in.readShort();
				}
			}
			in.close();
		} catch (Exception e) {
			codes = new char[0];
		}
	}

	/** Draws s with its top-left at (x, y), 12 px per character; characters without a glyph stay blank. */
	public void drawText(String s, int x, int y, int rgb, Graphics g) {
		g.setColor(rgb & 0xFFFFFF);
		for (int k = 0; k < s.length(); k++, x += 12) {
			char c = s.charAt(k);
			int lo = 0, hi = codes.length - 1;
			while (lo <= hi) {
				int mid = (lo + hi) >> 1;
				if (codes[mid] < c) lo = mid + 1;
				else if (codes[mid] > c) hi = mid - 1;
				else {
					for (int r = 0; r < 12; r++) {
						int bits = rows[mid * 12 + r];
						for (int col = 0; col < 12; col++) {
							if ((bits << col & 0x800) != 0) {
								int end = col;
								while (end < 11 && (bits << end + 1 & 0x800) != 0) end++;
								g.fillRect(x + col, y + r, end - col + 1, 1);
								col = end;
							}
						}
					}
					break;
				}
			}
		}
	}
}
