import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Paints the game's screens from preloaded images. Every helper calls methods on its images, so
 * each image must be loaded before its screen is painted.
 */
public class GameCanvas extends Canvas implements Runnable {
    private MainApp app;
    static String code3Number;
    static String backText;
    public static byte state = -2;
    /**
     * One flag per level cell in paintGrid: 30 cells in rows of six.
     */
    public boolean[] cleared = new boolean[30];
    int menuIndex;
    int borderWidth;
    int borderHeight;
    short boardOriginX;
    short boardOriginY;
    short markerSize;
    short gridSpacing;
    int cursorX;
    int cursorY;
    int frameCount;
    Board board;
    Actor background3;
    Actor dialogB;
    Actor aiPanel;
    Image bottomBar;
    Image buttonImage2;
    Image backdropWon;
    Image backdropStart;
    Image backdropLose;
    Image labelSmall;
    Image handImage;
    Image currentBox;
    Image cellMarker;
    Image highlightSprite;
    Image exchangeBlackImage;
    Image buttonStrip;
    Image pauseBadge;
    Image pauseBadgeGlow;
    Image selector;
    Image numberStrip;
    Image background2;
    Image canJuFontImage;
    Image canJuChooseImage;
    Image canJuNumberImage;
    Image iconStrip;
    Image gaugeImage;
    Image timeImage;
    Image avatar;
    Image header;
    Image hitImage;
    Image buttonImage;
    /**
     * Indexed by piece value and by paintCursor. The methods here read only indices 1 and 2.
     */
    Image[] numberImages = new Image[3];
    Image[] image = new Image[20];

