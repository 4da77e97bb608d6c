package sylarix.master.json;

/** A course of the "buy test series" strip: the same fields as CourseTest. */
public class Coursebuy extends CourseTest {

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return CourseName;
    }
}
