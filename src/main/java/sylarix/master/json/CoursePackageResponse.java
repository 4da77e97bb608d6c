/*
 * Carries two separate JSON arrays, "course" and "packages"; either may be null on its own.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class CoursePackageResponse {

    @SerializedName("course")
    public CourseTest[] course;

    @SerializedName("packages")
    public PackageTest[] packages;

    public CoursePackageResponse() {
    }
}
