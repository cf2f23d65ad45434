import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*** 本类是游戏的画布：游戏循环、按键处理与各画面的绘制 ***/
public final class GameCanvas extends Canvas implements Runnable {
    public Bean_Midlet midlet;
    /*** 20 is the main menu ***/
    public int state = 20;
    public int stateTick;
    public boolean infoOneSeen;
    public boolean infoTwoSeen;
    public int stage;
    /*** The play field is one screen, so the scroll offset stays 0 ***/
    public int offsetX;
    public int offsetY;
    public int score;
    public int[] rankScores = new int[5];
    public short freeTrials;
    public Animation heroAnim;
    public Animation[] enemyAnims;
    public HudRenderer hud;
    public SaveManager saveManager;
    public Random random = new Random();

    /*** 构造方法 ***/
    public GameCanvas(Bean_Midlet m) {
        midlet = m;
        setFullScreenMode(true);
        Image[] frames = new Image[7];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = loadImage("/menu" + i + ".png");
        }
        hud = new HudRenderer(this, frames);
        saveManager = new SaveManager(this);
        saveManager.load();
        new Thread(this).start();
    }

    /*** 载入图片 ***/
    public static Image loadImage(String name) {
        try {
            return Image.createImage(name);
        } catch (IOException e) {
            throw new RuntimeException(name);
        }
    }

    /*** 0 to 99 ***/
    public final int randomPercent() {
        return Math.abs(random.nextInt() % 100);
    }

    /*** 游戏循环 ***/
    public void run() {
        while (true) {
            stateTick = (stateTick + 1) % 8;
            repaint();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    /*** 按键处理 ***/
    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (state == 20) {
            if (infoOneSeen || infoTwoSeen) {
                return;
            }
            if (action == LEFT || action == UP) {
                infoOneSeen = true;
            } else if (action == RIGHT || action == DOWN) {
                infoTwoSeen = true;
            }
        }
    }

    /*** 绘制当前画面 ***/
    protected void paint(Graphics g) {
        if (state == 20) {
            hud.draw(g);
        }
    }
}
