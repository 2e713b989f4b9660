import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws one screen per value of state, with subState, pageIndex or choice selecting within some
 * states. It also settles the result of a finished board and loads game assets in steps.
 */
public class GameCanvas extends Canvas implements Runnable {

    private GameEngine engine;
    static String appName;
    static String code3Number;
    static String backText;
    static String appVersion;
    Image pageTopImage1;
    Image pageTopImage2;
    Image pageTopImage0;
    // 文字条图片，横向等分为 labelColumns 格
    Image labelStrip;
    Image pageBottomImage1;
    Image pageBottomImage0;
    Image pageBottomImage2;
    int pageIndex;
    int labelColumns = 24;
    int pageBottomY = 160;

    // 当前选择
    public static byte choice;
    Image promptImageC;
    Image promptImageB;
    Image promptImageA;
    MenuScreen rankingScreen;
    TextRenderer textRenderer;
    boolean musicEnabled;

    /**
     * -2 matches no case in paint, so only prepare(g) runs until state changes.
     */
    public static byte state = -2;
    public static byte subState = 0;
    boolean showHint;
    boolean cursorVisible;
    boolean pauseBadgeVisible;
    /**
     * Holds one flag per entry. loadStage sets indices 0–2 when a board is loaded.
     */
    public static boolean[] achievements = new boolean[24];
    public static int playerScore;
    public static int currentPlayer;
    public static int opponentPlayer;
    public static int gameMode;
    int stageFrame;
    int counter;
    // 记录棋盘显示偏移
    int boardOffsetX;
    int boardOffsetY;
    // 加载图片的顺序
    int loadIndex;
    // 光标闪烁tick
    int blinkTick;
    int waitTicks;
    int sceneX;
    int highlightX;
    int highlightY;
    public static int opponentScore;
    int sceneFrame;
    int enemyIndex;
    int coinIndex;
    int summaryX;
    int summaryY;
    int summaryScore;
    int summaryBonus;
    int optionIndex;
    int optionScroll;
    int optionCount;
    boolean optionEnabled;

    Board board;
    Actor coverActor;
    Actor coverBackgroundActor;
    Actor stageActor;
    Actor menuActor;
    Actor npcActor;
    Actor enemyPlayer;
    Actor modeActor;
    Image buttonFontImage;
    Image buttonImage;
    Image woodBoardImage;
    Image inkBoardImage;
    Image plumBoardImage;
    Image lotusImage;
    Image handImage;
    Image currentBoxImage;
    Image fiveLinkTipsImage;
    Image lastMoveTipsImage;
    Image undoImage;
    Image tipsImage;
    Image rankingBackground;
    Image timeImage;
    Image overlayImage;
    Image pressKeyImage;
    Image splashImage;
    Image logoImage;
    Image[] pieceImages = new Image[2];
    Image[] playerPieces = new Image[3];
    Image[] methodImages = new Image[20];
    Image infoImage;

