/*
 * Holds one item with an image, a position, a type and per-type timing values. The constructor and
 * update both end in initType, which sets frameCount and delay for the current type and copies
 * delay into delayReset. update rerolls the type from game.randomPercent, with odds that depend on
 * the stage. draw paints the image at its position shifted by the canvas's offsetX and offsetY.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*** 本类用于描述(游戏中出现的各种道具) ***/
public final class Pickup {
    public boolean visible;
    public short frameCount;
    public short delay;
    public short delayReset;
    public int type;
    public int x;
    public int y;
    public GameCanvas game;
    public Image image;
    public Pickup(GameCanvas g, Image i, int t, boolean v, int tx, int ty) {
        game = g;
        type = t;
        visible = v;
        image=i;
        x=tx;
        y=ty;
        initType();
    }   
    /*** 道具所拥有的属性 ***/
    private void initType() {
        // Types 4 and 9 set only delay, so frameCount keeps its previous value: 0 after
        // construction, or the old type's count after update. Unknown types change neither field.
        switch (type) {
            case 1:
                frameCount = 30;
                delay = 30;
                break;
            case 2:
                frameCount = 30;
                delay = 60;
                break;
            case 3:
                frameCount = 15;
                delay = 30;
                break;
            case 4:
                delay = 30;
                break;
            case 5:
                frameCount = 15;
                delay = 30;
                break;
            case 6:
                frameCount = 15;
                delay = 30;
                break;
            case 7:
                frameCount = 15;
                delay = 30;
                break;
            case 8:
                frameCount = 15;
                delay = 30;
                break;
            case 9:
                delay = 30;
                break;	
            default:
                break;
        }
        // Keeps a copy of the delay chosen for this type, taken after the switch so it always
        // matches delay.
        delayReset = delay;
    }
    /*** 根据关卡和随机数更新道具的类型 ***/
    public final void update(int stage) {
        // The branches test the number in bands. Any value past the last band of a stage tier
        // falls through to its final else.
        int id=game.randomPercent();
        // Stage 15 and up draws from seven types in bands of about 15; e.g. id 40 gives type 9,
        // and anything above 90 gives type 4.
        if (stage >= 15) {
            if (id>= 0 && id <= 15) {
                type = 6;
            } else if (id>= 16 && id <= 30) {
                type = 7;
            } else if (id>= 31 && id <= 45) {
                type = 9;
            } else if (id >= 46 && id <= 60) {
                type = 8;
            } else if (id>= 61 && id <= 75) {
                type = 3;
            } else if (id >= 76 && id <= 90) {
                type = 5;
            } else{
                type = 4;
            }
        }else if (stage >= 10) {
            if (id>= 0 && id <= 20) {
                type = 3;
            } else if (id >= 21 && id <= 40) {
                type = 5;
            } else if (id>= 41 && id <= 60) {
                type = 6;
            } else if (id >= 61 && id <= 80) {
                type = 7;
            } else {
                type = 8;
            }
        }else if (stage >= 4) {
            if (id>= 0 && id <= 50) {
                type = 3;
            } else {
                type = 6;
            }
        }
        initType();
    }
    /*** 在屏幕上将其对应显示出来 ***/
    public final void draw(Graphics g) {
       g.drawImage(image,
               x+game.offsetX,
   			   y+game.offsetY,0);    
    } 
}
