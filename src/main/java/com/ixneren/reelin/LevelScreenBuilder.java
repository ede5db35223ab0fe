/*
 * Builds the scene objects for the game's screens through CreatureFactory and adds them to an
 * ObjectLayers: a level HUD, the objects of one level, a dialog, a menu, a power-up screen and a
 * tutorial. Each add method creates a placeholder group with a fixed id, reserves child slots on
 * it, then creates children parented to that group with fixed ids and frame numbers. The
 * constructor reads the whole level data resource into one string, which later calls reuse.
 * parseLevelObjects finds group 11 by id, so addLevelWidgets must already have run on the same
 * layers before addLevelObjects.
 */
package com.ixneren.reelin;

import android.content.Context;

import com.ixneren.common.FileUtils;
import com.ixneren.common.android.AppLog;
import com.ixneren.common.android.LogFileWriter;
import com.ixneren.common.android.game.SceneObject;
import com.ixneren.common.android.game.ObjectLayers;
import com.ixneren.common.android.game.TextObject;
import com.ixneren.reelin.harpoon.CreatureFactory;

import java.io.IOException;

public class LevelScreenBuilder {

    private ReelinGameContext game;
    /**
     * Filled by the constructor for levels 1 to 32 only; addLevelWidgets reads the entry for its
     * level number, so 0 finds a null entry and 33 or more is past the end.
     */
    public LevelInfo levels[];
    /**
     * Read once by the constructor and passed unchanged to parseLevelObjects for every level.
     */
    private String levelData;

    public LevelScreenBuilder(Context context, ReelinGameContext game) {
        this.game = game;
        levels = new LevelInfo[33]; //1 based
        // Each entry gets its level number, a second value that grows with every level, and 0.
        levels[1] = new LevelInfo(1, 1645, 0);
        levels[2] = new LevelInfo(2, 4008, 0);
        levels[3] = new LevelInfo(3, 8219, 0);
        levels[4] = new LevelInfo(4, 11567, 0);
        levels[5] = new LevelInfo(5, 15996, 0);
        levels[6] = new LevelInfo(6, 21491, 0);
        levels[7] = new LevelInfo(7, 27068, 0);
        levels[8] = new LevelInfo(8, 30446, 0);
        levels[9] = new LevelInfo(9, 35765, 0);
        levels[10] = new LevelInfo(10, 41943, 0);
        levels[11] = new LevelInfo(11, 46280, 0);
        levels[12] = new LevelInfo(12, 51478, 0);
        levels[13] = new LevelInfo(13, 57401, 0);
        levels[14] = new LevelInfo(14, 68443, 0);
        levels[15] = new LevelInfo(15, 72800, 0);
        levels[16] = new LevelInfo(16, 83535, 0);
        levels[17] = new LevelInfo(17, 92451, 0);
        levels[18] = new LevelInfo(18, 101768, 0);
        levels[19] = new LevelInfo(19, 113399, 0);
        levels[20] = new LevelInfo(20, 121018, 0);
        levels[21] = new LevelInfo(21, 129265, 0);
        levels[22] = new LevelInfo(22, 135559, 0);
        levels[23] = new LevelInfo(23, 142380, 0);
        levels[24] = new LevelInfo(24, 151914, 0);
        levels[25] = new LevelInfo(25, 159176, 0);
        levels[26] = new LevelInfo(26, 169868, 0);
        levels[27] = new LevelInfo(27, 174997, 0);
        levels[28] = new LevelInfo(28, 182555, 0);
        levels[29] = new LevelInfo(29, 187051, 0);
        levels[30] = new LevelInfo(30, 193821, 0);
        levels[31] = new LevelInfo(31, 200176, 0);
        levels[32] = new LevelInfo(32, 203176, 0);

        // If the resource can't be read, the reason goes to the debug log and the log file, then
        // the process exits with status -1, so no builder is left without level data.
        try {
            levelData = FileUtils.readStream(context.getResources().openRawResource(R.raw.leveldata));
        } catch (IOException e) {
            AppLog.debug("can't open levels data, reason: " + e.getMessage());
            LogFileWriter.log("can't open levels data, reason: " + e.getMessage(), e);
            System.exit(-1);
        }
    }

