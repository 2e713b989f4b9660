import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Canvas that runs the game as a state machine on the static byte `state`. `previousState` records
 * where a screen was entered from, and `nextState` names the screen to show after state 2. Many
 * transitions go to state 2 with `nextState` set, instead of jumping straight to the target.
 */
public class GameCanvas extends Canvas implements Runnable
{
	private GameEngine engine;

	static String fullCodeText;
	static String undoCodeText;
	static String answerCodeText;
	static String fullCodeTarget;
	static String undoCodeTarget;
	static String answerCodeTarget;
	Image hqImage;
	/**
	 * 背景图片
	 */
	Image backdrop;
	int linkIndex;
	/**
	 * Paid prompts (states 110 to 113) appear only when `coinCount` is at least this value. Below
	 * it every gated action is free.
	 */
	int costThreshold = 5;
	private static SaveData saveData;
	public static byte choice;
	public static boolean codeLoadState;
	Image panelImage;
	Image iconImage;
	MenuScreen menu;
	int patternIndex;
	int waitTicks;
	AudioManager audio;
	boolean musicOn;
	public static byte gameType = 1;
	public static byte difficulty = 0;
	/**
	 * 当前状态
	 */
	public static byte state = -2;
	/**
	 * 前一个状态
	 */
	public static byte previousState = -1;
	/**
	 * 下一个状态
	 */
	public static byte nextState = -3;
	public static byte subState = 0;
	public static boolean flagSet;
	boolean isBusy;
	boolean firstTime;
	/**
	 * 成就信息
	 */
	public static boolean[] achievements = new boolean[24];
	/**
	 * One flag per puzzle, indexed `puzzleRow * 6 + puzzleColumn`. The puzzle grid is 6 columns by
	 * 5 rows, so indices run 0..29.
	 */
	public boolean[] cleared = new boolean[30];
	public static int playerScore;
	public static int fileIndex;
	/**
	 * Holds {column, row} of the first piece placed on the exchange screen. `secondRecord` holds
	 * the second.
	 */
	public int[] firstRecord = new int[2];
	public int[] secondRecord = new int[2];
	public static int currentPlayer;
	public static int opponentPlayer;
	public static int gameMode;
	int pauseIndex;
	int optionRow;
	int puzzleColumn;
	int puzzleRow;
	int exchangeStep;
	short offsetX;
	short offsetY;
	short cellSize;
	int cursorX;
	int cursorY;
	/**
	 * Board cursor in cells. Both `cursorRow` and `cursorCol` are clamped to 0..14, and every new
	 * game resets them to 7, 7.
	 */
	int cursorRow;
	int cursorCol;
	int hintX;
	int hintY;
	int animTick;
	int blinkTick;
	int scrollOffset;
	int countdown;
	int timeTick;
	int boardOffsetX;
	int boardOffsetY;
	public static int countdownSeconds;
	public static int timeCounter;
	int markX;
	int markY;
	public static int coinCount;
	public static int savedX;
	public static int level;
	public static int combo;
	int masterLevel;
	int enemyIndex;
	int fallSpeed;
	int tabIndex;
	int highlightX;
	int colCount;
	boolean flagLeft;
	int volume;
	int iconIndex;
	Board board;
	DialogBox introDialog;
	DialogBox resultDialog;
	Image background2;
	Image coverImage;
	public static boolean pausedByHide;
	public static byte musicId;
	public static byte lastState;

