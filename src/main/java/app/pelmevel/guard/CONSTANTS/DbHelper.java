/*
 * Keeps the app's local SQLite data behind one helper. The data covers student records with parent
 * and guardian contacts, photos and four tag ids (a main table plus a temptable copy that adds
 * isnew and isblock flags), lists of classes, scholars, master cards and timing slots, per-student
 * rows with location kept in BSDfinalldataaa, and download dates. Insert and update methods mostly
 * fill ContentValues by column name from StudentDetailsS getters, while readers rebuild
 * StudentDetailsS objects by fixed column positions, so the CREATE TABLE order in onCreate and
 * every reader must change together. Most methods use the shared db field, which open() or a few
 * update methods assign, so on a new instance open() must run first. The remaining methods fetch
 * the database themselves, and those returning a Cursor leave closing it to the caller.
 * BSDfinalldataaa rows move from inoutt 0 (returned by getfinaldata) to 1 (set by updatefinalData)
 * and are then removed by deletesenddata.
 */
package app.pelmevel.guard.CONSTANTS;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import app.pelmevel.guard.HELPERS.StudentDetailsS;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one SQLiteDatabase handle in the field db for most queries and inserts, while the
 * Cursor-returning, by-class, date-store and tag-clearing methods fetch a database themselves. The
 * constructor passes version 1, so onCreate runs when the database file does not exist yet, and
 * onUpgrade runs only when the stored version is lower than the one passed here.
 */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * Not final, but in this class only the constructor reads it; the file opened is this name
     * plus ".db", so a different name opens or creates a separate, empty database rather than
     * reusing existing rows.
     */
    static String DATABASE_NAME = "BSDguardlatesttT";

    /**
     * The constants from TAG_studid to TAG_address name columns that onCreate defines in
     * BSDfinalldataaa (TABLE_NAME3), and insertBSDfinaldata uses them there; this table's own
     * columns are studentname, class, rollno and the others in its CREATE statement.
     */
    public static final String TABLE_NAME = "BSDallstudentss";
    public static final String KEY_ID = "iddd";
    public static final String TAG_studid = "studentidd";
    public static final String TAG_Useridd = "useridd";
    public static final String TAG_tagidd = "tagidd";
    public static final String TAG_inoutt = "inoutt";
    public static final String TAG_imagedata = "imagedataa";
    public static final String TAG_statuss = "statuss";
    /**
     * Holds "flag", a BSDfinalldataaa column distinct from TAG_inoutt ("inoutt");
     * insertBSDfinaldata writes its flag argument here and getfinaldata reads it back at index 7
     * into setsenddate.
     */
    public static final String TAG_inouttt = "flag";
    public static final String TAG_savedate = "savedate";
    public static final String TAG_stepnumber = "stepnoo";
    public static final String TAG_latitude = "latitude";
    public static final String TAG_longitude = "longitude";
    public static final String TAG_address = "address";

    /**
     * Main student table. The column constants below are shared with temptable (tempTablename),
     * whose CREATE statement repeats the same 27 data columns in the same order and then adds
     * isnew and isblock.
     */
    public static final String TABLE_NAME1 = "BSDpresentstudentsssss";
    public static final String KEY_ID1 = "idddd";
    public static final String TAG_dataidd = "dataidd";
    public static final String TAG_dataname = "datanamee";
    public static final String TAG_datarolllno = "datarollno";
    public static final String TAG_dataclassname = "dataclassname";
    public static final String TAG_datafathername = "datafathername";
    public static final String TAG_dataaddress = "dataaddress";
    public static final String TAG_dataphoneno = "dataphoneno";
    public static final String TAG_datafatherimage = "datafatherimage";
    public static final String TAG_datamotherphone = "datamotherphone";
    public static final String TAG_dataguardianphoto = "dataguardianphoto1";
    public static final String TAG_dataguardianphoto2 = "dataguardianphoto2";
    public static final String TAG_dataguardiancontact = "dataguardiancontact1";
    public static final String TAG_dataguardiancontact2 = "dataguardiancontact2";
    public static final String TAG_datainoutt = "datainoutt";
    public static final String TAG_datasendd = "datasendd";
    public static final String TAG_totaldatasendd = "totaldatasendd";
    public static final String TAG_totalsudentt = "totalsudentt";
    public static final String TAG_droppp = "dropp";
    public static final String TAG_classname = "classnameBSD";
    public static final String TAG_class = "class";
    public static final String TAG_CLASSNAMEID = "classnameid";
    public static final String TAG_rollno = "rollno";
    public static final String TAG_alldownloaddate = "alldownloaddate";
    public static final String TAG_alldownloadtime = "alldownloadtime";
    public static final String TAG_fathertagid = "datafathertagid";
    public static final String TAG_mothertagidd = "datamothertagiddd";
    public static final String TAG_dataguardian1tagid = "dataguardian1tagidd";
    public static final String TAG_dataguardian2tagid = "dataguardian2tagidd";
    public static final String TAG_scholarname = "scholarname";
    public static final String TAG_scholarid = "scholarid";
    public static final String TAG_datamotherimage = "datamotherimage";
    public static final String TAG_datastudentphoto = "dataStudentPhoto";
    /**
     * BSDclass rows are written by insertItem and read by getAll; the key is KEY_ID4 and the data
     * columns are TAG_classid, TAG_classname, TAG_DOWNLOADEDDATA and TAG_DOWNLOADEDDATAtime, in
     * that order.
     */
    public static final String TABLE_NAME4 = "BSDclass";
    public static final String KEY_ID4 = "iddddddes";
    public static final String TAG_classid = "classidBSD";
    public static final String TAG_status = "status";
    public static final String TAG_mastertagid = "mastertagid";
    public static final String TAG_masterid = "masteridd";
    /**
     * BSDcholar holds scholarid and scholarname pairs, written by insertscholar, read by
     * getAllscholar and emptied by deletescholar.
     */
    public static final String TABLE_NAME5 = "BSDcholar";
    public static final String KEY_ID5 = "iddddddess";
    /**
     * BSDmastercardguard pairs masteridd with mastertagid; getmastercard looks rows up by the tag
     * id.
     */
    public static final String TABLE_NAME2 = "BSDmastercardguard";
    public static final String KEY_ID2 = "iddddd";
    /**
     * BSDfinalldataaa collects per-student rows from insertBSDfinaldata. getfinaldata reads them
     * while inoutt is 0, updatefinalData marks them with 1, and deletesenddata then removes the
     * marked ones.
     */
    public static final String TABLE_NAME3 = "BSDfinalldataaa";
    public static final String KEY_ID3 = "idddddd";
    public static final String TAG_DOWNLOADEDDATA = "classdownloadeddata";
    public static final String TAG_DOWNLOADEDDATAtime = "timee";
    public static final String TAG_addstatus = "addstatus";
    public static final String TABLE_NAME6 = "Timimgslot";
    /**
     * Holds "temptable", which onCreate uses as the name of temptable's key column; the key column
     * of Timimgslot is "timingslot", the value of KEY_ID7.
     */
    public static final String KEY_ID6 = "temptable";
    public static final String TAG_staudentimage = "studentimage";
    public static final String TAG_studentid = "studentid";
    public static final String TAG_studentname = "studentname";
    /**
     * Shared handle that most methods use without fetching it first. It stays null until open(),
     * close(), updatefillingdata, updatefillingdataa, updatefillingdatatemptable or
     * updatefinalData assigns it, so on a fresh instance one of these must run before any method
     * that reads it.
     */
    SQLiteDatabase db;

    /**
     * Used only to show the failure Toasts in the insert and update methods.
     */
    private final Context context;

    /**
     * Name of the staging table that mirrors TABLE_NAME1 plus the isnew and isblock columns; it
     * equals KEY_ID6 because onCreate names this table's key column after the table.
     */
    public static final String tempTablename = "temptable";

    /**
     * Its columns (id, downloaddate, downloadtime, downloadflag) have no constants; onCreate,
     * insertdatestore and getDateStore spell them as literals, so renaming one means changing all
     * three places.
     */
    public static final String TABLE_DATESTORE = "tbl_datestore";
    public static final String KEY_ID7 = "timingslot";
    public static final String TAG_finalldateee = "finaldate";

    /**
     * Columns of Timimgslot, written by inserttimingslot and read back by gettimingslot at indices
     * 1 to 3 in this order.
     */
    public static final String TAG_morningtime = "morningtime";
    public static final String TAG_eveneingtime = "eveneingtime";
    public static final String TAG_timingstatus = "timingstatus";

    /**
     * Cached instance for getInstance; an instance built with the public constructor is separate
     * and keeps its own db field.
     */
    private static DbHelper mInstance = null;

    /**
     * Only stores the context. No database is opened until getWritableDatabase or
     * getReadableDatabase is first called, for example through open().
     */
    public DbHelper(Context context) {
        super(context, DATABASE_NAME + ".db", null, 1);
        this.context = context;
    }
    /**
     * Creates the instance on the first call and keeps the context passed at that time; later
     * calls return the same instance and ignore their argument.
     */
    public static DbHelper getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new DbHelper(ctx);
        }
        return mInstance;
    }

    /**
     * Creates all nine tables in one pass. Readers take values by column position, not by name, so
     * the column order written here is part of the contract: inserting or moving a column shifts
     * every getInt and getString index in the methods that read that table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // BSDallstudentss layout: iddd(0), studentname(1), class(2), rollno(3), status(4),
        // addstatus(5), studentid(6), studentimage(7), dropp(8); getselectedallstudents reads only
        // indices 1 and 2.
        db.execSQL("CREATE TABLE BSDallstudentss (iddd INTEGER PRIMARY KEY AUTOINCREMENT , studentname VARCHAR,class VARCHAR,rollno VARCHAR,status VARCHAR,addstatus VARCHAR,studentid VARCHAR,studentimage VARCHAR,dropp VARCHAR)");
        db.execSQL("CREATE TABLE BSDmastercardguard (iddddd INTEGER PRIMARY KEY AUTOINCREMENT , masteridd VARCHAR,mastertagid VARCHAR)");
        // Indices read by getfinaldata: studentidd 1, useridd 2, tagidd 3, inoutt 4, imagedataa 5,
        // statuss 6, flag 7, finaldate 8, stepnoo 9, latitude 10, longitude 11, address 12. inoutt
        // is VARCHAR, so it has text affinity and the numeric literals 0 and 1 used against it in
        // queries are compared as the text '0' and '1'.
        db.execSQL("CREATE TABLE BSDfinalldataaa (idddddd INTEGER PRIMARY KEY AUTOINCREMENT , studentidd VARCHAR,useridd VARCHAR,tagidd VARCHAR,inoutt VARCHAR,imagedataa VARCHAR,statuss VARCHAR,flag VARCHAR,finaldate DATE,stepnoo VARCHAR,latitude VARCHAR,longitude VARCHAR,address VARCHAR)");
        // Index map used by every full-row reader of this table: dataidd 1, photo 2, name 3, roll
        // 4, class 5, father name 6, address 7, phone 8, father image 9, mother image 10, mother
        // phone 11, guardian photo1 12, guardian contact1 13, guardian contact2 14, father,
        // mother, guardian1 and guardian2 tag ids 15 to 18, datainoutt 19, guardian photo2 20,
        // savedate 21, datasendd 22, totaldatasendd 23, totalsudentt 24, classnameid 25,
        // alldownloaddate 26, alldownloadtime 27. dataidd and dataclassname have integer affinity,
        // so numeric ordering and comparison apply to them.
        db.execSQL("CREATE TABLE BSDpresentstudentsssss (idddd INTEGER PRIMARY KEY AUTOINCREMENT , dataidd INTEGER,dataStudentPhoto VARCHAR,datanamee VARCHAR,datarollno VARCHAR,dataclassname INTEGER,datafathername VARCHAR,dataaddress VARCHAR,dataphoneno VARCHAR,datafatherimage VARCHAR,datamotherimage VARCHAR,datamotherphone VARCHAR,dataguardianphoto1 VARCHAR,dataguardiancontact1 VARCHAR,dataguardiancontact2 VARCHAR,datafathertagid VARCHAR,datamothertagiddd VARCHAR,dataguardian1tagidd VARCHAR,dataguardian2tagidd VARCHAR,datainoutt VARCHAR,dataguardianphoto2 VARCHAR,savedate VARCHAR,datasendd VARCHAR,totaldatasendd VARCHAR,totalsudentt VARCHAR,classnameid VARCHAR,alldownloaddate VARCHAR,alldownloadtime VARCHAR)");
        db.execSQL("CREATE TABLE BSDclass (iddddddes INTEGER PRIMARY KEY AUTOINCREMENT , classidBSD VARCHAR,classnameBSD VARCHAR,classdownloadeddata VARCHAR,timee VARCHAR)");
        db.execSQL("CREATE TABLE BSDcholar (iddddddess INTEGER PRIMARY KEY AUTOINCREMENT , scholarid VARCHAR,scholarname VARCHAR)");
        // Same columns and positions as BSDpresentstudentsssss, followed by isnew at 28 and
        // isblock at 29. Only inserttempdata writes these two, and only getallincrementdata reads
        // them.
        db.execSQL("CREATE TABLE temptable (temptable INTEGER PRIMARY KEY AUTOINCREMENT , dataidd INTEGER,dataStudentPhoto VARCHAR,datanamee VARCHAR,datarollno VARCHAR,dataclassname INTEGER,datafathername VARCHAR,dataaddress VARCHAR,dataphoneno VARCHAR,datafatherimage VARCHAR,datamotherimage VARCHAR,datamotherphone VARCHAR,dataguardianphoto1 VARCHAR,dataguardiancontact1 VARCHAR,dataguardiancontact2 VARCHAR,datafathertagid VARCHAR,datamothertagiddd VARCHAR,dataguardian1tagidd VARCHAR,dataguardian2tagidd VARCHAR,datainoutt VARCHAR,dataguardianphoto2 VARCHAR,savedate VARCHAR,datasendd VARCHAR,totaldatasendd VARCHAR,totalsudentt VARCHAR,classnameid VARCHAR,alldownloaddate VARCHAR,alldownloadtime VARCHAR,isnew integer,isblock integer)");
        // downloaddate and downloadtime are TEXT, so getDateStore's max(downloaddate) compares
        // them as strings, character by character.
        db.execSQL("CREATE TABLE " + TABLE_DATESTORE + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "downloaddate TEXT,downloadtime TEXT,downloadflag INTEGER);");
        // timingstatus is INTEGER, matching the getInt that gettimingslot uses for index 3.
        db.execSQL("CREATE TABLE Timimgslot (timingslot INTEGER PRIMARY KEY AUTOINCREMENT , morningtime VARCHAR,eveneingtime VARCHAR,timingstatus INTEGER)");

    }

    /**
     * Drops every table created in onCreate and rebuilds the schema, so any version increase wipes
     * all stored rows. IF EXISTS keeps a drop from failing when that table is absent.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS BSDallstudentss");
        db.execSQL("DROP TABLE IF EXISTS BSDmastercardguard");
        db.execSQL("DROP TABLE IF EXISTS BSDfinalldataaa");
        db.execSQL("DROP TABLE IF EXISTS BSDclass");
        db.execSQL("DROP TABLE IF EXISTS BSDcholar");
        db.execSQL("DROP TABLE IF EXISTS BSDpresentstudentsssss");
        db.execSQL("DROP TABLE IF EXISTS temptable");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATESTORE);
        db.execSQL("DROP TABLE IF EXISTS Timimgslot");
        // Recreates the schema on the same database inside the upgrade, so the helper ends at the
        // new version with empty tables.
        onCreate(db);
    }

    /**
     * Stores one BSDclass row, using StudentDetailsS fields as carriers: address becomes
     * classidBSD, student image becomes classnameBSD, datasend becomes the downloaded-data column
     * and class name becomes timee. getAll maps the columns back through the matching setters, so
     * each value returns to the field it came from.
     */
    public void insertItem(StudentDetailsS std) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(TAG_classid, std.getAddress());
            cv.put(TAG_classname, std.getStudentImage());
            cv.put(TAG_DOWNLOADEDDATA, std.getdatasend());
            cv.put(TAG_DOWNLOADEDDATAtime, std.getClass_name());

            // Uses the shared db field, so open() must have run; a null db throws
            // NullPointerException, which the catch prints. The returned row id, -1 when the
            // insert fails, is not examined here.
            db.insert(TABLE_NAME4, null, cv);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses motherphoneno as the carrier for scholarid and name for scholarname; getAllscholar
     * mirrors this by reading index 1 into setmotherphoneno and index 2 into setName.
     */
    public void insertscholar(StudentDetailsS std) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(TAG_scholarid, std.getmotherphoneno());
            cv.put(TAG_scholarname, std.getName());

            db.insert(TABLE_NAME5, null, cv);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns every BSDcholar row in cursor order, each as a StudentDetailsS with only
     * motherphoneno and name set. An empty table gives an empty list; on an exception the stack
     * trace is printed and the rows collected so far are returned.
     */
    public List<StudentDetailsS> getAllscholar() {
        List<StudentDetailsS> list = new ArrayList<StudentDetailsS>();
        try{
            String selectQuery = "SELECT * FROM " + TABLE_NAME5;

            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StudentDetailsS data = new StudentDetailsS();
                    data.setmotherphoneno(cursor.getString(1));
                    data.setName(cursor.getString(2));

                    list.add(data);
                } while (cursor.moveToNext());

            }

            cursor.close();
        }catch (Exception e){
            e.printStackTrace();

        }

        return list;
    }
    /**
     * Writes id into masteridd and tagid into mastertagid; getmastercard later matches on
     * mastertagid and reads masteridd back with getInt.
     */
    public void insertmastercard(StudentDetailsS std) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(TAG_masterid, std.getId());
            cv.put(TAG_mastertagid, std.gettagid());

            db.insert(TABLE_NAME2, null, cv);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Appends one Timimgslot row; deletetimingslot clears the table and gettimingslot returns all
     * rows, so refreshing the slots means deleting first and then inserting.
     */
    public void inserttimingslot(StudentDetailsS std) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(TAG_morningtime, std.getmorningtime());
            cv.put(TAG_eveneingtime, std.geteveningtime());
            cv.put(TAG_timingstatus, std.gettimingstatus());

            db.insert(TABLE_NAME6, null, cv);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Appends one row to BSDfinalldataaa. Arguments follow this signature rather than the column
     * order: finaldate comes before flag here, although flag precedes finaldate in the table.
     * cv.put maps each value by name, and the inoutt value written here decides whether
     * getfinaldata returns the row, because only rows with 0 are read.
     */
    public void insertBSDfinaldata(String studid, String useridd, String tagid, String inoutt, String imagedata,
                                   String status, String finaldate,String flag,String step,
                                   String latitude, String longitude, String address) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(TAG_studid, studid);
            cv.put(TAG_Useridd, useridd);
            cv.put(TAG_tagidd, tagid);
            cv.put(TAG_inoutt, inoutt);
            cv.put(TAG_imagedata, imagedata);
            cv.put(TAG_statuss, status);
            cv.put(TAG_inouttt, flag);
            cv.put(TAG_finalldateee, finaldate);
            cv.put(TAG_stepnumber, step);

            cv.put(TAG_latitude, latitude);
            cv.put(TAG_longitude, longitude);
            cv.put(TAG_address, address);
            db.insert(TABLE_NAME3, null, cv);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds one temptable row with the same 27 columns that insertdata writes for the main table,
     * plus isnew and isblock. No uniqueness is enforced, so calling it twice with the same roll
     * number leaves two rows, and roll-based lookups then return both.
     */
    public void inserttempdata(StudentDetailsS std) {
        try {
             ContentValues cv = new ContentValues();
            cv.put(TAG_datastudentphoto, std.getStudentImage());
            cv.put(TAG_dataidd, std.getId());
            cv.put(TAG_dataname, std.getName());
            cv.put(TAG_datarolllno, std.getRoll_no());
            cv.put(TAG_dataclassname, std.getClass_name());
            cv.put(TAG_datafathername, std.getFatherName());
            cv.put(TAG_dataaddress, std.getAddress());
            cv.put(TAG_dataphoneno, std.getPhoneNo());
            cv.put(TAG_datafatherimage, std.getFatherImage());
            cv.put(TAG_datamotherimage, std.getMotherImage());
            cv.put(TAG_datamotherphone, std.getmotherphoneno());
            cv.put(TAG_dataguardianphoto, std.getguardianphoto());
            cv.put(TAG_dataguardiancontact, std.getguardiancontact());
            cv.put(TAG_dataguardiancontact2, std.getguardiansecondcontact());
            cv.put(TAG_dataguardianphoto2, std.getguardiansecondphoto());
            cv.put(TAG_fathertagid, std.getfathertagid());
            cv.put(TAG_mothertagidd, std.getmothertagid());
            cv.put(TAG_dataguardian1tagid, std.getguardian1tagid());
            cv.put(TAG_dataguardian2tagid, std.getguardian2tagid());
            cv.put(TAG_datainoutt, std.getVal_inout());
            cv.put(TAG_savedate, std.getsavedate());
            cv.put(TAG_datasendd, std.getdatasend());
            cv.put(TAG_totaldatasendd, std.gettotaldatasend());
            cv.put(TAG_totalsudentt, std.gettotalstudent());
            cv.put(TAG_CLASSNAMEID, std.getclassnameid());
            cv.put(TAG_alldownloaddate, std.getfinaldate());
            cv.put(TAG_alldownloadtime, std.getfinaltime());
            // isnew and isblock exist only in temptable; putting them into insertdata would make
            // the main-table insert fail, because BSDpresentstudentsssss has no such columns.
            cv.put("isnew", std.getIsnew());
            cv.put("isblock",std.getIsBlock());

            // insert returns -1 when SQLite rejects the row, and only that case shows the Toast.
            // Toast.makeText needs a thread with a Looper; on any other thread it throws, and the
            // catch below prints the exception instead.
            if (db.insert(tempTablename, null, cv) == -1) {
                Toast.makeText(context, "Data is not Successfully Saved",
                        Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one row to the main table BSDpresentstudentsssss from the StudentDetailsS getters; like
     * inserttempdata, it does not look for an existing row with the same roll number or dataidd.
     */
    public void insertdata(StudentDetailsS std) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(TAG_datastudentphoto, std.getStudentImage());
            cv.put(TAG_dataidd, std.getId());
            cv.put(TAG_dataname, std.getName());
            cv.put(TAG_datarolllno, std.getRoll_no());
            // The class value goes into the integer-affinity dataclassname column, which
            // deletestudentbyclass and selectstudentbyclass later compare with an int; text that
            // is a well-formed whole number is stored as an integer.
            cv.put(TAG_dataclassname, std.getClass_name());
            cv.put(TAG_datafathername, std.getFatherName());
            cv.put(TAG_dataaddress, std.getAddress());
            cv.put(TAG_dataphoneno, std.getPhoneNo());
            cv.put(TAG_datafatherimage, std.getFatherImage());
            cv.put(TAG_datamotherimage, std.getMotherImage());
            cv.put(TAG_datamotherphone, std.getmotherphoneno());
            cv.put(TAG_dataguardianphoto, std.getguardianphoto());
            cv.put(TAG_dataguardiancontact, std.getguardiancontact());
            cv.put(TAG_dataguardiancontact2, std.getguardiansecondcontact());
            cv.put(TAG_dataguardianphoto2, std.getguardiansecondphoto());
            cv.put(TAG_fathertagid, std.getfathertagid());
            cv.put(TAG_mothertagidd, std.getmothertagid());
            cv.put(TAG_dataguardian1tagid, std.getguardian1tagid());
            cv.put(TAG_dataguardian2tagid, std.getguardian2tagid());
            cv.put(TAG_datainoutt, std.getVal_inout());
            cv.put(TAG_savedate, std.getsavedate());
            cv.put(TAG_datasendd, std.getdatasend());
            cv.put(TAG_totaldatasendd, std.gettotaldatasend());
            cv.put(TAG_totalsudentt, std.gettotalstudent());
            cv.put(TAG_CLASSNAMEID, std.getclassnameid());
            cv.put(TAG_alldownloaddate, std.getfinaldate());
            cv.put(TAG_alldownloadtime, std.getfinaltime());


            if (db.insert(TABLE_NAME1, null, cv) == -1) {
                Toast.makeText(context, "Data is not Successfully Saved",
                        Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites every column of the main-table rows whose roll number equals roll, taking all new
     * values from std. The row is matched by the roll argument but receives std.getRoll_no(), so a
     * row can be renumbered: with roll "5" and a std roll of "6", the row found under 5 ends up
     * with datarollno 6.
     */
    public void updatemaintabledata(StudentDetailsS std,String roll) {
        try {
            ContentValues cv = new ContentValues();
            System.out.println("dvxbsjbdfsvf101="+std.getId());
            System.out.println("dvxbsjbdfsvf102="+std.getName());
            System.out.println("dvxbsjbdfsvf103="+std.getRoll_no());
            System.out.println("dvxbsjbdfsvf104="+std.getClass_name());
            System.out.println("dvxbsjbdfsvf105="+std.getFatherName());
            System.out.println("dvxbsjbdfsvf106="+std.getAddress());
            System.out.println("dvxbsjbdfsvf107="+std.getPhoneNo());

            cv.put(TAG_datastudentphoto, std.getStudentImage());
            cv.put(TAG_dataidd, std.getId());
            cv.put(TAG_dataname, std.getName());
            cv.put(TAG_datarolllno, std.getRoll_no());
            cv.put(TAG_dataclassname, std.getClass_name());
            cv.put(TAG_datafathername, std.getFatherName());
            cv.put(TAG_dataaddress, std.getAddress());
            cv.put(TAG_dataphoneno, std.getPhoneNo());
            cv.put(TAG_datafatherimage, std.getFatherImage());
            cv.put(TAG_datamotherimage, std.getMotherImage());
            cv.put(TAG_datamotherphone, std.getmotherphoneno());
            cv.put(TAG_dataguardianphoto, std.getguardianphoto());
            cv.put(TAG_dataguardiancontact, std.getguardiancontact());
            cv.put(TAG_dataguardiancontact2, std.getguardiansecondcontact());
            cv.put(TAG_dataguardianphoto2, std.getguardiansecondphoto());
            cv.put(TAG_fathertagid, std.getfathertagid());
            cv.put(TAG_mothertagidd, std.getmothertagid());
            cv.put(TAG_dataguardian1tagid, std.getguardian1tagid());
            cv.put(TAG_dataguardian2tagid, std.getguardian2tagid());
            cv.put(TAG_datainoutt, std.getVal_inout());
            cv.put(TAG_savedate, std.getsavedate());
            cv.put(TAG_datasendd, std.getdatasend());
            cv.put(TAG_totaldatasendd, std.gettotaldatasend());
            cv.put(TAG_totalsudentt, std.gettotalstudent());
            cv.put(TAG_CLASSNAMEID, std.getclassnameid());
            cv.put(TAG_alldownloaddate, std.getfinaldate());
            cv.put(TAG_alldownloadtime, std.getfinaltime());


            // update returns the number of rows changed; if several rows share the roll number,
            // each receives the same values, including the same dataidd.
            long val = db.update(TABLE_NAME1, cv, TAG_datarolllno + "=?", new String[]{roll});

            if (val == -1) {
                Toast.makeText(context, "Data is not Successfully Saved",
                        Toast.LENGTH_LONG).show();
            } else {
                // A zero count here means no row had that roll number; the count is only printed
                // and not reported to the user.
                System.out.println("dvxbsjbdfsvf="+ val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before any method that reads the db field. getWritableDatabase opens the file,
     * running onCreate or onUpgrade when needed, and SQLiteOpenHelper returns its cached
     * connection on later calls; the method is synchronized on this helper, as close() is.
     */
    public synchronized void open()  {
        db =getWritableDatabase();
    }

    /**
     * Empties BSDclass. This method and the delete methods after it have no try/catch, so a null
     * db or an SQL error propagates to the caller.
     */
    public void deleteItem() {
        db.execSQL("DELETE FROM BSDclass");
    }

    public void deletescholar() {
        db.execSQL("DELETE FROM BSDcholar");
    }
    public void deletemastercard() {
        db.execSQL("DELETE FROM BSDmastercardguard");
    }
    public void deletetimingslot() {
        db.execSQL("DELETE FROM Timimgslot");
    }

    /**
     * Removes every row of BSDpresentstudentsssss; deletestudents runs the same statement.
     */
    public void deletedta()  {
        db.execSQL("DELETE FROM BSDpresentstudentsssss");
    }



    // Does not close the database; it re-acquires the writable database instead.
    @Override
    public synchronized void close()  {
        // Because db is reassigned rather than released, methods that read db keep working after
        // close() has been called.
        db = getWritableDatabase();
    }

    /**
     * Rebuilds BSDclass rows with the reverse of insertItem's mapping: classidBSD (1) goes into
     * address, classnameBSD (2) into student image, downloaded data (3) into datasend and timee
     * (4) into class name.
     */
    public List<StudentDetailsS> getAll() {
        List<StudentDetailsS> list = new ArrayList<StudentDetailsS>();
        try {
            String selectQuery = "SELECT * FROM " + TABLE_NAME4;

            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StudentDetailsS std = new StudentDetailsS();
                    std.setAddress(cursor.getString(1));
                    std.setStudentImage(cursor.getString(2));
                    std.setdatasend(cursor.getString(3));
                    std.setClass_name(cursor.getString(4));

                    list.add(std);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Reads BSDallstudentss and copies only studentname (index 1) into name and class (index 2)
     * into class name; the other columns are left unset.
     */
    public List<StudentDetailsS> getselectedallstudents() {
        List<StudentDetailsS> list = new ArrayList<StudentDetailsS>();
        try {
            String selectQuery = "SELECT * FROM " + TABLE_NAME;

            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StudentDetailsS std = new StudentDetailsS();
                    std.setName(cursor.getString(1));
                    std.setClass_name(cursor.getString(2));
                    list.add(std);
                } while (cursor.moveToNext());
            }

            cursor.close();

        }  catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the BSDfinalldataaa rows still marked with inoutt 0. Each column lands in whichever
     * StudentDetailsS field its position is assigned to, regardless of meaning, so callers must
     * read the values back through the same getters.
     */
    public List<StudentDetailsS> getfinaldata() {
        List<StudentDetailsS> list = new ArrayList<StudentDetailsS>();
        try {
            // The literal 0 is compared as text against the text-affinity inoutt column, so a row
            // written with "0" matches; the '1' written by updatefinalData takes a row out of this
            // result.
            String selectQuery = "SELECT * FROM " + TABLE_NAME3+ " WHERE "+ TAG_inoutt +" =0";

            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StudentDetailsS std = new StudentDetailsS();
                    // Position mapping: studentidd goes into id via getInt, useridd into
                    // mothertagid, tagidd into tagid, inoutt into val_inout, imagedataa into
                    // student image, statuss into statusval, flag into senddate, finaldate into
                    // savedate, stepnoo into addstatus, and then latitude, longitude and address
                    // into their own fields.
                    std.setId(cursor.getInt(1));
                    std.setmothertagid(cursor.getString(2));
                    std.settagid(cursor.getString(3));
                    std.setVal_inout(cursor.getInt(4));
                    std.setStudentImage(cursor.getString(5));
                    std.setStatusval(cursor.getString(6));
                    std.setsenddate(cursor.getString(7));
                    std.setsavedate(cursor.getString(8));
                    std.setaddstatus(cursor.getString(9));
                    std.setlatitude(cursor.getString(10));

                    std.setlongitude(cursor.getString(11));
                    std.setAddress(cursor.getString(12));



                    list.add(std);
                } while (cursor.moveToNext());
            }

            cursor.close();

    }catch (Exception e){
        e.printStackTrace();

    }
        return list;
    }


    /**
     * Returns a cursor over the single dataidd column of every main-table row, with no ORDER BY.
     * It fetches the database itself, so it works without open(), and the caller owns the cursor
     * and must close it.
     */
    public Cursor getstudentids() {
        SQLiteDatabase database = this.getWritableDatabase();
        return database
                .rawQuery(
                        "SELECT "+TAG_dataidd+" FROM "
                                + TABLE_NAME1 , null);
    }

    /**
     * ORDER BY DESC with LIMIT 1 on the integer-affinity dataidd yields at most one row, holding
     * the largest id; an empty table gives a cursor with no rows, so check moveToFirst before
     * reading.
     */
    public Cursor getlaststudentid() {
        SQLiteDatabase database = this.getWritableDatabase();
        return database
                .rawQuery(
                        "SELECT "+TAG_dataidd+" FROM "
                                + TABLE_NAME1 + " ORDER BY "+TAG_dataidd+" DESC LIMIT 1", null);
    }
    /**
     * alldownloaddate is VARCHAR, so DESC orders the values as strings: the row returned holds the
     * greatest string, which is the latest date only if every value uses one fixed-width,
     * most-significant-first format.
     */
    public Cursor getcountlast() {
        SQLiteDatabase database = this.getWritableDatabase();
        return database
                .rawQuery(
                        "SELECT "+TAG_alldownloaddate+" FROM "
                                + TABLE_NAME1 + " ORDER BY "+TAG_alldownloaddate+" DESC LIMIT 1", null);
    }
    /**
     * Orders alldownloadtime independently of the date, so the time returned may come from a
     * different row than the date returned by getcountlast.
     */
    public Cursor getcountlasttime() {
        SQLiteDatabase database = this.getWritableDatabase();
        return database
                .rawQuery(
                        "SELECT "+TAG_alldownloadtime+" FROM "
                                + TABLE_NAME1 + " ORDER BY "+TAG_alldownloadtime+" DESC LIMIT 1", null);
    }
    /**
     * Despite the parameter name, the value is matched against datarollno; the cursor carries all
     * 28 main-table columns at the positions listed in onCreate.
     */
    public Cursor selectstudentbyroll(String dataid) {
        SQLiteDatabase database = this.getWritableDatabase();
        return database
                .rawQuery(
                        "SELECT * FROM " + TABLE_NAME1 + " where "+ TAG_datarolllno+"= ?", new String[]{dataid});
    }
    /**
     * This method and the next four run the same queries as getstudentids, getlaststudentid,
     * getcountlast, getcountlasttime and selectstudentbyroll, but against tempTablename; each
     * caller closes the returned cursor.
     */
    public Cursor gettempstudentids() {
        SQLiteDatabase database = this.getWritableDatabase();
        return database
                .rawQuery(
                        "SELECT "+TAG_dataidd+" FROM "
                                + tempTablename , null);
    }

    public Cursor getlasttempstudentid() {
        SQLiteDatabase database = this.getWritableDatabase();
        return database
                .rawQuery(
                        "SELECT "+TAG_dataidd+" FROM "
                                + tempTablename + " ORDER BY "+TAG_dataidd+" DESC LIMIT 1", null);
    }
    public Cursor getcountlasttemp() {
        SQLiteDatabase database = this.getWritableDatabase();
        return database
                .rawQuery(
                        "SELECT "+TAG_alldownloaddate+" FROM "
                                + tempTablename + " ORDER BY "+TAG_alldownloaddate+" DESC LIMIT 1", null);
    }
    public Cursor getcountlasttimetemp() {
        SQLiteDatabase database = this.getWritableDatabase();
        return database
                .rawQuery(
                        "SELECT "+TAG_alldownloadtime+" FROM "
                                + tempTablename + " ORDER BY "+TAG_alldownloadtime+" DESC LIMIT 1", null);
    }
    /**
     * The cursor has temptable's 30 columns, with isnew at index 28 and isblock at 29.
     */
    public Cursor selectstudentbyrolltemptable(String datarollno) {
        SQLiteDatabase database = this.getWritableDatabase();
        return database
                .rawQuery(
                        "SELECT * FROM " + tempTablename + " where "+ TAG_datarolllno+"= ?", new String[]{datarollno});
    }

    /**
     * Collects full main-table rows for one roll number into StudentDetailsS objects, and several
     * rows with the same roll all appear. Indices 1 to 27 follow the column map on the CREATE
     * TABLE for this table, and the primary key at index 0 is not read.
     */
    public List<StudentDetailsS> getselecteddataas(String datarollno) {
        List<StudentDetailsS> list = new ArrayList<StudentDetailsS>();
        try {
            String selectQuery = "SELECT * FROM " + TABLE_NAME1 + " where "+ TAG_datarolllno+"= ?";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{datarollno});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StudentDetailsS data = new StudentDetailsS();
                    data.setId(cursor.getInt(1));
                    data.setStudentImage(cursor.getString(2));
                    data.setName(cursor.getString(3));
                    data.setRoll_no(cursor.getString(4));
                    data.setClass_name(cursor.getString(5));
                    data.setFatherName(cursor.getString(6));
                    data.setAddress(cursor.getString(7));
                    data.setPhoneNo(cursor.getString(8));
                    data.setFatherImage(cursor.getString(9));
                    data.setMotherImage(cursor.getString(10));
                    data.setmotherphoneno(cursor.getString(11));
                    data.setguardianphoto(cursor.getString(12));
                    data.setguardiancontact(cursor.getString(13));
                    data.setguardiansecondcontact(cursor.getString(14));
                    data.setfathertagid(cursor.getString(15));
                    data.setmothertagid(cursor.getString(16));
                    data.setguardian1tagid(cursor.getString(17));
                    data.setguardian2tagid(cursor.getString(18));
                    // datainoutt is a text column read with getInt, which turns a stored '0' or
                    // '1' into the number.
                    data.setVal_inout(cursor.getInt(19));
                    data.setguardiansecondphoto(cursor.getString(20));
                    data.setsavedate(cursor.getString(21));
                    data.setdatasend(cursor.getString(22));
                    data.settotaldatasend(cursor.getString(23));
                    data.settotalstudent(cursor.getString(24));
                    data.setclassnameid(cursor.getString(25));
                    data.setfinaldate(cursor.getString(26));
                    data.setfinaltime(cursor.getString(27));



                    list.add(data);
                } while (cursor.moveToNext());

            }

            cursor.close();
        }catch (Exception e){
            e.printStackTrace();

        }

        return list;
    }

    /**
     * Uses the same mapping as getselecteddataas without the roll filter, so it returns every
     * main-table row.
     */
    public List<StudentDetailsS> getselecteddata() {
        List<StudentDetailsS> list = new ArrayList<StudentDetailsS>();
        try {
            String selectQuery = "SELECT * FROM " + TABLE_NAME1;

            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StudentDetailsS data = new StudentDetailsS();
                    data.setId(cursor.getInt(1));
                    data.setStudentImage(cursor.getString(2));
                    data.setName(cursor.getString(3));
                    data.setRoll_no(cursor.getString(4));
                    data.setClass_name(cursor.getString(5));
                    data.setFatherName(cursor.getString(6));
                    data.setAddress(cursor.getString(7));
                    data.setPhoneNo(cursor.getString(8));
                    data.setFatherImage(cursor.getString(9));
                    data.setMotherImage(cursor.getString(10));
                    data.setmotherphoneno(cursor.getString(11));
                    data.setguardianphoto(cursor.getString(12));
                    data.setguardiancontact(cursor.getString(13));
                    data.setguardiansecondcontact(cursor.getString(14));
                    data.setfathertagid(cursor.getString(15));
                    data.setmothertagid(cursor.getString(16));
                    data.setguardian1tagid(cursor.getString(17));
                    data.setguardian2tagid(cursor.getString(18));
                    data.setVal_inout(cursor.getInt(19));
                    data.setguardiansecondphoto(cursor.getString(20));
                    data.setsavedate(cursor.getString(21));
                    data.setdatasend(cursor.getString(22));
                    data.settotaldatasend(cursor.getString(23));
                    data.settotalstudent(cursor.getString(24));
                    data.setclassnameid(cursor.getString(25));
                    data.setfinaldate(cursor.getString(26));
                    data.setfinaltime(cursor.getString(27));


                    list.add(data);
                } while (cursor.moveToNext());

            }

            cursor.close();
        }catch (Exception e){
            e.printStackTrace();

        }

        return list;
    }

    /**
     * Reads temptable with the same 27-column mapping used for the main table; isnew and isblock
     * at 28 and 29 are skipped, so use getallincrementdata when those flags are needed.
     */
    public List<StudentDetailsS> getselecteddatatemptable() {
        List<StudentDetailsS> list = new ArrayList<StudentDetailsS>();
        try {
            String selectQuery = "SELECT * FROM " + tempTablename  ;

            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StudentDetailsS data = new StudentDetailsS();
                    data.setId(cursor.getInt(1));
                    data.setStudentImage(cursor.getString(2));
                    data.setName(cursor.getString(3));
                    data.setRoll_no(cursor.getString(4));
                    data.setClass_name(cursor.getString(5));
                    data.setFatherName(cursor.getString(6));
                    data.setAddress(cursor.getString(7));
                    data.setPhoneNo(cursor.getString(8));
                    data.setFatherImage(cursor.getString(9));
                    data.setMotherImage(cursor.getString(10));
                    data.setmotherphoneno(cursor.getString(11));
                    data.setguardianphoto(cursor.getString(12));
                    data.setguardiancontact(cursor.getString(13));
                    data.setguardiansecondcontact(cursor.getString(14));
                    data.setfathertagid(cursor.getString(15));
                    data.setmothertagid(cursor.getString(16));
                    data.setguardian1tagid(cursor.getString(17));
                    data.setguardian2tagid(cursor.getString(18));
                    data.setVal_inout(cursor.getInt(19));
                    data.setguardiansecondphoto(cursor.getString(20));
                    data.setsavedate(cursor.getString(21));
                    data.setdatasend(cursor.getString(22));
                    data.settotaldatasend(cursor.getString(23));
                    data.settotalstudent(cursor.getString(24));
                    data.setclassnameid(cursor.getString(25));
                    data.setfinaldate(cursor.getString(26));
                    data.setfinaltime(cursor.getString(27));

                    list.add(data);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();

        }

        return list;
    }

    /**
     * Runs the same roll-number query and mapping as getselecteddataas. String.valueOf on a String
     * returns it unchanged, or the text "null" for a null argument, so a null roll number is
     * looked up as that text.
     */
    public List<StudentDetailsS> getstudentsbyroll(String rollno) {
        List<StudentDetailsS> list = new ArrayList<StudentDetailsS>();
        try {
            String selectQuery = "SELECT * FROM " + TABLE_NAME1 +" where "+ TAG_datarolllno+" = ?";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(rollno)});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StudentDetailsS data = new StudentDetailsS();
                    data.setId(cursor.getInt(1));
                    data.setStudentImage(cursor.getString(2));
                    data.setName(cursor.getString(3));
                    data.setRoll_no(cursor.getString(4));
                    data.setClass_name(cursor.getString(5));
                    data.setFatherName(cursor.getString(6));
                    data.setAddress(cursor.getString(7));
                    data.setPhoneNo(cursor.getString(8));
                    data.setFatherImage(cursor.getString(9));
                    data.setMotherImage(cursor.getString(10));
                    data.setmotherphoneno(cursor.getString(11));
                    data.setguardianphoto(cursor.getString(12));
                    data.setguardiancontact(cursor.getString(13));
                    data.setguardiansecondcontact(cursor.getString(14));
                    data.setfathertagid(cursor.getString(15));
                    data.setmothertagid(cursor.getString(16));
                    data.setguardian1tagid(cursor.getString(17));
                    data.setguardian2tagid(cursor.getString(18));
                    data.setVal_inout(cursor.getInt(19));
                    data.setguardiansecondphoto(cursor.getString(20));
                    data.setsavedate(cursor.getString(21));
                    data.setdatasend(cursor.getString(22));
                    data.settotaldatasend(cursor.getString(23));
                    data.settotalstudent(cursor.getString(24));
                    data.setclassnameid(cursor.getString(25));
                    data.setfinaldate(cursor.getString(26));
                    data.setfinaltime(cursor.getString(27));

                    list.add(data);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }catch (Exception e){
            e.printStackTrace();

        }

        return list;
    }

    /**
     * temptable version of getstudentsbyroll; isnew and isblock are not read.
     */
    public List<StudentDetailsS> getstudentsbyrolltemptable(String rollno) {
        List<StudentDetailsS> list = new ArrayList<StudentDetailsS>();
        try {
            String selectQuery = "SELECT * FROM " + tempTablename +" where "+ TAG_datarolllno+" = ?";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(rollno)});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StudentDetailsS data = new StudentDetailsS();
                    data.setId(cursor.getInt(1));
                    data.setStudentImage(cursor.getString(2));
                    data.setName(cursor.getString(3));
                    data.setRoll_no(cursor.getString(4));
                    data.setClass_name(cursor.getString(5));
                    data.setFatherName(cursor.getString(6));
                    data.setAddress(cursor.getString(7));
                    data.setPhoneNo(cursor.getString(8));
                    data.setFatherImage(cursor.getString(9));
                    data.setMotherImage(cursor.getString(10));
                    data.setmotherphoneno(cursor.getString(11));
                    data.setguardianphoto(cursor.getString(12));
                    data.setguardiancontact(cursor.getString(13));
                    data.setguardiansecondcontact(cursor.getString(14));
                    data.setfathertagid(cursor.getString(15));
                    data.setmothertagid(cursor.getString(16));
                    data.setguardian1tagid(cursor.getString(17));
                    data.setguardian2tagid(cursor.getString(18));
                    data.setVal_inout(cursor.getInt(19));
                    data.setguardiansecondphoto(cursor.getString(20));
                    data.setsavedate(cursor.getString(21));
                    data.setdatasend(cursor.getString(22));
                    data.settotaldatasend(cursor.getString(23));
                    data.settotalstudent(cursor.getString(24));
                    data.setclassnameid(cursor.getString(25));
                    data.setfinaldate(cursor.getString(26));
                    data.setfinaltime(cursor.getString(27));

                    list.add(data);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }catch (Exception e){
            e.printStackTrace();

        }

        return list;
    }

    /**
     * Finds main-table rows where the trimmed tag equals any of the guardian2, guardian1, mother
     * or father tag id columns. Only the argument is trimmed, so a stored id with surrounding
     * spaces does not match, and a row that matches in several columns still appears once. A null
     * tag throws inside the try and yields an empty list.
     */
    public List<StudentDetailsS> getstudentsbytag(String tag) {
        List<StudentDetailsS> list = new ArrayList<StudentDetailsS>();
        try {
            String selectQuery = "select * from " + TABLE_NAME1 + " where "+TAG_dataguardian2tagid+"=?" + " OR "+TAG_dataguardian1tagid+"=?" + " OR "+TAG_mothertagidd+"=?" + " OR "+ TAG_fathertagid+"=?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{tag.trim(), tag.trim(), tag.trim(), tag.trim()});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StudentDetailsS data = new StudentDetailsS();
                    data.setId(cursor.getInt(1));
                    data.setStudentImage(cursor.getString(2));
                    data.setName(cursor.getString(3));
                    data.setRoll_no(cursor.getString(4));
                    data.setClass_name(cursor.getString(5));
                    data.setFatherName(cursor.getString(6));
                    data.setAddress(cursor.getString(7));
                    data.setPhoneNo(cursor.getString(8));
                    data.setFatherImage(cursor.getString(9));
                    data.setMotherImage(cursor.getString(10));
                    data.setmotherphoneno(cursor.getString(11));
                    data.setguardianphoto(cursor.getString(12));
                    data.setguardiancontact(cursor.getString(13));
                    data.setguardiansecondcontact(cursor.getString(14));
                    data.setfathertagid(cursor.getString(15));
                    data.setmothertagid(cursor.getString(16));
                    data.setguardian1tagid(cursor.getString(17));
                    data.setguardian2tagid(cursor.getString(18));
                    data.setVal_inout(cursor.getInt(19));
                    data.setguardiansecondphoto(cursor.getString(20));
                    data.setsavedate(cursor.getString(21));
                    data.setdatasend(cursor.getString(22));
                    data.settotaldatasend(cursor.getString(23));
                    data.settotalstudent(cursor.getString(24));
                    data.setclassnameid(cursor.getString(25));
                    data.setfinaldate(cursor.getString(26));
                    data.setfinaltime(cursor.getString(27));
                    list.add(data);
                } while (cursor.moveToNext());

            }

            cursor.close();
        }catch (Exception e){
            e.printStackTrace();

        }
        return list;
    }

    /**
     * Works like getstudentsbytag on temptable, but the parentheses make the four tag tests one
     * condition that must hold together with dataidd equal to id; without them, AND would bind
     * only to the last term, the father tag test.
     */
    public List<StudentDetailsS> getstudentsbytagandidtemptable(String tag, String id) {
        List<StudentDetailsS> list = new ArrayList<StudentDetailsS>();
        try {
            String selectQuery = "select * from " + tempTablename + " where ("+TAG_dataguardian2tagid+"=?" + " OR "+TAG_dataguardian1tagid+"=?" + " OR "+TAG_mothertagidd+"=?" + " OR "+ TAG_fathertagid+"=?) AND  "+TAG_dataidd + "=?";
            // dataidd has integer affinity, so a bound id string such as "42" is converted and
            // compared as the number 42.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{tag.trim(), tag.trim(), tag.trim(), tag.trim(), String.valueOf(id)});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StudentDetailsS data = new StudentDetailsS();
                    data.setId(cursor.getInt(1));
                    data.setStudentImage(cursor.getString(2));
                    data.setName(cursor.getString(3));
                    data.setRoll_no(cursor.getString(4));
                    data.setClass_name(cursor.getString(5));
                    data.setFatherName(cursor.getString(6));
                    data.setAddress(cursor.getString(7));
                    data.setPhoneNo(cursor.getString(8));
                    data.setFatherImage(cursor.getString(9));
                    data.setMotherImage(cursor.getString(10));
                    data.setmotherphoneno(cursor.getString(11));
                    data.setguardianphoto(cursor.getString(12));
                    data.setguardiancontact(cursor.getString(13));
                    data.setguardiansecondcontact(cursor.getString(14));
                    data.setfathertagid(cursor.getString(15));
                    data.setmothertagid(cursor.getString(16));
                    data.setguardian1tagid(cursor.getString(17));
                    data.setguardian2tagid(cursor.getString(18));
                    data.setVal_inout(cursor.getInt(19));
                    data.setguardiansecondphoto(cursor.getString(20));
                    data.setsavedate(cursor.getString(21));
                    data.setdatasend(cursor.getString(22));
                    data.settotaldatasend(cursor.getString(23));
                    data.settotalstudent(cursor.getString(24));
                    data.setclassnameid(cursor.getString(25));
                    data.setfinaldate(cursor.getString(26));
                    data.setfinaltime(cursor.getString(27));
                    list.add(data);
                } while (cursor.moveToNext());

            }

            cursor.close();
        }catch (Exception e){
            e.printStackTrace();

        }
        return list;
    }

    /**
     * Main-table version of getstudentsbytagandidtemptable, grouping the four tag tests in the
     * same way before the id test.
     */
    public List<StudentDetailsS> getstudentsbytagandid(String tag, String id) {
        List<StudentDetailsS> list = new ArrayList<StudentDetailsS>();
        try {
            String selectQuery = "select * from " + TABLE_NAME1 + " where ("+TAG_dataguardian2tagid+"=?" + " OR "+TAG_dataguardian1tagid+"=?" + " OR "+TAG_mothertagidd+"=?" + " OR "+ TAG_fathertagid+"=?) AND  "+TAG_dataidd + "=?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{tag.trim(), tag.trim(), tag.trim(), tag.trim(), String.valueOf(id)});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StudentDetailsS data = new StudentDetailsS();
                    data.setId(cursor.getInt(1));
                    data.setStudentImage(cursor.getString(2));
                    data.setName(cursor.getString(3));
                    data.setRoll_no(cursor.getString(4));
                    data.setClass_name(cursor.getString(5));
                    data.setFatherName(cursor.getString(6));
                    data.setAddress(cursor.getString(7));
                    data.setPhoneNo(cursor.getString(8));
                    data.setFatherImage(cursor.getString(9));
                    data.setMotherImage(cursor.getString(10));
                    data.setmotherphoneno(cursor.getString(11));
                    data.setguardianphoto(cursor.getString(12));
                    data.setguardiancontact(cursor.getString(13));
                    data.setguardiansecondcontact(cursor.getString(14));
                    data.setfathertagid(cursor.getString(15));
                    data.setmothertagid(cursor.getString(16));
                    data.setguardian1tagid(cursor.getString(17));
                    data.setguardian2tagid(cursor.getString(18));
                    data.setVal_inout(cursor.getInt(19));
                    data.setguardiansecondphoto(cursor.getString(20));
                    data.setsavedate(cursor.getString(21));
                    data.setdatasend(cursor.getString(22));
                    data.settotaldatasend(cursor.getString(23));
                    data.settotalstudent(cursor.getString(24));
                    data.setclassnameid(cursor.getString(25));
                    data.setfinaldate(cursor.getString(26));
                    data.setfinaltime(cursor.getString(27));
                    list.add(data);
                } while (cursor.moveToNext());

            }

            cursor.close();
        }catch (Exception e){
            e.printStackTrace();

        }
        return list;
    }

    /**
     * Returns master-card rows whose mastertagid equals the trimmed tagid, each with id (from
     * masteridd via getInt) and tagid set; an empty list means no row has that tag.
     */
    public List<StudentDetailsS> getmastercard(String tagid) {
        List<StudentDetailsS> list = new ArrayList<StudentDetailsS>();
        try {
            // Logs with the tag id itself as the log tag; a null tagid throws here, and the method
            // returns an empty list.
            Log.e(tagid.trim(),"tagiddd");
            String selectQuery = "select * from " + TABLE_NAME2 + " where "+TAG_mastertagid+"=?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{tagid.trim()});
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StudentDetailsS data = new StudentDetailsS();
                    data.setId(cursor.getInt(1));
                    data.settagid(cursor.getString(2));


                    list.add(data);
                } while (cursor.moveToNext());

            }

            cursor.close();

        }catch (Exception e){
            e.printStackTrace();

        }
        return list;
    }

    /**
     * Returns every Timimgslot row with the morning time, the evening time and the integer timing
     * status; no ordering is requested.
     */
    public List<StudentDetailsS> gettimingslot() {
        List<StudentDetailsS> list = new ArrayList<StudentDetailsS>();
        try {
            String selectQuery = "select * from " + TABLE_NAME6;
            Cursor cursor = db.rawQuery(selectQuery, null);


            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StudentDetailsS data = new StudentDetailsS();
                    data.setmorningtime(cursor.getString(1));
                    data.seteveningtime(cursor.getString(2));
                    data.settimingstatus(cursor.getInt(3));

                    list.add(data);
                } while (cursor.moveToNext());

            }

            cursor.close();

        }catch (Exception e){
            e.printStackTrace();

        }
        return list;
    }
    /**
     * Overwrites the temptable rows whose roll number equals std.getRoll_no() with all 27 data
     * columns; isnew and isblock are not among the values, so they keep what inserttempdata
     * stored.
     */
    public void updatedataatemptable(StudentDetailsS std) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(TAG_datastudentphoto, std.getStudentImage());
            cv.put(TAG_dataidd, std.getId());
            cv.put(TAG_dataname, std.getName());
            cv.put(TAG_datarolllno, std.getRoll_no());
            cv.put(TAG_dataclassname, std.getClass_name());
            cv.put(TAG_datafathername, std.getFatherName());
            cv.put(TAG_dataaddress, std.getAddress());
            cv.put(TAG_dataphoneno, std.getPhoneNo());
            cv.put(TAG_datafatherimage, std.getFatherImage());
            cv.put(TAG_datamotherimage, std.getMotherImage());
            cv.put(TAG_datamotherphone, std.getmotherphoneno());
            cv.put(TAG_dataguardianphoto, std.getguardianphoto());
            cv.put(TAG_dataguardiancontact, std.getguardiancontact());
            cv.put(TAG_dataguardiancontact2, std.getguardiansecondcontact());
            cv.put(TAG_dataguardianphoto2, std.getguardiansecondphoto());
            cv.put(TAG_fathertagid, std.getfathertagid());
            cv.put(TAG_mothertagidd, std.getmothertagid());
            cv.put(TAG_dataguardian1tagid, std.getguardian1tagid());
            cv.put(TAG_dataguardian2tagid, std.getguardian2tagid());
            cv.put(TAG_datainoutt, std.getVal_inout());
            cv.put(TAG_savedate, std.getsavedate());
            cv.put(TAG_datasendd, std.getdatasend());
            cv.put(TAG_totaldatasendd, std.gettotaldatasend());
            cv.put(TAG_totalsudentt, std.gettotalstudent());
            cv.put(TAG_CLASSNAMEID, std.getclassnameid());
            cv.put(TAG_alldownloaddate, std.getfinaldate());
            cv.put(TAG_alldownloadtime, std.getfinaltime());


            if (db.update(tempTablename, cv, TAG_datarolllno + "=?", new String[]{std.getRoll_no()}) == -1) {
                Toast.makeText(context, "Data is not Successfully Saved",
                        Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Sets datainoutt to '0' for every temptable row with the given dataidd. It also assigns the
     * writable database to the shared db field, so methods that rely on db work after it runs.
     */
    public void updatefillingdatatemptable(String id) {

        db = this.getWritableDatabase();
        String queryStatus="UPDATE  "+tempTablename+" set "+TAG_datainoutt+" = '0' where "+TAG_dataidd+" =?";

        // Both Log.e calls print the SQL text with its ? placeholder, not the id that is bound.
        Log.e(queryStatus,"sqlitedata");
        Log.e("execute",queryStatus);
        db.execSQL(queryStatus, new Object[]{id});

    }
    /**
     * Main-table counterpart of updatedataatemptable, matching rows by std.getRoll_no() and
     * rewriting the same 27 columns.
     */
    public void updatedataa(StudentDetailsS std) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(TAG_datastudentphoto, std.getStudentImage());
            cv.put(TAG_dataidd, std.getId());
            cv.put(TAG_dataname, std.getName());
            cv.put(TAG_datarolllno, std.getRoll_no());
            cv.put(TAG_dataclassname, std.getClass_name());
            cv.put(TAG_datafathername, std.getFatherName());
            cv.put(TAG_dataaddress, std.getAddress());
            cv.put(TAG_dataphoneno, std.getPhoneNo());
            cv.put(TAG_datafatherimage, std.getFatherImage());
            cv.put(TAG_datamotherimage, std.getMotherImage());
            cv.put(TAG_datamotherphone, std.getmotherphoneno());
            cv.put(TAG_dataguardianphoto, std.getguardianphoto());
            cv.put(TAG_dataguardiancontact, std.getguardiancontact());
            cv.put(TAG_dataguardiancontact2, std.getguardiansecondcontact());
            cv.put(TAG_dataguardianphoto2, std.getguardiansecondphoto());
            cv.put(TAG_fathertagid, std.getfathertagid());
            cv.put(TAG_mothertagidd, std.getmothertagid());
            cv.put(TAG_dataguardian1tagid, std.getguardian1tagid());
            cv.put(TAG_dataguardian2tagid, std.getguardian2tagid());
            cv.put(TAG_datainoutt, std.getVal_inout());
            cv.put(TAG_savedate, std.getsavedate());
            cv.put(TAG_datasendd, std.getdatasend());
            cv.put(TAG_totaldatasendd, std.gettotaldatasend());
            cv.put(TAG_totalsudentt, std.gettotalstudent());
            cv.put(TAG_CLASSNAMEID, std.getclassnameid());
            cv.put(TAG_alldownloaddate, std.getfinaldate());
            cv.put(TAG_alldownloadtime, std.getfinaltime());

            // update returns the number of rows changed, so the Toast appears whenever no row has
            // that roll number: a std roll of "12" with no such row gives 0, which is below 1.
            if (db.update(TABLE_NAME1, cv, TAG_datarolllno + "=?", new String[]{std.getRoll_no()}) < 1) {
                Toast.makeText(context, "Data is not Successfully Saved",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Sets datainoutt to '0' for main-table rows with the given dataidd, which places them in the
     * result of getalreadydroptodayreport; like the other updatefilling methods, it also assigns
     * the shared db field.
     */
    public void updatefillingdata(String id) {

        db = this.getWritableDatabase();
        String queryStatus="UPDATE  "+TABLE_NAME1+" set "+TAG_datainoutt+" = '0' where "+TAG_dataidd+" =?";

        Log.e(queryStatus,"sqlitedata");
        Log.e("execute",queryStatus);
        db.execSQL(queryStatus, new Object[]{id});

    }
    /**
     * Replaces only the student photo column of the main-table rows with that dataidd; the bind
     * order, image first and then id, matches the two placeholders.
     */
    public void updatefillingdataa(String image, String id) {

        db = this.getWritableDatabase();
        String queryStatus="UPDATE  "+TABLE_NAME1+" set "+TAG_datastudentphoto+" = ? where "+TAG_dataidd+" =?";

        Log.e("execute",queryStatus);
        db.execSQL(queryStatus, new Object[]{image, id});

    }

    /**
     * Marks every BSDfinalldataaa row of that student id with inoutt '1', which removes them from
     * getfinaldata's result and makes deletesenddata delete them.
     */
    public void updatefinalData(String studentid){
        db = this.getWritableDatabase();

        String queryStatus = "UPDATE  " + TABLE_NAME3 + " set " + TAG_inoutt + " = '1' where " + TAG_studid + "=?";

        Log.e("execute", queryStatus);
        db.execSQL(queryStatus, new Object[]{studentid});


    }

    /**
     * Deletes every row that updatefinalData has marked, while rows still at 0 stay for the next
     * getfinaldata; the numeric 1 matches the stored '1' because the column has text affinity.
     */
    public void deletesenddata() {
        db.execSQL("DELETE FROM BSDfinalldataaa where inoutt = 1");
    }
    /**
     * Deletes every BSDfinalldataaa row of that student, whether or not it has been marked with 1.
     */
    public void faileddeletesenddata(String studentid) {
        db.execSQL("DELETE FROM BSDfinalldataaa where studentidd = ?", new Object[]{studentid});
        // The statement above binds the id; this log line only shows the same statement with the
        // value spliced in as text.
        Log.e("gggg","DELETE FROM BSDfinalldataaa where studentidd = '"+studentid+"'");

    }

    /**
     * Returns main-table rows whose datainoutt is 0, meaning rows set by updatefillingdata or
     * inserted with an in/out value of 0; the text column compares the literal 0 as '0'.
     */
    public List<StudentDetailsS> getalreadydroptodayreport() {
        List<StudentDetailsS> list = new ArrayList<StudentDetailsS>();
        try {
            String selectQuery = "SELECT * FROM " + TABLE_NAME1 +" where "+ TAG_datainoutt+"=0";
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StudentDetailsS data = new StudentDetailsS();
                    data.setId(cursor.getInt(1));
                    data.setStudentImage(cursor.getString(2));
                    data.setName(cursor.getString(3));
                    data.setRoll_no(cursor.getString(4));
                    data.setClass_name(cursor.getString(5));
                    data.setFatherName(cursor.getString(6));
                    data.setAddress(cursor.getString(7));
                    data.setPhoneNo(cursor.getString(8));
                    data.setFatherImage(cursor.getString(9));
                    data.setMotherImage(cursor.getString(10));
                    data.setmotherphoneno(cursor.getString(11));
                    data.setguardianphoto(cursor.getString(12));
                    data.setguardiancontact(cursor.getString(13));
                    data.setguardiansecondcontact(cursor.getString(14));
                    data.setfathertagid(cursor.getString(15));
                    data.setmothertagid(cursor.getString(16));
                    data.setguardian1tagid(cursor.getString(17));
                    data.setguardian2tagid(cursor.getString(18));
                    data.setVal_inout(cursor.getInt(19));
                    data.setguardiansecondphoto(cursor.getString(20));
                    data.setsavedate(cursor.getString(21));
                    data.setdatasend(cursor.getString(22));
                    data.settotaldatasend(cursor.getString(23));
                    data.settotalstudent(cursor.getString(24));
                    data.setclassnameid(cursor.getString(25));
                    data.setfinaldate(cursor.getString(26));
                    data.setfinaltime(cursor.getString(27));

                    list.add(data);
                } while (cursor.moveToNext());

            }

            cursor.close();
        }catch (Exception e){
            e.printStackTrace();

        }

        return list;
    }
    /**
     * Matches the userid argument only against dataguardiancontact1, not the second contact
     * column, and returns full rows with the standard mapping.
     */
    public List<StudentDetailsS> getuseriddata(String userid) {
        List<StudentDetailsS> list = new ArrayList<StudentDetailsS>();
        try {
            String selectQuery = "SELECT * FROM " + TABLE_NAME1 +" where "+ TAG_dataguardiancontact+" =?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userid)});

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StudentDetailsS data = new StudentDetailsS();
                    data.setId(cursor.getInt(1));
                    data.setStudentImage(cursor.getString(2));
                    data.setName(cursor.getString(3));
                    data.setRoll_no(cursor.getString(4));
                    data.setClass_name(cursor.getString(5));
                    data.setFatherName(cursor.getString(6));
                    data.setAddress(cursor.getString(7));
                    data.setPhoneNo(cursor.getString(8));
                    data.setFatherImage(cursor.getString(9));
                    data.setMotherImage(cursor.getString(10));
                    data.setmotherphoneno(cursor.getString(11));
                    data.setguardianphoto(cursor.getString(12));
                    data.setguardiancontact(cursor.getString(13));
                    data.setguardiansecondcontact(cursor.getString(14));
                    data.setfathertagid(cursor.getString(15));
                    data.setmothertagid(cursor.getString(16));
                    data.setguardian1tagid(cursor.getString(17));
                    data.setguardian2tagid(cursor.getString(18));
                    data.setVal_inout(cursor.getInt(19));
                    data.setguardiansecondphoto(cursor.getString(20));
                    data.setsavedate(cursor.getString(21));
                    data.setdatasend(cursor.getString(22));
                    data.settotaldatasend(cursor.getString(23));
                    data.settotalstudent(cursor.getString(24));
                    data.setclassnameid(cursor.getString(25));
                    data.setfinaldate(cursor.getString(26));
                    data.setfinaltime(cursor.getString(27));

                    list.add(data);
                } while (cursor.moveToNext());

            }

            cursor.close();
        }catch (Exception e){
            e.printStackTrace();

        }

        return list;
    }



    /**
     * Uses a local db that shadows the field, so the shared db stays as it was. The int is
     * concatenated into the WHERE clause, so classid 3 gives dataclassname=3, and the return value
     * is the number of rows deleted.
     */
    public int deletestudentbyclass(int classid) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME1, TAG_dataclassname + "=" + classid, null);
    }
    /**
     * Returns all main-table columns for rows in that class through a local database reference;
     * the caller must close the cursor.
     */
    public Cursor selectstudentbyclass(int classid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor =  db.rawQuery("select * from " + TABLE_NAME1 +" where "+ TAG_dataclassname+"=" + classid ,null);
        return cursor;

    }

    /**
     * Runs the same statement as deletedta, through the shared db field.
     */
    public void deletestudents() {
        db.execSQL("DELETE FROM " + TABLE_NAME1 );
    }

    /**
     * temptable counterparts of deletestudentbyclass and selectstudentbyclass, again through a
     * local database reference that leaves the field untouched.
     */
    public int deletestudentbyclasstemptable(int classid) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(tempTablename, TAG_dataclassname + "=" + classid, null);
    }
    public Cursor selectstudentbyclasstemptable(int classid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor =  db.rawQuery("select * from " + tempTablename +" where "+ TAG_dataclassname+"=" + classid ,null);
        return cursor;

    }

    /**
     * Empties temptable through the shared db field, so open() must have run first.
     */
    public void deletestudentstemptable() {
        db.execSQL("DELETE FROM " + tempTablename);

    }

    /**
     * The only reader that fills isnew and isblock, from indices 28 and 29; otherwise it maps
     * temptable rows the same way getselecteddatatemptable does.
     */
    public List<StudentDetailsS> getallincrementdata() {
        List<StudentDetailsS> list = new ArrayList<StudentDetailsS>();
        try {
            String selectQuery = "SELECT * FROM " + tempTablename;
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StudentDetailsS data = new StudentDetailsS();
                    data.setId(cursor.getInt(1));
                    data.setStudentImage(cursor.getString(2));
                    data.setName(cursor.getString(3));
                    data.setRoll_no(cursor.getString(4));
                    data.setClass_name(cursor.getString(5));
                    data.setFatherName(cursor.getString(6));
                    data.setAddress(cursor.getString(7));
                    data.setPhoneNo(cursor.getString(8));
                    data.setFatherImage(cursor.getString(9));
                    data.setMotherImage(cursor.getString(10));
                    data.setmotherphoneno(cursor.getString(11));
                    data.setguardianphoto(cursor.getString(12));
                    data.setguardiancontact(cursor.getString(13));
                    data.setguardiansecondcontact(cursor.getString(14));
                    data.setfathertagid(cursor.getString(15));
                    data.setmothertagid(cursor.getString(16));
                    data.setguardian1tagid(cursor.getString(17));
                    data.setguardian2tagid(cursor.getString(18));
                    data.setVal_inout(cursor.getInt(19));
                    data.setguardiansecondphoto(cursor.getString(20));
                    data.setsavedate(cursor.getString(21));
                    data.setdatasend(cursor.getString(22));
                    data.settotaldatasend(cursor.getString(23));
                    data.settotalstudent(cursor.getString(24));
                    data.setclassnameid(cursor.getString(25));
                    data.setfinaldate(cursor.getString(26));
                    data.setfinaltime(cursor.getString(27));
                    data.setIsnew(cursor.getInt(28));
                    data.setIsBlock(cursor.getInt(29));

                    list.add(data);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();

        }

        return list;
    }

    /**
     * Clears a tag id from one student's main-table row. The first statement blanks
     * datafathertagid and the second blanks datamothertagiddd, each only where the roll number
     * matches and that column currently equals tag; with roll "7" and tag "A1", a father tag of A1
     * becomes '' while a mother tag of B2 stays. The two statements run separately, outside any
     * transaction.
     */
    public void updateincrement(String rollno,String tag) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        String queryStatus="update "+ DbHelper.TABLE_NAME1 +" set "+DbHelper.TAG_fathertagid+"='' where "+DbHelper.TAG_datarolllno+"=? AND "+DbHelper.TAG_fathertagid+"=?";
        writableDatabase.execSQL(queryStatus, new Object[]{rollno, tag});
        String queryStatus2="update "+ DbHelper.TABLE_NAME1 +" set "+DbHelper.TAG_mothertagidd+"='' where "+DbHelper.TAG_datarolllno+"=? AND "+DbHelper.TAG_mothertagidd+"=?";
        writableDatabase.execSQL(queryStatus2, new Object[]{rollno, tag});
    }

    /**
     * Joins each main-table row to the temptable rows with the same roll number, filtered to roll.
     * SELECT * returns the main table's 28 columns at indices 0 to 27 followed by temptable's 30
     * at 28 to 57, and because column names repeat, values must be read by position.
     */
    public Cursor getStudentData(String roll) {
        return this.getReadableDatabase().rawQuery("select * from "
                + TABLE_NAME1 + " ps,"+DbHelper.tempTablename+" tm where ps."+DbHelper.TAG_datarolllno+" = tm."+DbHelper.TAG_datarolllno+" and tm."+DbHelper.TAG_datarolllno+" = ?", new String[]{String.valueOf(roll)});
    }

    /**
     * Each call appends a row and replaces nothing; the return value is the new row id, or -1 if
     * SQLite rejects the insert.
     */
    public long insertdatestore(String downloaddate,String downloadtime,int downloadflag) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("downloaddate", downloaddate);
        values.put("downloadtime", downloadtime);
        values.put("downloadflag", downloadflag);

        return db.insert(DbHelper.TABLE_DATESTORE, null, values);
    }
    /**
     * An aggregate without GROUP BY always yields exactly one row, with the column statusdate; it
     * holds null when the table is empty and otherwise the greatest downloaddate by string
     * comparison.
     */
    public Cursor getDateStore(){
        return  this.getReadableDatabase().rawQuery("select max(downloaddate) as statusdate from " + TABLE_DATESTORE,null);
    }

    /**
     * Returns all main-table rows whose dataidd equals id; through integer affinity, a numeric
     * string matches the stored number. The caller closes the cursor.
     */
    public Cursor getUserid(String id) {
        SQLiteDatabase db = getReadableDatabase();
        String queryStatus="select * from "+TABLE_NAME1+" where "+TAG_dataidd+"=?";
        return db.rawQuery(queryStatus, new String[]{String.valueOf(id)});
    }
    /**
     * Cursor form of getstudentsbytag, using the same four-column OR match on the trimmed id.
     * Unlike that method, a null id throws to the caller instead of giving an empty result.
     */
    public Cursor getStudtagid(String id) {
        SQLiteDatabase db = getReadableDatabase();
        String queryStatus="select * from "+TABLE_NAME1+" where " + DbHelper.TAG_dataguardian2tagid+"=? OR "+ DbHelper.TAG_dataguardian1tagid+"=? OR "
                + DbHelper.TAG_mothertagidd+"=? OR "+ DbHelper.TAG_fathertagid+"=?";

        return db.rawQuery(queryStatus, new String[]{id.trim(), id.trim(), id.trim(), id.trim()});
    }



}
