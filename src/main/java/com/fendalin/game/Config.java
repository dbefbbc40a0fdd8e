/*
 * Holds app-wide static state that one screen writes and another reads: the level list stores the
 * display width and density and the chosen board and level, and the game screen reads the board
 * and level back. The values last only as long as the process and start as null or zero.
 */
package com.fendalin.game;

/**
 * Settings shared by the screens of the app.
 */
public class Config {

	/**
	 * The screen's metrics, and the board and level chosen on the level list: they reach the game
	 * through these static fields, not intent extras.
	 */
	public static class GameSettings {
		/**
		 * Null until a level is chosen, but GameActivity formats it into its label and
		 * PackSettings.setLevelPlayed calls compareTo on it, so it must be set before the game
		 * starts.
		 */
		private static String boardSize;
		private static int level;
		private static int screenWidth;
		private static float density;

		public static String getBoardSize() {
			return boardSize;
		}

		public static void setBoardSize(String boardSize) {
			GameSettings.boardSize = boardSize;
		}

		public static int getLevel() {
			return level;
		}

		public static void setLevel(int level) {
			GameSettings.level = level;
		}

		public static int getScreenWidth() {
			return screenWidth;
		}

		public static void setScreenWidth(int screenWidth) {
			GameSettings.screenWidth = screenWidth;
		}

		public static float getDensity() {
			return density;
		}

		public static void setDensity(float density) {
			GameSettings.density = density;
		}
	}
}
