import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the achievement pages and the stage map from preloaded sprite sheets. Each sheet is cut
 * into equal cells by dividing its width or height by a fixed cell count, so each image must have
 * exactly that many cells laid out evenly.
 */
public class GameCanvas extends Canvas
        implements Runnable
{

    private GameEngine engine;
    FontRenderer textRenderer;
    /**
     * drawAchievements uses this as the current achievement page, 0 to 7, with three entries per
     * page.
     */
    int fallSpeed;
    Image bottomBar;
    Image digitSheet;
    Image background2;
    Image arrowImage;
    Image mapBlackGroundImage;
    Image fingerImage;
    Image houseImage;
    Image masterFontImage;
    Image hudPanel;
    Image masterInformationImage;
    Image counterImage;
    Image digitsImage;
    Image markerImage;
    Image gaugeImage;
    Image cloudImage;
    Image effortLockImage;
    Image effortFontImage;
    Image effortTableImage;
    Image effortNumImage;
    Image hitImage;
    Image effortNum1Image;
    Image buttonImage;
    
    /**
     * Draws one page of three achievements with their point values and lock or check marks. It
     * also draws a header with the unlocked count and the total score summed over all 24 flags.
     */
    private void drawAchievements( Graphics graphics, boolean[] flags )
    {
        int spareOffset0 = 0;
        int spareOffset1 = 0;
        int spareOffset2 = 0;
        int spareOffset3 = 0;
        int spareOffset4 = 0;
        int spareOffset5 = 0;
        int spareOffset6 = 0;
        int spareOffset7 = 0;
        int spareOffset8 = 0;
        int spareOffset9 = 0;
        int spareOffset10 = 0;
        int spareOffset11 = 0;
        int spareOffset12 = 0;
        int spareOffset13 = 0;
        int spareOffset14 = 0;
        int spareOffset15 = 0;
        int spareOffset16 = 0;
        int spareOffset17 = 0;
        int spareOffset18 = 0;
        int spareOffset19 = 0;
        int spareOffset20 = 0;
        int spareOffset21 = 0;
        int spareOffset22 = 0;
        int spareOffset23 = 0;
        // These offsets are all zero and act as placement adjustments. Every position below adds
        // them, so one value shifts a whole group.
        int tableOffsetX = 0;
        int tableOffsetY = 0;
        int headerOffsetX = 0;
        int headerOffsetY = 0;
        int titleOffsetX = 0;
        int titleOffsetY = 0;
        int titleSpacing = 59;
        int descriptionOffsetX = 0;
        int descriptionOffsetY = 0;
        int descriptionSpacing = 58;
        int pageOffsetX = 0;
        int pageOffsetY = 0;
        int pageNumberOffsetX = 0;
        int lockOffsetX = 0;
        int lockOffsetY = 0;
        int checkOffsetX = 0;
        int checkOffsetY = 0;
        int lockSpacing = 59;
        int checkSpacing = 58;
        int pointsOffsetX = 0;
        int pointsOffsetY = 0;
        int pointsSpacing = 57;
        int buttonOffsetX = 0;
        int buttonOffsetY = 0;
        int achievementCount = 0;
        int score = 0;
        graphics.drawImage( background2, 0, 0, 0 );
        graphics.drawImage( effortFontImage, 10, 5, 0 );
        graphics.drawImage( effortTableImage, 6 + tableOffsetX, 84 + tableOffsetY, 0 );
        // The page number is shown 1-based: page 0 uses cell fallSpeed + 1 = 1 of the 11-cell
        // strip. Cell 10 follows, then the fixed cell 8, one per page of the eight that 24 entries
        // fill.
        DrawUtils.drawRegion( graphics, digitSheet, ( fallSpeed + 1 ) * ( digitSheet.getWidth() / 11 ), 0, digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 91 + pageOffsetX + pageNumberOffsetX, 270 + pageOffsetY, 0 );
        DrawUtils.drawRegion( graphics, digitSheet, 10 * ( digitSheet.getWidth() / 11 ), 0, digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 91 + digitSheet.getWidth() / 11 + pageOffsetX + pageNumberOffsetX, 270 + pageOffsetY, 0 );
        DrawUtils.drawRegion( graphics, digitSheet, 8 * ( digitSheet.getWidth() / 11 ), 0, digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 91 + 2 * ( digitSheet.getWidth() / 11 ) + pageOffsetX + pageNumberOffsetX, 270 + pageOffsetY, 0 );
        // Draws row 3 of the five-row bottom bar in the bottom-right corner, with a 4-pixel
        // margin.
        DrawUtils.drawRegion( graphics, bottomBar, 0, 3 * ( bottomBar.getHeight() / 5 ), bottomBar.getWidth(), bottomBar.getHeight() / 5, 0, ( DrawUtils.screenWidth - bottomBar.getWidth() ) - 4 + buttonOffsetX, ( DrawUtils.screenHeight - bottomBar.getHeight() / 5 ) - 4 + buttonOffsetY, 0 );
        // The arrow at x 140 is drawn with transform 2 and the one at x 80 untransformed. Page 0
        // shows only the first, page 7 only the second, and every page in between shows both.
        if( fallSpeed == 0 )
        {
            DrawUtils.drawRegion( graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, 140 + pageOffsetX, 274 + pageOffsetY, 0 );
        } else
        if( fallSpeed == 7 )
        {
            DrawUtils.drawRegion( graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 0, 80 + pageOffsetX, 274 + pageOffsetY, 0 );
        } else
        {
            DrawUtils.drawRegion( graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, 140 + pageOffsetX, 274 + pageOffsetY, 0 );
            DrawUtils.drawRegion( graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 0, 80 + pageOffsetX, 274 + pageOffsetY, 0 );
        }
        // Each page lists three achievements, index fallSpeed * 3 to fallSpeed * 3 + 2. fallSpeed
        // must stay between 0 and 7, or the name and description arrays are read past index 23.
        for( int index = fallSpeed * 3; index < fallSpeed * 3 + 3; index++ )
        {

            textRenderer.drawString( GameText.achievementNames[index], 31 + titleOffsetX, 99 + titleSpacing * ( index - fallSpeed * 3 ) + titleOffsetY, 0xff0000, graphics );
            textRenderer.drawString( GameText.achievementDescriptions[index], 48 + descriptionOffsetX, 128 + descriptionSpacing * ( index - fallSpeed * 3 ) + descriptionOffsetY, 0, graphics );
        }

        // The two-digit values drawn here must match the score table below for the three flags on
        // this page. Page 1 covers flags 3 to 5 and shows 50, 50, 10. Pages 2 to 5 show 30, 50,
        // 10. Page 6 shows 30, 50, 40, and page 7 shows 60, 80, 100. If one side changes, change
        // the other too.
        for( int row = 0; row < 3; row++ )
        {
            if( fallSpeed == 0 )
            {
                DrawUtils.drawRegion( graphics, effortNumImage, 5 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
            } else
            if( fallSpeed == 1 )
            {
                if( row < 2 )
                {
                    DrawUtils.drawRegion( graphics, effortNumImage, 5 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                    DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                } else
                {
                    DrawUtils.drawRegion( graphics, effortNumImage, 1 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                    DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                }
            } else
            if( fallSpeed >= 2 && fallSpeed <= 5 )
            {
                if( row == 0 )
                {
                    DrawUtils.drawRegion( graphics, effortNumImage, 3 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                    DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                } else
                if( row == 1 )
                {
                    DrawUtils.drawRegion( graphics, effortNumImage, 5 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                    DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                } else
                {
                    DrawUtils.drawRegion( graphics, effortNumImage, 1 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                    DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                }
            } else
            if( fallSpeed == 6 )
            {
                if( row == 0 )
                {
                    DrawUtils.drawRegion( graphics, effortNumImage, 3 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                    DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                } else
                if( row == 1 )
                {
                    DrawUtils.drawRegion( graphics, effortNumImage, 5 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                    DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                } else
                {
                    DrawUtils.drawRegion( graphics, effortNumImage, 4 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                    DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                }
            } else
            if( row == 0 )
            {
                DrawUtils.drawRegion( graphics, effortNumImage, 6 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
            } else
            if( row == 1 )
            {
                DrawUtils.drawRegion( graphics, effortNumImage, 8 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
            } else
            {
                DrawUtils.drawRegion( graphics, effortNumImage, 1 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, ( 195 + effortNumImage.getWidth() / 10 + pointsOffsetX ) - 2, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, ( 195 + 2 * ( effortNumImage.getWidth() / 10 ) ) - 4 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
            }
            // runs once per row, so every unlocked flag is counted three times
            for( int flag = 0; flag < flags.length; flag++ )
            {
                if( flags[flag] )
                {

                    achievementCount++;

                    // A flag belongs to page flag / 3 and row flag % 3. For example, flag 7 is
                    // drawn on page 2, row 1. A check goes 58 pixels further down per row and a
                    // lock 59, matching their spacing values.
                    if( fallSpeed == flag / 3 )
                        graphics.drawImage( hitImage, 127 + checkOffsetX, 95 + flag % 3 * checkSpacing + checkOffsetY, 0 );
                } else
                if( fallSpeed == flag / 3 )
                {
                    graphics.drawImage( effortLockImage, 127 + lockOffsetX, 92 + flag % 3 * lockSpacing + lockOffsetY, 0 );
                }
            }

        }

        // points awarded per unlocked achievement
        if( flags[0] )
        {
            score += 50;
        }

        if( flags[1] )
        {
            score += 50;
        }

        if( flags[2] )
        {
            score += 50;
        }

        if( flags[3] )
        {
            score += 50;
        }

        if( flags[4] )
        {
            score += 50;
        }

        if( flags[5] )
        {
            score += 10;
        }

        if( flags[6] )
        {
            score += 30;
        }

        if( flags[7] )
        {
            score += 50;
        }

        if( flags[8] )
        {
            score += 10;
        }

        if( flags[9] )
        {
            score += 30;
        }

        if( flags[10] )
        {
            score += 50;
        }

        if( flags[11] )
        {
            score += 10;
        }

        if( flags[12] )
        {
            score += 30;
        }

        if( flags[13] )
        {
            score += 50;
        }

        if( flags[14] )
        {
            score += 10;
        }

        if( flags[15] )
        {
            score += 30;
        }

        if( flags[16] )
        {
            score += 50;
        }

        if( flags[17] )
        {
            score += 10;
        }

        if( flags[18] )
        {
            score += 30;
        }

        if( flags[19] )
        {
            score += 50;
        }

        if( flags[20] )
        {
            score += 40;
        }

        if( flags[21] )
        {
            score += 60;
        }

        if( flags[22] )
        {
            score += 80;
        }

        if( flags[23] )
        {
            score += 100;
        }

        textRenderer.drawString( "\u6210\u5c31", 33 + headerOffsetX, 67 + headerOffsetY, 0, graphics );
        textRenderer.drawString( "\u5f97\u5206", 127 + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0, graphics );
        // Count line layout: cell 11, two count digits, cell 10, then the fixed cells 2 and 4, all
        // on a 12-cell strip with one cell width per step.
        DrawUtils.drawRegion( graphics, effortNum1Image, 11 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, 57 + headerOffsetX, 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, 10 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 57 + 3 * ( effortNum1Image.getWidth() / 12 ) ) + headerOffsetX, 67 + headerOffsetY, 0 );
        // Dividing by 3 undoes the triple count from the row loop. For example, 5 unlocked flags
        // give achievementCount 15, and 15 / 3 = 5, drawn as tens digit 0 and ones digit 5.
        DrawUtils.drawRegion( graphics, effortNum1Image, DrawUtils.tensDigit( achievementCount / 3 ) * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 57 + effortNum1Image.getWidth() / 12 ) + headerOffsetX, 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, DrawUtils.onesDigit( achievementCount / 3 ) * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 57 + 2 * ( effortNum1Image.getWidth() / 12 ) ) + headerOffsetX, 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, 2 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 57 + 4 * ( effortNum1Image.getWidth() / 12 ) ) + headerOffsetX, 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, 4 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 57 + 5 * ( effortNum1Image.getWidth() / 12 ) ) + headerOffsetX, 67 + headerOffsetY, 0 );
        // Score line layout: cell 11, four score digits, cell 10, then the fixed cells 1, 0, 0, 0.
        // The x offset is doubled here, as for the right-hand header text.
        DrawUtils.drawRegion( graphics, effortNum1Image, 11 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, 151 + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, 10 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 151 + 5 * ( effortNum1Image.getWidth() / 12 ) ) + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, DrawUtils.thousandsDigit( score ) * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 151 + 1 * ( effortNum1Image.getWidth() / 12 ) ) + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, DrawUtils.hundredsDigit( score ) * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 151 + 2 * ( effortNum1Image.getWidth() / 12 ) ) + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, DrawUtils.tensDigit( score ) * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 151 + 3 * ( effortNum1Image.getWidth() / 12 ) ) + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, DrawUtils.onesDigit( score ) * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 151 + 4 * ( effortNum1Image.getWidth() / 12 ) ) + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, 1 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 151 + 6 * ( effortNum1Image.getWidth() / 12 ) ) + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, 0 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 151 + 7 * ( effortNum1Image.getWidth() / 12 ) ) + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, 0 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 151 + 8 * ( effortNum1Image.getWidth() / 12 ) ) + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, 0 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 151 + 9 * ( effortNum1Image.getWidth() / 12 ) ) + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
    }

    /**
     * Draws the left and right halves of the cloud sheet, the second shifted by the given offsets.
     * The shift on >> 1 rounds down, so an odd width such as 101 gives two 50-pixel halves and the
     * last column is not drawn.
     */
    private void drawSplitBanner( Graphics graphics, int x, int y, int secondOffsetY, int secondOffsetX )
    {
        DrawUtils.drawRegion( graphics, cloudImage, 0, 0, cloudImage.getWidth() >> 1, cloudImage.getHeight(), 0, x, y, 0 );
        DrawUtils.drawRegion( graphics, cloudImage, cloudImage.getWidth() >> 1, 0, cloudImage.getWidth() >> 1, cloudImage.getHeight(), 0, x + secondOffsetX, y + secondOffsetY, 0 );
    }

    /**
     * Draws the stage map. This covers the pointing finger, the title and panel rows for the
     * selected stage, one house per unlocked stage, and either the locked gauge or the info block
     * with two four-digit numbers.
     */
    private void drawScene( Graphics graphics, int selected, int fingerOffsetX, int fingerOffsetY, int stageX0, int stageX1, int stageX2, int stageX3, int stageX4, int stageY0, int stageY1, int stageY2, int stageY3, int stageY4, int tick, int titleX, int titleY, int panelX, 
                            int panelY, int infoX, int infoY, int infoColumnGap, int infoRowGap, int countX, int firstNumberX, int secondNumberX, int markerX, int markerY, int gaugeX, int gaugeY, int unlockedStages, int gaugeFrame, int firstNumber, 
                            int secondNumber )
    {
        int spareOffset0 = 0;
        int spareOffset1 = 0;
        int spareOffset2 = 0;
        int spareOffset3 = 0;
        int infoOffsetX = 0;
        int infoOffsetY = 0;
        int titleOffsetX = 0;
        int titleOffsetY = 0;
        // Any selection outside 0 to 4 places the finger on stage 4. The title and panel rows
        // below have no such fallback and still index by selected.
        int fingerX = selected == 0 ? stageX0 + fingerOffsetX : selected == 1 ? stageX1 + fingerOffsetX : selected == 2 ? stageX2 + fingerOffsetX : selected == 3 ? stageX3 + fingerOffsetX : selected == 4 ? stageX4 + fingerOffsetX : stageX4 + fingerOffsetX;
        int fingerY = selected == 0 ? stageY0 + fingerOffsetY : selected == 1 ? stageY1 + fingerOffsetY : selected == 2 ? stageY2 + fingerOffsetY : selected == 3 ? stageY3 + fingerOffsetY : selected == 4 ? stageY4 + fingerOffsetY : stageY4 + fingerOffsetY;
        graphics.drawImage( mapBlackGroundImage, 0, 0, 0 );
        // the finger bobs up and down, switching every four ticks
        graphics.drawImage( fingerImage, fingerX, fingerY + ( ( tick >> 2 ) % 2 != 0 ? -2 : 2 ), 0 );
        // The title sheet has five rows, one per selection, so selected must be 0 to 4 here.
        DrawUtils.drawRegion( graphics, masterFontImage, 0, selected * ( masterFontImage.getHeight() / 5 ), masterFontImage.getWidth(), masterFontImage.getHeight() / 5, 0, titleX + titleOffsetX, titleY + titleOffsetY, 0 );
        // The panel sheet has four rows, but selections 1 and 2 both map to row 1. The mapping is
        // 0→0, 1→1, 2→1, 3→2, 4→3.
        DrawUtils.drawRegion( graphics, hudPanel, 0, selected != 0 ? ( selected != 1 ? selected - 1 : 1 ) * ( hudPanel.getHeight() >> 2 ) : 0, hudPanel.getWidth(), hudPanel.getHeight() >> 2, 0, panelX + titleOffsetX, panelY + titleOffsetY, 0 );
        // Stage 0 never gets a house. Stage k shows house cell k - 1 once unlockedStages reaches
        // k.
        if( unlockedStages >= 1 )
            DrawUtils.drawRegion( graphics, houseImage, 0 * ( houseImage.getWidth() >> 2 ), 0, houseImage.getWidth() >> 2, houseImage.getHeight(), 0, stageX1, stageY1, 0 );
        if( unlockedStages >= 2 )
            DrawUtils.drawRegion( graphics, houseImage, 1 * ( houseImage.getWidth() >> 2 ), 0, houseImage.getWidth() >> 2, houseImage.getHeight(), 0, stageX2, stageY2, 0 );
        if( unlockedStages >= 3 )
            DrawUtils.drawRegion( graphics, houseImage, 2 * ( houseImage.getWidth() >> 2 ), 0, houseImage.getWidth() >> 2, houseImage.getHeight(), 0, stageX3, stageY3, 0 );
        if( unlockedStages >= 4 )
            DrawUtils.drawRegion( graphics, houseImage, 3 * ( houseImage.getWidth() >> 2 ), 0, houseImage.getWidth() >> 2, houseImage.getHeight(), 0, stageX4, stageY4, 0 );
        // A stage whose index is above unlockedStages counts as locked. It shows the marker and
        // one of five gauge rows instead of the info block, so gaugeFrame must be 0 to 4.
        if( unlockedStages < selected )
        {
            graphics.drawImage( markerImage, markerX + infoOffsetX, markerY + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, gaugeImage, 0, gaugeFrame * ( gaugeImage.getHeight() / 5 ), gaugeImage.getWidth(), gaugeImage.getHeight() / 5, 0, gaugeX + infoOffsetX, gaugeY + infoOffsetY, 0 );
        } else
        {
            DrawUtils.drawRegion( graphics, masterInformationImage, 0, 0 * ( masterInformationImage.getHeight() / 3 ), masterInformationImage.getWidth(), masterInformationImage.getHeight() / 3, 0, infoX + infoOffsetX, infoY + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, masterInformationImage, 0, 1 * ( masterInformationImage.getHeight() / 3 ), masterInformationImage.getWidth(), masterInformationImage.getHeight() / 3, 0, ( infoX + infoOffsetX ) + infoColumnGap, infoY + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, masterInformationImage, 0, 2 * ( masterInformationImage.getHeight() / 3 ), masterInformationImage.getWidth(), masterInformationImage.getHeight() / 3, 0, infoX + infoOffsetX, ( infoY + infoRowGap ) + infoOffsetY, 0 );
            // The counter sheet has five rows picked by unlockedStages, so that value must be 0 to
            // 4.
            DrawUtils.drawRegion( graphics, counterImage, 0, unlockedStages * ( counterImage.getHeight() / 5 ), counterImage.getWidth(), counterImage.getHeight() / 5, 0, countX + infoOffsetX, infoY + infoOffsetY, 0 );
            // Both numbers are drawn as four digit cells with leading zeros and sit 1 pixel below
            // the label row. The first number goes on the top row, the second one infoRowGap
            // lower.
            DrawUtils.drawRegion( graphics, digitsImage, DrawUtils.thousandsDigit( firstNumber ) * ( digitsImage.getWidth() / 10 ), 0, digitsImage.getWidth() / 10, digitsImage.getHeight(), 0, firstNumberX + infoOffsetX, infoY + 1 + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, digitsImage, DrawUtils.hundredsDigit( firstNumber ) * ( digitsImage.getWidth() / 10 ), 0, digitsImage.getWidth() / 10, digitsImage.getHeight(), 0, ( firstNumberX + digitsImage.getWidth() / 10 ) + infoOffsetX, infoY + 1 + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, digitsImage, DrawUtils.tensDigit( firstNumber ) * ( digitsImage.getWidth() / 10 ), 0, digitsImage.getWidth() / 10, digitsImage.getHeight(), 0, ( firstNumberX + ( digitsImage.getWidth() / 10 << 1 ) ) + infoOffsetX, infoY + 1 + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, digitsImage, DrawUtils.onesDigit( firstNumber ) * ( digitsImage.getWidth() / 10 ), 0, digitsImage.getWidth() / 10, digitsImage.getHeight(), 0, ( firstNumberX + 3 * ( digitsImage.getWidth() / 10 ) ) + infoOffsetX, infoY + 1 + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, digitsImage, DrawUtils.thousandsDigit( secondNumber ) * ( digitsImage.getWidth() / 10 ), 0, digitsImage.getWidth() / 10, digitsImage.getHeight(), 0, secondNumberX + infoOffsetX, ( infoY + infoRowGap ) + 1 + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, digitsImage, DrawUtils.hundredsDigit( secondNumber ) * ( digitsImage.getWidth() / 10 ), 0, digitsImage.getWidth() / 10, digitsImage.getHeight(), 0, ( secondNumberX + infoOffsetX ) + digitsImage.getWidth() / 10, ( infoY + infoRowGap ) + 1 + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, digitsImage, DrawUtils.tensDigit( secondNumber ) * ( digitsImage.getWidth() / 10 ), 0, digitsImage.getWidth() / 10, digitsImage.getHeight(), 0, ( secondNumberX + infoOffsetX ) + ( digitsImage.getWidth() / 10 << 1 ), ( infoY + infoRowGap ) + 1 + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, digitsImage, DrawUtils.onesDigit( secondNumber ) * ( digitsImage.getWidth() / 10 ), 0, digitsImage.getWidth() / 10, digitsImage.getHeight(), 0, ( secondNumberX + infoOffsetX ) + 3 * ( digitsImage.getWidth() / 10 ), ( infoY + infoRowGap ) + 1 + infoOffsetY, 0 );
        }
    }

}
