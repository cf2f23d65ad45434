/*
 * Stores the five rank scores and the free-trial count as one 16-byte record in a record store
 * named temp. save first merges game.score into rankScores, packs each score into three big-endian
 * bytes plus one byte for freeTrials, and replaces the store's contents. load reads the first
 * record back into the same GameCanvas fields. hasSave, save and load open the store into the
 * shared db field and release it through closeStore when done.
 */
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/*** 本类用于保存游戏数据到本地 ***/
public final class SaveManager {
    //Recordstore
    public RecordStore db = null;
    public byte[] data;
    public GameCanvas game;
    /*** 构造方法 ***/
    public SaveManager(GameCanvas g) {
        game=g;
    }
    /*** 判断是否有存档 ***/
    public final boolean hasSave() {
        boolean check = false;
        try {
            // Opening with createIfNecessary true makes an empty store when none exists, so a
            // first run returns false rather than failing.
            db=RecordStore.openRecordStore("temp", true);
            RecordEnumeration re=db.enumerateRecords(null,null,false);
            if(re.hasNextElement()){
                check=true;
            }else{
                check=false;
            }
            closeStore();
        } catch (RecordStoreException e) {
        }
        return check;
    }
    /*** 保存数据 ***/
    public final void save() {
        //开始保存分数，最多保存5个
        data = new byte[16];
        try {
                // rankScores is kept in ascending order, so slot 0 holds the lowest score. A new
                // score replaces it only when higher.
                if(game.score>game.rankScores[0]){
                    game.rankScores[0]=game.score;
                }
                int temp;
                // One pass of adjacent swaps carries the new entry upward. If the five scores were
                // already ascending, this puts it in place. Example: 100, 200, 300, 400, 500 with
                // score 350 becomes 350, 200, ... and then 200, 300, 350, 400, 500.
                for(int i=0;i<4;i++){
                    if(game.rankScores[i]>game.rankScores[i+1]){
                        System.out.println("S   "+game.rankScores[i]);
                        temp=game.rankScores[i];
                        game.rankScores[i]=game.rankScores[i+1];
                        game.rankScores[i+1]=temp;  
                    }
                }
                // Each score takes three bytes, high byte first, so only the low 24 bits are kept
                // (up to 16777215). Example: 70000 is stored as 0x01, 0x11, 0x70.
                data[0] = (byte) ((game.rankScores[0] >> 16) & 0xFF);
                data[1] = (byte) ((game.rankScores[0] >> 8) & 0xFF);
                data[2] = (byte) (game.rankScores[0] & 0xFF);
                data[3] = (byte) ((game.rankScores[1] >> 16) & 0xFF);
                data[4] = (byte) ((game.rankScores[1] >> 8) & 0xFF);
                data[5] = (byte) (game.rankScores[1] & 0xFF);
                data[6] = (byte) ((game.rankScores[2] >> 16) & 0xFF);
                data[7] = (byte) ((game.rankScores[2] >> 8) & 0xFF);
                data[8] = (byte) (game.rankScores[2] & 0xFF);
                data[9] = (byte) ((game.rankScores[3] >> 16) & 0xFF);
                data[10] = (byte) ((game.rankScores[3] >> 8) & 0xFF);
                data[11] = (byte) (game.rankScores[3] & 0xFF);
                data[12] = (byte) ((game.rankScores[4] >> 16) & 0xFF);
                data[13] = (byte) ((game.rankScores[4] >> 8) & 0xFF);
                data[14] = (byte) (game.rankScores[4] & 0xFF);
                      
            // Only the low 8 bits of freeTrials survive, so the stored count ranges from 0 to 255.
            data[15] = (byte) (game.freeTrials & 0xFF);
            //如果有现存的，删除
            if(hasSave()){
                deleteStore();
                db=RecordStore.openRecordStore("temp", true);
                db.addRecord(data, 0, data.length);
                closeStore();
            }else{
                db=RecordStore.openRecordStore("temp", true);
                db.addRecord(data, 0, data.length);
                closeStore();
            }
            data=null;
        } catch(NullPointerException ne){}
        catch (RecordStoreException e) {
            closeStore();
        }
    }
    /*** 加载保存的数据 ***/
    public final void load() 
    {
        int id;
        try {
                // createIfNecessary is true, so loading with no store creates an empty one and
                // ends in the catch below.
                db=RecordStore.openRecordStore("temp", true);
                data = new byte[16];
                RecordEnumeration re=db.enumerateRecords(null,null,false);
                // On an empty store this throws InvalidRecordIDException, a RecordStoreException,
                // so the catch closes the store and leaves rankScores and freeTrials unchanged.
                id=re.nextRecordId();
                data=db.getRecord(id);

            // The masks strip the sign extension a Java byte gets when shifted. Example: 0x01,
            // 0x11, 0x70 gives 65536 + 4352 + 112 = 70000.
            game.rankScores[0] = ((data[0] << 16) & 0xFF0000) + ((data[1] << 8) & 0xFF00) + (data[2] & 0xFF);
            game.rankScores[1] = ((data[3] << 16) & 0xFF0000) + ((data[4] << 8) & 0xFF00) + (data[5] & 0xFF);
            game.rankScores[2] = ((data[6] << 16) & 0xFF0000) + ((data[7] << 8) & 0xFF00) + (data[8] & 0xFF);
            game.rankScores[3] = ((data[9] << 16) & 0xFF0000) + ((data[10] << 8) & 0xFF00) + (data[11] & 0xFF);
            game.rankScores[4] = ((data[12] << 16) & 0xFF0000) + ((data[13] << 8) & 0xFF00) + (data[14] & 0xFF);
                
            // Masking with 0xFF reads the byte as 0 to 255, not as a negative value.
            game.freeTrials = (short) (data[15] & 0xFF);
            
            data=null;
            closeStore();
        } catch (RecordStoreException e) {
            closeStore();
        }
    }  
    /**  删除保存在本地的数据记录 **/
    private static void deleteStore() 
    {
        try {
          // deleteRecordStore throws when the store is missing or still open. The message is
          // printed and the save carries on.
          RecordStore.deleteRecordStore("temp");
        } 
        catch (RecordStoreException e) {
          System.err.println(e.getMessage());
        }
    }
    /*** 关闭数据 ***/
    private void closeStore() 
    {
        try {
            // db keeps pointing at the closed store afterwards, so callers reopen it before any
            // further use.
            if (db != null) {
            db.closeRecordStore();
            }
        } 
        catch (RecordStoreException e) {
        }
    }
}
