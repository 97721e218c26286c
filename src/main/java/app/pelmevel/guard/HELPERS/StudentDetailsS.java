/*
 * A row object holds only what was set on it: unset String fields read null and unset int fields
 * read 0. Setters store values unchanged and getters return them with no checks or conversion.
 */
package app.pelmevel.guard.HELPERS;

/**
 * One row of the phone's tables: a student, a stored entry or handover record, a class, a scholar
 * type or a master card, each in the fields its DbHelper query fills.
 */
public class StudentDetailsS {
    /**
     * Row id; 0 when the query did not set it.
     */
    int id;
    /**
     * Image fields, like the others, are plain strings; nothing here loads or checks them.
     */
    String studentImage;
    /**
     * In a student read by roll number this is the full name, first and last joined, as the
     * download test's Isha Rao row shows.
     */
    String name;
    /**
     * Kept as text such as SCH101, not as a number.
     */
    String roll_no;
    String class_name;
    String fatherName;
    String address;
    /**
     * Phone and contact fields are text, so any format the source gives is kept as is.
     */
    String phoneNo;
    String fatherImage;
    String motherImage;
    String motherphoneno;
    String guardianphoto;
    String guardiancontact;
    String guardiansecondcontact;
    String guardiansecondphoto;
    /**
     * The four tag ids are strings; after an incremental download blocks a card, that card's field
     * reads empty, as the test for SCH102 checks.
     */
    String fathertagid;
    String mothertagid;
    String guardian1tagid;
    String guardian2tagid;
    /**
     * Stored and returned as given; 0 until set.
     */
    int val_inout;
    /**
     * Date, time and count fields are strings, so any sum or comparison needs parsing first.
     */
    String savedate;
    String datasend;
    String totaldatasend;
    String totalstudent;
    /**
     * For a student read by roll number this holds the class name text, such as Nursery A in the
     * tests.
     */
    String classnameid;
    String finaldate;
    String finaltime;
    /**
     * Int flags stored as given; nothing here limits them to 0 or 1.
     */
    int isnew;
    int isBlock;
    String tagid;
    String statusval;
    String senddate;
    String addstatus;
    /**
     * Coordinates are text; a caller must parse them to get numbers.
     */
    String latitude;
    String longitude;
    /**
     * Morning and evening times are text, stored as given.
     */
    String morningtime;
    String eveningtime;
    int timingstatus;

    /**
     * Accessor names keep each field's own spelling and case after get or set, so setVal_inout,
     * setsavedate and setguardian1tagid must be called exactly so.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setStudentImage(String studentImage) {
        this.studentImage = studentImage;
    }

    public String getStudentImage() {
        return studentImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRoll_no(String roll_no) {
        this.roll_no = roll_no;
    }

    public String getRoll_no() {
        return roll_no;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    /**
     * Returns the merged value after an incremental download, as the test reading the changed
     * father name for SCH101 shows.
     */
    public String getFatherName() {
        return fatherName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setFatherImage(String fatherImage) {
        this.fatherImage = fatherImage;
    }

    public String getFatherImage() {
        return fatherImage;
    }

    public void setMotherImage(String motherImage) {
        this.motherImage = motherImage;
    }

    public String getMotherImage() {
        return motherImage;
    }

    /**
     * The lower-case accessors from here on follow the same store-and-return rule as the ones
     * above.
     */
    public void setmotherphoneno(String motherphoneno) {
        this.motherphoneno = motherphoneno;
    }

    public String getmotherphoneno() {
        return motherphoneno;
    }

    public void setguardianphoto(String guardianphoto) {
        this.guardianphoto = guardianphoto;
    }

    public String getguardianphoto() {
        return guardianphoto;
    }

    public void setguardiancontact(String guardiancontact) {
        this.guardiancontact = guardiancontact;
    }

    public String getguardiancontact() {
        return guardiancontact;
    }

    public void setguardiansecondcontact(String guardiansecondcontact) {
        this.guardiansecondcontact = guardiansecondcontact;
    }

    public String getguardiansecondcontact() {
        return guardiansecondcontact;
    }

    public void setguardiansecondphoto(String guardiansecondphoto) {
        this.guardiansecondphoto = guardiansecondphoto;
    }

    public String getguardiansecondphoto() {
        return guardiansecondphoto;
    }

    public void setfathertagid(String fathertagid) {
        this.fathertagid = fathertagid;
    }

    public String getfathertagid() {
        return fathertagid;
    }

    public void setmothertagid(String mothertagid) {
        this.mothertagid = mothertagid;
    }

    public String getmothertagid() {
        return mothertagid;
    }

    public void setguardian1tagid(String guardian1tagid) {
        this.guardian1tagid = guardian1tagid;
    }

    public String getguardian1tagid() {
        return guardian1tagid;
    }

    public void setguardian2tagid(String guardian2tagid) {
        this.guardian2tagid = guardian2tagid;
    }

    public String getguardian2tagid() {
        return guardian2tagid;
    }

    /**
     * val_inout is an int, unlike the string status fields below.
     */
    public void setVal_inout(int val_inout) {
        this.val_inout = val_inout;
    }

    public int getVal_inout() {
        return val_inout;
    }

    public void setsavedate(String savedate) {
        this.savedate = savedate;
    }

    public String getsavedate() {
        return savedate;
    }

    public void setdatasend(String datasend) {
        this.datasend = datasend;
    }

    public String getdatasend() {
        return datasend;
    }

    public void settotaldatasend(String totaldatasend) {
        this.totaldatasend = totaldatasend;
    }

    public String gettotaldatasend() {
        return totaldatasend;
    }

    public void settotalstudent(String totalstudent) {
        this.totalstudent = totalstudent;
    }

    public String gettotalstudent() {
        return totalstudent;
    }

    public void setclassnameid(String classnameid) {
        this.classnameid = classnameid;
    }

    public String getclassnameid() {
        return classnameid;
    }

    public void setfinaldate(String finaldate) {
        this.finaldate = finaldate;
    }

    public String getfinaldate() {
        return finaldate;
    }

    public void setfinaltime(String finaltime) {
        this.finaltime = finaltime;
    }

    public String getfinaltime() {
        return finaltime;
    }

    /**
     * isnew and isBlock are stored and read back unchanged.
     */
    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public int getIsBlock() {
        return isBlock;
    }

    /**
     * tagid is its own field, apart from the four family tag ids above.
     */
    public void settagid(String tagid) {
        this.tagid = tagid;
    }

    public String gettagid() {
        return tagid;
    }

    /**
     * statusval and addstatus are strings, so any check against them is a string comparison.
     */
    public void setStatusval(String statusval) {
        this.statusval = statusval;
    }

    public String getStatusval() {
        return statusval;
    }

    public void setsenddate(String senddate) {
        this.senddate = senddate;
    }

    public void setaddstatus(String addstatus) {
        this.addstatus = addstatus;
    }

    public String getaddstatus() {
        return addstatus;
    }

    public void setlatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getlatitude() {
        return latitude;
    }

    public void setlongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getlongitude() {
        return longitude;
    }

    public void setmorningtime(String morningtime) {
        this.morningtime = morningtime;
    }

    public String getmorningtime() {
        return morningtime;
    }

    public void seteveningtime(String eveningtime) {
        this.eveningtime = eveningtime;
    }

    public String geteveningtime() {
        return eveningtime;
    }

    public void settimingstatus(int timingstatus) {
        this.timingstatus = timingstatus;
    }

    public int gettimingstatus() {
        return timingstatus;
    }
}