    /**
     * Group 11 gets 18 child slots, of which 13 are filled here directly, while text 32 is
     * parented to the star rather than the group. Ids set here are what ObjectLayers.findById
     * looks up, as parseLevelObjects does for 11.
     */
    public void addLevelWidgets(int levelNumber, ObjectLayers layers) {
        SceneObject levelImagesGroup = CreatureFactory.createPlaceholder(11, game);
        levelImagesGroup.initChildren(18);
        layers.addObject(levelImagesGroup);
        layers.addObject(CreatureFactory.createObjectAutoId(game, 5f, 3f, 10f, 6f,
            0, levels[levelNumber].backgroundFrame, levelImagesGroup));

        // Its height is the width divided by 0.8181818: 1.05 / 0.8181818 ≈ 1.283.
        layers.addObject(CreatureFactory.createObjectAutoId(game, 5.1f, 5.3f, 1.05f, 1.05f / 0.8181818f,
            1, 1, levelImagesGroup));

        // 1.05 × 0.7222222 ≈ 0.758, and the height below is 0.758 / 1.031746 ≈ 0.735.
        float decoTrophySize = 1.05f * 0.7222222f;
        // Objects 35 and 36 flank the one above: x is shifted by fractions of 1.05, giving 5.345
        // and about 4.773, and both use y 5.3 − 0.105 = 5.195.
        layers.addObject(CreatureFactory.createObjectWithId(35, game, 5.1f + 1.05f * 0.23333333f,
            5.3f - 0.1f * 1.05f, decoTrophySize, decoTrophySize / 1.031746f,
            3, 35, levelImagesGroup));

        layers.addObject(CreatureFactory.createObjectWithId(36, game, 5.1f - 1.05f * 0.31111112f,
            5.3f - 0.1f * 1.05f, decoTrophySize, decoTrophySize / 1.031746f,
            3, 47, levelImagesGroup));

        layers.addObject(CreatureFactory.createObjectAutoId(game, 1.6f, 5.4f, 1.4f, 1.0769231f,
            1, 10, levelImagesGroup));
        // Ids 1 to 4 are the four labels; each is configured before being added to the layers, in
        // the order worth, goal, timer, level.
        TextObject goalText = (TextObject)CreatureFactory.createTextObjectWithId(2, game, 1.6f, 5.3f, 1.1f, 0.18f,
            2, 13, 59, levelImagesGroup);
        TextObject timerText = (TextObject)CreatureFactory.createTextObjectWithId(4, game, 1.6f, 5.73f, 1.1f, 0.25f,
            2, 13, 59, levelImagesGroup);
        TextObject worthText = (TextObject)CreatureFactory.createTextObjectWithId(1, game, 4f, 4.84f, 1.5f, 0.18f,
            2, 13, 59, levelImagesGroup);
        worthText.setPrefix("$");
        TextObject levelText = (TextObject)CreatureFactory.createTextObjectWithId(3, game, 8.6f, 5.83f, 1.1f, 0.2f,
            2, 13, 59, levelImagesGroup);
        levelText.setPrefix("LEVEL: ");
        worthText.setAlignment(2);
        goalText.setAlignment(2);
        timerText.setAlignment(2);
        levelText.setAlignment(2);
        layers.addObject(worthText);
        layers.addObject(goalText);
        layers.addObject(timerText);
        layers.addObject(levelText);


        // The star reserves exactly one child slot, taken by text object 32 created with the star
        // as its parent.
        SceneObject star = CreatureFactory.createObjectWithId(33, game, 4f, 5.5f, 0.6f, 0.6f,
            2, 16, levelImagesGroup);
        star.initChildren(1);
        star.setPinned(true);
        layers.addObject(star);
        layers.addObject(CreatureFactory.createTextObjectWithId(32, game, 4f, 5.7f, 0.4f, 0.4f,
            4, 2, 2, star));


        layers.addObject(CreatureFactory.createObjectWithId(34, game, 0.4f, 5.6f, 0.6f, 0.6f,
            2, 34, levelImagesGroup));

        // Objects 39 and 5 share position and size (0.35 by 1.4875 at 5.1, 4.7) and differ only in
        // frame, 61 against 14.
        layers.addObject(CreatureFactory.createObjectWithId(39, game, 5.1f, 4.7f, 0.35f, 1.4875f,
            2, 61, levelImagesGroup));
        layers.addObject(CreatureFactory.createObjectWithId(5, game, 5.1f, 4.7f, 0.35f, 1.4875f,
            2, 14, levelImagesGroup));
    }

