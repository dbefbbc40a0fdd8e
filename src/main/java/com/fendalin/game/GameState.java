/*
 * Declares two values for a game's state: paused or playing.
 */
package com.fendalin.game;

enum GameState {

	STATE_PAUSED, STATE_PLAYING;

}
