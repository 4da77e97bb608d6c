/*
 * Pairs the "courseId" key with CourseName, which binds only to a key with that exact
 * capitalisation.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class CourseTest {

    @SerializedName("courseId")
    public String courseId;
    public String CourseName;


    public CourseTest() {
    }
}
