import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * MIDP canvas that also serves as a Runnable. Screen images are held in fields that paired load
 * and release methods fill and clear. Several fields are shared between screens, so releasing one
 * screen's images can clear images another screen uses.
 */
public class GameCanvas extends Canvas implements Runnable {
    private GameEngine engine;
    static String appName;
    Image backdrop;
    Image iconImage;
    Image cursorImage;
    Image frameImage2;
    boolean inputLocked;
    /**
     * state starts at -2 and previousState at -1, and initStage step 150 moves state to 1.
     */
    public static byte state = -2;
    public static byte previousState = -1;
    public static int currentPlayer;
    public static int opponentPlayer;
    public static int gameMode;
    int menuIndex;
    int cursorRow;
    int borderWidth;
    int borderHeight;
    short offsetX;
    short offsetY;
    short animFrameC;
    short cellSize;
    int centerX;
    int centerY;
    int boardRow;
    int boardColumn;
    int animOffset;
    int hoverRow;
    int frameCounter;
    int altTicks;
    int fadeLevel;
    int boardOffsetX;
    int boardOffsetY;
    public static int countdownSeconds;
    public static int bestScore;
    int bonusLevel;
    Actor boardTiles;
    Actor centerPiece;
    Actor infoPanel;
    Actor fadeActor;
    Actor bannerActor;
    Actor cloudActor;
    Actor bossActor;
    Actor coinActor;
    Actor gateActor;
    Actor ringPiece8;
    Actor doorActor;
    Actor overlayActor;
    Actor bonusActor;
    Image coverImage;
    Image bottomBar;
    Image cursorFontImage;
    Image blackMenuFontImage;
    Image whiteMenuFontImage;
    Image exchangeBlackImage;
    Image exchangeRuleFontImage;
    Image exchangeYNImage;
    Image exchangeSureImage;
    Image background;
    Image loadingSecondImage;
    Image oldGameAgainFontImage;
    Image frameImage;
    Image arrowSheet;
    Image digitSheet;
    Image loading1Image;
    Image loading2Image;
    Image background2;
    Image buttonSheet;
    Image buttonIcons;
    Image freedomPatternFont0Image;
    Image arrowImage;
    Image canJuFontImage;
    Image canJuChooseImage;
    Image canJuNumberImage;
    Image iconStrip;
    Image mapBlackGroundImage;
    Image fingerImage;
    Image houseImage;
    Image masterFontImage;
    Image hudPanel;
    Image masterInformationImage;
    Image counterImage;
    Image digitsImage;
    Image markerImage;
    Image titleImage;
    Image cloudImage;
    Image timeImage;
    Image avatar;
    Image header;
    Image effortLockImage;
    Image effortFontImage;
    Image effortTableImage;
    Image effortNumImage;
    Image hitImage;
    Image effortNum1Image;
    Image headerImage;
    Image withInformationBImage;
    Image listImage;
    Image withChooseImage;
    Image handBanInformation1Image;
    Image handBanInformation2Image;
    Image handBanInformation3Image;
    Image gameSetFontImage;
    Image musicSetFontImage;
    Image sureImage;
    Image firstImage;
    Image secondImage;

