import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The game's static drawing helpers: screen size, image loading and cutting, digits, text split. */
public class ImageLoader {
	static int screenWidth, screenHeight;
	static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	static Image load(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			System.out.println(path + ": " + e);
			return null;
		}
	}

	// Clears the whole screen to black, as some screens draw only white text.
	static void prepare(Graphics g) {
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
	}

	static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		g.drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
	}

	// Cells of cellW x cellH pixels, row by row, left to right.
	static Image[] splitImage(Image img, int cellW, int cellH) {
		int cols = img.getWidth() / cellW, rows = img.getHeight() / cellH;
		Image[] cells = new Image[cols * rows];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = Image.createImage(img, i % cols * cellW, i / cols * cellH, cellW, cellH, 0);
		}
		return cells;
	}

	// Splits on every sep and keeps empty pieces, a trailing one included.
	static String[] splitString(String s, char sep) {
		Vector v = new Vector();
		int from = 0, at;
		while ((at = s.indexOf(sep, from)) >= 0) {
			v.addElement(s.substring(from, at));
			from = at + 1;
		}
		v.addElement(s.substring(from));
		String[] pieces = new String[v.size()];
		v.copyInto(pieces);
		return pieces;
	}

	// Decimal digits of |n| (the master score can be negative), used as glyph indices 0..9.
	static int ones(int n) {
		return Math.abs(n) % 10;
	}

	static int tens(int n) {
		return Math.abs(n) / 10 % 10;
	}

	static int hundreds(int n) {
		return Math.abs(n) / 100 % 10;
	}

	static int thousands(int n) {
		return Math.abs(n) / 1000 % 10;
	}
}