    /**
     * Needs group 11 from addLevelWidgets in the same layers; parseLevelObjects calls initChildren
     * on the findById result without checking it.
     */
    public void addLevelObjects(int levelNumber, ObjectLayers layers) {
        parseLevelObjects(game, levelNumber, layers, levelData);
    }

    // Level data: a line ":<level>" opens a level's section, lines starting with "#" are skipped,
    // every other line is "TYPE,x,y" (sharks carry four more fields).
    public static void parseLevelObjects(ReelinGameContext game, int levelNumber, ObjectLayers layers, String levelData) {
        // initChildren is called again here with 60, after addLevelWidgets called it with 18,
        // before any level object is added.
        SceneObject levelObjectsGroup = layers.findById(11);
        levelObjectsGroup.initChildren(60);

        // The class also holds a literal '|', so that character splits lines as well; runs of
        // separators collapse, so "a\r\n\r\nb" gives ["a", "b"] and blank lines never reach the
        // loops below.
        String[] lines = levelData.split("[\n|\r]+");

        for (int i = 0, n = lines.length; i < n; i++) {
            String line = lines[i];
            if (line.startsWith("#")) {
                continue;
            }
            // The outer scan looks only at headers; object lines of other levels, and anything
            // before the first header, are passed over one at a time.
            if (!line.startsWith(":")) {
                continue;
            }
            // The rest of the header must parse as a plain integer: ":7" gives 7, while ": 7" or
            // ":x" throws NumberFormatException.
            int level = Integer.valueOf(line.substring(1));
            if (level == levelNumber) {
                // Reads object lines until the next header or the end of the data; "#" lines
                // inside a section are skipped too.
                for (int j = i + 1; j < n; j++) {
                    line = lines[j];
                    if (line.startsWith(":")) {
                        break;
                    } else if (line.startsWith("#")) {
                        continue;
                    }

                    // Fields are not trimmed before ObjectType.valueOf, so the type must match a
                    // constant name exactly or IllegalArgumentException is thrown; a line with
                    // fewer than three fields throws ArrayIndexOutOfBoundsException.
                    String[] parts = line.split(",");
                    ObjectType type = ObjectType.valueOf(ObjectType.class, parts[0]);
                    float x = Float.valueOf(parts[1]);
                    float y = Float.valueOf(parts[2]);

                    SceneObject object;
                    // Example: "SHARK,1.5,2,8,0.5,true,false" gives x 1.5, y 2, maxX 8, speed 0.5,
                    // a bomb, not a big prize, and calls createShark(game, 1.5, 8, 0.5, 2, true,
                    // false, group).
                    if (type == ObjectType.SHARK) {
                        // Shark lines read
                        // "SHARK,x,y,maxX,speed,isBomb,isBigPrize". Any flag text
                        // other than "true" (in any case) reads as false.
                        float maxX = Float.valueOf(parts[3]);
                        float speed = Float.valueOf(parts[4]);
                        boolean isBomb = Boolean.valueOf(parts[5]);
                        boolean isBigPrize = Boolean.valueOf(parts[6]);
                        // The file's y column is passed after speed, not next to x.
                        object = CreatureFactory.createShark(game, x, maxX, speed, y, isBomb, isBigPrize, levelObjectsGroup);
                    } else {
                        // Every other type goes to createFish with only type, x and y; fields
                        // after the third are ignored.
                        object = CreatureFactory.createFish(game, type, x, y, levelObjectsGroup);
                    }

                    layers.addObject(object);
                }
                // Stops after the first matching section, so a later section with the same number
                // is never read; if no header matches, nothing is added.
                return;
            }
        }
    }