    protected void paint(Graphics g) {
        // Runs before any state's drawing.
        ImageLoader.prepare(g);
        switch (state) {
            case 0:
                // subState 0 is the splash on orange, 1 the logo on white, 2 the music prompt, 3
                // the cover. subState 2 draws text only, without clearing the screen first.
                switch (subState) {
                    case 0:
                        g.setClip(0, 0, ImageLoader.screenWidth, ImageLoader.screenHeight);
                        g.setColor(255, 146, 0);
                        g.fillRect(0, 0, ImageLoader.screenWidth, ImageLoader.screenHeight);

                        g.drawImage(splashImage,
                                (ImageLoader.screenWidth - splashImage.getWidth()) >> 1,
                                (ImageLoader.screenHeight - splashImage.getHeight()) >> 1, 0);
                        break;
                    case 1:
                        g.setClip(0, 0, ImageLoader.screenWidth, ImageLoader.screenHeight);
                        g.setColor(0xffffff);
                        g.fillRect(0, 0, ImageLoader.screenWidth, ImageLoader.screenHeight);
                        g.drawImage(logoImage,
                                (ImageLoader.screenWidth - logoImage.getWidth()) >> 1,
                                (ImageLoader.screenHeight - logoImage.getHeight()) >> 1, 0);
                        break;
                    case 2:
                        textRenderer.drawText("是否开启音乐", (ImageLoader.screenWidth - 72) >> 1,
                                (ImageLoader.screenHeight) >> 1, 0xffffff, g);
                        textRenderer.drawText("是", 12, ImageLoader.screenHeight - 17, 0xffffff, g);
                        textRenderer.drawText("否", ImageLoader.screenWidth - 24, ImageLoader.screenHeight - 17, 0xffffff, g);
                        break;
                    case 3:
                        paintCover(g);
                        coverBackgroundActor.paint(g);
                        coverActor.paint(g);
                        // 闪烁提示
                        if (!coverActor.moving && (blinkTick % 12) <= 5) {
                            // Shift binds more weakly than minus, so this is (screenWidth - width)
                            // >> 1, the same centering as the other images.
                            g.drawImage(pressKeyImage, ImageLoader.screenWidth - pressKeyImage.getWidth() >> 1,
                                    ImageLoader.screenHeight - pressKeyImage.getHeight() - 20, 0);
                        }
                        break;
                }
                break;
            case 1:
                paintMenu(g);
                menuActor.paint(g);
                npcActor.paint(g);
                paintWheel(g, showHint, currentPlayer);
                paintPieces(g, currentPlayer,
                        opponentPlayer);
                break;
            case 2:
                drawTitle(g);
                break;

            case 3:
                paintBoard(g, (byte) gameMode, cursorVisible);

                // No cursor is drawn in mode 2.
                if (cursorVisible && gameMode != 2) {
                    paintCursor(g, boardOffsetX, boardOffsetY, board.isPlayerTurn(), board.cursor);
                }
                paintFooter(g, gameMode);
                paintButtons(g, (byte) 0, gameMode);
                // The badge is drawn twice, once from the board's pause flag and once from
                // pauseBadgeVisible, so either flag alone shows it.
                paintPauseBadge(g, board.isPaused());
                paintHighlight(g, highlightX, highlightY, board.isGameOver());

                // Drawn after the board and highlight so that it sits on top of them.
                drawSplitBanner(g, playerScore, opponentScore, gameMode, enemyPlayer.moving);

                paintPauseBadge(g, pauseBadgeVisible);
                break;
            case 4:
                paintBoard(g, (byte) gameMode, cursorVisible);
                modeActor.paint(g);
                paintSelector(g);
                paintFooter(g, gameMode);
                paintButtons(g, (byte) 2, gameMode);
                drawSplitBanner(g, playerScore, opponentScore, gameMode, enemyPlayer.moving);
                break;

            case 5:
                paintBoard(g, (byte) gameMode, cursorVisible);
                paintFooter(g, gameMode);
                paintButtons(g, (byte) 2, gameMode);
                drawResultBanner(g, enemyPlayer.moving, gameMode, enemyIndex, coinIndex,
                        getTier(enemyIndex));
                drawSplitBanner(g, playerScore, opponentScore, gameMode, enemyPlayer.moving);
                break;

            case 7:
                g.drawImage(infoImage, (ImageLoader.screenWidth - infoImage.getWidth()) >> 1,
                        ImageLoader.screenHeight >> 1, 0);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 24, ImageLoader.screenHeight - 17, 0xffffff, g);
                break;
            case 8:
                paintBoard(g, (byte) gameMode, cursorVisible);
                drawStage(g, stageFrame);
                drawSplitBanner(g, playerScore, opponentScore, gameMode, enemyPlayer.moving);
                paintFooter(g, gameMode);
                paintButtons(g, (byte) 2, gameMode);
                break;

            case 9:
                drawGameScreen(g);

                paintButtons(g, (byte) 2, gameMode);
                break;
            case 10:
                drawMenuScreen(g);
                paintButtons(g, (byte) 2, gameMode);
                break;
            case 11:
                drawScene(g, sceneFrame, 16, -20, 34, 165, 92, 27, 147, 189,
                        170, 129, 100, 63, sceneX, 8,
                        3, 172, 3, 8, 270, 108, 27, 78, 188,
                        115, 15, 281, 167, 276, getTier(enemyIndex),
                        sceneFrame, enemyIndex, getThreshold(getTier(enemyIndex)));
                drawSummary(g, summaryX,
                        summaryY, summaryScore, summaryBonus);
                break;

            case 12:
                paintGrid(g);
                paintButtons(g, (byte) 2, gameMode);
                break;
            case 13:
                drawAchievements(g, achievements);
                break;
            case 14:
                drawOptionsPanel(g, optionIndex, optionEnabled,
                        optionScroll, optionCount);
                break;
            case 15:
                drawTopBar(g, musicEnabled);
                break;
            case 16:
                // A pageIndex outside 0–2 draws only the soft-key labels.
                switch (pageIndex) {
                    case 0:

                        g.drawImage(pageTopImage0,
                                (ImageLoader.screenWidth - pageTopImage0.getWidth()) >> 1, 30, 0);
                        g.drawImage(pageBottomImage0,
                                (ImageLoader.screenWidth - pageBottomImage0.getWidth()) >> 1,
                                pageBottomY, 0);
                        // Each label cell is labelStrip.getWidth() / labelColumns pixels wide, and
                        // page 0 takes cells 4–7. The centering constant 48 equals that span only
                        // when a cell is 12 px, as with a 288 px strip: 4 × 12 = 48.
                        ImageLoader.drawRegion(g, labelStrip, 4 * (labelStrip.getWidth() / labelColumns),
                                0, 4 * (labelStrip.getWidth() / labelColumns), labelStrip.getHeight(), 0,
                                (ImageLoader.screenWidth - 48) >> 1, 10, 0);
                        break;
                    case 1:

                        g.drawImage(pageTopImage1,
                                (ImageLoader.screenWidth - pageTopImage1.getWidth()) >> 1, 30, 0);
                        g.drawImage(pageBottomImage1,
                                (ImageLoader.screenWidth - pageBottomImage1.getWidth()) >> 1, pageBottomY, 0);
                        // Takes cells 8–13. The constant 72 is 6 cells × 12 px, so the label stays
                        // centered only at 12 px per cell.
                        ImageLoader.drawRegion(g, labelStrip, 8 * (labelStrip.getWidth() / labelColumns),
                                0, 6 * (labelStrip.getWidth() / labelColumns), labelStrip.getHeight(), 0,
                                (ImageLoader.screenWidth - 72) >> 1, 10, 0);
                        break;
                    case 2:

                        g.drawImage(pageTopImage2,
                                (ImageLoader.screenWidth - pageTopImage2.getWidth()) >> 1, 30, 0);
                        g.drawImage(pageBottomImage2,
                                (ImageLoader.screenWidth - pageBottomImage2.getWidth()) >> 1,
                                pageBottomY, 0);
                        // Takes cells 14–23, which ends on the strip's last cell (10 × 12 = 120
                        // px). Any wider span would read past a 24-cell strip.
                        ImageLoader.drawRegion(g, labelStrip, 14 * (labelStrip.getWidth() / labelColumns),
                                0, 10 * (labelStrip.getWidth() / labelColumns), labelStrip.getHeight(), 0,
                                (ImageLoader.screenWidth - 120) >> 1, 10, 0);
                        break;
                }
                // Cells 0–1 are the left soft-key label, shared by every page.
                ImageLoader.drawRegion(g, labelStrip, 0 * (labelStrip.getWidth() / labelColumns),
                        0, 2 * (labelStrip.getWidth() / labelColumns), labelStrip.getHeight(), 0, 4,
                        ImageLoader.screenHeight - 14, 0);
                textRenderer.drawText("退出", ImageLoader.screenWidth - 28,
                        ImageLoader.screenHeight - 14, 0xffffffff, g);
                break;
            case 17:

                g.drawImage(rankingBackground, 0, 0, 0);
                textRenderer.drawText("积分排行榜", (ImageLoader.screenWidth - 60) >> 1, 20, 0xff0000, g);
                textRenderer.drawText("排名  　分数   　ＱＱ呢称", (ImageLoader.screenWidth - 180) >> 1, 40, 0xff0000, g);
                g.setFont(ImageLoader.font);
                // 排行数据以 '#' 分隔记录，以 '|' 分隔字段
                for (int i = 0; i < 10; i++) {
                    g.drawString("" + (i + 1), 25, 60 + i * 20, 0);
                    // The first record is read from fields 0 and 1, later records from fields 1
                    // and 2. Any change to the record layout has to keep both readings in step.
                    if (i == 0) {
                        // A ranking string equal to the literal text "null" means there is no
                        // data, and both columns show "无".
                        if (rankingScreen.getRankingData().equals("null")) {
                            g.drawString("无", 90, 60 + i * 20, 0);
                            g.drawString("无", 170, 60 + i * 20, 0);
                        } else {
                            g.drawString(ImageLoader.splitString(
                                    ImageLoader.splitString(rankingScreen.getRankingData(), '#')[i], '|')[0], 85, 60
                                    + i * 20, 0);
                            g.drawString(ImageLoader.splitString(
                                    ImageLoader.splitString(rankingScreen.getRankingData(), '#')[i], '|')[1], 155, 60
                                    + i * 20, 0);
                        }
                    } else {
                        if (rankingScreen.getRankingData().equals("null")) {
                            g.drawString("无", 90, 60 + i * 20, 0);
                            g.drawString("无", 170, 60 + i * 20, 0);
                        } else {
                            // Row i is filled only when the '#' split gives more than i + 1
                            // pieces. With 3 pieces, row 1 passes (2 < 3), row 2 fails (3 < 3 is
                            // false), and rows 2–9 show "无". Row 0 goes through the branch above
                            // and has no count check.
                            if (i + 1 < ImageLoader.splitString(rankingScreen.getRankingData(), '#').length) {
                                g.drawString(ImageLoader.splitString(
                                        ImageLoader.splitString(rankingScreen.getRankingData(), '#')[i], '|')[1], 85, 60
                                        + i * 20, 0);
                                g.drawString(ImageLoader.splitString(
                                        ImageLoader.splitString(rankingScreen.getRankingData(), '#')[i], '|')[2], 155, 60
                                        + i * 20, 0);
                            } else {
                                g.drawString("无", 90, 60 + i * 20, 0);
                                g.drawString("无", 170, 60 + i * 20, 0);
                            }
                        }
                    }
                }

                textRenderer.drawText("挑战专区", 4, ImageLoader.screenHeight - 16, 0xff0000, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 28, ImageLoader.screenHeight - 16, 0xff0000, g);

                break;
            case 18:


                g.drawImage(rankingBackground, 0, 0, 0);
                for (int i = 0; i < MenuText.rankingNotice.length; i++) {
                    textRenderer.drawText(MenuText.rankingNotice[i],
                            (ImageLoader.screenWidth - 120) >> 1, (ImageLoader.screenHeight >> 1)
                                    + i * 14, 0xff0000, g);
                }
                break;
            case 19:

                g.drawImage(rankingBackground, 0, 0, 0);
                for (int i = 0; i < MenuText.uploadPrompt.length; i++) {
                    textRenderer.drawText(MenuText.uploadPrompt[i],
                            (ImageLoader.screenWidth - 132) >> 1, 110 + i * 14, 0x0000ff, g);
                }

                // A blue copy one pixel to the left of the white copy gives the label a colored
                // edge. The same pairing is used for the labels below.
                textRenderer.drawText("上传", 4, ImageLoader.screenHeight - 16, 0x0000ff, g);
                textRenderer.drawText("上传", 5, ImageLoader.screenHeight - 16, 0xffffff, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 28, ImageLoader.screenHeight - 16, 0x0000ff, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 27, ImageLoader.screenHeight - 16, 0xffffff, g);
                break;
            case 20:


                g.drawImage(rankingBackground, 0, 0, 0);
                textRenderer.drawText("积分上传中．．．．．", (ImageLoader.screenWidth - 120) >> 1,
                        ImageLoader.screenHeight >> 1, 0x0000ff, g);
                break;
            case 21:


                g.drawImage(rankingBackground, 0, 0, 0);
                for (int i = 0; i < MenuText.communityNotice.length; i++) {
                    textRenderer.drawText(MenuText.communityNotice[i],
                            (ImageLoader.screenWidth - 120) >> 1, (ImageLoader.screenHeight >> 1)
                                    + i * 14, 0x0000ff, g);
                }

                textRenderer.drawText("ＱＱ联网社区", 4, ImageLoader.screenHeight - 16, 0x0000ff, g);
                textRenderer.drawText("ＱＱ联网社区", 5, ImageLoader.screenHeight - 16, 0xffffff, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 28, ImageLoader.screenHeight - 16, 0x0000ff, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 27, ImageLoader.screenHeight - 16, 0xffffff, g);
                break;

            case 22:

                g.drawImage(rankingBackground, 0, 0, 0);
                for (int i = 0; i < MenuText.uploadRetryPrompt.length; i++) {
                    textRenderer.drawText(MenuText.uploadRetryPrompt[i],
                            (ImageLoader.screenWidth - 120) >> 1, (ImageLoader.screenHeight >> 1)
                                    + i * 14, 0x0000ff, g);
                }

                textRenderer.drawText("上传", 4, ImageLoader.screenHeight - 16, 0x0000ff, g);
                textRenderer.drawText("上传", 5, ImageLoader.screenHeight - 16, 0xffffff, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 28, ImageLoader.screenHeight - 16, 0x0000ff, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 27, ImageLoader.screenHeight - 16, 0xffffff, g);
                break;

            case 23:
                g.drawImage(rankingBackground, 0, 0, 0);
                textRenderer.drawText("正在积分获取．．．．", (ImageLoader.screenWidth - 120) >> 1,
                        ImageLoader.screenHeight >> 1, 0xff0000, g);
                break;
            case 24:
                switch (pageIndex) {
                    case 0:

                        g.drawImage(pageTopImage0,
                                (ImageLoader.screenWidth - pageTopImage0.getWidth()) >> 1, 30, 0);
                        g.drawImage(pageBottomImage0,
                                (ImageLoader.screenWidth - pageBottomImage0.getWidth()) >> 1,
                                pageBottomY, 0);
                        ImageLoader.drawRegion(g, labelStrip, 4 * (labelStrip.getWidth() / labelColumns),
                                0, 4 * (labelStrip.getWidth() / labelColumns), labelStrip.getHeight(), 0,
                                (ImageLoader.screenWidth - 48) >> 1, 10, 0);
                        break;
                    case 1:

                        g.drawImage(pageTopImage1,
                                (ImageLoader.screenWidth - pageTopImage1.getWidth()) >> 1, 30, 0);
                        g.drawImage(pageBottomImage1,
                                (ImageLoader.screenWidth - pageBottomImage1.getWidth()) >> 1, pageBottomY, 0);
                        ImageLoader.drawRegion(g, labelStrip, 8 * (labelStrip.getWidth() / labelColumns),
                                0, 6 * (labelStrip.getWidth() / labelColumns), labelStrip.getHeight(), 0,
                                (ImageLoader.screenWidth - 72) >> 1, 10, 0);
                        break;
                    case 2:

                        g.drawImage(pageTopImage2,
                                (ImageLoader.screenWidth - pageTopImage2.getWidth()) >> 1, 30, 0);
                        g.drawImage(pageBottomImage2,
                                (ImageLoader.screenWidth - pageBottomImage2.getWidth()) >> 1,
                                pageBottomY, 0);
                        ImageLoader.drawRegion(g, labelStrip, 14 * (labelStrip.getWidth() / labelColumns),
                                0, 10 * (labelStrip.getWidth() / labelColumns), labelStrip.getHeight(), 0,
                                (ImageLoader.screenWidth - 120) >> 1, 10, 0);
                        break;
                }
                ImageLoader.drawRegion(g, labelStrip, 0 * (labelStrip.getWidth() / labelColumns),
                        0, 2 * (labelStrip.getWidth() / labelColumns), labelStrip.getHeight(), 0, 4,
                        ImageLoader.screenHeight - 14, 0);
                // Cells 2–3 are the right soft-key label. State 16 draws its right label as text
                // instead.
                ImageLoader.drawRegion(g, labelStrip, 2 * (labelStrip.getWidth() / labelColumns),
                        0, 2 * (labelStrip.getWidth() / labelColumns), labelStrip.getHeight(), 0,
                        ImageLoader.screenWidth - 28, ImageLoader.screenHeight - 14, 0);
                break;
            case 110:
                // A choice other than 97–99 draws no prompt image, but the soft-key labels still
                // show.
                switch (choice) {
                    case 97:
                        g.drawImage(promptImageA, (ImageLoader.screenWidth - promptImageA
                                .getWidth()) >> 1, (ImageLoader.screenHeight - promptImageA
                                .getHeight()) >> 1, 0);
                        break;
                    case 98:
                        g.drawImage(promptImageB, (ImageLoader.screenWidth - promptImageB
                                .getWidth()) >> 1, (ImageLoader.screenHeight - promptImageB
                                .getHeight()) >> 1, 0);
                        break;
                    case 99:
                        g.drawImage(promptImageC, (ImageLoader.screenWidth - promptImageC
                                .getWidth()) >> 1, (ImageLoader.screenHeight - promptImageC
                                .getHeight()) >> 1, 0);
                        break;
                }

                textRenderer.drawText("确认", 4, ImageLoader.screenHeight - 16, 0xffffffff, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 28, ImageLoader.screenHeight - 16, 0xffffffff, g);
                break;
            case 111:

                textRenderer.drawText("发送失败，是否重新发送？",
                        (ImageLoader.screenWidth - 144) >> 1, ImageLoader.screenHeight >> 1,
                        0xffffffff, g);
                textRenderer.drawText("确认", 4, ImageLoader.screenHeight - 16, 0xffffffff, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 28, ImageLoader.screenHeight - 16, 0xffffffff, g);
                break;
            case 112:

                textRenderer.drawText("成功发送信息一条",
                        (ImageLoader.screenWidth - 96) >> 1, ImageLoader.screenHeight >> 1,
                        0xffffffff, g);
                textRenderer.drawText("确认", 4, ImageLoader.screenHeight - 16, 0xffffffff, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 28, ImageLoader.screenHeight - 16, 0xffffffff, g);
                break;
            case 113:

                textRenderer.drawText("信息发送中．．．．．", (ImageLoader.screenWidth - 120) >> 1,
                        ImageLoader.screenHeight >> 1, 0xffffffff, g);
                break;
        }
    }

    public void handleClick(int y, int btn) {

        // Only y ≤ 0 together with btn 1 ends the game. Setting waitTicks to 50 means updateTurn's
        // 50-tick wait is already met. The side whose turn it is gets marked as timed out.
        if (y <= 0 && btn == 1) {
            waitTicks = 50;
            if (board.isPlayerTurn()) {
                board.setPlayerTimedOut(true);
            } else {
                board.setComputerTimedOut(true);
            }
            board.setPlaying(false);
            board.setGameOver(true);
            board.setFinished(true);
        }

    }

    public void updateTurn() {
        // While the game is over, waitTicks counts ticks. The two win branches wait 50 ticks and
        // are skipped if the player timed out, while the two timeout branches act at once. Every
        // branch moves to state 5 and zeroes waitTicks.
        if (board.isGameOver()) {
            waitTicks++;
            if (board.hasPlayerWon() && !board.isPlayerTimedOut() && waitTicks >= 50) {
                // Action 1 is used for a player win. Below, 0 is used for a computer win, 3 for a
                // computer timeout and 2 for a player timeout.
                enemyPlayer.setAction((byte) 1, (byte) 0,
                        (byte) -1);
                adjustScore(getTier(enemyIndex), computeScoreDelta(getTier(enemyIndex), board.getStepCount(),
                        currentPlayer), board.getStepCount(), gameMode);
                waitTicks = 0;
                loadStageImages(gameMode);
                state = 5;
            } else if (board.hasComputerWon() && !board.isPlayerTimedOut()
                    && waitTicks >= 50) {
                enemyPlayer.setAction((byte) 0, (byte) 0,
                        (byte) -1);
                waitTicks = 0;
                loadStageImages(gameMode);
                adjustScore(getTier(enemyIndex), computeScoreDelta(getTier(enemyIndex), board.getStepCount(),
                        currentPlayer), board.getStepCount(), gameMode);
                state = 5;
            } else if (board.isComputerTimedOut()) {
                enemyPlayer.setAction((byte) 3, (byte) 0, (byte) -1);
                waitTicks = 0;
                loadStageImages(gameMode);
                adjustScore(getTier(enemyIndex), computeScoreDelta(getTier(enemyIndex), board.getStepCount(),
                        currentPlayer), board.getStepCount(), gameMode);
                state = 5;
            } else if (board.isPlayerTimedOut()) {
                enemyPlayer.setAction((byte) 2, (byte) 0,
                        (byte) -1);
                waitTicks = 0;
                loadStageImages(gameMode);
                adjustScore(getTier(enemyIndex), computeScoreDelta(getTier(enemyIndex), board.getStepCount(),
                        currentPlayer), board.getStepCount(), gameMode);
                state = 5;
            }
            // Reset on every tick of a finished game, even on ticks before any branch moves to
            // state 5.
            cursorVisible = false;
            stageFrame = 0;
        }
    }

    // 分步加载资源，每调用一次进度加 10
    public void loadStage(int stage, byte assetSetId, byte subVariantId) {

        // stage is expected to be a multiple of 10 from 0 to 150. Stages 10–30 build actors from
        // assetSetId, and only stage 10 passes subVariantId on.
        switch (stage) {
            case 0:
                System.out.println("没有东西加载-----------0");
                break;
            case 10:
                stageActor = new Actor(this, assetSetId, subVariantId,
                        (byte) 0, (byte) 0);
                break;
            case 20:
                enemyPlayer = new Actor(this, assetSetId,
                        (byte) 0, (byte) 1, (byte) -1);
                break;
            case 30:

                modeActor = new Actor(this, assetSetId,
                        (byte) 0, (byte) 2, (byte) -1);

                break;
            case 40:
                // Only subVariantId 0, 1 or 2 loads a board image and sets the matching
                // achievement flag. Any other value loads nothing, but saveProgress still runs.
                if (subVariantId == 2) {
                    woodBoardImage = ImageLoader.load("/images/woodBoard.png");
                    achievements[2] = true;
                } else if (subVariantId == 0) {
                    inkBoardImage = ImageLoader.load("/images/lnkBoard.png");
                    lotusImage = ImageLoader.load("/images/lotus.png");
                    handImage = ImageLoader.load("/images/hand.png");
                    achievements[0] = true;
                } else if (subVariantId == 1) {
                    achievements[1] = true;
                    plumBoardImage = ImageLoader.load("/images/plumBoard.png");
                }
                saveProgress();
                break;

            case 50:
                // Replaces the whole pieceImages array. methodImages are loaded only in mode 2,
                // the same mode in which paint draws no cursor.
                pieceImages = ImageLoader.splitImage(ImageLoader.load("/images/piece.png"), 13, 13);
                if (gameMode == 2) {
                    methodImages = ImageLoader.splitImage(ImageLoader.load("/images/methods.png"), 13,
                            10);
                }
                break;
            case 60:
                // Depends on stage 50 having split the piece sheet. playerPieces[0] is never set
                // here; the two sides use indices 1 and 2.
                playerPieces[1] = pieceImages[0];
                playerPieces[2] = pieceImages[1];
                break;
            case 70:
                currentBoxImage = ImageLoader
                        .load("/images/currentBox.png");
                break;
            case 80:
                undoImage = ImageLoader.load("/images/undoRegret.png");
                break;
            case 90:
                // The null checks keep images from an earlier load. Stages 90 and 140 both guard
                // buttonImage, so whichever runs first loads it.
                if (buttonFontImage == null)
                    buttonFontImage = ImageLoader.load("/images/buttonFont.png");
                if (buttonImage == null)
                    buttonImage = ImageLoader.load("/images/button.png");
                break;
            case 100:
                if (fiveLinkTipsImage == null)
                    fiveLinkTipsImage = ImageLoader.load("/images/hadFiveLinkTips.png");
                break;
            case 110:
                if (lastMoveTipsImage == null)
                    lastMoveTipsImage = ImageLoader
                            .load("/images/lastComputerPostionsTips.png");
                break;
            case 120:
                if (timeImage == null)
                    timeImage = ImageLoader.load("/images/time.png");
                break;
            case 130:
                // Unlike the guarded images around it, this one is reloaded on every pass.
                tipsImage = ImageLoader.load("/images/tips.png");
                break;
            case 140:
                if (buttonImage == null)
                    buttonImage = ImageLoader.load("/images/button.png");
                break;
            // This is the final step. It switches to state 3 and restarts the counter, so 150 must
            // stay the highest stage.
            case 150:
                setMusic(musicEnabled, (byte) 1);
                state = 3;
                loadIndex = 0;
                break;

            default:

        }
        // Runs after every stage, including unknown stage numbers and stage 150. Stage 150 first
        // resets loadIndex to 0, so it ends at 10.
        loadIndex += 10;
    }
}
