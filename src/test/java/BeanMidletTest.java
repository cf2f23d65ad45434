/*
 * Drives the game end to end. start() boots the MIDlet in a headless MicroEmulator, and each test
 * then acts on the one shared MIDlet, canvas and display host. Keys go through the host so they
 * reach keyPressed as device input, and await polls while the game's own thread applies the moves
 * and state changes. Name order puts job01 to job09 first, then the two rules tests, which call
 * SaveManager, Pickup, Enemy and Actor directly, and zzExit last, since it ends the MIDlet that
 * all the others share.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

/*** Starts the MIDlet in MicroEmulator as the host does; the tests run in name order on that one running program ***/
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BeanMidletTest {
    /**
     * Static, because JUnit builds a new test instance for every test while the one running MIDlet
     * lives on.
     */
    static Bean_Midlet midlet;
    static GameCanvas game;
    static DisplayAccess host;

    @BeforeClass
    public static void start() {
        System.setProperty("java.awt.headless", "true");
        // The system class loader loads Bean_Midlet from the test classpath, so the casts below
        // match the running objects.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Bean_Midlet"});
        midlet = (Bean_Midlet) MIDletBridge.getCurrentMIDlet();
        game = midlet.game;
        host = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    @Before
    public void shown() throws InterruptedException {
        // Each test starts only once the canvas is current again, after any form shown by an
        // earlier test.
        await("the canvas is shown", () -> Display.getDisplay(midlet).getCurrent() == game);
    }

    /*** Presses a key through the host, as MicroEmulator's keyboard does ***/
    static void press(int gameAction) {
        // getKeyCode maps the game action to a device key code, and keyPressed maps it back with
        // getGameAction.
        host.keyPressed(game.getKeyCode(gameAction));
    }

    /*** Waits for the game's own thread to bring the condition about ***/
    static void await(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        // Waits at most 250 × 20 ms, about five seconds, and then checks the condition once more
        // for the assert.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /*** Back on the main menu, puts the selector on an item and presses FIRE ***/
    static void choose(int item) {
        // With state 20, FIRE takes the main menu branch even during play. choose() picks item
        // (selectorY − 158) / 14, so item 4 is 214.
        game.state = 20;
        game.hud.selectorY = 158 + 14 * item;
        press(Canvas.FIRE);
    }

    @Test
    public void job01StartShowsTheMainMenu() {
        assertEquals(20, game.state);
    }

    @Test
    public void job02MenuMovesInTwoStepsAndWraps() throws InterruptedException {
        // keyPressed only sets selectorDown. The move to 172 and the cleared flag are awaited,
        // because they come on the game thread.
        assertEquals(158, game.hud.selectorY);
        press(Canvas.RIGHT);
        await("one step down", () -> game.hud.selectorY == 172);
        assertFalse(game.selectorDown);
        game.hud.selectorY = 158;
        press(Canvas.LEFT);
        await("round to the last item", () -> game.hud.selectorY == 214);
        assertFalse(game.selectorUp);
        game.hud.selectorY = 158;
    }

    @Test
    public void job03NewGameMovesTheHero() throws InterruptedException {
        // Stage 1 builds min(1, 7) = 1 enemy, of type i + 1 = 1.
        choose(0);
        await("playing", () -> game.state == 60);
        assertEquals(1, game.enemies.length);
        assertEquals(1, game.enemies[0].type);
        assertEquals(112, game.hero.originX);
        assertEquals(280, game.hero.originY);
        assertEquals(1, game.heroAnim.row);
        // UP gives direction 2 and takes speed 4 off originY: 280 − 4 = 276.
        press(Canvas.UP);
        await("the hero moves up", () -> game.hero.originY == 276);
        // centerY is originY + 4, so 276 + 4 = 280.
        assertEquals(280, game.hero.centerY);
        assertEquals(0, game.heroAnim.row);
    }

    @Test
    public void job04PickupBringsTheNextStage() throws InterruptedException {
        choose(0);
        await("playing", () -> game.state == 60);
        // At distance 0 the pickup is within nearHero's 12 pixels, so the next tick adds 100,
        // raises the stage and builds two enemies.
        game.pickup.x = game.hero.centerX;
        game.pickup.y = game.hero.centerY;
        await("next stage", () -> game.stage == 2);
        assertEquals(100, game.score);
        assertEquals(2, game.enemies.length);
        assertEquals(2, game.enemyAnims.length);
    }

    @Test
    public void job05EnemyEndsTheGameAndTheScoreIsRanked() throws InterruptedException {
        // Reuses job04 to reach stage 2 with a score of 100.
        job04PickupBringsTheNextStage();
        game.enemies[1].y = game.hero.centerY;
        game.enemies[1].x = game.hero.centerX;
        await("back to the main menu", () -> game.state == 20);
        // The store begins empty in this run, so 100 is the best score and goes to slot 4.
        assertEquals(100, game.rankScores[4]);
    }

    @Test
    public void rulesOfSaveManager() throws RecordStoreException {
        SaveManager save = new SaveManager(game);
        int[] before = game.rankScores.clone();
        game.rankScores = new int[] {10, 20, 30, 40, 50};
        // 35 goes into the table, 10 drops out, and load returns the table in ascending order.
        game.score = 35;
        game.freeTrials = 200;
        save.save();
        assertTrue(save.hasSave());
        game.rankScores = new int[5];
        game.freeTrials = 0;
        save.load();
        assertArrayEquals(new int[] {20, 30, 35, 40, 50}, game.rankScores);
        assertEquals(200, game.freeTrials);
        // A score that needs 24 bits must come back unchanged.
        game.score = 0xFFFFFF;
        save.save();
        game.rankScores = new int[5];
        save.load();
        assertEquals(0xFFFFFF, game.rankScores[4]);
        // Loading an empty store closes it again, so it can be deleted.
        RecordStore.deleteRecordStore("temp");
        save.load();
        RecordStore.deleteRecordStore("temp");
        // Restores the table and the score, and saves them, so the rest of the run sees the
        // earlier ranks.
        game.rankScores = before;
        game.score = 0;
        save.save();
    }

    @Test
    public void rulesOfPickupEnemyAndActor() {
        Random before = game.random;
        // With nextInt fixed at 50, randomPercent is always 50, so the pickup's type depends on
        // the stage alone.
        game.random = new Random() {
            public int nextInt() {
                return 50;
            }
        };
        Pickup pickup = new Pickup(game, null, 1, true, 0, 0);
        pickup.update(3);
        assertEquals(1, pickup.type);
        pickup.update(4);
        assertEquals(3, pickup.type);
        pickup.update(10);
        assertEquals(6, pickup.type);
        pickup.update(15);
        assertEquals(8, pickup.type);
        // Restores the generator that the game thread uses.
        game.random = before;

        game.stage = 17;
        // A type 6 enemy is active up to stage 16 only.
        assertFalse(new Enemy(game, 6, 0, 0, 0).active);
        game.stage = 16;
        assertTrue(new Enemy(game, 6, 0, 0, 0).active);
        // Type 7 starts in state 3, left, one of the only two directions update gives it.
        assertEquals(3, new Enemy(game, 7, 0, 0, 0).state);

        Actor actor = new Actor(game, 0, 0);
        game.heroAnim.setAnimation(2, 0);
        // State 0 leaves the row that was set, here 2.
        actor.applyState();
        assertEquals(0, actor.currentState);
        assertEquals(2, game.heroAnim.row);
        actor.requestedState = 4;
        actor.applyState();
        assertEquals(-16, actor.offsetX);
        assertEquals(3, game.heroAnim.row);
        // Applying state 4 again leaves the row that was set in between.
        game.heroAnim.setAnimation(2, 0);
        actor.applyState();
        assertEquals(2, game.heroAnim.row);
    }

    @Test
    public void job06RankShowsAndAnyKeyReturns() throws InterruptedException {
        choose(1);
        await("rank", () -> game.state == 40);
        // In state 40, any key returns to the main menu.
        press(Canvas.LEFT);
        await("back to the main menu", () -> game.state == 20);
    }

    /*** Shows the form that the item opens, then its back command brings back the canvas as it was ***/
    static void formAndBack(String title, int state) throws InterruptedException {
        await(title, () -> Display.getDisplay(midlet).getCurrent() instanceof Form);
        assertEquals(title, midlet.form.getTitle());
        // The back command is sent through the host, as a device soft key would send it.
        host.commandAction(midlet.backCommand, midlet.form);
        await("the canvas again", () -> Display.getDisplay(midlet).getCurrent() == game);
        assertEquals(state, game.state);
    }

    @Test
    public void job07And08HelpFromThePauseMenu() throws InterruptedException {
        choose(0);
        await("playing", () -> game.state == 60);
        // −7 is the key code that keyPressed takes as pause. It sets selectorY to 158.
        host.keyPressed(-7);
        await("paused", () -> game.state == 140);
        // UP at 158 wraps to 214. Then three DOWN presses go 214 → 158 → 172 → 186.
        press(Canvas.UP);
        await("round to exit", () -> game.hud.selectorY == 214);
        press(Canvas.DOWN);
        press(Canvas.DOWN);
        press(Canvas.DOWN);
        await("help", () -> game.hud.selectorY == 186);
        // (186 − 158) / 14 = 2, which opens help.
        press(Canvas.FIRE);
        formAndBack("Help", 140);
        // In the pause menu, item 1 is gameOver.
        game.hud.selectorY = 172;
        press(Canvas.FIRE);
        await("the game ended", () -> game.state == 20);
    }

    @Test
    public void job09AboutFromTheMainMenu() throws InterruptedException {
        choose(3);
        formAndBack("About", 20);
    }

    @Test
    public void zzExitEndsTheMidletLast() throws InterruptedException {
        // Item 4 falls to choose()'s default and calls showEndAd. The test then waits for
        // MicroEmulator's Launcher to become current.
        choose(4);
        await("the MIDlet ended", () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }
}