    /**
     * Loads the resource that belongs to the given loading step and
     * advances the step counter by 10.
     */
    public void initStage(int step, byte type) {
        switch (step) {
            case 0:
                System.out.println("没有东西加载---0");
                break;
            case 10:
                // Step 10 also sets opponentPlayer to -1, the same value resetLayout uses, before
                // the first actor is built.
                opponentPlayer = -1;
                // Each of steps 10 to 100 builds one actor, with the fourth constructor argument
                // running from 0 to 9 in step order. Each call replaces any earlier instance in
                // that field.
                infoPanel = new Actor(this, type, (byte) 0, (byte) 0, (byte) -1);
                break;
            case 20:
                overlayActor = new Actor(this, type, (byte) 0, (byte) 1, (byte) -1);
                break;
            case 30:
                fadeActor = new Actor(this, type, (byte) 0, (byte) 2, (byte) -1);
                break;
            case 40:
                bannerActor = new Actor(this, type, (byte) 0, (byte) 3, (byte) -1);
                break;
            case 50:
                cloudActor = new Actor(this, type, (byte) 0, (byte) 4, (byte) -1);
                break;
            case 60:
                bossActor = new Actor(this, type, (byte) 0, (byte) 5, (byte) -1);
                break;
            case 70:
                coinActor = new Actor(this, type, (byte) 0, (byte) 6, (byte) -1);
                break;
            case 80:
                gateActor = new Actor(this, type, (byte) 0, (byte) 7, (byte) -1);
                break;
            case 90:
                ringPiece8 = new Actor(this, type, (byte) 0, (byte) 8, (byte) -1);
                break;
            case 100:
                doorActor = new Actor(this, type, (byte) 0, (byte) 9, (byte) -1);
                break;
            case 110:
                cursorFontImage = ImageLoader.load("/images/menu.png");
                break;
            case 120:
                blackMenuFontImage = ImageLoader.load("/images/blackMenuFont.png");
                break;
            case 130:
                whiteMenuFontImage = ImageLoader.load("/images/whiteMenuFont.png");
                break;
            case 140:
                // Of the four font steps, only this one checks for null. bottomBar survives
                // repeated loading passes, while the three menu fonts above are read again each
                // time.
                if (bottomBar == null) {
                    bottomBar = ImageLoader.load("/images/buttonFont.png");
                }
                break;
            case 150:
                // previousState starts at -1, so this step calls setMusic unless previousState has
                // already been set to 0. inputLocked is passed through as the first argument.
                if (previousState != 0) {
                    setMusic(inputLocked, (byte) 0);
                }
                // This is the only step that changes state. Steps 0 through 140 leave it as it
                // was.
                GameCanvas.state = 1;
                animOffset = 0;

        }
        // This runs after every case, including unlisted steps and step 150. Step 150 first resets
        // animOffset to 0, so it leaves the counter at 10, not 160. A step value the switch does
        // not list loads nothing but still advances the counter.
        animOffset += 10;
    }

    public void loadStageImages(int mode) {

        if (mode == 1) {

            if (avatar == null)
                avatar = ImageLoader.load("/images/scoreTable.png");
            if (header == null)
                header = ImageLoader.load("/images/scoreFont.png");
            if (background2 == null)
                background2 = ImageLoader.load("/images/patternBackGround.png");
        } else {
            // Outside mode 1, exchangeBlackImage is read on every call with no null check, which
            // replaces any image already held.
            exchangeBlackImage = ImageLoader.load("/images/exchangeBlack.png");
        }

        // exchangeYNImage is read on every call in either mode. The three images below are read
        // only when their field is null.
        exchangeYNImage = ImageLoader.load("/images/exchangeYN.png");
        if (iconStrip == null) {
            iconStrip = ImageLoader.load("/images/isEndFont.png");
        }
        if (timeImage == null) {
            timeImage = ImageLoader.load("/images/time.png");
        }
        if (titleImage == null) {
            titleImage = ImageLoader.load("/images/title.png");
        }
    }

    /**
     * Clearing a shared field here also affects other screens: background2 is drawn by the effort,
     * canJu and freedom screens, and titleImage by the master screen. Their loaders test for null,
     * so they read the file again on next use. System.gc() only requests a collection.
     */
    public void releaseExchangeImages() {
        if (exchangeBlackImage != null) {
            exchangeBlackImage = null;
        }
        if (exchangeYNImage != null) {
            exchangeYNImage = null;
        }
        if (iconStrip != null) {
            iconStrip = null;
        }
        if (avatar != null) {
            avatar = null;
        }
        if (header != null) {
            header = null;
        }
        if (background2 != null) {
            background2 = null;
        }
        if (titleImage != null) {
            titleImage = null;
        }
        System.gc();

    }

