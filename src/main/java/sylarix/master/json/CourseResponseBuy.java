/*
 * Same "Course" key as CourseResponse, but parsed into Coursebuy entries.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class CourseResponseBuy {

    @SerializedName("Course")
    public Coursebuy[] Course;

    public CourseResponseBuy() {
    }
}
