/*
 * Ships a prebuilt SQLite database as an app asset, copies it into the app's database directory,
 * then serves read queries over pages, categories and messages and writes the favorite and imgid
 * columns of messages. createDataBase has to run before any query: checkDataBase saves the msg_id
 * of each favorited message into favoriteIds and deletes the old file, copyDataBase writes the
 * asset in its place, and the saved ids are set back to favorite=1. Each query method opens the
 * database through getReadableDatabase or getWritableDatabase and stores it in the shared
 * mDataBase field. It reads its cursor and closes the database before returning, so no connection
 * stays open between calls. Methods with Lang in their name read the categories and msg_details
 * tables, and the others read pageinfo and messagedetail.
 */
package com.evmerio.anniversarymessages;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * File at DB_PATH+DB_NAME. checkDataBase sets it and deletes it.
     */
    File dbFile;

    //The Android's default system path of your application database.
    private static String DB_PATH = "";

    private static String TAG = "DataBaseHelper"; // Tag just for the LogCat window

    /**
     * Used both as the database name given to SQLiteOpenHelper and as the asset file name that
     * copyDataBase opens, so the asset and the database file must have the same name.
     */
    private static String DB_NAME;

    /**
     * Reassigned by nearly every method, so it only ever refers to the database opened by the
     * latest call. close() acts on that one.
     */
    private SQLiteDatabase mDataBase;

    private Context mContext;


    /**
     * Version is fixed at 1 with no cursor factory. With empty onCreate and onUpgrade, the tables
     * come only from the copied asset.
     */
    public DataBaseHelper(Context context, String name) {
        super(context, name, null, 1);
        this.DB_NAME = name;
        // getDatabasePath gives the full file path for this name, and getParent strips the file
        // name so that only the directory is kept.
        this.DB_PATH = context.getDatabasePath(name).getParent() + "/";
        this.mContext = context;
    }
    /**
     * Call once before any query method. Afterwards the file holds the asset's contents plus the
     * favorites that the previous file had. An IOException from the copy reaches the caller.
     */
    public void createDataBase() throws IOException {
        //If database not exists copy it from the assets
        boolean mDataBaseExist = checkDataBase();
        Log.i("MyDb", String.valueOf(mDataBaseExist));

        if(!mDataBaseExist)
        {

            // Opening and then closing through the helper makes SQLiteOpenHelper create the
            // database file and its directory if they are missing, so the FileOutputStream in
            // copyDataBase has a directory to write into. Closing releases the file before the
            // copy overwrites it.
            this.getReadableDatabase();
            this.close();
            try
            {
                //Copy the database from assests
                copyDataBase();
                Log.d(TAG, "createDatabase database created");
            }
            catch (IOException mIOException)
            {
                // Without the asset's data the database is of no use, so the caller learns of it.
                throw mIOException;
            }

            // Any exception in this block is swallowed, so a failed restore still leaves a usable
            // copied database.
            try
            {
                // Restore the favorites saved before the copy
                mDataBase=this.getWritableDatabase();
                // favoriteIds is assigned only when a previous file existed. On a first install
                // favoriteIds.size() throws, and the outer catch skips the restore.
                for(int i=0;i<favoriteIds.size();i++){
                    // Ids come from the old file. An id with no row in the new asset matches
                    // nothing, and update changes zero rows without an error.
                    ContentValues cv = new ContentValues();
                    cv.put("favorite", 1);
                    // Per-id try: one failed update doesn't stop the remaining ids from being
                    // restored.
                    try{
                        mDataBase.update("messages", cv, "msg_id="+favoriteIds.get(i), null);
                    }catch (Exception e){

                    }

                }
                mDataBase.close();
            }
            catch (Exception e){
            }
        }

    }
    /**
     * Written by checkDataBase and read by createDataBase right after, so those two calls must
     * stay in that order.
     */
    ArrayList<String> favoriteIds;
    //We need to override onCreate() so that our app does NOT crash ->
