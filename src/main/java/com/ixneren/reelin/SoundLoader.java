/*
 * Registers the game's audio with gameContext.sound: eleven raw sound effects are loaded into
 * slots 0 to 10, then two music resources are assigned to slots 0 and 1 with setResourceId. Each
 * call pairs a fixed slot number with an R.raw resource, so changing a number changes which
 * resource that slot refers to.
 */
package com.ixneren.reelin;

import android.content.Context;

public class SoundLoader {
    public static void loadSounds(Context context, ReelinGameContext gameContext) {
        // The slots are filled in order from 0 to 10 with no gaps, and each load gets the same
        // context.
        gameContext.sound.loadSound(0, R.raw.countdown_blip, context);
        gameContext.sound.loadSound(1, R.raw.countdown_timeup, context);
        gameContext.sound.loadSound(2, R.raw.bomb_blowup, context);
        gameContext.sound.loadSound(3, R.raw.click, context);
        gameContext.sound.loadSound(4, R.raw.cash_register, context);
        gameContext.sound.loadSound(5, R.raw.jelly_prize, context);
        gameContext.sound.loadSound(6, R.raw.regular_prize, context);
        gameContext.sound.loadSound(7, R.raw.big_prize, context);
        gameContext.sound.loadSound(8, R.raw.pearl_prize, context);
        gameContext.sound.loadSound(9, R.raw.trw, context);
        gameContext.sound.loadSound(10, R.raw.pull, context);

        // Music slots also start at 0 but are registered through setResourceId rather than loaded like sounds.
        gameContext.sound.setResourceId(0, R.raw.game_end);
        gameContext.sound.setResourceId(1, R.raw.music);
    }
}