    /**
     * A background plus a dialog pane holding three labels stacked 1.0 apart, at y 3.8, 2.8 and
     * 1.8.
     */
    public void addDialogWidgets(ObjectLayers layers) {
        // Group 10 and ids 6 to 9 are set here, while the background takes an automatic id.
        SceneObject dialogGroup = CreatureFactory.createPlaceholder(10, game);
        // Two direct children: the background and dialogPane.
        dialogGroup.initChildren(2);
        layers.addObject(dialogGroup);

        //background
        layers.addObject(CreatureFactory.createObjectAutoId(game, 5f, 3f, 12f, 8f,
            4, 62, dialogGroup));

        SceneObject dialogPane = CreatureFactory.createObjectWithId(6, game, 5f, 3f, 5f, 4.090909f,
            4, 15, dialogGroup);
        dialogPane.initChildren(3);
        layers.addObject(dialogPane);

        TextObject line1 = (TextObject)CreatureFactory.createTextObjectWithId(7, game, 5f, 3f + 0.8f, 5f, 0.25f,
            4, 20, 59, dialogPane);
        line1.setAlignment(2);
        layers.addObject(line1);

        TextObject line2 = (TextObject)CreatureFactory.createTextObjectWithId(8, game, 5f, 3f - 0.2f, 5f, 0.25f,
            4, 20, 59, dialogPane);
        line2.setAlignment(2);
        layers.addObject(line2);


        TextObject line3 = (TextObject)CreatureFactory.createTextObjectWithId(9, game, 5f, 3f - 1.2f, 5f, 0.25f,
            4, 20, 59, dialogPane);
        line3.setAlignment(2);
        layers.addObject(line3);
    }

    /**
     * Group 12 reserves 6 slots and gets five children: a full background, three objects with ids
     * 14, 13 and 41, and object 42 near the corner.
     */
    public void addMenuWidgets(ObjectLayers layers) {
        SceneObject menuGroup = CreatureFactory.createPlaceholder(12, game);
        menuGroup.initChildren(6);

        layers.addObject(CreatureFactory.createObjectAutoId(game, 5f, 3f, 10f, 6f,
            0, 60, menuGroup));

        // The three share width 2.6 and height 2.6 × 0.28426397 ≈ 0.7390863, and are stacked 1.2
        // heights apart: 3.3 − 0.8869036 = 2.4130964, then 1.5261928.
        layers.addObject(CreatureFactory.createObjectWithId(14, game, 5f, 3.3f,
            2.6f, 0.7390863f, 2, 26, menuGroup));

        layers.addObject(CreatureFactory.createObjectWithId(13, game, 5f, 2.4130964f,
            2.6f, 0.7390863f, 2, 64, menuGroup));

        layers.addObject(CreatureFactory.createObjectWithId(41, game, 5f, 1.5261928f,
            2.6f, 0.7390863f, 2, 25, menuGroup));


        layers.addObject(CreatureFactory.createObjectWithId(42, game, 0.5f, 0.5f, 0.5f, 0.5f,
            2, 65, menuGroup));
    }