//no, we won't actually make a database using it, but it at least needs this to be overriden
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Left empty: nothing changes the schema on a version mismatch, and the asset copy is the only
     * source of tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }



    //Save the ids of favorite messages, then delete the database file so it is copied again
    private boolean checkDataBase() {

        // Saves the msg_id of every row with favorite=1 into favoriteIds, then deletes the file so
        // it can be copied fresh.
        dbFile = new File(DB_PATH+DB_NAME);

        // Only an existing file has favorites to save.
        if(dbFile.exists()) {


            try {
                // A fresh list on each call, so ids from an earlier createDataBase are dropped.
                favoriteIds = new ArrayList<String>();

                mDataBase = this.getReadableDatabase();
                // If the messages table or the favorite column is missing, the exception is
                // swallowed and favoriteIds keeps whatever ids were already added. The database is
                // still closed below.
                try{
                    Cursor cursor = mDataBase.rawQuery("select msg_id from messages where favorite=1", null);

                    while (cursor.moveToNext())
                    {
                        // Ids are kept as strings and later concatenated into the update's where
                        // clause in createDataBase.
                        String id=cursor.getString(0);
                        Log.d("id",""+id);
                        favoriteIds.add(id);
                    }
                    cursor.close();
                }
                catch (Exception e){

                }
                // Closed before the delete so the file isn't held open while it is removed.
                mDataBase.close();
            } catch (Exception e) {

            }
        }
        // The file is deleted whether or not it existed, so this returns true only when the delete
        // fails. Every call to createDataBase therefore re-copies the asset, and favorites survive
        // only through the ids saved in favoriteIds.
        dbFile.delete();
        return dbFile.exists();
    }


    //Copy the database from assets
    private void copyDataBase() throws IOException
    {
        // The asset is opened under the same name the file is written under, so the copy replaces
        // the database byte for byte.
        InputStream mInput = mContext.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream mOutput = new FileOutputStream(outFileName);
        // Copies in 1024-byte chunks. The loop ends when read returns -1 at end of stream.
        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = mInput.read(mBuffer))>0)
        {
            mOutput.write(mBuffer, 0, mLength);
        }
        mInput.close();
        mOutput.close();
        mOutput.flush();

    }




    //Open the database, so we can query it
    public boolean openDataBase() throws SQLException
    {
        // Opens the file directly by path, outside SQLiteOpenHelper. With CREATE_IF_NECESSARY a
        // missing file is created empty instead of failing.
        String mPath = DB_PATH + DB_NAME;
        mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close()
    {
        // Closes the database held in mDataBase as well as the one the helper manages through
        // super.close().
        if(mDataBase != null)
            mDataBase.close();
        super.close();
    }

    /**
     * Every row overwrites result, so this returns the last one: the alphabetically greatest
     * section. For example, sections "A" and "B" give "B". An empty table gives "".
     */
    public String getCategory()
    {
        String result = "";
        String query = "select distinct section from pageinfo order by section asc";
        mDataBase = this.getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            result = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return result;
    }

    /**
     * Keeps the last cateng row in the order SQLite returns them, or "" when the categories table
     * is empty.
     */
    public String getLangCategory()
    {
        String result = "";
        String query = "select cateng from categories";
        mDataBase = this.getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            result = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return result;
    }

    /**
     * Titles are distinct and sorted ascending. getSubCategoryId sorts the same way without
     * distinct, so position k in both lists refers to the same page when every title is unique.
     */
    public ArrayList<String> getSubCategory()
    {
        ArrayList<String> arrayItems = new ArrayList<String>();
        Cursor cursor=null;
        mDataBase = this.getReadableDatabase();
        Log.e("DATABASE",mDataBase.toString());
        try{
            String query = "select distinct pg_title from pageinfo order by pg_title asc";
            cursor = mDataBase.rawQuery(query, null);
        }catch (SQLException e) {
            Log.e("EXECPTION",e.toString());
        }

        while (cursor.moveToNext())
        {
            String title = cursor.getString(0);
            arrayItems.add(title);
        }
        cursor.close();
        mDataBase.close();
        return arrayItems;
    }

    /**
     * No ORDER BY, so the rows come in whatever order SQLite returns them. A SQLException is
     * logged, and the list is returned with whatever was added before it.
     */
    public ArrayList<String> getLangSubCategory()
    {
        ArrayList<String> arrayItems = new ArrayList<String>();
        mDataBase = this.getReadableDatabase();
        try{
            String query = "select cat from categories";
            Cursor cursor = mDataBase.rawQuery(query, null);
            while (cursor.moveToNext())
            {
                String title = cursor.getString(0);
                arrayItems.add(title);
                Log.e("arrrayitems",title);
            }
            cursor.close();
        }catch (SQLException e) {
            Log.e("EXECPTION",e.toString());
        }

        mDataBase.close();
        return arrayItems;
    }

    /**
     * pg_id values ordered by pg_title, matching the sort in getSubCategory so the two lists can
     * be read side by side.
     */
    public ArrayList<Integer> getSubCategoryId()
    {
        ArrayList<Integer> arrayItems = new ArrayList<Integer>();
        mDataBase = this.getReadableDatabase();
        String query = "select pg_id from pageinfo order by pg_title asc";
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            int pgId = cursor.getInt(0);
            arrayItems.add(pgId);
        }
        cursor.close();
        mDataBase.close();
        return arrayItems;
    }

    /**
     * c_id values from categories, read from the same table that getLangSubCategory reads.
     */
    public ArrayList<Integer> getLangSubCategoryId()
    {
        ArrayList<Integer> arrayItems = new ArrayList<Integer>();
        mDataBase = this.getReadableDatabase();
        String query = "select c_id from categories";
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            int catId = cursor.getInt(0);
            arrayItems.add(catId);
        }
        cursor.close();
        mDataBase.close();
        return arrayItems;

    }

    /**
     * One count per page in the given section, returned as strings. For example, page 3 with 5
     * linked messages and page 7 with 2 give "5" and "2". A page with no messagedetail rows has no
     * group and adds no entry. The category is passed as a bound argument.
     */
    public ArrayList getMessagesCount(String category)
    {
        ArrayList arrayItems = new ArrayList();
        mDataBase = this.getReadableDatabase();
        String query = "select count(msg_id) from messagedetail where pg_id IN(select p.pg_id from pageinfo p where section=?) group by pg_id ";
        Cursor cursor = mDataBase.rawQuery(query, new String[]{String.valueOf(category)});

        while (cursor.moveToNext())
        {
            String count = cursor.getString(0);
            arrayItems.add(count);
        }
        // Logs the query with the category inlined so it can be read. The executed query above
        // uses the bound argument.
        Log.d("getMessagecount","select count(msg_id) from messagedetail where pg_id IN(select p.pg_id from pageinfo p where section="+category+") group by pg_id");
        Log.d("RESULT"," "+arrayItems);
        cursor.close();
        mDataBase.close();
        return arrayItems;
    }

    /**
     * image value of each message linked to the page through messagedetail. There is no distinct
     * and no ORDER BY.
     */
    public ArrayList<String> getMessageImage(int id)
    {
        ArrayList<String> arrayItems = new ArrayList<String>();
        mDataBase = this.getReadableDatabase();
        String query = "SELECT image FROM messages WHERE msg_id IN (SELECT msg_id FROM messagedetail WHERE pg_id="+id+")";
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            String url = cursor.getString(0);
            arrayItems.add(url);
        }
        cursor.close();
        mDataBase.close();
        return arrayItems;
    }

    /**
     * Distinct msg_id values, as strings, for messages linked to page id through messagedetail.
     */
    public ArrayList getMessagesId(int id)
    {
        ArrayList arrayItems = new ArrayList();
        mDataBase = this.getReadableDatabase();
        String query = "SELECT distinct msg_id FROM messages WHERE msg_id IN (SELECT msg_id FROM messagedetail WHERE pg_id="+id+")";
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            String msgId = cursor.getString(0);
            arrayItems.add(msgId);
            Log.e("messsagename",msgId);
        }
        cursor.close();
        mDataBase.close();
        return arrayItems;
    }

    /**
     * Same as getMessagesId, but matches msg_details.cat against id, which comes from
     * categories.c_id.
     */
    public ArrayList getLangMessagesId(int id)
    {
        ArrayList arrayItems = new ArrayList();
        mDataBase = this.getReadableDatabase();
        String query = "SELECT distinct msg_id FROM messages WHERE msg_id IN (SELECT msg_id FROM msg_details WHERE cat="+id+")";
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            String msgId = cursor.getString(0);
            arrayItems.add(msgId);
            Log.e("messsagename",msgId);
        }
        cursor.close();
        mDataBase.close();
        return arrayItems;
    }

    /**
     * distinct applies to the message text, so two messages with the same text collapse into one
     * entry. This list can then be shorter than getMessagesId's list for the same page.
     */
    public ArrayList<String> getMessages(int pgid)
    {
        ArrayList<String> arrayItems = new ArrayList<String>();
        mDataBase = this.getReadableDatabase();
        String query = "SELECT distinct msg FROM messages WHERE msg_id IN (SELECT msg_id FROM messagedetail WHERE pg_id="+pgid+")";
        Cursor cursor = mDataBase.rawQuery(query, null);


        while (cursor.moveToNext())
        {
            String msg = cursor.getString(0);
            arrayItems.add(msg);

        }
        cursor.close();
        mDataBase.close();
        return arrayItems;
    }

    /**
     * Reads the message column rather than msg and matches msg_details.cat against pgid.
     */
    public ArrayList<String> getLangMessages(int pgid)
    {
        ArrayList<String> arrayItems = new ArrayList<String>();
        mDataBase = this.getReadableDatabase();
        String query = "SELECT distinct message FROM messages WHERE msg_id IN (SELECT msg_id FROM msg_details WHERE cat="+pgid+")";
        Cursor cursor = mDataBase.rawQuery(query, null);


        while (cursor.moveToNext())
        {
            String msg = cursor.getString(0);
            arrayItems.add(msg);

        }
        cursor.close();
        mDataBase.close();
        return arrayItems;
    }

    /**
     * Returns the last matching pg_id, or 0 when no page has this title. The value is read as a
     * string and parsed, so a non-numeric pg_id throws NumberFormatException.
     */
    public int getpage_id(String category)
    {
        int pgid = 0;
        String query = "select distinct pg_id from pageinfo where pg_title =?";
        mDataBase = this.getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery(query, new String[]{String.valueOf(category)});

        while (cursor.moveToNext())
        {
            pgid = Integer.parseInt(cursor.getString(0));
        }
        cursor.close();
        mDataBase.close();
        return pgid;
    }

    /**
     * Like getpage_id for the categories table: returns the c_id whose cat equals the given name,
     * or 0 if there is none.
     */
    public int langGetpage_id(String category)
    {
        int pgid = 0;
        String query = "select distinct c_id from categories where cat =?";
        mDataBase = this.getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery(query, new String[]{String.valueOf(category)});

        while (cursor.moveToNext())
        {
            pgid = Integer.parseInt(cursor.getString(0));
        }
        cursor.close();
        mDataBase.close();
        return pgid;
    }


    /**
     * shareinfo of page id, taking the last row if there are several, or "" when the page doesn't
     * exist.
     */
    public String getshareinfo(int id)
    {
        String result = "";
        String query = "select distinct shareinfo from pageinfo where pg_id="+id;
        mDataBase = this.getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            result = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return result;
    }


    /**
     * Writes value into favorite for message id. The favorite queries below filter on favorite=1,
     * so only 1 counts as a favorite. Returns true even when no row matched, because the count
     * that update returns isn't checked.
     */
    public boolean updateFavorite(int value, int id)
    {

        try {
            ContentValues dataToInsert = new ContentValues();
            dataToInsert.put("favorite", value);
            mDataBase=this.getWritableDatabase();
            mDataBase.update("messages",dataToInsert , "msg_id="+id, null);
            mDataBase.close();
            return true;
        }
        catch (Exception e){
            // If getWritableDatabase threw, mDataBase still holds the database from an earlier
            // call, and that one is closed here.
            mDataBase.close();
            return false;
        }
    }

    /**
     * Runs the same update on messages as updateFavorite.
     */
    public boolean updateLangFavorite(int value, int id)
    {

        try {
            ContentValues dataToInsert = new ContentValues();
            dataToInsert.put("favorite", value);
            mDataBase=this.getWritableDatabase();
            mDataBase.update("messages",dataToInsert , "msg_id="+id, null);
            mDataBase.close();
            return true;
        }
        catch (Exception e){
            mDataBase.close();
            return false;
        }
    }

    /**
     * Writes value into imgid for message id. str is used only in the log line.
     */
    public boolean updateImageId(int value, int id, String str)
    {

        try {
            ContentValues dataToInsert = new ContentValues();
            dataToInsert.put("imgid", value);
            mDataBase=this.getWritableDatabase();
            Log.d("imgup",""+value+"  --  "+id+" which type : "+str);
            mDataBase.update("messages",dataToInsert , "msg_id="+id, null);
            mDataBase.close();
            return true;
        }
        catch (Exception e){
            mDataBase.close();
            return false;
        }
    }


    /**
     * pg_url of page id, taking the last row, or "" when the page doesn't exist.
     */
    public String getUrl(int id)
    {
        String result = "";
        String query = "select distinct pg_url from pageinfo where pg_id="+id;
        mDataBase = this.getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            result = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return result;
    }

    /**
     * favorite value, as a string, of each message linked to page pgid through messagedetail.
     */
    public ArrayList getFavorite(int pgid)
    {
        ArrayList arrayItems = new ArrayList();
        mDataBase = this.getReadableDatabase();
        String query = "SELECT favorite FROM messages WHERE msg_id IN (SELECT distinct msg_id FROM messagedetail WHERE pg_id="+pgid+")";
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            String fav = cursor.getString(0);
            arrayItems.add(fav);
        }
        cursor.close();
        mDataBase.close();
        return arrayItems;
    }

    /**
     * favorite values of the messages in category pgid, linked through msg_details.
     */
    public ArrayList getLangFavorite(int pgid)
    {
        ArrayList arrayItems = new ArrayList();
        mDataBase = this.getReadableDatabase();
        String query = "SELECT favorite FROM messages WHERE msg_id IN (SELECT distinct msg_id FROM msg_details WHERE cat="+pgid+")";
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            String fav = cursor.getString(0);
            arrayItems.add(fav);
        }
        cursor.close();
        mDataBase.close();
        return arrayItems;
    }

    /**
     * Starts at null, so a message with no page gives null rather than "". A message linked to
     * several pages yields the last page's URL.
     */
    public String getFavPageurl(int msgid)
    {
        String result = null;
        String query = "select pg_url from pageinfo where pg_id IN(select pg_id from messagedetail where msg_id="+msgid+")";
        mDataBase = this.getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            result = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return result;
    }

    /**
     * pg_title of the page linked to message msgid, taking the last row, or null when there is
     * none.
     */
    public String getFavSubcat(int msgid)
    {
        String result = null;
        String query = "select pg_title from pageinfo where pg_id IN(select pg_id from messagedetail where msg_id="+msgid+")";
        mDataBase = this.getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            result = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return result;
    }

    /**
     * Name of the category linked to message msgid through msg_details, or null when there is
     * none.
     */
    public String getLangFavSubcat(int msgid)
    {
        String result = null;
        String query = "select cat from categories where c_id IN(select cat from msg_details where msg_id="+msgid+")";
        mDataBase = this.getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            result = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return result;
    }

    /**
     * Each entry is the favorite value of a row with favorite=1, so the list's size is the number
     * of favorited messages.
     */
    public ArrayList<String> getFavorite()
    {
        ArrayList<String> arrayItems = new ArrayList<String>();
        mDataBase = this.getReadableDatabase();
        String query = "select favorite from messages where favorite=1";
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            String fav = cursor.getString(0);
            arrayItems.add(fav);
        }
        cursor.close();
        mDataBase.close();
        return arrayItems;
    }

    /**
     * Distinct msg text of favorited messages. Duplicate texts collapse, so the list can be
     * shorter than getFavoriteMessagesid's.
     */
    public ArrayList getFavoriteMessages()
    {
        ArrayList arrayItems = new ArrayList();
        mDataBase = this.getReadableDatabase();
        String query = "select distinct msg from messages where favorite=1 ";
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            String msg = cursor.getString(0);
            arrayItems.add(msg);
        }
        cursor.close();
        mDataBase.close();
        return arrayItems;

    }

    /**
     * Like getFavoriteMessages but reads the message column.
     */
    public ArrayList getLangFavoriteMessages()
    {
        ArrayList arrayItems = new ArrayList();
        mDataBase = this.getReadableDatabase();
        String query = "select distinct message from messages where favorite=1 ";
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            String msg = cursor.getString(0);
            arrayItems.add(msg);
        }
        cursor.close();
        mDataBase.close();
        return arrayItems;

    }

    /**
     * Distinct msg_id values, as strings, of favorited messages.
     */
    public ArrayList getFavoriteMessagesid()
    {
        ArrayList arrayItems = new ArrayList();
        mDataBase = this.getReadableDatabase();
        String query = "select distinct msg_id from messages where favorite= 1";
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            String msgId = cursor.getString(0);
            arrayItems.add(msgId);
        }
        cursor.close();
        mDataBase.close();
        return arrayItems;

    }

    /**
     * Runs the same query as getFavoriteMessagesid.
     */
    public ArrayList getLangFavoriteMessagesid()
    {
        ArrayList arrayItems = new ArrayList();
        mDataBase = this.getReadableDatabase();
        String query = "select distinct msg_id from messages where favorite= 1";
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            String msgId = cursor.getString(0);
            arrayItems.add(msgId);
        }
        cursor.close();
        mDataBase.close();
        return arrayItems;

    }

    /**
     * The list starts with the fixed entry "dd", so the title for msgIds[k] normally sits at
     * position k+1. For example, ids "10" and "20" linked to pages titled X and Y give
     * ["dd","X","Y"]. An id whose page has no pageinfo row adds nothing, which moves every later
     * title one position earlier.
     */
    public ArrayList getSubCategoriesfromMsgIds(ArrayList<String> msgIds){

        ArrayList arrayItems = new ArrayList();
        arrayItems.add("dd");
        mDataBase = this.getReadableDatabase();

        for (int i=0;i<msgIds.size();i++){
            String msgid = msgIds.get(i);
            Log.d("msgid_pgid__",msgid+"/");
            String query = "select pg_id from messagedetail where msg_id="+msgid;
            Cursor cursor = mDataBase.rawQuery(query, null);
            // Default page id, used as is when the message has no messagedetail row. When the
            // message has several rows, the last one wins.
            String id = "295";
            while (cursor.moveToNext())
            {
                id = cursor.getString(0);
                Log.d("msgid_pgid",msgid+"/"+id);

            }


            String query2 = "select distinct pg_title from pageinfo where  pg_id ="+id;
            Cursor cursor2 = mDataBase.rawQuery(query2, null);
            while (cursor2.moveToNext())
            {
                String cat = cursor2.getString(0);
                Log.d("msgid_pgid_catname",msgid+"/"+id+"/"+cat);
                arrayItems.add(cat);
            }
            // Both cursors are closed on every pass, since each id opens two new ones.
            cursor.close();
            cursor2.close();
        }

        mDataBase.close();
        return arrayItems;
    }

    /**
     * Same scheme as getSubCategoriesfromMsgIds: a leading "dd", then one category name per id,
     * looked up through msg_details and categories.
     */
    public ArrayList getLangSubCategoriesfromMsgIds(ArrayList<String> msgIds){

        ArrayList arrayItems = new ArrayList();
        arrayItems.add("dd");
        mDataBase = this.getReadableDatabase();

        for (int i=0;i<msgIds.size();i++){
            String msgid = msgIds.get(i);
            Log.d("msgid_pgid__",msgid+"/");
            String query = "select cat from msg_details where msg_id="+msgid;
            Cursor cursor = mDataBase.rawQuery(query, null);
            // Default category id, used when the message has no msg_details row.
            String id = "1";
            while (cursor.moveToNext())
            {
                id = cursor.getString(0);
            }


            String query2 = "select distinct cat from categories where c_id ="+id;
            Cursor cursor2 = mDataBase.rawQuery(query2, null);
            while (cursor2.moveToNext())
            {
                String cat = cursor2.getString(0);
                arrayItems.add(cat);
            }
            cursor.close();
            cursor2.close();
        }

        mDataBase.close();
        return arrayItems;
    }

    /**
     * imgid of each favorited message as an Integer. Each value has to be a numeric string,
     * because it goes through Integer.parseInt.
     */
    public ArrayList getImageIds(){
        ArrayList arrayItems = new ArrayList();
        mDataBase = this.getReadableDatabase();
        String query = "select  imgid from messages  where favorite= 1";
        Cursor cursor = mDataBase.rawQuery(query, null);

        while (cursor.moveToNext())
        {
            int id = Integer.parseInt(cursor.getString(0).toString());
            arrayItems.add(id);
        }
        cursor.close();
        mDataBase.close();
        return arrayItems;
    }
}
