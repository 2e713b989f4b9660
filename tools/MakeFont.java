/*
 * Builds a 12x12 bitmap font: printable ASCII plus every char above 126 found inside double-quoted
 * literals of the source files given from the fourth argument on. Unicode escapes in the sources
 * are first turned into chars, so escaped and literal text count the same. Each char is drawn with
 * face a[1] of font file a[0], and one bitmap is written per char into a[2], in ascending order
 * with no duplicates.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Makes /data/font.dat (12x12 glyphs of ASCII and of every non-ASCII char in the sources' string literals): java tools/MakeFont.java FONT FACE OUT SRC... */
public class MakeFont {

	public static void main(String[] a) throws Exception {
		TreeSet<Character> chars = new TreeSet<Character>();
		// Chars 32 to 126 are always included, even if no source uses them.
		for (char c = 32; c < 127; c++) chars.add(c);
		for (int i = 3; i < a.length; i++) {
			String s = new String(Files.readAllBytes(new File(a[i]).toPath()), "UTF-8");
			// Matches a backslash, one or more u, then four hex digits, the form Java accepts for
			// unicode escapes.
			Matcher m = Pattern.compile("\\\\u+([0-9a-fA-F]{4})").matcher(s);
			StringBuffer sb = new StringBuffer();
			while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
			s = m.appendTail(sb).toString();
			for (int p = 0; p < s.length(); p++) {
				// Comments are skipped so their text adds no glyphs; a line comment leaves p on
				// the newline, and indexOf yields -1 when no newline follows, which ends the scan.
				if (s.startsWith("//", p)) p = s.indexOf('\n', p);
				else if (s.startsWith("/*", p)) p = s.indexOf("*/", p + 2) + 1;
				else if (s.charAt(p) == '\'' || s.charAt(p) == '"') {
					char q = s.charAt(p);
					// The char after a backslash is skipped, so an escaped quote does not end the
					// literal; chars in single-quoted literals are passed over but not collected.
					for (p++; s.charAt(p) != q; p++) {
						if (s.charAt(p) == '\\') p++;
						else if (q == '"' && s.charAt(p) > 126) chars.add(s.charAt(p));
					}
				}
				if (p < 0) break;
			}
		}
		// createFonts returns every face in the file, so a[1] picks one, scaled to 12 points.
		Font font = Font.createFonts(new File(a[0]))[Integer.parseInt(a[1])].deriveFont(12f);
		BufferedImage img = new BufferedImage(12, 12, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setFont(font);
		DataOutputStream out = new DataOutputStream(new FileOutputStream(a[2]));
		// short count, then per glyph in ascending order: char, 12 rows as shorts (bit 11 = leftmost pixel)
		out.writeShort(chars.size());
		for (char c : chars) {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, 12, 12);
			g.setColor(Color.BLACK);
			// Each glyph is centred by its advance width and drawn on baseline 10 of the 12-pixel
			// cell.
			g.drawString(String.valueOf(c), (12 - g.getFontMetrics().charWidth(c)) / 2, 10);
			out.writeChar(c);
			for (int y = 0; y < 12; y++) {
				int row = 0;
				// A pixel counts as ink when its blue byte is under 128; bits shift in left to
				// right, so a lone leftmost pixel gives 0x800 (2048).
				for (int x = 0; x < 12; x++) row = row << 1 | ((img.getRGB(x, y) & 0xFF) < 128 ? 1 : 0);
				out.writeShort(row);
			}
		}
		out.close();
		System.out.println(chars.size() + " glyphs");
	}
}
