/*
 * Binds the capitalised "Course" key; a lowercase key would leave the array null.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class CourseResponse {

    @SerializedName("Course")
    public Course[] Course;

    public CourseResponse() {
    }
}
