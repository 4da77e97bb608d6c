/*
 * Wraps the single instruction object found under key "getinstruction".
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TestInstructionResponce {
    @SerializedName("getinstruction")
    public TestInstructionData getinstruction;

}
