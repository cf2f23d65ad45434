/*** 本类用于描述Player的各参数信息 ***/
public final class Actor {
	public short state;

	public short frameTicks;

	public short currentState;

	public int speed;

	public int centerX;

	public int centerY;

	public int originX;

	public int originY;

	public int offsetX;

	public int offsetY;

	public int width;
																											
	public int height = 80;

	public boolean alive;

	public int[] hitOffsets;

	public int[] hitFrames;

	public GameCanvas game;

	public short requestedState = 0;

	/*** Player构造方法 ***/
	public Actor(GameCanvas g, int x, int y) {
		// Starts alive with two-slot hitOffsets and hitFrames arrays, all zero.
		alive = true;
		hitOffsets = new int[2];
		hitFrames = new int[2];
		game = g;
		originX = x;
		originY = y;
		// The center is kept 4 pixels right of and below the origin; e.g. origin (100, 50) gives
		// center (104, 54).
		centerX = originX + 4;
		centerY = originY + 4;
	}
	
	/*** 播放器动作 ***/
	public final void applyState() {
		// A request of 0, or one equal to currentState, does nothing, so the animation restarts
		// only on a real change.
		if (requestedState == currentState || requestedState == 0)
			return;
		currentState = requestedState;
		switch (requestedState) {
		case 1:
			offsetX = 0;
			offsetY = 2;
			game.heroAnim.setAnimation(1, 0);
			break;

		case 2:
			offsetX = 0;
			offsetY = -14;
			game.heroAnim.setAnimation(0, 0);
			break;

		case 3:
			offsetX = 0;
			offsetY = -10;
			game.heroAnim.setAnimation(2, 0);
			break;

		case 4:
			offsetX = -16;
			offsetY = -10;
			game.heroAnim.setAnimation(3, 0);
			break;

		// Other values still become currentState but leave the offsets and animation unchanged.
		default:
			break;
		}
	}
}
