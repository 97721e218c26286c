/*
 * Carries one student's name, class, photo, scholar number and issuecard value as plain strings,
 * with getters and setters and no checks.
 */
package app.pelmevel.guard.ACTIVITIES;

public class Savedtablelist {
    /**
     * Each field stays null until its setter runs, and each setter stores its argument unchanged,
     * null included.
     */
    String studentname;
    String classs;
    String studentphoto;
    String scholarno;
    String issuecard;

    public void setscholarno(String scholarno) {
        this.scholarno = scholarno;
    }

    public String getscholarno() {
        return scholarno;
    }


    public void setstudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getstudentname() {
        return studentname;
    }

    public void setclasss(String classs) {
        this.classs = classs;
    }

    public String getclasss() {
        return classs;
    }

    public void setstudentphoto(String studentphoto) {
        this.studentphoto = studentphoto;
    }

    public String getstudentphoto() {
        return studentphoto;
    }


    public void setissuecard(String issuecard) {
        this.issuecard = issuecard;
    }

    public String getissuecard() {
        return issuecard;
    }

}
