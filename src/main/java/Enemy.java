/*** 本类用于描述Enemy的各属性信息 ***/
public final class Enemy {

    public int x;
    public int y;
    public int index;
    public int type;
    public short state;
    public int timer;
    public int cooldown;
    public int hp;
    public boolean active;
    public short mode;
    public int startX;
    public int startY;
    public int targetX;
    public int targetY;
    public int range;
    public boolean chasing;
    public short lastState;
    public GameCanvas game;
    /**
     * alive, stepped, pathX and pathY are allocated only for type 7 and stay null for every other
     * type.
     */
    public boolean[] alive;
    public boolean[] stepped;
    public int[] pathX;
    public int[] pathY;
    public int pathIndex;
    public int pathLength;

    /**
     * Starts with state 1 and cooldown 15, which initByType then overrides for the types it knows.
     * Unknown types keep these defaults, with timer and hp at 0.
     */
    public Enemy(GameCanvas g, int t, int tx, int ty,int i) {
        state = 1;
        cooldown = 15;
        game = g;
        type = t;
        x=tx;
        y=ty;
        active=true;
        index=i;
        // Must run after game, x and y are set. Types 3, 5 and 7 derive targets or paths from x
        // and y, and type 6 reads game.stage.
        initByType();
    }
    /*** 敌人的动作状态 ***/
    public final void applyState() {

        // lastState starts at 0 while state starts at 1 or 3, so the first call after construction
        // always switches animation. Later calls act only on a change.
        if (state == lastState) {
            return;
        }
        lastState = state;

        // States 1 to 4 select animations 1, 0, 2 and 3. Type 7 instead uses 0 for state 3 and 1
        // for state 4. Other states only record lastState.
        switch (state) {
            case 1://四个方向播放对应动画   
                // index selects this enemy's entry in game.enemyAnims, so it must be within that
                // array's bounds.
                game.enemyAnims[index].setAnimation(1, 0);    
                break;
            case 2://四个方向播放对应动画 
                game.enemyAnims[index].setAnimation(0, 0); 
                break;
            case 3://四个方向播放对应动画 
                if(type==7){
                   game.enemyAnims[index].setAnimation(0, 0); 
                }else{
                game.enemyAnims[index].setAnimation(2, 0); 
                }
                break;
            case 4://四个方向播放对应动画
                if(type==7){
                   game.enemyAnims[index].setAnimation(1, 0);  
                }else{
                   game.enemyAnims[index].setAnimation(3, 0); 
                }
                
                break;
            default:
                break;
        }
    }
/*** 根据敌人类型初始化敌人属性 ***/
    private void initByType() {
        switch (type) {
            case 1:
                cooldown = 60;
                timer=10;
                break;
            case 2:
                cooldown = 10;
                timer=20;
                break;
            case 3:
                cooldown = 60;
                timer=30;
                chasing = true;
                startX=0;
                startY=0;
                // The target sits 4 pixels right of and below the spawn point; e.g. spawn (40, 60)
                // gives (44, 64). Types 3 and 5 also set chasing and a range of 80.
                targetX=x+4;
                targetY=y+4;
                range=80;
                break;
            case 4:
                cooldown = 80;
                timer=40;
                break;
            case 5:
                cooldown = 80;
                timer=50;
                chasing = true;
                startX=0;
                startY=0;
                targetX=x+4;
                targetY=y+4;
                range=80;
                break;
            case 6:
                // 关卡17、18中此类敌人不活动
                if (game.stage != 17
                        && game.stage != 18) {
                    active = true;
                    cooldown = 30;
                    hp = 0;
                } else {
                    active = false;
                    cooldown = 80;
                    hp = 0;
                }
                break;
            case 7:
                // Type 7 starts in state 3 rather than 1.
                state=3;
                range=76;
                pathX=new int[20];
                pathY=new int[20];
                alive=new boolean[10];
                stepped=new boolean[10];
                // count walks the 20 slots in steps of 2, giving 10 pairs indexed by count/2. Even
                // slots of pathX get x+4, odd slots get y+16, and all of pathY gets 0; e.g. x=20,
                // y=30 gives 24, 46, 24, 46 and so on. Pairs 0 to 4 start with alive and stepped
                // true, pairs 5 to 9 false.
                for(int count=0;count<20;count+=2){
                    pathX[count]=x+4;
                    pathY[count]=0;
                    pathX[count+1]=y+16;
                    pathY[count+1]=0;
                    if(count<10){
                        alive[count/2]=true;
                        stepped[count/2]=true;
                    }else{
                        alive[count/2]=false;
                        stepped[count/2]=false;
                    }
                }
                break;
            default:
                break;
        }

    }
}