    private void paintPanel(Graphics graphics, boolean dialog, int state, int score, int countdown, int gaugeFrame) {
        if (dialog) {
            dialogB.paint(graphics);
        } else if (state == 1) {
            // sign glyph: 13 for non-negative, 12 for negative
            int countX = countdown >= 0 ? 13 : 12;
            int panelX = 14, panelY = 87;
            int countStartX = 148, countStartY = 98;
            int countYX = 0;
            int scoreStartX = 145, scoreStartY = 135;
            int scoreDeltaX = 0;
            int gaugeX = 153, gaugeY = 168;
            int iconX = 27, iconY = 231;
            graphics.drawImage(background2, 0, 0, 0);
            graphics.drawImage(header, 10, 5, 0);
            graphics.drawImage(avatar, panelX, panelY, 0);
            // timeImage is a strip of 14 equal glyphs side by side, and glyph n starts at n *
            // (width / 14). After the sign glyph, only the tens and ones of |countdown| are drawn.
            ImageLoader.drawRegion(graphics, timeImage, countX * (timeImage.getWidth() / 14), 0, timeImage.getWidth() / 14, timeImage.getHeight(), 0,
                    countStartX, countStartY, 0);
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.tens(Math.abs(countdown)) * (timeImage.getWidth() / 14), 0, timeImage.getWidth() / 14, timeImage.getHeight(), 0,
                    countStartX + 17, countStartY, 0);
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.ones(Math.abs(countdown)) * (timeImage.getWidth() / 14), 0, timeImage.getWidth() / 14, timeImage.getHeight(), 0,
                    countStartX + 17 + timeImage.getWidth() / 14 + countYX, countStartY, 0);
            // Score digits are drawn out of order but placed by slot: thousands in slot 0,
            // hundreds in 1, tens in 2, ones in 3, one glyph width apart. For example, score 1234
            // shows 1, 2, 3, 4 from x 145.
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.tens(score) * (timeImage.getWidth() / 14), 0, timeImage.getWidth() / 14, timeImage.getHeight(), 0,
                    scoreStartX + 2 * (timeImage.getWidth() / 14 + scoreDeltaX), scoreStartY, 0);
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.ones(score) * (timeImage.getWidth() / 14), 0, timeImage.getWidth() / 14, timeImage.getHeight(), 0,
                    scoreStartX + 3 * (timeImage.getWidth() / 14 + scoreDeltaX), scoreStartY, 0);
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.hundreds(score) * (timeImage.getWidth() / 14), 0, timeImage.getWidth() / 14, timeImage.getHeight(), 0,
                    scoreStartX + 1 * (timeImage.getWidth() / 14 + scoreDeltaX), scoreStartY, 0);
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.thousands(score) * (timeImage.getWidth() / 14), 0, timeImage.getWidth() / 14, timeImage.getHeight(), 0,
                    scoreStartX + 0 * (timeImage.getWidth() / 14 + scoreDeltaX), scoreStartY, 0);
            // gaugeImage has five frames stacked vertically, so gaugeFrame must be 0..4.
            ImageLoader.drawRegion(graphics, gaugeImage, 0, gaugeFrame * (gaugeImage.getHeight() / 5), gaugeImage.getWidth(), gaugeImage.getHeight() / 5, 0, gaugeX, gaugeY, 0);
            graphics.drawImage(iconStrip, iconX, iconY, 0);
            // Frames 0 and 1 of the seven-column iconStrip go in the bottom-left and bottom-right
            // corners, 5 pixels in from the edges.
            ImageLoader.drawRegion(graphics, iconStrip, 0 * (iconStrip.getWidth() / 7), 0, iconStrip.getWidth() / 7, iconStrip.getHeight(), 0, 5,
                    ImageLoader.screenHeight - iconStrip.getHeight() - 5, 0);
            ImageLoader.drawRegion(graphics, iconStrip, 1 * (iconStrip.getWidth() / 7), 0, iconStrip.getWidth() / 7, iconStrip.getHeight(), 0,
                    ImageLoader.screenWidth - iconStrip.getWidth() / 7 - 5, ImageLoader.screenHeight - iconStrip.getHeight() - 5, 0);
        } else {
            int startX = 0, startY = 100, num1X = 27, num1Y = 130, num2X = 48, num2Y = 133, num3X = 0, num3Y = 0;
            graphics.drawImage(exchangeBlackImage, startX, startY, 0);
            graphics.drawImage(iconStrip, num1X, num1Y, 0);
            ImageLoader.drawRegion(graphics, buttonStrip, 0, 0, buttonStrip.getWidth() / 9 * 1, buttonStrip.getHeight(), 0, 74 + num3X, 167 + num3Y, 0);
            // buttonStrip has nine frames side by side; frames 0 and 1 go at x 74 and 132.
            ImageLoader.drawRegion(graphics, buttonStrip, buttonStrip.getWidth() / 9 * 1, 0, buttonStrip.getWidth() / 9 * 1, buttonStrip.getHeight(), 0, 132 + num3X,
                    167 + num3Y, 0);
        }
    }

    private void paintPauseBadge(Graphics graphics, boolean showBadge) {
        int pauseBadgeOffsetX = 35, pauseBadgeOffsetY = 35, pauseBadgeGlowOffsetX = 50, pauseBadgeGlowOffsetY = 50;
        if (showBadge) {
            // Subtraction binds tighter than the shift, so this is (screenWidth - badgeWidth) / 2,
            // which centres the badge.
            graphics.drawImage(pauseBadge, ImageLoader.screenWidth - pauseBadge.getWidth() >> 1, ImageLoader.screenHeight - pauseBadge.getHeight() >> 1, 0);
            // The centring expression is parenthesised before the offset is added because + also
            // binds tighter than >>. Without the parentheses the result would be shifted right by
            // 51 instead of having 50 added. This uses frame 0, the upper half of pauseBadgeGlow.
            ImageLoader.drawRegion(graphics, pauseBadgeGlow, 0, 0 * (pauseBadgeGlow.getHeight() >> 1), pauseBadgeGlow.getWidth(), pauseBadgeGlow.getHeight() >> 1, 0,
                    (ImageLoader.screenWidth - pauseBadge.getWidth() >> 1) + pauseBadgeGlowOffsetX, (ImageLoader.screenHeight - pauseBadge.getHeight() >> 1) + pauseBadgeGlowOffsetY, 0);
        }
    }

    private void paintCounter(Graphics graphics, int num, int x, int textY, boolean dim) {
        // Nothing is drawn when textY is 1 and dim is false. When textY is 2 the top row sits at y
        // 16 and the lower row at y 275; any other value uses 9 and 268.
        if (dim || textY != 1) {
            int numOffsetX = 169, numOffsetY = 0, numDivX = 14, unusedY = 0;
            int offset = textY == 2 ? 16 : 9;
            // The top row is glyph tens(0) twice, then glyph 10, then the two digits of x. Each
            // slot advances by the glyph width minus 4, so glyphs overlap by 4 pixels. The << 1
            // and << 2 apply to the whole (width - 4), giving slots 2 and 4.
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.tens(0) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0, numOffsetX, offset, 0);
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.tens(0) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                    numOffsetX + (timeImage.getWidth() / numDivX - 4) + numOffsetY, offset, 0);
            ImageLoader.drawRegion(graphics, timeImage, 10 * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                    numOffsetX + (timeImage.getWidth() / numDivX - 4 << 1) + numOffsetY, offset, 0);
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.tens(x) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                    numOffsetX + ((timeImage.getWidth() / numDivX - 4) * 3 + numOffsetY), offset, 0);
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.ones(x) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                    numOffsetX + (timeImage.getWidth() / numDivX - 4 << 2) + numOffsetY, offset, 0);
            int offsetX0 = 0, offsetX1 = 0, offsetX2 = 0, offsetX2rev = 0, offsetX3 = 0, offsetX3rev = 0, offsetX4 = 0;
            int offsetX1base = textY == 2 ? 100 : 98, offsetX2base = textY == 2 ? 96 : 92, offsetX3base = textY == 2 ? 89 : 85;
            int startYX0 = textY == 2 ? 275 : 268, startYX1 = textY == 2 ? 275 : 268, startYX2 = textY == 2 ? 275 : 268;
            // one, two or three digits followed by the suffix glyph 11
            if (num >> 1 < 10) {
                ImageLoader.drawRegion(graphics, timeImage, ImageLoader.ones(num >> 1) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0, offsetX1base, startYX0,
                        0);
                ImageLoader.drawRegion(graphics, timeImage, 11 * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                        offsetX1base + offsetX4 + timeImage.getWidth() / numDivX, startYX0, 0);
            } else if (num >> 1 >= 10 && num >> 1 < 100) {
                ImageLoader.drawRegion(graphics, timeImage, ImageLoader.tens(num >> 1) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0, offsetX2base,
                        startYX1, 0);
                ImageLoader.drawRegion(graphics, timeImage, ImageLoader.ones(num >> 1) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                        offsetX2base + offsetX4 + timeImage.getWidth() / numDivX, startYX1, 0);
                ImageLoader.drawRegion(graphics, timeImage, 11 * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                        offsetX2base + offsetX4 + (timeImage.getWidth() / numDivX << 1), startYX1, 0);
            } else {
                ImageLoader.drawRegion(graphics, timeImage, ImageLoader.hundreds(num >> 1) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0, offsetX3base,
                        startYX1, 0);
                ImageLoader.drawRegion(graphics, timeImage, ImageLoader.tens(num >> 1) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                        offsetX3base + offsetX4 + timeImage.getWidth() / numDivX, startYX1, 0);
                ImageLoader.drawRegion(graphics, timeImage, ImageLoader.ones(num >> 1) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                        offsetX3base + offsetX4 + (timeImage.getWidth() / numDivX << 1), startYX1, 0);
                ImageLoader.drawRegion(graphics, timeImage, 11 * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                        offsetX3base + offsetX4 + timeImage.getWidth() / numDivX * 3, startYX1, 0);
            }
        }
    }

    private void paintBoard(Graphics graphics, byte phase, boolean selected) {
        int startX1 = 0, startY1 = 0, startX2 = 0, startY2 = 0, startX3 = 50, startY3 = 50, curBoxOffX = 0, curBoxOffY = 0;
        // Phases 2, 0 and 1 pick the backdrop. Any other phase paints pieces over whatever was
        // drawn before.
        if (phase == 2) {
            graphics.drawImage(backdropWon, 0, 0, 0);
            background3.paint(graphics);
        } else if (phase == 0) {
            graphics.drawImage(backdropStart, 0, 0, 0);
            background3.paint(graphics);
            graphics.drawImage(handImage, 65, 260, 0);
            graphics.drawImage(labelSmall, 68, 272, 0);
        } else if (phase == 1) {
            graphics.drawImage(backdropLose, 0, 0, 0);
            background3.paint(graphics);
        }
        for (int i = 0; i < 15; ++i) {
            for (int j = 0; j < 15; ++j) {
                // Zero is an empty cell. Any other value indexes numberImages, which has three
                // entries, so pieces must be 1 or 2.
                if (board.getPieces()[i][j] == 0) continue;
                this.drawCell(graphics, numberImages[board.getPieces()[i][j]], i, j);
            }
        }
        // blinking cursor box, toggling every four frames
        ImageLoader.drawRegion(graphics, currentBox, (currentBox.getWidth() >> 1) * ((frameCount >> 2) % 2), 0, currentBox.getWidth() >> 1, currentBox.getHeight(), 0,
                cursorX - (currentBox.getWidth() >> 2) - 1 + curBoxOffX, cursorY - (currentBox.getHeight() >> 1) + 1 + curBoxOffY, 0);
        if (board.isGameOver() && !board.isResultShown()) {
            graphics.drawImage(pauseBadge, ImageLoader.screenWidth - pauseBadge.getWidth() >> 1, ImageLoader.screenHeight - pauseBadge.getHeight() >> 1, 0);
            // Same centring as paintPauseBadge, but with frame 1, the lower half of
            // pauseBadgeGlow.
            ImageLoader.drawRegion(graphics, pauseBadgeGlow, 0, pauseBadgeGlow.getHeight() >> 1, pauseBadgeGlow.getWidth(), pauseBadgeGlow.getHeight() >> 1, 0,
                    (ImageLoader.screenWidth - pauseBadge.getWidth() >> 1) + startX3, (ImageLoader.screenHeight - pauseBadge.getHeight() >> 1) + startY3, 0);
        }
        if (phase == 2 && selected) {
            for (int i = 0; i < 15; ++i) {
                for (int j = 0; j < 15; ++j) {
                    if (board.getMarks()[i][j] == 0) continue;
                    // Marks are 1-based: mark m draws image[m - 1], so marks must be 1..20. The
                    // overlay is painted last, so it covers pieces, cursor and badge.
                    drawCell(graphics, image[board.getMarks()[i][j] - 1], i, j);
                }
            }
        }
    }

    private void paintFooter(Graphics graphics, int mode) {
        if (mode != 2) {
            ImageLoader.drawRegion(graphics, buttonImage2, 0, 0, buttonImage2.getWidth(), buttonImage2.getHeight(), 0, 0, ImageLoader.screenHeight - buttonImage2.getHeight(), 0);
            // The right copy is the same whole image with transform argument 2, flush with the
            // right edge. Mode 2 draws neither copy.
            ImageLoader.drawRegion(graphics, buttonImage2, 0, 0, buttonImage2.getWidth(), buttonImage2.getHeight(), 2, ImageLoader.screenWidth - buttonImage2.getWidth(), ImageLoader.screenHeight - buttonImage2.getHeight(),
                    0);
        }
    }

    private void paintButtons(Graphics graphics, byte pressed, int mode) {
        int offX1 = 0, offY1 = 0, offXL = 0, offYL = 0;
        // bottomBar holds five frames stacked vertically. The left button uses frame pressed and
        // the right one uses frame pressed + 1, so pressed must stay 0..3. Frame 4 is reached
        // directly only in the mode 2, state 3 case.
        ImageLoader.drawRegion(graphics, bottomBar, 0, pressed * (bottomBar.getHeight() / 5), bottomBar.getWidth(), bottomBar.getHeight() / 5, 0, 4 + offXL,
                ImageLoader.screenHeight - bottomBar.getHeight() / 5 - 4 + offYL, 0);
        // No parameter here is named state, so this reads the static GameCanvas.state. In
        // paintPanel a parameter of the same name hides it.
        if (mode == 2 && state == 3) {
            ImageLoader.drawRegion(graphics, bottomBar, 0, 4 * (bottomBar.getHeight() / 5), bottomBar.getWidth(), bottomBar.getHeight() / 5, 0,
                    ImageLoader.screenWidth - bottomBar.getWidth() - 4 + offX1, ImageLoader.screenHeight - bottomBar.getHeight() / 5 - 4 + offY1, 0);
        } else {
            ImageLoader.drawRegion(graphics, bottomBar, 0, (pressed + 1) * (bottomBar.getHeight() / 5), bottomBar.getWidth(), bottomBar.getHeight() / 5, 0,
                    ImageLoader.screenWidth - bottomBar.getWidth() - 4 + offX1, ImageLoader.screenHeight - bottomBar.getHeight() / 5 - 4 + offY1, 0);
        }
    }

    private void paintCursor(Graphics graphics, int x, int y, boolean flag, boolean blocked) {
        // flag selects numberImages[2], but blocked forces it back to 1.
        int imgIdx = flag ? 2 : 1;
        if (flag && blocked) imgIdx = 1;
        // visible during the first half of every eight-frame cycle
        if (this.frameCount % 8 == 0 || this.frameCount % 8 == 1 || this.frameCount % 8 == 2 || this.frameCount % 8 == 3)
            this.drawCell(graphics, numberImages[imgIdx], x, y);
    }

    private void paintSelector(Graphics graphics) {
        int panelOffX2 = 0, panelOffY2 = 0, numCols = 7;
        int shiftX = -10 + 0, shiftY = 115 + 0;
        // Nothing is drawn while aiPanel is open.
        if (aiPanel.opened) return;
        for (int i = 0; i < numCols; ++i) {
            ImageLoader.drawRegion(graphics, numberStrip, i * (numberStrip.getWidth() / numCols), 0, numberStrip.getWidth() / numCols, numberStrip.getHeight(), 0,
                    35 + i * (numberStrip.getWidth() / numCols + 10) + shiftX, shiftY, 0);
        }
        // The source x comes from numberStrip's width while the frame width comes from selector's.
        // Both strips need the same width for the highlight to line up with frame menuIndex, which
        // must be 0..6.
        ImageLoader.drawRegion(graphics, selector, menuIndex * (numberStrip.getWidth() / numCols), 0, selector.getWidth() / numCols, selector.getHeight(), 0,
                35 + menuIndex * (numberStrip.getWidth() / numCols + 10) + shiftX, shiftY, 0);
    }

    private void paintGrid(Graphics graphics) {
        int canvasOffX = 0, canvasOffY = 0, shiftX = 0, shiftY = 0;
        int colHeight = 0, gridOffY = 0, rowWidth = 0, cellSize = 0;
        graphics.drawImage(background2, canvasOffX, canvasOffY, 0);
        graphics.drawImage(canJuFontImage, 10, 5, 0);
        cellSize = 38;
        rowWidth = 37;
        int j;
        for (int k = 0; k < 6; ++k) {
            for (j = 0; j < 5; ++j) {
                // Columns are 38 pixels apart (cellSize) and rows 37 apart (rowWidth), starting at
                // (10, 81).
                ImageLoader.drawRegion(graphics, canJuChooseImage, 0, 0, canJuChooseImage.getWidth() >> 1, canJuChooseImage.getHeight(), 0, 10 + k * cellSize + colHeight, 81 + j * rowWidth + gridOffY, 0);
            }
        }
        // All 30 cells get frame 0 of canJuChooseImage first. Frame 1 then covers the cell at
        // column borderWidth, row borderHeight.
        ImageLoader.drawRegion(graphics, canJuChooseImage, canJuChooseImage.getWidth() >> 1, 0, canJuChooseImage.getWidth() >> 1, canJuChooseImage.getHeight(), 0, 10 + borderWidth * cellSize + colHeight, 81 + borderHeight * rowWidth + gridOffY, 0);
        // numbers 1 to 30 on a 6 x 5 grid; index 9 is skipped so that indices 10 and up draw as two digits
        byte levelCount = 31;
        for (j = 0; j < levelCount; ++j) {
            if (j < 9) {
                if (j < 6) {
                    ImageLoader.drawRegion(graphics, canJuNumberImage, (j + 1) * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 18 + j * cellSize + colHeight, 89 + gridOffY, 0);
                } else {
                    ImageLoader.drawRegion(graphics, canJuNumberImage, (j + 1) * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 18 + (j - 6) * cellSize + colHeight, 89 + rowWidth + gridOffY, 0);
                }
            } else if (j > 9 && j < 20) {
                if (j > 9 && j < 13) {
                    // A two-digit number puts its tens digit at x 13 and its ones digit at x 23.
                    // Single digits sit at x 18, between them. Numbers 10..12 fill columns 3..5 of
                    // row 1, after 7..9.
                    ImageLoader.drawRegion(graphics, canJuNumberImage, 1 * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 13 + (j - 7) * cellSize + colHeight, 89 + rowWidth + gridOffY, 0);
                    ImageLoader.drawRegion(graphics, canJuNumberImage, (j - 10) * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 23 + (j - 7) * cellSize + colHeight, 89 + rowWidth + gridOffY, 0);
                } else if (j >= 13 && j < 19) {
                    ImageLoader.drawRegion(graphics, canJuNumberImage, 1 * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 13 + (j - 13) * cellSize + colHeight, 89 + rowWidth * 2 + gridOffY, 0);
                    ImageLoader.drawRegion(graphics, canJuNumberImage, (j - 10) * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 23 + (j - 13) * cellSize + colHeight, 89 + rowWidth * 2 + gridOffY, 0);
                } else {
                    ImageLoader.drawRegion(graphics, canJuNumberImage, 1 * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 13 + (j - 19) * cellSize + colHeight, 89 + rowWidth * 3 + gridOffY, 0);
                    ImageLoader.drawRegion(graphics, canJuNumberImage, (j - 10) * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 23 + (j - 19) * cellSize + colHeight, 89 + rowWidth * 3 + gridOffY, 0);
                }
            } else if (j > 19 && j < levelCount) {
                if (j > 19 && j < 26) {
                    ImageLoader.drawRegion(graphics, canJuNumberImage, 2 * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 13 + (j - 19) * cellSize + colHeight, 89 + rowWidth * 3 + gridOffY, 0);
                    ImageLoader.drawRegion(graphics, canJuNumberImage, (j - 20) * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 23 + (j - 19) * cellSize + colHeight, 89 + rowWidth * 3 + gridOffY, 0);
                } else {
                    ImageLoader.drawRegion(graphics, canJuNumberImage, 2 * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 13 + (j - 26) * cellSize + colHeight, 89 + rowWidth * 4 + gridOffY, 0);
                    ImageLoader.drawRegion(graphics, canJuNumberImage, (j - 21) * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 23 + (j - 26) * cellSize + colHeight, 89 + rowWidth * 4 + gridOffY, 0);
                }
            }
        }
        // The last cell, column 5 of row 4, gets its digits 3 and 0 drawn outside the loop.
        ImageLoader.drawRegion(graphics, canJuNumberImage, 3 * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 13 + 5 * cellSize + colHeight, 89 + rowWidth * 4 + gridOffY, 0);
        ImageLoader.drawRegion(graphics, canJuNumberImage, 0 * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 23 + 5 * cellSize + colHeight, 89 + rowWidth * 4 + gridOffY, 0);
        for (int k = 0; k < cleared.length; k++) {
            if (cleared[k]) {
                // Cleared level k goes in column k % 6, row k / 6, stepping 37 and 36 pixels. For
                // example, k 7 lands at (55, 128).
                graphics.drawImage(hitImage, 18 + k % 6 * (cellSize - 1) + colHeight, 92 + k / 6 * (rowWidth - 1) + gridOffY, 0);
            }
        }
    }

    private void paintCellMarkers(Graphics graphics, short[][] cells) {
        int offX = 0, offY = 0, cellW = 0, cellH = 0;
        int k;
        for (k = 0; k < 6; ++k) {
            // cells needs at least six [x, y] rows. A -1 in either coordinate marks an empty slot.
            if (cells[k][0] == -1 || cells[k][1] == -1) continue;
            cellW = 0;
            cellH = 0;
            // A grid cell maps to pixels as cell * gridSpacing + origin, minus half the marker
            // size, with a -2/-4 nudge. For example, spacing 20, origin 10, size 16 and x 3 give
            // 60 + 10 - 8 - 2 = 60.
            int mappedX = cells[k][0] * gridSpacing + boardOriginX - (markerSize >> 1) - 2;
            int mappedY = cells[k][1] * gridSpacing + boardOriginY - (markerSize >> 1) - 4;
            // The marker has two side-by-side frames, switching every four frames.
            ImageLoader.drawRegion(graphics, cellMarker, (frameCount >> 2) % 2 * (cellMarker.getWidth() >> 1), 0, cellMarker.getWidth() >> 1, cellMarker.getHeight(), 0, mappedX + offX, mappedY + offY, 0);
        }
    }

    private void paintHighlight(Graphics graphics, int x, int y, boolean flag) {
        int offX = 0, offY = 0, cellW = 0, cellH = 0;
        // Nothing is drawn for an unset position (-1) or when flag is set.
        if (x == -1 || y == -1 || flag) return;
        cellW = 0;
        cellH = 0;
        // This is the same mapping as the cell markers, but nudged +2/+4 instead of -2/-4.
        int mappedX = x * gridSpacing + boardOriginX - (markerSize >> 1) + 2;
        int mappedY = y * gridSpacing + boardOriginY - (markerSize >> 1) + 4;
        // three-frame animation, advancing every four frames
        ImageLoader.drawRegion(graphics, highlightSprite, (frameCount >> 2) % 3 * (highlightSprite.getWidth() / 3), 0, highlightSprite.getWidth() / 3, highlightSprite.getHeight(), 0, mappedX + offX, mappedY + offY, 0);
    }
}
