import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*** The game's canvas: the game loop, the keys and the drawing of each screen ***/
public final class GameCanvas extends Canvas implements Runnable {
    public Bean_Midlet midlet;
    /*** 20 is the main menu ***/
    public int state = 20;
    public int stateTick;
    public boolean selectorUp;
    public boolean selectorDown;
    public int stage;
    /*** The play field is one screen, so the scroll offset stays 0 ***/
    public int offsetX;
    public int offsetY;
    public int score;
    public int[] rankScores = new int[5];
    public short freeTrials;
    public Animation heroAnim;
    public Animation[] enemyAnims;
    public Actor hero;
    public Enemy[] enemies;
    public Pickup pickup;
    public Image enemyImage;
    public HudRenderer hud;
    public SaveManager saveManager;
    public Random random = new Random();

    /*** Loads the images, the menu and the saved data, then starts the game loop ***/
    public GameCanvas(Bean_Midlet m) {
        midlet = m;
        setFullScreenMode(true);
        Image[] frames = new Image[7];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = loadImage("/menu" + i + ".png");
        }
        hud = new HudRenderer(this, frames);
        heroAnim = new Animation(loadImage("/hero.png"), 16, 24);
        enemyImage = loadImage("/enemy.png");
        pickup = new Pickup(this, loadImage("/pickup.png"), 1, true, 0, 0);
        saveManager = new SaveManager(this);
        saveManager.load();
        new Thread(this).start();
    }

    /*** Loads an image from the resources ***/
    public static Image loadImage(String name) {
        try {
            return Image.createImage(name);
        } catch (IOException e) {
            throw new RuntimeException(name);
        }
    }

    /*** A random number from 0 to 99 ***/
    public final int randomPercent() {
        return Math.abs(random.nextInt() % 100);
    }

    /*** x or y of a random place on the play field, 16 to 214 ***/
    private int randomPlace() {
        return 16 + randomPercent() * 2;
    }

    /*** Starts a new game on stage 1 ***/
    public final void newGame() {
        score = 0;
        stage = 1;
        hero = new Actor(this, 112, 280);
        hero.speed = 4;
        hero.requestedState = 1;
        hero.applyState();
        buildStage();
        state = 60;
    }

    /*** Builds the stage's enemies and places the pickup ***/
    public final void buildStage() {
        int count = Math.min(stage, 7);
        Animation[] anims = new Animation[count];
        Enemy[] list = new Enemy[count];
        for (int i = 0; i < count; i++) {
            anims[i] = new Animation(enemyImage, 16, 16);
            list[i] = new Enemy(this, i + 1, randomPlace(), randomPlace(), i);
        }
        // paint reads enemies before enemyAnims, so the animations are in place first.
        enemyAnims = anims;
        enemies = list;
        pickup.update(stage);
        pickup.x = randomPlace();
        pickup.y = randomPlace();
    }

    /*** Keeps v between 0 and max ***/
    private static int clamp(int v, int max) {
        return Math.max(0, Math.min(max, v));
    }

    /*** Whether x and y are within 12 pixels of the hero's centre ***/
    private boolean nearHero(int x, int y) {
        return Math.abs(x - hero.centerX) < 12 && Math.abs(y - hero.centerY) < 12;
    }

    /*** Game over: the score goes into the rank table and the main menu returns ***/
    public final void gameOver() {
        saveManager.save();
        state = 20;
    }

    /*** One tick of play: enemies move, touching an enemy ends the game, the pickup brings the next stage ***/
    private void update() {
        Enemy[] list = enemies;
        for (int i = 0; i < list.length; i++) {
            Enemy e = list[i];
            if (e.active) {
                if (--e.timer <= 0) {
                    e.timer = e.cooldown;
                    // States 1 to 4 are down, up, left, right; type 7 has only left and right.
                    e.state = (short) (e.type == 7 ? 3 + randomPercent() % 2 : 1 + randomPercent() % 4);
                }
                switch (e.state) {
                case 1:
                    e.y = clamp(e.y + 1, 304);
                    break;
                case 2:
                    e.y = clamp(e.y - 1, 304);
                    break;
                case 3:
                    e.x = clamp(e.x - 1, 224);
                    break;
                case 4:
                    e.x = clamp(e.x + 1, 224);
                    break;
                default:
                    break;
                }
                e.applyState();
            }
            if (nearHero(e.x, e.y)) {
                gameOver();
                return;
            }
        }
        if (nearHero(pickup.x, pickup.y)) {
            score += 100;
            stage++;
            buildStage();
        }
    }

    /*** The game loop, about ten ticks a second ***/
    public void run() {
        while (true) {
            stateTick = (stateTick + 1) % 8;
            if (state == 60) {
                update();
            }
            repaint();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    /*** Keys for the main menu (20), the rank table (40), play (60) and the pause menu (140) ***/
    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        boolean chosen = action == FIRE || keyCode == -6;
        if (state == 20) {
            if (selectorUp || selectorDown) {
                return;
            }
            if (action == LEFT || action == UP) {
                selectorUp = true;
            } else if (action == RIGHT || action == DOWN) {
                selectorDown = true;
            } else if (chosen) {
                choose();
            }
        } else if (state == 40) {
            state = 20;
        } else if (state == 60) {
            if (keyCode == -7) {
                state = 140;
                hud.selectorY = 158;
            } else {
                moveHero(action);
            }
        } else if (state == 140) {
            if (action == UP) {
                hud.selectorY = hud.selectorY == 158 ? 214 : hud.selectorY - 14;
            } else if (action == DOWN) {
                hud.selectorY = hud.selectorY == 214 ? 158 : hud.selectorY + 14;
            } else if (chosen) {
                choose();
            }
        }
    }

    /*** The selected item of the main menu (20) or of the pause menu (140) ***/
    private void choose() {
        switch ((hud.selectorY - 158) / 14) {
        case 0:
            if (state == 20) {
                newGame();
            } else {
                state = 60;
            }
            break;
        case 1:
            if (state == 20) {
                state = 40;
            } else {
                gameOver();
            }
            break;
        case 2:
            midlet.showHelp();
            break;
        case 3:
            midlet.showAbout();
            break;
        default:
            midlet.showEndAd();
            break;
        }
    }

    /*** Moves the hero; its states 1 to 4 are down, up, left, right ***/
    private void moveHero(int action) {
        short direction = 0;
        if (action == DOWN) {
            direction = 1;
            hero.originY += hero.speed;
        } else if (action == UP) {
            direction = 2;
            hero.originY -= hero.speed;
        } else if (action == LEFT) {
            direction = 3;
            hero.originX -= hero.speed;
        } else if (action == RIGHT) {
            direction = 4;
            hero.originX += hero.speed;
        }
        hero.requestedState = direction;
        hero.applyState();
        hero.originX = clamp(hero.originX, 224);
        hero.originY = clamp(hero.originY, 296);
        hero.centerX = hero.originX + 4;
        hero.centerY = hero.originY + 4;
    }

    /*** Draws the current screen ***/
    protected void paint(Graphics g) {
        g.setColor(0x000000);
        if (state == 20) {
            hud.draw(g);
        } else if (state == 40) {
            g.fillRect(0, 0, 240, 320);
            g.setColor(0xFFFFFF);
            // The best score is in slot 4.
            for (int i = 0; i < 5; i++) {
                g.drawString((i + 1) + ".  " + rankScores[4 - i], 80, 100 + i * 24, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            g.fillRect(0, 0, 240, 320);
            if (pickup.visible) {
                pickup.draw(g);
            }
            Enemy[] list = enemies;
            Animation[] anims = enemyAnims;
            for (int i = 0; i < list.length; i++) {
                anims[i].draw(g, list[i].x + offsetX, list[i].y + offsetY);
            }
            heroAnim.draw(g, hero.originX + hero.offsetX + offsetX, hero.originY + hero.offsetY + offsetY);
            g.setColor(0xFFFFFF);
            g.drawString("Score " + score + "  Stage " + stage, 2, 2, Graphics.TOP | Graphics.LEFT);
            if (state == 140) {
                hud.drawOverlay(g);
            }
        }
    }
}