	/**
	 * Acts on `GameInput.pressedKeys` for the current state. Each mask accepts any of its bits, so
	 * 0x4020 fires on either of two keys. Within a state only the first matching key group acts,
	 * because of the break and else-if chains. Some presses only dismiss an overlay and return
	 * early.
	 */
	private void handleInput()
	{
		switch (state)
		{
		case 0:
			switch (subState)
			{
			case 2:
				// 0x8000 starts with music on at volume 50 and icon 4. 0x10000 starts muted. Both
				// go on to sub-state 3.
				if ((GameInput.pressedKeys & 0x8000) != 0)
				{
					volume = 50;
					iconIndex = 4;
					musicOn = true;
					setMusic(musicOn, (byte) 0);
					subState = 3;
					break;
				}
				if ((GameInput.pressedKeys & 0x10000) != 0)
				{
					volume = 0;
					iconIndex = 6;
					musicOn = false;
					setMusic(musicOn, (byte) 0);
					subState = 3;
				}
				break;
			case 3:
				if ((GameInput.pressedKeys & 0x4020) != 0)
				{
					// While `introDialog.carrierKind` is set, the confirm key is ignored.
					if (introDialog.carrierKind)
						return;
					releaseIntroImages();
					//加载读条画面
					loadLoadingImages();
					previousState = state;
					state = 2;
					nextState = 1;
				}
				break;
			default:
				break;
			}
			break;
			//主菜单
		case 1:
			if ((GameInput.pressedKeys & 0x4020) != 0)
			{
				// Menu items 0..3 need unlock record 0 unless coins are below `costThreshold`.
				// Items 4..11 always pass. Example: with 5 coins and no record, item 2 goes to the
				// code screen with choice 99.
				if (saveData.hasRecord(0) && saveData.isUnlocked(0) || coinCount < costThreshold
						|| currentPlayer != 0 && currentPlayer != 1 && currentPlayer != 2 && currentPlayer != 3)
				{
					switch (currentPlayer)
					{
					case 0:
						releaseMenuImages();
						loadCanJuImages();
						countdownSeconds = 0;
						flagSet = false;
						previousState = state;
						state = 10;
						nextState = 10;
						break;
					case 1:
						releaseMenuImages();
						loadMasterImages();
						resetMasterSelect();
						previousState = state;
						state = 11;
						nextState = 11;
						break;
					case 2:
						releaseMenuImages();
						loadOldGameAgainImages();
						countdownSeconds = 0;
						flagSet = true;
						previousState = state;
						state = 12;
						nextState = 12;
						break;
					case 3:
						releaseMenuImages();
						loadSaveSlotImages();
						board = new Board(this, (byte) 0, flagSet);
						board.loadSaves();
						previousState = state;
						state = 9;
						nextState = 9;
						break;
					case 4:
						releaseMenuImages();
						loadCustomImages();
						previousState = state;
						state = 13;
						nextState = 13;
						break;
					case 5:
						releaseMenuImages();
						loadSettingsImages();
						previousState = state;
						state = 15;
						nextState = 15;
						break;
					case 6:
						releaseMenuImages();
						loadCupImages();
						tabIndex = 0;
						previousState = state;
						state = 14;
						nextState = 14;
						break;
					case 7:
						menu.openMore();
						break;
					case 8:
						patternIndex = 0;
						if (background2 == null)
							background2 = ImageLoader.load("/images/patternBackGround.png");
						menu.openShareScore();
						releaseMenuImages();
						previousState = state;
						state = 23;
						nextState = 23;
						break;
					case 9:
						releaseMenuImages();
						loadHelpImages();
						previousState = state;
						state = 24;
						nextState = 24;
						break;
					case 10:
						{
							openUrl(FiveLink.instance.getAppProperty("QQGameUrl"));
							FiveLink.quit();
							break;
						}
					case 11:
						loadHelpImages();
						if (musicOn)
							audio.stop();
						previousState = state;
						state = 16;
						nextState = 16;
						break;
					default:
						break;
					}
					break;
				}
				//需要口令才能进入
				choice = 99;
				loadPendingImage();
				previousState = state;
				state = 110;
				nextState = 110;
				return;
			}
			if ((GameInput.pressedKeys & 0x404) != 0)
			{
				opponentPlayer = currentPlayer;
				// The 12 menu entries wrap: up from 0 goes to 11, and down from 11 goes to 0.
				// `opponentPlayer` holds the entry being left so that `changeMenuSelection` can
				// redraw both.
				currentPlayer = (currentPlayer > 0) ? --currentPlayer : 11;
				changeMenuSelection(currentPlayer, opponentPlayer);
				break;
			}
			if ((GameInput.pressedKeys & 0x900) != 0)
			{
				opponentPlayer = currentPlayer;
				currentPlayer = (currentPlayer < 11) ? ++currentPlayer : 0;
				changeMenuSelection(currentPlayer, opponentPlayer);
				break;
			}
			if ((GameInput.pressedKeys & 0x8000) != 0 || (GameInput.pressedKeys & 0x10000) == 0)
			{
			}
			break;
			//游戏棋盘
		case 3:
			if ((GameInput.pressedKeys & 0x1010) != 0)
			{
				cursorCol = (cursorCol <= 0) ? 0 : (cursorCol - 1);
			}
			else if ((GameInput.pressedKeys & 0x2040) != 0)
			{
				cursorCol = (cursorCol >= 14) ? 14 : (cursorCol + 1);
			}
			else if ((GameInput.pressedKeys & 0x404) != 0)
			{
				cursorRow = (cursorRow <= 0) ? 0 : (cursorRow - 1);
			}
			else if ((GameInput.pressedKeys & 0x900) != 0)
			{
				cursorRow = (cursorRow >= 14) ? 14 : (cursorRow + 1);
			}
			else if ((GameInput.pressedKeys & 0x4020) != 0)
			{
				// The order matters. A running animation swallows the key, then a visible hit
				// effect, then the first-time hint text. Each of these consumes the press without
				// making a move.
				if (board.isAnimating())
					return;
				else if (board.isHitShowing())
				{
					board.showHit(false);
					return;
				}
				else if (firstTime)
				{
					//隐藏提示文字
					firstTime = false;
					return;
				}
				isBusy = false;
				if (board.tryMove(cursorCol, cursorRow, flagSet))
				{
					// Timed mode (gameMode 1) refills the 30-second countdown after every accepted
					// move.
					if (gameMode == 1)
						countdownSeconds = 30;
					//如果进入交换界面
					if (board.isExchangeRound() && playerScore == 4)
					{
						System.out.println("切换到交换界面");
						board.setExchange(true);
						loadExchangeImages();
						previousState = state;
						state = 8;
					}
					else
						moveCursor(difficulty, flagSet);
				}
				else
				{
					System.out.println("------此处有子--------------");
				}
			}
			else if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				if (board.isAnimating())
					return;
				else if (firstTime)
				{
					//隐藏提示文字
					firstTime = false;
					return;
				}
				//取消击中效果
				board.showHit(false);
				isBusy = false;
				//初始化暂停菜单
				createGamePause();
				previousState = state;
				nextState = 4;
				state = 4;
			}
			else if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				if (board.isAnimating())
					return;
				if (gameMode == 2)
				{
					if (firstTime)
					{
						//隐藏提示文字
						firstTime = false;
						return;
					}
					// In puzzle mode this key shows the answer. That needs unlock record 2 unless
					// coins are below `costThreshold`.
					if ((!saveData.hasRecord(2) || !saveData.isUnlocked(2)) && coinCount >= costThreshold)
					{
						choice = 97;
						loadPendingImage();
						previousState = state;
						state = 110;
						nextState = 110;
						return;
					}
					isBusy = true;
					// The puzzle number is row*6 + column + 1. Example: row 2, column 3 gives 16,
					// so the file is "/files/16.nnd". Numbers run 1..30.
					String fileName = "" + (puzzleRow * 6 + puzzleColumn + 1);
					// `copy` takes the destination first. Here the answer file is loaded into the
					// answer array.
					board.copy(board.getAnswer(), board.loadFile("/files/" + fileName + ".nnd"));
				}
				else
				{
					int i = 0;
					// Undo is charged only after more moves than `pushStep`. `pushStep` is 1 in an
					// exchange round, so its first move stays free. Once bought, `codeLoadState`
					// stays true and later undos skip the prompt.
					int pushStep = board.isExchangeRound() ? 1 : 0;
					if (!codeLoadState && coinCount >= costThreshold && board.moveCount > pushStep)
					{
						choice = 98;
						loadPendingImage();
						// Fixed to 3 so that leaving the code screen returns to the board.
						previousState = 3;
						nextState = 110;
						state = 110;
						return;
					}
					if (board.isAnimating())
						return;
					else if (firstTime)
					{
						//隐藏提示文字
						firstTime = false;
						return;
					}
					// After a hint or answer was shown, the first back press only clears `isBusy`
					// and undoes nothing.
					if (isBusy)
					{
						isBusy = false;
					}
					else
					{
						boardOffsetX = -1;
						boardOffsetY = -1;
						board.undo(board.getPieces());
						if (achievements[4])
						{
							saveProgress();
						}
					}
				}
			}
			//光标的像素坐标
			cursorX = cursorCol * cellSize + offsetX + 1;
			cursorY = cursorRow * cellSize + offsetY + 1;
			break;
			//游戏暂停
		case 4:
			if ((GameInput.pressedKeys & 0x1010) != 0)
			{
				// The pause menu has 7 entries (0..6) and wraps at both ends. Up and down are
				// ignored here.
				pauseIndex = pauseIndex <= 0 ? 6 : pauseIndex - 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x2040) != 0)
			{
				pauseIndex = pauseIndex >= 6 ? 0 : pauseIndex + 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x404) != 0 || (GameInput.pressedKeys & 0x900) != 0)
			{
				break;
			}
			// 0xc020 includes 0x8000, so that key confirms as well as the 0x4020 keys.
			if ((GameInput.pressedKeys & 0xc020) != 0)
			{
				switch (pauseIndex)
				{
				case 0:
					hidePause();
					previousState = state;
					nextState = 3;
					state = 3;
					break;
				case 1:
					hidePause();
					countdown = 50;
					// On restart, the turn goes to whichever colour `firstPlayer` holds. Colour 1
					// means red moves.
					if (board.firstPlayer.getColor() == 1)
					{
						board.setRedTurn(true);
					}
					else
					{
						board.setBlackTurn(true);
					}
					board.setGameOver(false);
					board.setStarted(true);
					board.setRestarted(true);
					previousState = state;
					nextState = 3;
					state = 3;
					break;
				case 2:
					if (board.isAnimating())
						return;
					// A hint needs unlock record 2 unless coins are below `costThreshold`, the
					// same gate as the answer key on the board.
					if (saveData.hasRecord(2) && saveData.isUnlocked(2) || coinCount < costThreshold)
					{
						hidePause();
						previousState = state;
						nextState = 3;
						state = 3;
						isBusy = true;
						if (gameMode != 2)
						{
							// Outside puzzle mode the hint is a board point. In puzzle mode the
							// answer file is loaded instead.
							Point start = PathFinder.findHint(board.activePlayer, board, (byte) 0, gameMode);
							hintX = start.x;
							hintY = start.y;
							break;
						}
						String fileName = "" + (puzzleRow * 6 + puzzleColumn + 1);
						board.copy(board.getAnswer(), board.loadFile("/files/" + fileName + ".nnd"));
						break;
					}
					choice = 97;
					loadPendingImage();
					previousState = state;
					state = 110;
					nextState = 110;
					return;
				case 3:
					loadSaveSlotImages();
					board.loadSaves();
					previousState = state;
					nextState = 9;
					state = 9;
					break;
				case 4:
					loadSettingsImages();
					previousState = state;
					nextState = 15;
					state = 15;
					break;
				case 5:
					menu.openMore();
					break;
				// Back to the menu. Score, exchange step, cursor and offsets are reset here so
				// that the next game starts clean.
				case 6:
					releaseStageImages();
					playerScore = 0;
					exchangeStep = 0;
					cursorRow = 7;
					cursorCol = 7;
					boardOffsetX = -1;
					boardOffsetY = -1;
					previousState = state;
					nextState = 1;
					state = 2;
					break;
				default:
					break;
				}
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				hidePause();
				previousState = state;
				nextState = 3;
				state = 3;
			}
			break;
		case 5:
			// Result screen. 0x8000 plays the same mode again, and 0x10000 returns to that mode's
			// selection screen. Both are blocked while `resultDialog.carrierKind` is set, and both
			// reset the pieces and check achievements before choosing a branch.
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				if (resultDialog.carrierKind)
					return;
				board.setRestarted(false);
				board.resetPieces(board.getInitialPieces());
				checkAchievements(savedX, level, coinCount, combo, currentPlayer);
				// This is the same gate as the main menu. When it fails, the code screen remembers
				// 5, so cancelling returns through state 2 to the menu.
				if (saveData.hasRecord(0) && saveData.isUnlocked(0) || coinCount < costThreshold)
				{
					switch (currentPlayer)
					{
					case 0:
						releaseResultImages();
						board = new Board(this, gameType, flagSet);
						playerScore = 1;
						exchangeStep = 0;
						cursorRow = 7;
						cursorCol = 7;
						boardOffsetX = -1;
						boardOffsetY = -1;
						// Sets the flag again so that the next result screen ignores these keys
						// until it is cleared.
						resultDialog.carrierKind = true;
						previousState = state;
						nextState = 3;
						state = 3;
						break;
					case 1:
						releaseResultImages();
						releaseTimerImages();
						board = new Board(this, gameType, flagSet);
						playerScore = 1;
						countdownSeconds = 30;
						exchangeStep = 0;
						cursorRow = 7;
						cursorCol = 7;
						boardOffsetX = -1;
						boardOffsetY = -1;
						resultDialog.carrierKind = true;
						previousState = state;
						nextState = 3;
						state = 3;
						break;
					case 2:
						{
							releaseResultImages();
							if (board.isSolved())
							{
								// A solved puzzle is marked before the board is replaced, because
								// `isSolved` reads the old board.
								cleared[puzzleRow * 6 + puzzleColumn] = true;
								countUnlocked();
							}
							flagSet = true;
							board = new Board(this, (byte) 1, flagSet);
							playerScore = 1;
							exchangeStep = 0;
							cursorRow = 7;
							cursorCol = 7;
							boardOffsetX = -1;
							boardOffsetY = -1;
							countdownSeconds = 0;
							gameMode = 2;
							resultDialog.carrierKind = true;
							String fileName = "" + (puzzleRow * 6 + puzzleColumn + 1);
							// ".tmd" files are loaded into the playing pieces, while ".nnd" files
							// go into the answer.
							board.copy(board.getPieces(), board.loadFile("/files/" + fileName + ".tmd"));
							previousState = state;
							nextState = 3;
							state = 3;
							break;
						}
					case 3:
						board = new Board(this, (byte) 0, flagSet);
						board.loadSaves();
						releaseResultImages();
						playerScore = 0;
						cursorRow = 7;
						cursorCol = 7;
						boardOffsetX = -1;
						boardOffsetY = -1;
						flagSet = board.getSavedFlag(fileIndex);
						gameType = (byte) board.getSavedType(fileIndex);
						difficulty = (byte) board.getSavedDifficulty(fileIndex);
						// A saved game of type above 1 stores a score one higher than the one
						// restored.
						playerScore = gameType <= 1 ? board.getSavedScore(fileIndex) : board.getSavedScore(fileIndex) - 1;
						board.setup(gameType, flagSet);
						gameMode = board.getSavedMode(fileIndex);
						firstTime = gameMode == 2;
						board.copy(board.getPieces(), board.getSavedPieces(fileIndex));
						board.restoreState();
						countdownSeconds = gameMode == 1 ? 30 : 0;
						// A saved mode of -1 keeps the player on this screen, and nothing further
						// is released or loaded.
						if (gameMode == -1)
							return;
						releaseSaveSlotImages();
						//加载读条画面
						loadLoadingImages();
						previousState = state;
						nextState = 3;
						state = 2;
						break;
					default:
						break;
					}
					break;
				}
				choice = 99;
				loadPendingImage();
				previousState = 5;
				state = 110;
				nextState = 110;
				return;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				if (resultDialog.carrierKind)
					return;
				board.setRestarted(false);
				board.resetPieces(board.getInitialPieces());
				checkAchievements(savedX, level, coinCount, combo, currentPlayer);
				if (saveData.hasRecord(0) && saveData.isUnlocked(0) || coinCount < costThreshold)
				{
					switch (currentPlayer)
					{
					case 0:
						releaseResultImages();
						releaseStageImages();
						loadCanJuImages();
						playerScore = 0;
						exchangeStep = 0;
						cursorRow = 7;
						cursorCol = 7;
						boardOffsetX = -1;
						boardOffsetY = -1;
						previousState = state;
						nextState = 10;
						state = 10;
						break;
					case 1:
						releaseMasterResultImages();
						releaseTimerImages();
						releaseStageImages();
						playerScore = 0;
						exchangeStep = 0;
						cursorRow = 7;
						cursorCol = 7;
						boardOffsetX = -1;
						boardOffsetY = -1;
						previousState = state;
						nextState = 19;
						state = 19;
						break;
					case 2:
						releaseResultImages();
						releaseStageImages();
						loadOldGameAgainImages();
						if (board.isSolved())
						{
							cleared[puzzleRow * 6 + puzzleColumn] = true;
							countUnlocked();
						}
						playerScore = 0;
						cursorRow = 7;
						cursorCol = 7;
						boardOffsetX = -1;
						boardOffsetY = -1;
						previousState = state;
						state = 12;
						nextState = 12;
						break;
					case 3:
						releaseResultImages();
						releaseStageImages();
						loadSaveSlotImages();
						playerScore = 0;
						cursorRow = 7;
						cursorCol = 7;
						boardOffsetX = -1;
						boardOffsetY = -1;
						board = new Board(this, gameType, flagSet);
						board.loadSaves();
						previousState = state;
						state = 9;
						nextState = 9;
						break;
					default:
						break;
					}
					break;
				}
				choice = 99;
				loadPendingImage();
				previousState = 5;
				state = 110;
				nextState = 110;
				return;
			}
			break;
		case 7:
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				pausedByHide = false;
				state = lastState;
				setMusic(musicOn, musicId);
			}
			break;
			//交换界面
		case 8:
			// Exchange steps run from 0 to 4. Steps 0 and 1 advance on 0x8000, steps 2 and 3 each
			// place a piece on an empty cell, and step 4 waits for confirmation. At step 4,
			// 0x10000 takes both pieces off and returns to step 2.
			if ((GameInput.pressedKeys & 0x1010) != 0)
			{
				cursorCol = (cursorCol <= 0) ? 0 : (cursorCol - 1);
			}
			else if ((GameInput.pressedKeys & 0x2040) != 0)
			{
				cursorCol = (cursorCol >= 14) ? 14 : (cursorCol + 1);
			}
			else if ((GameInput.pressedKeys & 0x404) != 0)
			{
				cursorRow = (cursorRow <= 0) ? 0 : (cursorRow - 1);
			}
			else if ((GameInput.pressedKeys & 0x900) != 0)
			{
				cursorRow = (cursorRow >= 14) ? 14 : (cursorRow + 1);
			}
			else if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				if (exchangeStep == 4)
				{
					board.cancelExchange();
					// Only the second placed piece stays. The first recorded point is set back to
					// 0.
					board.setPiece(firstRecord[0], firstRecord[1], 0, board.getPieces());
					moveCursor(difficulty, flagSet);
					releaseExchangeImages();
					gameType = 1;
					state = 3;
				}
				else if (exchangeStep == 0 || exchangeStep == 1)
				{
					exchangeStep++;
					board.exchanging = true;
				}
			}
			else if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				if (exchangeStep == 0)
				{
					board.setExchange(false);
					moveCursor(difficulty, flagSet);
					state = 3;
					board.exchanging = false;
				}
				else if (exchangeStep == 4)
				{
					exchangeStep = 2;
					board.setPiece(firstRecord[0], firstRecord[1], 0, board.getPieces());
					board.setPiece(secondRecord[0], secondRecord[1], 0, board.getPieces());
				}
				else if (exchangeStep == 1)
				{
					exchangeStep++;
				}
			}
			else if ((GameInput.pressedKeys & 0x4020) != 0)
			{
				switch (exchangeStep)
				{
				case 1:
					exchangeStep++;
					break;
				case 2:
					if (!board.isOccupied(cursorCol, cursorRow))
					{
						board.placePiece(cursorCol, cursorRow, (short) board.activePlayer.getColor(), board.getPieces());
						exchangeStep++;
						firstRecord[0] = cursorCol;
						firstRecord[1] = cursorRow;
						System.out.println("记录第一次");
					}
					break;
				case 3:
					if (!board.isOccupied(cursorCol, cursorRow))
					{
						board.placePiece(cursorCol, cursorRow, (short) board.activePlayer.getColor(), board.getPieces());
						exchangeStep++;
						// Counted once, when the second piece is placed.
						playerScore++;
						board.markExchange(cursorCol, cursorRow);
						secondRecord[0] = cursorCol;
						secondRecord[1] = cursorRow;
						System.out.println("记录第二次");
					}
					break;
				case 4:
					board.cancelExchange();
					board.setPiece(firstRecord[0], firstRecord[1], 0, board.getPieces());
					moveCursor(difficulty, flagSet);
					releaseExchangeImages();
					state = 3;
					break;
				default:
					break;
				}
			}
			cursorX = cursorCol * cellSize + offsetX + 1;
			cursorY = cursorRow * cellSize + offsetY + 1;
			break;
			//存档位选择
		case 9:
			if ((GameInput.pressedKeys & 0x1010) != 0 || (GameInput.pressedKeys & 0x2040) != 0)
			{
				break;
			}
			if ((GameInput.pressedKeys & 0x404) != 0)
			{
				// Five save slots, 0..4, with no wrap.
				fileIndex = fileIndex <= 0 ? 0 : fileIndex - 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x900) != 0)
			{
				fileIndex = fileIndex >= 4 ? 4 : fileIndex + 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				releaseSaveSlotImages();
				// Back returns to the board if slots were opened from pause, or to the menu if
				// opened from the menu or result screen. Any other origin leaves this screen
				// showing.
				if (previousState == 4)
				{
					previousState = state;
					nextState = 3;
					state = 3;
					break;
				}
				if (previousState != 1 && previousState != 5)
				{
					break;
				}
				previousState = state;
				nextState = 1;
				state = 2;
				break;
			}
			if ((GameInput.pressedKeys & 0xc020) != 0)
			{
				if (previousState == 4)
				{
					// Saving copies the current pieces into the slot; the destination is the first
					// argument. The slot metadata is then stored and written.
					board.copy(board.getSavedPieces(fileIndex), board.getPieces());
					board.saveGame(gameMode, fileIndex, flagSet, gameType, playerScore, difficulty);
					board.writeSaves();
					achievements[3] = true;
					if (achievements[3])
					{
						saveProgress();
					}
					break;
				}
				if (previousState != 1 && previousState != 5)
				{
					break;
				}
				// Loading builds a fresh board and reads all slots. The saved type and flag are
				// applied with `setup` before the pieces are copied in and the state is restored.
				board = new Board(this, (byte) 0, flagSet);
				board.loadSaves();
				flagSet = board.getSavedFlag(fileIndex);
				gameType = (byte) board.getSavedType(fileIndex);
				difficulty = (byte) board.getSavedDifficulty(fileIndex);
				playerScore = gameType <= 1 ? board.getSavedScore(fileIndex) : board.getSavedScore(fileIndex) - 1;
				board.setup(gameType, flagSet);
				gameMode = board.getSavedMode(fileIndex);
				firstTime = gameMode == 2;
				board.copy(board.getPieces(), board.getSavedPieces(fileIndex));
				board.restoreState();
				// Only timed mode restarts with a 30-second countdown.
				countdownSeconds = gameMode == 1 ? 30 : 0;
				if (gameMode == -1)
					return;
				releaseSaveSlotImages();
				loadLoadingImages();
				previousState = state;
				nextState = 3;
				state = 2;
			}
			break;
		case 10:
			if ((GameInput.pressedKeys & 0x1010) != 0)
			{
				// Row 0 chooses game type 1 or 2 with left and right. Row 1 moves difficulty
				// within 0..2.
				if (optionRow == 0)
				{
					gameType = 1;
					break;
				}
				difficulty = difficulty <= 0 ? (byte) 0 : (byte) (difficulty - 1);
				break;
			}
			if ((GameInput.pressedKeys & 0x2040) != 0)
			{
				if (optionRow == 0)
				{
					gameType = 2;
					break;
				}
				difficulty = difficulty >= 2 ? (byte) 2 : (byte) (difficulty + 1);
				break;
			}
			if ((GameInput.pressedKeys & 0x404) != 0)
			{
				optionRow = optionRow <= 0 ? 0 : optionRow - 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x900) != 0)
			{
				optionRow = optionRow >= 1 ? 1 : optionRow + 1;
				break;
			}
			if ((GameInput.pressedKeys & 0xc020) != 0)
			{
				board = new Board(this, gameType, flagSet);
				releaseCanJuImages();
				gameMode = 0;
				previousState = state;
				nextState = 3;
				state = 2;
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				releaseCanJuImages();
				gameType = 1;
				difficulty = 0;
				previousState = state;
				nextState = 1;
				state = 2;
			}
			break;
		case 11:
			if ((GameInput.pressedKeys & 0x1010) != 0 || (GameInput.pressedKeys & 0x2040) != 0)
			{
				break;
			}
			if ((GameInput.pressedKeys & 0x404) != 0)
			{
				// Up raises the level here, and down lowers it, within 0..4.
				masterLevel = masterLevel >= 4 ? 4 : masterLevel + 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x900) != 0)
			{
				masterLevel = masterLevel <= 0 ? 0 : masterLevel - 1;
				break;
			}
			if ((GameInput.pressedKeys & 0xc020) != 0)
			{
				// A level above `getTier(enemyIndex)` cannot be started.
				if (getTier(enemyIndex) < masterLevel)
					return;
				// Levels 0..4 map to difficulty 0, 1, 1, 2, 2.
				difficulty = (byte) (masterLevel == 0 ? 0 : masterLevel == 1 ? 1 : masterLevel == 2 ? 1 : masterLevel == 3 ? 2 : masterLevel == 4 ? 2 : 0);
				countdownSeconds = 30;
				flagSet = true;
				gameType = 1;
				releaseMasterImages();
				loadLoadingImages();
				board = new Board(this, (byte) 1, flagSet);
				gameMode = 1;
				previousState = state;
				state = 2;
				nextState = 3;
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				releaseMasterImages();
				loadLoadingImages();
				gameType = 1;
				difficulty = 0;
				previousState = state;
				nextState = 1;
				state = 2;
			}
			break;
		case 12:
			if ((GameInput.pressedKeys & 0x1010) != 0)
			{
				// Selection covers the 6 x 5 puzzle grid: column 0..5 and row 0..4.
				puzzleColumn = puzzleColumn <= 0 ? 0 : puzzleColumn - 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x2040) != 0)
			{
				puzzleColumn = puzzleColumn >= 5 ? 5 : puzzleColumn + 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x404) != 0)
			{
				puzzleRow = puzzleRow <= 0 ? 0 : puzzleRow - 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x900) != 0)
			{
				puzzleRow = puzzleRow >= 4 ? 4 : puzzleRow + 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				releaseOldGameAgainImages();
				previousState = state;
				nextState = 1;
				state = 2;
				break;
			}
			if ((GameInput.pressedKeys & 0xc020) != 0)
			{
				releaseOldGameAgainImages();
				difficulty = 1;
				countdownSeconds = 0;
				flagSet = true;
				board = new Board(this, (byte) 1, flagSet);
				String fileName = "" + (puzzleRow * 6 + puzzleColumn + 1);
				board.copy(board.getPieces(), board.loadFile("/files/" + fileName + ".tmd"));
				//加载读条画面
				loadLoadingImages();
				gameMode = 2;
				firstTime = true;
				previousState = state;
				state = 2;
				nextState = 3;
			}
			break;
		case 13:
			if ((GameInput.pressedKeys & 0x1010) != 0)
			{
				fallSpeed = fallSpeed <= 0 ? 0 : fallSpeed - 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x2040) != 0)
			{
				fallSpeed = fallSpeed >= 7 ? 7 : fallSpeed + 1;
				break;
			}
			// fallSpeed stays within 0..7. Only 0x10000 with no up or down bit leaves, and it
			// resets fallSpeed to 0.
			if ((GameInput.pressedKeys & 0x404) != 0 || (GameInput.pressedKeys & 0x900) != 0 || (GameInput.pressedKeys & 0x10000) == 0)
			{
				break;
			}
			releaseCustomImages();
			//加载读条画面
			loadLoadingImages();
			fallSpeed = 0;
			previousState = state;
			nextState = 1;
			state = 2;
			break;
		case 14:
			if ((GameInput.pressedKeys & 0x1010) != 0)
			{
				// `flagLeft` means a tab's detail is open. Left and right then move `colCount`
				// (0..2) on tab 2 or `highlightX` (0..4) on tab 0. Up and down switch tabs 0..3
				// only while it is closed.
				if (flagLeft)
				{
					if (tabIndex == 2)
					{
						colCount = colCount <= 0 ? 0 : colCount - 1;
						break;
					}
					if (tabIndex == 0)
					{
						highlightX = highlightX <= 0 ? 0 : highlightX - 1;
					}
					break;
				}
				return;
			}
			if ((GameInput.pressedKeys & 0x2040) != 0)
			{
				if (flagLeft)
				{
					if (tabIndex == 2)
					{
						colCount = colCount >= 2 ? 2 : colCount + 1;
						break;
					}
					if (tabIndex == 0)
					{
						highlightX = highlightX >= 4 ? 4 : highlightX + 1;
					}
					break;
				}
				return;
			}
			if ((GameInput.pressedKeys & 0x404) != 0)
			{
				if (flagLeft)
					return;
				tabIndex = tabIndex <= 0 ? 0 : tabIndex - 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x900) != 0)
			{
				if (flagLeft)
					return;
				tabIndex = tabIndex >= 3 ? 3 : tabIndex + 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				// Back closes the detail first, and only a second press leaves the screen.
				if (!flagLeft)
				{
					releaseCupImages();
					//加载读条画面
					loadLoadingImages();
					colCount = 0;
					highlightX = 0;
					previousState = state;
					nextState = 1;
					state = 2;
					break;
				}
				colCount = 0;
				highlightX = 0;
				flagLeft = false;
				break;
			}
			if ((GameInput.pressedKeys & 0xc020) != 0)
			{
				flagLeft = true;
			}
			break;
			//音量设置
		case 15:
			// Volume steps through 0, 20, 50 and 100. Lowering from 20 mutes, and raising from 0
			// turns music back on. Any other value is left as it is.
			if ((GameInput.pressedKeys & 0x1810) != 0)
			{
				switch (volume)
				{
				case 0:
				case 20:
					volume = 0;
					iconIndex = 6;
					musicOn = false;
					break;
				case 50:
					iconIndex = 3;
					volume = 20;
					break;
				case 100:
					volume = 50;
					iconIndex = 4;
					break;
				default:
					break;
				}
				if (musicOn)
				{
					// Track 1 plays when settings were opened from the pause menu, otherwise track
					// 0.
					setMusic(musicOn, previousState == 4 ? (byte) 1 : (byte) 0);
					break;
				}
				musicOn = false;
				if (audio.isPlaying())
				{
					audio.stop();
					audio.close();
				}
				break;
			}
			if ((GameInput.pressedKeys & 0x2440) != 0)
			{
				switch (volume)
				{
				case 0:
					volume = 20;
					iconIndex = 3;
					musicOn = true;
					break;
				case 20:
					volume = 50;
					iconIndex = 4;
					break;
				case 50:
					volume = 100;
					iconIndex = 5;
					break;
				case 100:
					volume = 100;
					iconIndex = 5;
					break;
				default:
					break;
				}
				if (musicOn)
				{
					setMusic(musicOn, previousState == 4 ? (byte) 1 : (byte) 0);
					break;
				}
				musicOn = false;
				if (audio.isPlaying())
				{
					audio.stop();
					audio.close();
				}
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				if (previousState == 4)
				{
					releaseSettingsImages();
					previousState = state;
					nextState = 3;
					state = 3;
					break;
				}
				releaseSettingsImages();
				loadLoadingImages();
				previousState = state;
				nextState = 1;
				state = 2;
			}
			break;
		case 16:
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				FiveLink.quit();
				break;
			}
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				switch (linkIndex)
				{
				case 0:
					{
						openUrl(FiveLink.instance.getAppProperty("Tj1Url"));
						FiveLink.quit();
						break;
					}
				case 1:
					{
						openUrl(FiveLink.instance.getAppProperty("Tj2Url"));
						FiveLink.quit();
						break;
					}
				case 2:
					{
						openUrl(FiveLink.instance.getAppProperty("Tj3Url"));
						FiveLink.quit();
						break;
					}
				default:
					break;
				}
				break;
			}
			// `linkIndex` is clamped to 0..2, one per link property.
			if ((GameInput.pressedKeys & 0x1010) != 0)
			{
				int i;
				if (linkIndex <= 0)
				{
					i = 0;
				}
				else
				{
					linkIndex = i = linkIndex - 1;
				}
				linkIndex = i;
				break;
			}
			if ((GameInput.pressedKeys & 0x2040) != 0)
			{
				int i;
				if (linkIndex >= 2)
				{
					i = 2;
				}
				else
				{
					linkIndex = i = linkIndex + 1;
				}
				linkIndex = i;
			}
			break;
		case 17:
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				menu.sendRequest();
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				if (background2 != null)
				{
					background2 = null;
				}
				previousState = state;
				state = 2;
				nextState = 1;
			}
			break;
		case 18:
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				previousState = state;
				state = 23;
				nextState = 23;
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
			}
			break;
		case 19:
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				// Submits a result, then waits in state 20 for the reply.
				menu.submitScore(enemyIndex, 0, "0", 0);
				waitTicks = 0;
				previousState = state;
				state = 20;
				nextState = 20;
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				waitTicks = 0;
				releaseResultImages();
				releaseTimerImages();
				releaseStageImages();
				loadMasterImages();
				playerScore = 0;
				exchangeStep = 0;
				cursorRow = 7;
				cursorCol = 7;
				boardOffsetX = -1;
				boardOffsetY = -1;
				previousState = state;
				nextState = 11;
				state = 11;
			}
			break;
			//等待提交结果
		case 20:
			// The reply is checked only after 100 calls. -1 goes to state 21, while -2 goes to
			// state 22, and so does -4 once no longer connecting. Any other code keeps waiting.
			waitTicks++;
			if (waitTicks >= 100)
			{
				if (menu.getResponseCode() == -1)
				{
					waitTicks = 0;
					state = 21;
					break;
				}
				if (menu.getResponseCode() == -2)
				{
					waitTicks = 0;
					state = 22;
					break;
				}
				if (menu.getResponseCode() == -4 && !menu.isConnecting())
				{
					waitTicks = 0;
					state = 22;
				}
			}
			break;
		case 21:
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				menu.sendRequest();
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				releaseResultImages();
				releaseTimerImages();
				releaseStageImages();
				loadMasterImages();
				playerScore = 0;
				exchangeStep = 0;
				cursorRow = 7;
				cursorCol = 7;
				boardOffsetX = -1;
				boardOffsetY = -1;
				previousState = state;
				nextState = 11;
				state = 11;
			}
			break;
		case 22:
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				previousState = state;
				state = 19;
				nextState = 19;
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				releaseResultImages();
				releaseTimerImages();
				releaseStageImages();
				loadMasterImages();
				playerScore = 0;
				exchangeStep = 0;
				cursorRow = 7;
				cursorCol = 7;
				boardOffsetX = -1;
				boardOffsetY = -1;
				previousState = state;
				nextState = 11;
				state = 11;
			}
			break;
			//帮助
		case 24:
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				releaseHelpImages();
				previousState = state;
				nextState = 1;
				state = 2;
				break;
			}
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				switch (linkIndex)
				{
				case 0:
					{
						openUrl(FiveLink.instance.getAppProperty("Tj1Url"));
						FiveLink.quit();
						break;
					}
				case 1:
					{
						openUrl(FiveLink.instance.getAppProperty("Tj2Url"));
						FiveLink.quit();
						break;
					}
				case 2:
					{
						openUrl(FiveLink.instance.getAppProperty("Tj3Url"));
						FiveLink.quit();
						break;
					}
				default:
					break;
				}
				break;
			}
			if ((GameInput.pressedKeys & 0x1010) != 0)
			{
				int i;
				if (linkIndex <= 0)
				{
					i = 0;
				}
				else
				{
					linkIndex = i = linkIndex - 1;
				}
				linkIndex = i;
				break;
			}
			if ((GameInput.pressedKeys & 0x2040) != 0)
			{
				int i;
				if (linkIndex >= 2)
				{
					i = 2;
				}
				else
				{
					linkIndex = i = linkIndex + 1;
				}
				linkIndex = i;
			}
			break;
			//打入口令
		case 110:
			// choice 97 is the answer or hint, 98 is undo and 99 is the full unlock. Each sends
			// its own target and text, with the same index (2, 1, 0) used by `hasRecord`,
			// `isUnlocked` and `confirmUnlock`. If a message cannot be sent, the code goes to
			// state 111.
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				switch (choice)
				{
				case 97:
					if (canSendMessage())
					{
						saveData.prepareMessage(answerCodeTarget, answerCodeText);
						saveData.sendMessage(2);
						state = 113;
						nextState = 113;
						break;
					}
					state = 111;
					nextState = 111;
					break;
				case 98:
					if (canSendMessage())
					{
						saveData.prepareMessage(undoCodeTarget, undoCodeText);
						saveData.sendMessage(1);
						state = 113;
						nextState = 113;
						break;
					}
					state = 111;
					nextState = 111;
					break;
				case 99:
					if (canSendMessage())
					{
						saveData.prepareMessage(fullCodeTarget, fullCodeText);
						saveData.sendMessage(0);
						state = 113;
						nextState = 113;
						break;
					}
					state = 111;
					nextState = 111;
					break;
				default:
					break;
				}
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				switch (choice)
				{
				case 97:
					// Returns to whichever screen asked, either the board or the pause menu.
					state = previousState;
					break;
				case 98:
					previousState = 3;
					nextState = 3;
					state = 3;
					break;
				case 99:
					// A full unlock refused from the result screen goes through state 2 to the
					// menu. One refused from the menu simply returns there.
					if (previousState == 5)
					{
						releasePendingImage();
						releaseStageImages();
						previousState = 5;
						nextState = 1;
						state = 2;
						break;
					}
					previousState = 1;
					nextState = 1;
					state = 1;
					break;
				default:
					break;
				}
			}
			break;
			//口令错误
		case 111:
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				switch (choice)
				{
				case 97:
					nextState = 110;
					state = 110;
					break;
				case 98:
					previousState = 3;
					nextState = 110;
					state = 110;
					break;
				case 99:
					if (previousState == 5)
					{
						previousState = 5;
					}
					else
					{
						previousState = 1;
					}
					nextState = 110;
					state = 110;
					break;
				default:
					break;
				}
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				switch (choice)
				{
				case 97:
					state = previousState;
					break;
				case 98:
					previousState = 3;
					nextState = 3;
					state = 3;
					break;
				case 99:
					if (previousState == 5)
					{
						previousState = 5;
						nextState = 1;
						state = 2;
						break;
					}
					previousState = 1;
					nextState = 1;
					state = 1;
					break;
				default:
					break;
				}
				// Released for every choice, after the target state is set.
				releasePendingImage();
			}
			break;
			//购买
		case 112:
			// Either soft key confirms.
			if ((GameInput.pressedKeys & 0x18000) != 0)
			{
				switch (choice)
				{
				case 97:
					if (saveData.confirmUnlock(2))
					{
						state = previousState;
						break;
					}
					nextState = 110;
					state = 110;
					break;
				case 98:
					// A successful undo purchase performs the undo that was put off at the board,
					// with the same overlay checks and early returns.
					if (saveData.confirmUnlock(1))
					{
						codeLoadState = true;
						if (board.isAnimating())
							return;
						if (firstTime)
						{
							firstTime = false;
							return;
						}
						if (isBusy)
						{
							isBusy = false;
						}
						else
						{
							boardOffsetX = -1;
							boardOffsetY = -1;
							board.undo(board.getPieces());
							if (achievements[4])
							{
								saveProgress();
							}
						}
						previousState = 3;
						nextState = 3;
						state = 3;
						break;
					}
					codeLoadState = false;
					previousState = 3;
					nextState = 110;
					state = 110;
					break;
				case 99:
					if (saveData.confirmUnlock(0))
					{
						// Returns to the result screen or the menu, whichever asked for the
						// unlock.
						if (previousState == 5)
						{
							previousState = 5;
							nextState = 5;
							state = 5;
							break;
						}
						previousState = 1;
						nextState = 1;
						state = 1;
						break;
					}
					if (previousState == 5)
					{
						previousState = 5;
					}
					else
					{
						previousState = 1;
					}
					nextState = 110;
					state = 110;
					break;
				default:
					break;
				}
			}
			break;
			//正在验证口令
		case 113:
			// Polled on every call. 1 is reset and leads to state 112, and -1 leads to state 111.
			// Any other value keeps waiting.
			if (saveData.getSendResult() == 1)
			{
				saveData.resetSendResult();
				state = 112;
				break;
			}
			if (saveData.getSendResult() == -1)
			{
				state = 111;
			}
			break;
		default:
			break;
		}
	}
}