    /**
     * This drops the same images as releaseExchangeImages except background2, which stays
     * referenced. The effort, canJu and freedom loaders then reuse it instead of reading the file
     * again.
     */
    public void releaseScoreImages() {
        if (exchangeBlackImage != null) {
            exchangeBlackImage = null;
        }
        if (exchangeYNImage != null) {
            exchangeYNImage = null;
        }
        if (iconStrip != null) {
            iconStrip = null;
        }
        if (avatar != null) {
            avatar = null;
        }
        if (header != null) {
            header = null;
        }
        if (titleImage != null) {
            titleImage = null;
        }
        System.gc();

    }

    public void loadExchangeImages() {

        // None of these four loads checks for null, so each call reads all four files again and
        // replaces whatever the fields held.
        exchangeBlackImage = ImageLoader.load("/images/exchangeBlack.png");
        exchangeRuleFontImage = ImageLoader.load("/images/exchangeRuleFont.png");
        exchangeYNImage = ImageLoader.load("/images/exchangeYN.png");
        exchangeSureImage = ImageLoader.load("/images/exchangeSure.png");


    }

    public void loadStartImages() {
        // Both actors and all four images are created on every call, replacing any earlier ones.
        centerPiece = new Actor(this, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        boardTiles = new Actor(this, (byte) 0, (byte) 0, (byte) 1, (byte) -1);
        firstImage = ImageLoader.load("/1.png");
        secondImage = ImageLoader.load("/2.png");
        coverImage = ImageLoader.load("/images/cover.png");
        sureImage = ImageLoader.load("/images/sure.png");
    }

    public void loadLoadingImages() {


        if (loading1Image == null)
            loading1Image = ImageLoader.load("/images/loading_1.png");
        if (loading2Image == null)
            loading2Image = ImageLoader.load("/images/loading_2.png");
    }

    /**
     * Each image is read only when its field is null, so repeated calls load nothing new.
     * titleImage is shared with loadStageImages, and releaseMasterImages, releaseExchangeImages
     * and releaseScoreImages all clear it.
     */
    public void loadMasterImages() {

        if (mapBlackGroundImage == null)
            mapBlackGroundImage = ImageLoader.load("/images/mapBlackGround.png");
        if (fingerImage == null)
            fingerImage = ImageLoader.load("/images/finger.png");
        if (houseImage == null)
            houseImage = ImageLoader.load("/images/house.png");
        if (masterFontImage == null)
            masterFontImage = ImageLoader.load("/images/masterFont.png");
        if (hudPanel == null)
            hudPanel = ImageLoader.load("/images/masterLevel.png");
        if (masterInformationImage == null)
            masterInformationImage = ImageLoader.load("/images/masterInformation.png");
        if (counterImage == null)
            counterImage = ImageLoader.load("/images/masterTitle.png");
        if (digitsImage == null)
            digitsImage = ImageLoader.load("/images/masterNumber.png");
        if (markerImage == null)
            markerImage = ImageLoader.load("/images/masterOpenFont.png");
        if (titleImage == null)
            titleImage = ImageLoader.load("/images/title.png");
        if (cloudImage == null)
            cloudImage = ImageLoader.load("/images/cloud.png");

    }

    public void releaseMasterImages() {
        if (mapBlackGroundImage != null)
            mapBlackGroundImage = null;
        if (fingerImage != null)
            fingerImage = null;
        if (houseImage != null)
            houseImage = null;
        if (masterFontImage != null)
            masterFontImage = null;
        if (hudPanel != null)
            hudPanel = null;
        if (masterInformationImage != null)
            masterInformationImage = null;
        if (counterImage != null)
            counterImage = null;
        if (digitsImage != null)
            digitsImage = null;
        if (markerImage != null)
            markerImage = null;
        if (titleImage != null)
            titleImage = null;
        if (cloudImage != null)
            cloudImage = null;
        System.gc();
    }

    private void loadEffortImages() {
        if (effortLockImage == null)
            effortLockImage = ImageLoader.load("/images/effortLock.png");
        if (effortFontImage == null)
            effortFontImage = ImageLoader.load("/images/effortFont.png");
        if (effortTableImage == null)
            effortTableImage = ImageLoader.load("/images/effortTable.png");
        if (effortNumImage == null)
            effortNumImage = ImageLoader.load("/images/effortNum.png");
        if (effortNum1Image == null)
            effortNum1Image = ImageLoader.load("/images/effortNum_1.png");
        if (background2 == null)
            background2 = ImageLoader.load("/images/patternBackGround.png");
        if (hitImage == null)
            hitImage = ImageLoader.load("/images/nike.png");
        if (digitSheet == null)
            digitSheet = ImageLoader.load("/images/number.png");
        if (arrowImage == null)
            arrowImage = ImageLoader.load("/images/arrow.png");


    }

    /**
     * Several of these fields are shared. digitSheet is also used by the hand-ban and
     * old-game-again screens, arrowImage by the freedom and hand-ban screens, hitImage by canJu,
     * and background2 by the canJu, freedom and score screens. Clearing them here makes those
     * loaders read the files again.
     */
    private void releaseEffortImages() {
        if (effortLockImage != null)
            effortLockImage = null;
        if (effortFontImage != null)
            effortFontImage = null;
        if (effortTableImage != null)
            effortTableImage = null;
        if (effortNum1Image != null)
            effortNum1Image = null;
        if (effortNumImage != null)
            effortNumImage = null;
        if (background2 != null)
            background2 = null;
        if (hitImage != null)
            hitImage = null;
        if (digitSheet != null)
            digitSheet = null;
        if (arrowImage != null)
            arrowImage = null;
        System.gc();
    }

    private void loadCanJuImages() {
        if (background2 == null)
            background2 = ImageLoader.load("/images/patternBackGround.png");
        if (canJuFontImage == null)
            canJuFontImage = ImageLoader.load("/images/canJuFont.png");
        if (canJuChooseImage == null)
            canJuChooseImage = ImageLoader.load("/images/canJuChoose.png");
        if (canJuNumberImage == null)
            canJuNumberImage = ImageLoader.load("/images/canJuNumber.png");
        if (hitImage == null)
            hitImage = ImageLoader.load("/images/nike.png");

    }

    private void releaseCanJuImages() {
        if (background2 != null)
            background2 = null;
        if (canJuFontImage != null)
            canJuFontImage = null;
        if (canJuChooseImage != null)
            canJuChooseImage = null;
        if (canJuNumberImage != null)
            canJuNumberImage = null;
        if (hitImage != null)
            hitImage = null;
        System.gc();
    }

    private void loadFreedomImages() {
        // Unlike the images below, bonusActor is rebuilt on every call. releaseFreedomImages
        // clears it together with the images.
        bonusActor = new Actor(this, (byte) 10, (byte) 0, (byte) 0, (byte) -1);
        if (background2 == null)
            background2 = ImageLoader.load("/images/patternBackGround.png");
        if (freedomPatternFont0Image == null)
            freedomPatternFont0Image = ImageLoader.load("/images/freedomPatternFont_0.png");
        if (buttonSheet == null)
            buttonSheet = ImageLoader.load("/images/freedomPatternFont_1.png");
        if (buttonIcons == null)
            buttonIcons = ImageLoader.load("/images/freedomPatternFont_2.png");
        if (arrowImage == null)
            arrowImage = ImageLoader.load("/images/arrow.png");
    }

    private void releaseFreedomImages() {

        bonusActor = null;
        if (background2 != null)
            background2 = null;
        if (freedomPatternFont0Image != null)
            freedomPatternFont0Image = null;
        if (buttonSheet != null)
            buttonSheet = null;
        if (buttonIcons != null)
            buttonIcons = null;
        if (arrowImage != null)
            arrowImage = null;
        System.gc();
    }

    private void loadGameSetImages() {
        if (background == null)
            background = ImageLoader.load("/images/oldGameAgain.png");
        if (gameSetFontImage == null)
            gameSetFontImage = ImageLoader.load("/images/gameSetFont.png");
        if (musicSetFontImage == null)
            musicSetFontImage = ImageLoader.load("/images/musicSetFont.png");


    }

    /**
     * background is shared by the game-set, hand-ban and old-game-again screens, so releasing it
     * from any one clears it for the others.
     */
    private void releaseGameSetImages() {
        if (background != null)
            background = null;
        if (gameSetFontImage != null)
            gameSetFontImage = null;
        if (musicSetFontImage != null)
            musicSetFontImage = null;
        System.gc();
    }

    private void loadHandBanImages() {

        if (background == null)
            background = ImageLoader.load("/images/oldGameAgain.png");
        if (headerImage == null)
            headerImage = ImageLoader.load("/images/withFont.png");
        if (withInformationBImage == null)
            withInformationBImage = ImageLoader.load("/images/withInformationB.png");
        if (listImage == null)
            listImage = ImageLoader.load("/images/withInformationY.png");
        if (withChooseImage == null)
            withChooseImage = ImageLoader.load("/images/withChoose.png");
        if (handBanInformation1Image == null)
            handBanInformation1Image = ImageLoader.load("/images/handBanInformation_1.png");
        if (handBanInformation2Image == null)
            handBanInformation2Image = ImageLoader.load("/images/handBanInformation_2.png");
        if (handBanInformation3Image == null)
            handBanInformation3Image = ImageLoader.load("/images/handBanInformation_3.png");
        if (digitSheet == null)
            digitSheet = ImageLoader.load("/images/number.png");
        if (arrowImage == null)
            arrowImage = ImageLoader.load("/images/arrow.png");


    }

    private void releaseHandBanImages() {
        if (background != null)
            background = null;
        if (headerImage != null)
            headerImage = null;
        if (withInformationBImage != null)
            withInformationBImage = null;
        if (listImage != null)
            listImage = null;
        if (withChooseImage != null)
            withChooseImage = null;
        if (handBanInformation1Image != null)
            handBanInformation1Image = null;
        if (handBanInformation2Image != null)
            handBanInformation2Image = null;
        if (handBanInformation3Image != null)
            handBanInformation3Image = null;
        if (digitSheet != null)
            digitSheet = null;
        if (arrowImage != null)
            arrowImage = null;
        System.gc();
    }

    public void loadOldGameAgainImages() {
        if (background == null)
            background = ImageLoader.load("/images/oldGameAgain.png");
        // This reads the same file as loading2Image but into its own field, so the two references
        // are independent of each other.
        if (loadingSecondImage == null)
            loadingSecondImage = ImageLoader.load("/images/loading_2.png");
        if (oldGameAgainFontImage == null)
            oldGameAgainFontImage = ImageLoader.load("/images/oldGameAgainFont.png");
        if (frameImage == null)
            frameImage = ImageLoader.load("/images/oldGameAgainID.png");
        if (arrowSheet == null)
            arrowSheet = ImageLoader.load("/images/oldGameAgainPattern.png");
        if (digitSheet == null)
            digitSheet = ImageLoader.load("/images/number.png");
    }

    /**
     * Resets the turn state and the board geometry; the cursor starts
     * at the middle cell of the board.
     */
    public void resetLayout() {
        // Every reset restarts countdownSeconds at 30 and currentPlayer at 1. The board offsets
        // are set to -1.
        countdownSeconds = 30;


        currentPlayer = 1;
        opponentPlayer = -1;
        boardOffsetX = -1;
        boardOffsetY = -1;

        boardRow = 7;
        boardColumn = 7;
        offsetX = 21;
        offsetY = 60;
        animFrameC = 13;
        cellSize = 14;
        // With the values set above, centerX = 7 * 14 + 21 + (13 >> 1) = 98 + 21 + 6 = 125. The
        // shift halves the 13-pixel piece and drops the odd pixel.
        centerX = boardColumn * cellSize + offsetX + (animFrameC >> 1);
        // The same sum on the vertical axis is 7 * 14 + 60 + 6 = 164. Both centres read boardRow,
        // boardColumn, cellSize, offsetX, offsetY and animFrameC, so those assignments must stay
        // above these two lines.
        centerY = boardRow * cellSize + offsetY + (animFrameC >> 1);
    }

    private void paintCover(Graphics graphics) {
        // MIDP treats anchor 0 as TOP|LEFT, so the image's top-left corner sits at the canvas
        // origin.
        graphics.drawImage(coverImage, 0, 0, 0);
    }

    private void paintMenu(Graphics graphics) {

        graphics.drawImage(cursorFontImage, 0, 0, 0);
    }

    /**
     * Updates the wheel piece at index; when previous is a neighbouring
     * index, that piece is updated first as well.
     */
    private void updatePieces(int index, int previous, long time) {
        // The piece for each index is always updated last. The index-to-actor mapping is 0 fade, 1
        // banner, 2 cloud, 3 boss, 4 coin, 5 gate, 6 ringPiece8 and 7 door; indices 8 to 11 reuse
        // the actors of 0 to 3. A previous value other than the two listed for a case, including
        // index itself, updates only that index's piece. An index outside 0 to 11 does nothing.
        switch (index) {
            case 0:
                if (previous == 11) {
                    doorActor.update(time);
                    fadeActor.update(time);
                } else if (previous == 1) {
                    bannerActor.update(time);
                    fadeActor.update(time);
                } else {
                    fadeActor.update(time);
                }
                break;
            case 1:
                if (previous == 0) {
                    fadeActor.update(time);
                    bannerActor.update(time);
                } else if (previous == 2) {
                    cloudActor.update(time);
                    bannerActor.update(time);
                } else {
                    bannerActor.update(time);
                }
                break;
            case 2:
                if (previous == 1) {
                    bannerActor.update(time);
                    cloudActor.update(time);
                } else if (previous == 3) {
                    bossActor.update(time);
                    cloudActor.update(time);
                } else {
                    cloudActor.update(time);
                }
                break;
            case 3:
                if (previous == 2) {
                    cloudActor.update(time);
                    bossActor.update(time);
                } else if (previous == 4) {
                    coinActor.update(time);
                    bossActor.update(time);
                } else {
                    bossActor.update(time);
                }
                break;
            case 4:
                if (previous == 3) {
                    bossActor.update(time);
                    coinActor.update(time);
                } else if (previous == 5) {
                    gateActor.update(time);
                    coinActor.update(time);
                } else {
                    coinActor.update(time);
                }
                break;
            case 5:
                if (previous == 4) {
                    coinActor.update(time);
                    gateActor.update(time);
                } else if (previous == 6) {
                    ringPiece8.update(time);
                    gateActor.update(time);
                } else {
                    gateActor.update(time);
                }
                break;
            case 6:
                if (previous == 5) {
                    gateActor.update(time);
                    ringPiece8.update(time);
                } else if (previous == 7) {
                    doorActor.update(time);
                    ringPiece8.update(time);
                } else {
                    ringPiece8.update(time);
                }
                break;
            case 7:
                if (previous == 6) {
                    ringPiece8.update(time);
                    doorActor.update(time);
                } else if (previous == 8) {
                    fadeActor.update(time);
                    doorActor.update(time);
                } else {
                    doorActor.update(time);
                }
                break;
            case 8:
                if (previous == 7) {
                    doorActor.update(time);
                    fadeActor.update(time);
                } else if (previous == 9) {
                    bannerActor.update(time);
                    fadeActor.update(time);
                } else {
                    fadeActor.update(time);
                }
                break;
            case 9:
                if (previous == 8) {
                    fadeActor.update(time);
                    bannerActor.update(time);
                } else if (previous == 10) {
                    cloudActor.update(time);
                    bannerActor.update(time);
                } else {
                    bannerActor.update(time);
                }
                break;
            case 10:
                if (previous == 9) {
                    bannerActor.update(time);
                    cloudActor.update(time);
                } else if (previous == 11) {
                    bossActor.update(time);
                    cloudActor.update(time);
                } else {
                    cloudActor.update(time);
                }
                break;
            case 11:
                if (previous == 10) {
                    cloudActor.update(time);
                    bossActor.update(time);
                } else if (previous == 0) {
                    coinActor.update(time);
                    bossActor.update(time);
                } else {
                    bossActor.update(time);
                }
        }
    }

    /**
     * Draws the wheel piece at index; when previous is a neighbouring
     * index, that piece is drawn first, underneath it.
     */
    private void paintPieces(Graphics graphics, int index, int previous) {
        // This uses the same index-to-actor mapping as updatePieces. The index's own piece is
        // painted last, so it ends up on top. Change both switches together so that update and
        // drawing stay matched.
        switch (index) {
            case 0:
                if (previous == 11) {
                    doorActor.paint(graphics);
                    fadeActor.paint(graphics);
                } else if (previous == 1) {
                    bannerActor.paint(graphics);
                    fadeActor.paint(graphics);
                } else {
                    fadeActor.paint(graphics);
                }
                break;
            case 1:
                if (previous == 0) {
                    fadeActor.paint(graphics);
                    bannerActor.paint(graphics);
                } else if (previous == 2) {
                    cloudActor.paint(graphics);
                    bannerActor.paint(graphics);
                } else {
                    bannerActor.paint(graphics);
                }
                break;
            case 2:
                if (previous == 1) {
                    bannerActor.paint(graphics);
                    cloudActor.paint(graphics);
                } else if (previous == 3) {
                    bossActor.paint(graphics);
                    cloudActor.paint(graphics);
                } else {
                    cloudActor.paint(graphics);
                }
                break;
            case 3:
                if (previous == 2) {
                    cloudActor.paint(graphics);
                    bossActor.paint(graphics);
                } else if (previous == 4) {
                    coinActor.paint(graphics);
                    bossActor.paint(graphics);
                } else {
                    bossActor.paint(graphics);
                }
                break;
            case 4:
                if (previous == 3) {
                    bossActor.paint(graphics);
                    coinActor.paint(graphics);
                } else if (previous == 5) {
                    gateActor.paint(graphics);
                    coinActor.paint(graphics);
                } else {
                    coinActor.paint(graphics);
                }
                break;
            case 5:
                if (previous == 4) {
                    coinActor.paint(graphics);
                    gateActor.paint(graphics);
                } else if (previous == 6) {
                    ringPiece8.paint(graphics);
                    gateActor.paint(graphics);
                } else {
                    gateActor.paint(graphics);
                }
                break;
            case 6:
                if (previous == 5) {
                    gateActor.paint(graphics);
                    ringPiece8.paint(graphics);
                } else if (previous == 7) {
                    doorActor.paint(graphics);
                    ringPiece8.paint(graphics);
                } else {
                    ringPiece8.paint(graphics);
                }
                break;
            case 7:
                if (previous == 6) {
                    ringPiece8.paint(graphics);
                    doorActor.paint(graphics);
                } else if (previous == 8) {
                    fadeActor.paint(graphics);
                    doorActor.paint(graphics);
                } else {
                    doorActor.paint(graphics);
                }
                break;
            case 8:
                if (previous == 7) {
                    doorActor.paint(graphics);
                    fadeActor.paint(graphics);
                } else if (previous == 9) {
                    bannerActor.paint(graphics);
                    fadeActor.paint(graphics);
                } else {
                    fadeActor.paint(graphics);
                }
                break;
            case 9:
                if (previous == 8) {
                    fadeActor.paint(graphics);
                    bannerActor.paint(graphics);
                } else if (previous == 10) {
                    cloudActor.paint(graphics);
                    bannerActor.paint(graphics);
                } else {
                    bannerActor.paint(graphics);
                }
                break;
            case 10:
                if (previous == 9) {
                    bannerActor.paint(graphics);
                    cloudActor.paint(graphics);
                } else if (previous == 11) {
                    bossActor.paint(graphics);
                    cloudActor.paint(graphics);
                } else {
                    cloudActor.paint(graphics);
                }
                break;
            case 11:
                if (previous == 10) {
                    cloudActor.paint(graphics);
                    bossActor.paint(graphics);
                } else if (previous == 0) {
                    coinActor.paint(graphics);
                    bossActor.paint(graphics);
                } else {
                    bossActor.paint(graphics);
                }
        }
    }

    /**
     * Draws the menu wheel: the selected entry in the white font and its
     * previous and two following entries in the black font.
     */
    private void paintWheel(Graphics graphics, boolean visible, int selected) {
        int prevX = 0;
        int nextX = 0;
        int nextNextX = 0;
        // The indices wrap over 12 entries. Selected 0 gives prev 11, next 1 and next_next 2.
        // Selected 11 gives prev 10, next 0 and next_next 1. Selected 10 gives next 11 and
        // next_next 0. selected must be in 0 to 11 for all four rows to fall inside the sheets.
        int prev = selected == 0 ? 11 : selected - 1;
        int current = selected;
        int next = current == 11 ? 0 : current + 1;
        int next_next = next == 11 ? 0 : next + 1;
        prevX = 27;
        nextX = 5;
        nextNextX = 13;
        int currentX = 7;
        int prevY = 82;
        int nextY = 172;
        int nextNextY = 207;
        int currentY = 120;
        // Each font sheet holds 12 equal rows stacked vertically, and row i starts at i * (height
        // / 12). For a 240-pixel sheet, rows are 20 pixels tall and entry 5 starts at y 100.
        // Because of the integer division, any leftover pixels at the bottom of a sheet are never
        // drawn.
        int nWheels = 12;
        // When visible is false nothing is drawn. The positions above are fixed screen coordinates
        // and do not depend on the sheet size.
        if (visible) {
            ImageLoader.drawClip(graphics, blackMenuFontImage, 0, prev * (blackMenuFontImage.getHeight() / nWheels), blackMenuFontImage.getWidth(), blackMenuFontImage.getHeight() / nWheels, 0, prevX, prevY, 0);
            ImageLoader.drawClip(graphics, blackMenuFontImage, 0, next * (blackMenuFontImage.getHeight() / nWheels), blackMenuFontImage.getWidth(), blackMenuFontImage.getHeight() / nWheels, 0, nextX, nextY, 0);
            ImageLoader.drawClip(graphics, blackMenuFontImage, 0, next_next * (blackMenuFontImage.getHeight() / nWheels), blackMenuFontImage.getWidth(), blackMenuFontImage.getHeight() / nWheels, 0, nextNextX, nextNextY, 0);
            // The selected entry is drawn last and from the white sheet, so it covers the black
            // entries wherever they overlap.
            ImageLoader.drawClip(graphics, whiteMenuFontImage, 0, current * (whiteMenuFontImage.getHeight() / nWheels), whiteMenuFontImage.getWidth(), whiteMenuFontImage.getHeight() / nWheels, 0, currentX, currentY, 0);
        }
    }
}