    public void addPowerUpWidgets(ObjectLayers layers) {
        //background
        SceneObject powerupsGroup = CreatureFactory.createPlaceholder(15, game);
        // 18 of the 20 slots are used: the background, seven icons, six text objects, three
        // objects with ids 27 to 29 and the selection object 37.
        powerupsGroup.initChildren(20);

        layers.addObject(CreatureFactory.createObjectAutoId(game, 5f, 3f, 10f, 6f,
            0, 23, powerupsGroup));

        //powerup icons
        layers.addObject(CreatureFactory.createObjectWithId(PowerUp.PEARL_MULTIPLIER.getHudIconId(), game,
            3.8f, 3.8f, 0.8f, 0.8f,
            2, PowerUp.PEARL_MULTIPLIER.getShopIconId(), powerupsGroup));
        layers.addObject(CreatureFactory.createObjectWithId(PowerUp.NEW_HARPOON.getHudIconId(), game,
            5.6f, 3.8f, 0.8f, 0.8f,
            2, PowerUp.NEW_HARPOON.getShopIconId(), powerupsGroup));

        // The icons form rows of two, three and two at y 3.8, 2.9 and 1.8; each takes its object
        // id from getHudIconId and its frame from getShopIconId of the same PowerUp.
        layers.addObject(CreatureFactory.createObjectWithId(PowerUp.JELLYFISH_MULTIPLIER.getHudIconId(), game,
            3.2f, 2.9f, 0.8f, 0.8f,
            2, PowerUp.JELLYFISH_MULTIPLIER.getShopIconId(), powerupsGroup));
        layers.addObject(CreatureFactory.createObjectWithId(PowerUp.FISH_MULTIPLIER.getHudIconId(), game,
            4.3f, 2.9f, 0.8f, 0.8f,
            2, PowerUp.FISH_MULTIPLIER.getShopIconId(), powerupsGroup));
        layers.addObject(CreatureFactory.createObjectWithId(PowerUp.MORE_TIME.getHudIconId(), game,
            5.8f, 2.9f, 0.8f, 0.8f,
            2, PowerUp.MORE_TIME.getShopIconId(), powerupsGroup));

        layers.addObject(CreatureFactory.createObjectWithId(PowerUp.STRENGTH_POTION.getHudIconId(), game,
            4.2f, 1.8f, 0.8f, 0.8f,
            2, PowerUp.STRENGTH_POTION.getShopIconId(), powerupsGroup));
        layers.addObject(CreatureFactory.createObjectWithId(PowerUp.LUCKY_CHARM.getHudIconId(), game,
            5.8f, 1.8f, 0.8f, 0.8f,
            2, PowerUp.LUCKY_CHARM.getShopIconId(), powerupsGroup));

        layers.addObject(CreatureFactory.createTextObjectWithId(23, game,
            6.5f, 1.2f, 6f, 0.3f,
            2, 60, 59, powerupsGroup));


        TextObject line1Label = (TextObject)CreatureFactory.createTextObjectWithId(24, game,
            6.5f, 0.8f, 6f, 0.25f,
            2, 60, 59, powerupsGroup);
        line1Label.setAlignment(0);
        layers.addObject(line1Label);

        TextObject line2Label = (TextObject)CreatureFactory.createTextObjectWithId(25, game,
            6.5f, 0.5f, 6f, 0.25f,
            2, 60, 59, powerupsGroup);
        line2Label.setAlignment(0);
        layers.addObject(line2Label);


        // This text is fixed at creation, unlike the id-based labels; it uses alignment 1 and sits
        // beside currentCash (id 31, alignment 0) on y 0.3, at x 8 and 9.
        TextObject youHave = (TextObject)CreatureFactory.createTextObject(game, "YOU HAVE: $",
            8f, 0.3f, 1f, 0.2f,
            2, 60, 59, powerupsGroup);
        youHave.setAlignment(1);
        layers.addObject(youHave);
        TextObject currentCash = (TextObject)CreatureFactory.createTextObjectWithId(31, game,
            9f, 0.3f, 1f, 0.2f,
            2, 60, 59, powerupsGroup);
        currentCash.setAlignment(0);
        layers.addObject(currentCash);


        TextObject priceLabel = (TextObject)CreatureFactory.createTextObjectWithId(26, game,
            7.6f, 2.5f, 2f, 0.3f,
            2, 60, 59, powerupsGroup);
        priceLabel.setAlignment(2);
        layers.addObject(priceLabel);



        // Objects 28, 29 and 27 are 2 wide and 2 × 0.28426397 ≈ 0.5685 high, the same ratio as the
        // menu's three objects; 28 and 29 also reuse frames 25 and 26 from menu objects 41 and 14.
        layers.addObject(CreatureFactory.createObjectWithId(28, game, 1.3f, 5.5f, 2, 2 * 0.28426397f,
            2, 25, powerupsGroup));

        layers.addObject(CreatureFactory.createObjectWithId(29, game, 8.7f, 5.5f, 2, 2 * 0.28426397f,
            2, 26, powerupsGroup));

        layers.addObject(CreatureFactory.createObjectWithId(27, game, 7.6f, 1.9f, 2f, 2f * 0.28426397f,
            2, 24, powerupsGroup));



        // Created with frame -1 at (3.2, 2.9), the same spot as the jellyfish multiplier icon.
        SceneObject selectedIcon = CreatureFactory.createObjectWithId(37, game, 3.2f, 2.9f, 0.8f, 0.8f,
            2, -1, powerupsGroup);
        selectedIcon.setPinned(true);
        layers.addObject(selectedIcon);
    }

    /**
     * Group 40 has three slots and three children: a full background, an 8 by 1.6 band at the same
     * centre, and a 2 by 2 image at (3.3, 2).
     */
    public void addTutorialWidgets(ObjectLayers layers) {
        SceneObject tutorialImageGroup = CreatureFactory.createPlaceholder(40, game);
        tutorialImageGroup.initChildren(3);

        layers.addObject(CreatureFactory.createObjectAutoId(game, 5f, 3f, 10f, 6f,
            0, 0, tutorialImageGroup));

        layers.addObject(CreatureFactory.createObjectAutoId(game, 5f, 3f, 8f, 1.6f,
            0, 63, tutorialImageGroup));

        layers.addObject(CreatureFactory.createObjectAutoId(game, 3.3f, 2f, 2f, 2f,
            0, 67, tutorialImageGroup));
    }
}
