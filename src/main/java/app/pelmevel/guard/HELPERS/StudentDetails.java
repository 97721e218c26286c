/*
 * Plain holder of a student's report fields; setters store values unchanged and getters return
 * them, with no checks.
 */
package app.pelmevel.guard.HELPERS;

/**
 * One student of a guard's report as the server lists it.
 */
public class StudentDetails {
    /**
     * Every field is null until its setter runs, so a reader must allow for null.
     */
    String studentImage;
    String name;
    String roll_no;
    String class_name;
    String fatherName;
    String address;
    String motherImage;

    /**
     * Setters keep the value as given, including null or empty strings.
     */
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

    /**
     * Roll number and class name are kept as text and are never parsed here.
     */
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

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getMotherImage() {
        return motherImage;
    }
}
