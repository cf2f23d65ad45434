import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/*** A sprite sheet animation: one row an animation, one column a frame ***/
public final class Animation {
    public Image image;
    public int width;
    public int height;
    public int row;
    public int frame;

    /*** Takes the sheet and the size of one frame ***/
    public Animation(Image i, int w, int h) {
        image = i;
        width = w;
        height = h;
    }

    /*** Picks the animation's row and the frame to start from ***/
    public final void setAnimation(int animation, int f) {
        row = animation;
        frame = f;
    }

    /*** Draws the current frame, then steps to the row's next frame ***/
    public final void draw(Graphics g, int x, int y) {
        g.drawRegion(image, frame * width, row * height, width, height,
                Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
        frame = (frame + 1) % (image.getWidth() / width);
    }
}
