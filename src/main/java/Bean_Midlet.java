/*
 * Runs the MIDlet lifecycle and its text screens. startApp fills the static settings table and
 * passes it, with this MIDlet, to VSERV_BCI_CLASS_000, calling showAtStart.
 * VSERV_BCI_orgApp_Start_001 creates the Display and GameCanvas through initGame and then shows
 * the canvas. showHelp and showAbout each build a Form only while form is null, add a screen
 * command and a back command with this object as listener, and display it. The back command
 * returns to the canvas and clears form, so a later call can build a fresh screen. showEndAd
 * builds a second table and calls showAtEnd.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/*** 本类是所有J2ME应用的主类 ***/
public class Bean_Midlet extends MIDlet implements CommandListener {    
    
    /**
     * Assigned only in initGame; showScreen and commandAction read it, so initGame must run first.
     */
    public GameCanvas game;
    public Display display;
    public Form form;
    public Command helpCommand;
    public Command backCommand; 
    /**
     * Static and replaced wholesale: startApp and showEndAd each assign a new table rather than
     * adding to the old one.
     */
    static Hashtable vservConfigHashTable;
    /*** 本类是整个应用的主类，所有UI环境应该在这里进行加载 ***/
    protected void startApp() 
    {
    	/*** Vserv Integration Part-1 Start ***/
		vservConfigHashTable = new Hashtable();
		// All values are strings. This table uses keys ending in _start, while showEndAd builds
		// its own table with _end keys.
		vservConfigHashTable.put("showAt", "both");
		vservConfigHashTable.put("appId_start", "498");
		vservConfigHashTable.put("categoryId", "23");
		vservConfigHashTable.put("viewMandatory_start", "true");
		new VSERV_BCI_CLASS_000(this, vservConfigHashTable).showAtStart();
		/*** Vserv Integration Part-1 End ***/    	
    }
	public void VSERV_BCI_orgApp_Start_000() {
	}
	public void VSERV_BCI_orgApp_Start_001() 
	throws MIDletStateChangeException {
		// initGame assigns display, so it must run before showScreen or setCurrent is called on
		// null.
		initGame();
        showScreen(game);	
	}

    /**
     * Nothing is stopped or saved when the MIDlet is paused.
     */
    public void pauseApp()
    {
    }

    /**
     * Empty body, so calls here, including the one in showEndAd, release nothing.
     */
    public void destroyApp(boolean unconditional) {
    }


    /*** 程序的响应事件 ***/
    public void commandAction(Command c, Displayable d) {
        
    	// Commands are compared by identity, so this matches only the backCommand instance created
    	// by the latest showHelp or showAbout. Any other command, such as the help or about entry,
    	// is ignored.
    	if (c==backCommand){
    		if(game.state == 20){
    			game.state = 20;
    		}else if(game.state==140){
    			game.state = 140;
    		}
    		
    		showScreen(game);
    		// Clearing form re-arms the null guards in showHelp and showAbout. Without it, a
    		// second request for either screen would do nothing.
    		form=null;
    	}

    }
    
    /*** 初始化游戏Canvas ***/
    public final void initGame() {
        // Returns the Display bound to this MIDlet; every later screen switch goes through it.
        display= Display.getDisplay(this);
        game= new GameCanvas(this);
    }

    /*** 显示相应的游戏画面 ***/
    public final void showScreen(Displayable d){
        // Precondition: initGame has run, or display is still null here.
        display.setCurrent(d);
    }
    
    /*** 显示帮助界面 ***/
    public final void showHelp() 
    {
        // While a help or about form exists, the call does nothing, so repeated key presses never
        // stack forms.
        if(form==null){
            // Both commands are rebuilt with each new form, so the identity check in commandAction
            // always sees the current pair.
            helpCommand= new Command("Help",Command.SCREEN,0);
            backCommand= new Command("back",Command.BACK,0);
            form= new Form("Help");
            form.append("cleanliness baby:\nleft sure\nright over\nbosom numbering key 5,suer\nnumbering key2 and up is up\nnumbering key8 and down is down\nnumbering key4 and left is left\nnumbering key6 and right is right\nclear floor is past\ncleanliness baby:\nprop intro\nbag bomb\ndefend 15 se\nVirus plug in connector: Make play family operation inverted 15 seconds\nvirus package board stop ower 15se\n15 baek set smo ower 15se\nweakness set clear ower everthing\nGive exegesis or explanation: Except that two kinds energies increase an implement, prop is put in the precious box inner other\ncleanliness baby rule:\nget 2000 . 4000. 7000 get 1");
            form.addCommand(helpCommand);
            form.addCommand(backCommand);
            form.setCommandListener(this);
            showScreen(form);
        }
    }

    /*** 显示关于我们的界面 ***/
    public final void showAbout() 
    {
        if(form==null){
            // The About command reuses the helpCommand field. Since form guards both screens, only
            // one such pair is live at a time.
            helpCommand= new Command("About",Command.SCREEN,0);
            backCommand= new Command("back",Command.BACK,0);
            form= new Form("About");
            form.append("Pixelworks is a professional company which deals in mobile games and other mobile products, you can find the best and cheapest games here which can make your game experience much more wonderful, each game is selected carefully by our professional staffs in order to make you satisfied. If you have any questions or suggestions, please login our website www.pixelworks.example to find the answers or email us at support@pixelworks.example, we will be always there and waiting for you!");
            form.addCommand(helpCommand);
            form.addCommand(backCommand);
            form.setCommandListener(this);
            showScreen(form);
        }
    }
    public final void showEndAd(){
    	destroyApp(true);
        vservConfigHashTable = new Hashtable();
        vservConfigHashTable.put("appId_end", "498");
      vservConfigHashTable.put("showAt", "both");
		vservConfigHashTable.put("categoryId", "23");
		vservConfigHashTable.put("viewMandatory_end", "true");
    	new VSERV_BCI_CLASS_000(this,vservConfigHashTable).showAtEnd();
    }
}
