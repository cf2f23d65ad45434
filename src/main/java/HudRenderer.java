import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/*** 本类用于主菜单的UI渲染 ***/
public final class HudRenderer {
    public Image[] frames;
    
    public Image[] tiles;
   
    public GameCanvas game;
    public int frame = 0;
    public int selectorY = 158;
    public int y=211;
    /**  构造方法 **/
    public HudRenderer(GameCanvas g, Image[] f) {
        game=g;
        frames=f;
        tiles=new Image[2];
        for(int i=0; i<tiles.length; i++){
            // Cuts 16x16 cells from frames[2], row-major with 16 per row; with two tiles these are
            // (0,0) and (16,0).
            tiles[i]=Image.createImage(frames[2], (i%16)*16, (i/16)*16, 16, 16, Sprite.TRANS_NONE);
        }
    }
    /*** 主菜单的图片绘制 ***/
    public final void draw(Graphics g) 
    {
        // Each flag moves selectorY by 7 on two frames in a row, then clears itself, giving a 14-pixel
        // step. Going up from 158: 151 wraps to 221, then 214.
        if(game.selectorUp){
            selectorY-=7;
            frame++;
            if(frame==2){
                frame=0;
                game.selectorUp = false;
            }
            if (selectorY<158) {
                selectorY = 221;
            }
        }else if (game.selectorDown) {
            // Going down from 214: 221 wraps to 151, then 158.
            selectorY+=7;
            frame++;
            if(frame==2){
                frame=0;
                game.selectorDown = false;
            }
            if(selectorY>214){
                selectorY=151;
            }
        }
        // Centers the background on a 240x320 screen.
        g.drawImage(frames[0],
                (240 - frames[0].getWidth()) / 2,
                (320 - frames[0].getHeight()) / 2, 0);
        if (game.stateTick > 3) {
            g.drawImage(frames[6], 126, 118, 0);
        }
        //帧动画效果
        g.drawImage(frames[1], 58, 205, 0);
        // Only a 59x14 window of frames[3] is visible, so selectorY picks which 14-pixel row shows.
        g.setClip(92, 214, 59, 14);
        g.drawImage(frames[3], 92, selectorY, 0);
        // Resets the clip so the tiles and later drawing are not confined to the selector window.
        g.setClip(0, 0, 240, 320);
        //绘制两个上下浮动的图块
        for (int i=0;i<tiles.length;i++) {
            g.drawImage(tiles[i],
                    40+i*142,
                    y,0);
        }
        // Tiles move down on ticks 0 to 2 and up on ticks 3 to 5, a net zero over six ticks; other
        // tick values hold y still.
        switch (game.stateTick) {
            case 0:
                y++;
                break;

            case 1:
                y++;
                break;
            case 2:
                y++;
                break;
            case 3:
                y--;
                break;
            case 4:
                y--;
                break;
            case 5:
                y--;
                break;
            default:
                break;
        }
    }

    /**  菜单视图 **/
    public final void drawOverlay(Graphics g) 
    {
        g.setClip(0, 0, 240, 320);
        g.drawImage(this.frames[4], 64, 64, 0);
        g.drawImage(this.frames[5], 48, selectorY, 0);
        g.setColor(255, 0, 0);
        // Two nested rectangles form a 2-pixel red border: (75, selectorY-1, 90, 21) and then (76,
        // selectorY, 88, 19).
        for (int count = 0; count < 2; count++) {
            g.drawRect(75 + count, selectorY - 1 + count, 90 - count * 2, 21 - count * 2);
        }
    }
}
