import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/*** Starts the MIDlet in MicroEmulator as the host does; the tests run in name order on that one running program ***/
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BeanMidletTest {
    static Bean_Midlet midlet;
    static GameCanvas game;
    static DisplayAccess host;

    @BeforeClass
    public static void start() {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Bean_Midlet"});
        midlet = (Bean_Midlet) MIDletBridge.getCurrentMIDlet();
        game = midlet.game;
        host = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    @Before
    public void shown() throws InterruptedException {
        await("the canvas is shown", () -> Display.getDisplay(midlet).getCurrent() == game);
    }

    /*** Presses a key through the host, as MicroEmulator's keyboard does ***/
    static void press(int gameAction) {
        host.keyPressed(game.getKeyCode(gameAction));
    }

    /*** Waits for the game's own thread to bring the condition about ***/
    static void await(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void job01StartShowsTheMainMenu() {
        assertEquals(20, game.state);
    }

    @Test
    public void job02MenuMovesInTwoStepsAndWraps() throws InterruptedException {
        assertEquals(158, game.hud.framY);
        press(Canvas.RIGHT);
        await("one step down", () -> game.hud.framY == 172);
        assertFalse(game.infoTwoSeen);
        game.hud.framY = 158;
        press(Canvas.LEFT);
        await("round to the last item", () -> game.hud.framY == 214);
        assertFalse(game.infoOneSeen);
        game.hud.framY = 158;
    }
}
