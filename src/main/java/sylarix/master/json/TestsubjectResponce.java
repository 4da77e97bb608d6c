/*
 * Wraps the test subject sections found under key "testsubjects".
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TestsubjectResponce {

    @SerializedName("testsubjects")
    public TestSubjectCategory[] testsubjects;

}
