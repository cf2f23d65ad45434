import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/*** Stand-in for the Vserv advertising SDK class: it shows no advertisement, it only hands over to the MIDlet ***/
public class VSERV_BCI_CLASS_000 {
    public MIDlet midlet;

    public VSERV_BCI_CLASS_000(MIDlet m, Hashtable config) {
        midlet = m;
    }

    /*** No start advertisement: the game starts at once ***/
    public void showAtStart() {
        try {
            ((Bean_Midlet) midlet).VSERV_BCI_orgApp_Start_001();
        } catch (MIDletStateChangeException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /*** No end advertisement: the MIDlet ends at once ***/
    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
