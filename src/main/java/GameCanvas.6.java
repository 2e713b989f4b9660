import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws several screens from image sheets cut into equal cells, choosing a cell by offset and size
 * through ImageLoader.drawRegion.
 */
public class GameCanvas
    extends Canvas
    implements Runnable
{
    private GameEngine engine;
    static String appName;
    static String appVersion;
    TextRenderer textRenderer;
    /**
     * Starts at 1 because the menu icon row is gameType - 1.
     */
    public static byte gameType = 1;
    public static byte difficulty = 0;
    public static int fileIndex;
    public static int gameMode;
    int cursorRow;
    int frameCounter;
    int iconIndex;
    Board board;
    Actor bonusActor;
    Image bottomBar;
    Image background;
    Image cursorImage;
    Image logo;
    Image frameImage;
    Image arrowSheet;
    Image digitSheet;
    Image background2;
    Image buttonSheet;
    Image buttonIcons;
    Image freedomPatternFont0Image;
    Image arrowImage;
    Image headerImage;
    Image spriteImage61;
    Image listImage;
    Image spriteImage63;
    Image handBanInformation1Image;
    Image handBanInformation2Image;
    Image handBanInformation3Image;
    Image buttonImage;
    Image iconSheet;

    private void drawGameScreen(Graphics graphics) {
        // Layout offsets, all zero except the row height and digit gap
        int spare0 = 0, spare1 = 0, spare2 = 0, spare3 = 0;
        int spare4 = 0, spare5 = 0, spare6 = 0, spare7 = 0;
        int spare8 = 0, spare9 = 0;
        int frameOffsetX = 0, frameOffsetY = 0;
        int cursorOffsetX = 0, cursorOffsetY = 0;
        int rowHeight = 32;
        int offsetX = 0, offsetY = 0;
        int digitGap = -4;
        int shiftX = 0, shiftY = 0;

        graphics.drawImage(background, 0, 0, 0);
        graphics.drawImage(logo, 10, 5, 0);
        // The cursor moves 32 px per fileIndex, the same row height as the five board rows.
        graphics.drawImage(cursorImage, 64 + cursorOffsetX, 99 + fileIndex * rowHeight + cursorOffsetY, 0);
        graphics.drawImage(frameImage, 13 + frameOffsetX, 74 + frameOffsetY, 0);

        for (int row = 0; row < 5; row++) {
            if (board.getResult(row) == -1) {
                // The arrow sheet holds four equal columns. Result -1 uses column 3 at x = 95, and
                // results 0 to 2 use columns 0 to 2 at x = 162. Any other result draws nothing in
                // that row.
                ImageLoader.drawRegion(graphics, arrowSheet, 3 * (arrowSheet.getWidth() >> 2), 0,
                        arrowSheet.getWidth() >> 2, arrowSheet.getHeight(), 0, 95 + offsetX, 76 + row * rowHeight + offsetY, 0);
            } else if (board.getResult(row) == 0) {
                ImageLoader.drawRegion(graphics, arrowSheet, 0, 0,
                        arrowSheet.getWidth() >> 2, arrowSheet.getHeight(), 0, 162 + offsetX + shiftX, 76 + row * rowHeight + offsetY + shiftY, 0);
            } else if (board.getResult(row) == 1) {
                ImageLoader.drawRegion(graphics, arrowSheet, 1 * (arrowSheet.getWidth() >> 2), 0,
                        arrowSheet.getWidth() >> 2, arrowSheet.getHeight(), 0, 162 + offsetX + shiftX, 76 + row * rowHeight + offsetY + shiftY, 0);
            } else if (board.getResult(row) == 2) {
                ImageLoader.drawRegion(graphics, arrowSheet, 2 * (arrowSheet.getWidth() >> 2), 0,
                        arrowSheet.getWidth() >> 2, arrowSheet.getHeight(), 0, 162 + offsetX + shiftX, 76 + row * rowHeight + offsetY + shiftY, 0);
            }
        }

        // Each used row shows a date as four digits, separator, two digits, separator, two digits
        for (int row = 0; row < 5; row++) {
            // A row with result -1 gets no date, so its year, month and day are never read.
            if (board.getResult(row) != -1) {
                ImageLoader.drawRegion(graphics, digitSheet, ImageLoader.digitThousands(board.getYear(row)) * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + offsetX, 80 + row * rowHeight + offsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, ImageLoader.digitHundreds(board.getYear(row)) * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + (digitSheet.getWidth() / 11 + digitGap) + offsetX, 80 + row * rowHeight + offsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, ImageLoader.digitTens(board.getYear(row)) * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + (digitSheet.getWidth() / 11 + digitGap << 1) + offsetX, 80 + row * rowHeight + offsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, ImageLoader.digitOnes(board.getYear(row)) * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + (digitSheet.getWidth() / 11 + digitGap) * 3 + offsetX, 80 + row * rowHeight + offsetY, 0);
                // Cell 10 of the 11-cell digit sheet is the separator glyph, and cells 0 to 9 are
                // the digits.
                ImageLoader.drawRegion(graphics, digitSheet, 10 * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + (digitSheet.getWidth() / 11 + digitGap << 2) + offsetX, 80 + row * rowHeight + offsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, ImageLoader.digitTens(board.getMonth(row)) * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + (digitSheet.getWidth() / 11 + digitGap) * 5 + offsetX, 80 + row * rowHeight + offsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, ImageLoader.digitOnes(board.getMonth(row)) * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + (digitSheet.getWidth() / 11 + digitGap) * 6 + offsetX, 80 + row * rowHeight + offsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, 10 * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + (digitSheet.getWidth() / 11 + digitGap) * 7 + offsetX, 80 + row * rowHeight + offsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, ImageLoader.digitTens(board.getDay(row)) * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + (digitSheet.getWidth() / 11 + digitGap << 3) + offsetX, 80 + row * rowHeight + offsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, ImageLoader.digitOnes(board.getDay(row)) * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + (digitSheet.getWidth() / 11 + digitGap) * 9 + offsetX, 80 + row * rowHeight + offsetY, 0);
            }
        }
    }

    private void drawMenuScreen(Graphics graphics) {
        graphics.drawImage(background2, 0, 0, 0);
        graphics.drawImage(freedomPatternFont0Image, 10, 5, 0);
        bonusActor.paint(graphics);

        int spare0 = 0, spare1 = 0, spare2 = 0, spare3 = 0;
        int shiftX = 0, shiftY = 0, arrowShiftX = 0, secondArrowShift = 0;

        // The two buttons, their icons and the arrows are hidden while the bonus actor animates.
        if (!bonusActor.animating) {
            ImageLoader.drawRegion(graphics, buttonSheet, 0, 0,
                    buttonSheet.getWidth(), buttonSheet.getHeight() >> 1, 0, 22 + shiftX, 145 + shiftY, 0);
            ImageLoader.drawRegion(graphics, buttonSheet, 0, buttonSheet.getHeight() >> 1,
                    buttonSheet.getWidth(), buttonSheet.getHeight() >> 1, 0, 22 + shiftX, 178 + shiftY, 0);
            // Icon rows are a fifth of the sheet. gameType starts at 1, so its row is gameType -
            // 1, and difficulty rows start at row 2. Both indices must stay within 0 to 4.
            ImageLoader.drawRegion(graphics, buttonIcons, 0, (gameType - 1) * (buttonIcons.getHeight() / 5),
                    buttonIcons.getWidth(), buttonIcons.getHeight() / 5, 0, 136 + shiftX + arrowShiftX, 145 + shiftY, 0);
            ImageLoader.drawRegion(graphics, buttonIcons, 0, (2 + difficulty) * (buttonIcons.getHeight() / 5),
                    buttonIcons.getWidth(), buttonIcons.getHeight() / 5, 0, 136 + shiftX + arrowShiftX, 178 + shiftY, 0);
            // Arrows step in and out every few frames
            if ((frameCounter >> 2) % 4 != 0 && (frameCounter >> 2) % 4 != 1) {
                // Phases 2 and 3 of the 16-frame cycle use the outer positions, 3 px further out
                // on each side. For example, frameCounter 9 gives phase 2. A negative frameCounter
                // gives a negative remainder and falls to the inner pair.
                ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 0, 118 + shiftX + arrowShiftX, 151 + cursorRow * 33 + shiftY, 0);
                ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, 211 + shiftX + arrowShiftX + secondArrowShift, 151 + cursorRow * 33 + shiftY, 0);
            } else {
                ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 0, 121 + shiftX + arrowShiftX, 151 + cursorRow * 33 + shiftY, 0);
                ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, 208 + shiftX + arrowShiftX + secondArrowShift, 151 + cursorRow * 33 + shiftY, 0);
            }
        }
    }

    private void drawTopBar(Graphics graphics, boolean flag) {
        int spare0 = 0, spare1 = 0, spare2 = 0, spare3 = 0;
        int iconOffsetX = 0, iconOffsetY = 0, barShiftX = 0, barShiftY = 0;

        graphics.drawImage(background, 0, 0, 0);
        graphics.drawImage(buttonImage, 10, 5, 0);

        // The first three icons are fixed, the fourth follows the current icon index
        for (int index = 0; index < 3; index++) {
            ImageLoader.drawRegion(graphics, iconSheet, index * (iconSheet.getWidth() / 8), 0,
                    iconSheet.getWidth() / 8, iconSheet.getHeight(), 0, 60 + index * (15 + (iconSheet.getWidth() / 8)) + iconOffsetX, 132 + iconOffsetY, 0);
        }

        // Slots step by 15 px plus one eighth of the sheet, and iconIndex must be 0 to 7. With a
        // 160 px sheet the slots start at x = 60, 95, 130 and 165.
        ImageLoader.drawRegion(graphics, iconSheet, iconIndex * (iconSheet.getWidth() / 8), 0,
                iconSheet.getWidth() / 8, iconSheet.getHeight(), 0, 60 + 3 * (15 + (iconSheet.getWidth() / 8)) + iconOffsetX, 132 + iconOffsetY, 0);

        // Draw bottom bar
        ImageLoader.drawRegion(graphics, bottomBar, 0, 3 * (bottomBar.getHeight() / 5),
                bottomBar.getWidth(), bottomBar.getHeight() / 5, 0,
                ImageLoader.screenWidth - bottomBar.getWidth() - 4 + barShiftX, ImageLoader.screenHeight - bottomBar.getHeight() / 5 - 4 + barShiftY, 0);
    }

    private void drawOptionsPanel(Graphics graphics, int page, boolean showList, int mode, int selected) {
        int spare3 = 0, spare4 = 0, spare5 = 0, spare6 = 0, spare7 = 0, spare8 = 0, spare9 = 0;
        int spare10 = 0, spare11 = 0, spare12 = 0, spare13 = 0;
        int coverShiftY = 0, textOffsetX = 0, textOffsetY = 0, rowSpacing = 20;
        int handOffsetX = 0, handOffsetY = 0, iconOffsetX = 0, arrowOffsetX = 0, iconOffsetY = 0;
        int barShiftX = 0, barShiftY = 0, listTopY = 60;

        graphics.drawImage(background, 0, 0, 0);
        graphics.drawImage(headerImage, 10, 5, 0);
        if (!showList) {
            // Subtraction runs before the shift, so this centres the image. A 240 px screen and a
            // 200 px image give x = 20, and the same holds on the next two lines.
            graphics.drawImage(spriteImage63, ImageLoader.screenWidth - spriteImage63.getWidth() >> 1, 105 + page * (listImage.getHeight() >> 2) + coverShiftY, 0);
            ImageLoader.drawRegion(graphics, spriteImage61, 0, 0, spriteImage61.getWidth(), spriteImage61.getHeight(), 0, ImageLoader.screenWidth - spriteImage61.getWidth() >> 1, 100 + coverShiftY, 0);
            // The list strip is cut into four rows, one per page 0 to 3, matching the switch cases
            // below. The cover image above follows the same row offset.
            ImageLoader.drawRegion(graphics, listImage, 0, page * (listImage.getHeight() >> 2), listImage.getWidth(), listImage.getHeight() >> 2, 0, ImageLoader.screenWidth - listImage.getWidth() >> 1, 100 + page * (listImage.getHeight() >> 2) + coverShiftY, 0);
            paintButtons(graphics, (byte)2, gameMode);
        } else {
            switch (page) {
            case 0:
                if (mode == 0) {
                    for (int item = 0; item < MenuText.rulesFirstPage.length; item++) {
                        // Each line is drawn twice. The second pass at x = 20 goes over the first
                        // at x = 21, leaving the first visible as a one-pixel edge.
                        textRenderer.drawString(MenuText.rulesFirstPage[item], 21 + textOffsetX, 80 + item * rowSpacing + textOffsetY, -1, graphics);
                        textRenderer.drawString(MenuText.rulesFirstPage[item], 20 + textOffsetX, 80 + item * rowSpacing + textOffsetY, -16776961, graphics);
                    }
                } else if (mode == 1) {
                    for (int item = 0; item < MenuText.rulesSecondPage.length; item++) {
                        textRenderer.drawString(MenuText.rulesSecondPage[item], 21 + textOffsetX, 80 + item * rowSpacing + textOffsetY, -1, graphics);
                        textRenderer.drawString(MenuText.rulesSecondPage[item], 20 + textOffsetX, 80 + item * rowSpacing + textOffsetY, -16776961, graphics);
                    }
                } else if (mode == 2) {
                    for (int item = 0; item < 8; item++) {
                        textRenderer.drawString(MenuText.rulesLaterPages[item], 21 + textOffsetX, 80 + item * rowSpacing + textOffsetY, -1, graphics);
                        textRenderer.drawString(MenuText.rulesLaterPages[item], 20 + textOffsetX, 80 + item * rowSpacing + textOffsetY, -16776961, graphics);
                    }
                } else if (mode == 3) {
                    // Items 8 to 14 go to rows 1 to 7, and row 0 stays empty. The last branch does
                    // the same from item 15. rulesLaterPages needs at least 15 entries.
                    for (int item = 8; item < 15; item++) {
                        textRenderer.drawString(MenuText.rulesLaterPages[item], 21 + textOffsetX, 80 + (item - 7) * rowSpacing + textOffsetY, -1, graphics);
                        textRenderer.drawString(MenuText.rulesLaterPages[item], 20 + textOffsetX, 80 + (item - 7) * rowSpacing + textOffsetY, -16776961, graphics);
                    }
                } else {
                    for (int item = 15; item < MenuText.rulesLaterPages.length; item++) {
                        textRenderer.drawString(MenuText.rulesLaterPages[item], 21 + textOffsetX, 80 + (item - 14) * rowSpacing + textOffsetY, -1, graphics);
                        textRenderer.drawString(MenuText.rulesLaterPages[item], 20 + textOffsetX, 80 + (item - 14) * rowSpacing + textOffsetY, -16776961, graphics);
                    }
                }

                // Page counter "n/5"
                ImageLoader.drawRegion(graphics, digitSheet, (mode + 1) * (digitSheet.getWidth() / 11), 0, digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 91 + iconOffsetX, 270 + iconOffsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, 10 * (digitSheet.getWidth() / 11), 0, digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 91 + digitSheet.getWidth() / 11 + iconOffsetX, 270 + iconOffsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, 5 * (digitSheet.getWidth() / 11), 0, digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 91 + 2 * (digitSheet.getWidth() / 11) + iconOffsetX, 270 + iconOffsetY, 0);
                // The first page draws only the arrow at x = 140, the last only the one at x = 80,
                // and the pages between draw both.
                if (mode == 0) {
                    ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, 140 + iconOffsetX + arrowOffsetX, 274 + iconOffsetY, 0);
                } else if (mode == 4) {
                    ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 0, 80 + iconOffsetX, 274 + iconOffsetY, 0);
                } else {
                    ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, 140 + iconOffsetX + arrowOffsetX, 274 + iconOffsetY, 0);
                    ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 0, 80 + iconOffsetX, 274 + iconOffsetY, 0);
                }
                break;
            case 1:
                for (int item = 0; item < MenuText.aboutLines.length; item++) {
                    textRenderer.drawString(MenuText.aboutLines[item], 21 + textOffsetX, 80 + item * rowSpacing + textOffsetY, -1, graphics);
                    textRenderer.drawString(MenuText.aboutLines[item], 20 + textOffsetX, 80 + item * rowSpacing + textOffsetY, -16776961, graphics);
                }
                break;
            case 2:
                // Values 0 and 1 pick the first two images, and any other value shows the third.
                // The counter below reads selected + 1 over 3.
                if (selected == 0) {
                    graphics.drawImage(handBanInformation1Image, 44 + handOffsetX, 73 + handOffsetY, 0);
                } else if (selected == 1) {
                    graphics.drawImage(handBanInformation2Image, 44 + handOffsetX, 73 + handOffsetY, 0);
                } else {
                    graphics.drawImage(handBanInformation3Image, 44 + handOffsetX, 73 + handOffsetY, 0);
                }

                // Page counter "n/3"
                ImageLoader.drawRegion(graphics, digitSheet, (selected + 1) * (digitSheet.getWidth() / 11), 0, digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 91 + iconOffsetX, 270 + iconOffsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, 10 * (digitSheet.getWidth() / 11), 0, digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 91 + digitSheet.getWidth() / 11 + iconOffsetX, 270 + iconOffsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, 3 * (digitSheet.getWidth() / 11), 0, digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 91 + 2 * (digitSheet.getWidth() / 11) + iconOffsetX, 270 + iconOffsetY, 0);
                // As with the rules pages, page 0 gets only the x = 140 arrow, page 2 only the x =
                // 80 one, and page 1 both.
                if (selected == 0) {
                    ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, 140 + iconOffsetX + arrowOffsetX, 274 + iconOffsetY, 0);
                } else if (selected == 2) {
                    ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 0, 80 + iconOffsetX, 274 + iconOffsetY, 0);
                } else {
                    ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, 140 + iconOffsetX + arrowOffsetX, 274 + iconOffsetY, 0);
                    ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 0, 80 + iconOffsetX, 274 + iconOffsetY, 0);
                }
                break;
            case 3:
                for (int item = 0; item < MenuText.creditLines.length; item++) {
                    // Credits start at y = 60 instead of the 80 used by the other text pages.
                    textRenderer.drawString(MenuText.creditLines[item], 21 + textOffsetX, listTopY + item * rowSpacing + textOffsetY, -1, graphics);
                    textRenderer.drawString(MenuText.creditLines[item], 20 + textOffsetX, listTopY + item * rowSpacing + textOffsetY, -16776961, graphics);
                }
                break;
            default:
                break;
            }
            ImageLoader.drawRegion(graphics, bottomBar, 0, 3 * (bottomBar.getHeight() / 5), bottomBar.getWidth(), bottomBar.getHeight() / 5, 0, ImageLoader.screenWidth - bottomBar.getWidth() - 4 + barShiftX, ImageLoader.screenHeight - bottomBar.getHeight() / 5 - 4 + barShiftY, 0);
        }
    }
}
