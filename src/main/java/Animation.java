import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/*** 本类用于精灵图的帧动画：每行一个动画，每列一帧 ***/
public final class Animation {
    public Image image;
    public int width;
    public int height;
    public int row;
    public int frame;

    /*** 构造方法 ***/
    public Animation(Image i, int w, int h) {
        image = i;
        width = w;
        height = h;
    }

    /*** 选择动画的行与起始帧 ***/
    public final void setAnimation(int animation, int f) {
        row = animation;
        frame = f;
    }

    /*** 绘制当前帧，然后轮到本行的下一帧 ***/
    public final void draw(Graphics g, int x, int y) {
        g.drawRegion(image, frame * width, row * height, width, height,
                Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
        frame = (frame + 1) % (image.getWidth() / width);
    }
}
