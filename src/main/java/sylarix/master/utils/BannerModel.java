/*
 * Gson target for a banner response: error and result strings plus a list of entries. A missing
 * data key leaves the list null.
 */
package sylarix.master.utils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerModel {

    @SerializedName("error")
    public String error;
    @SerializedName("result")
    public String result;
    @SerializedName("data")
    public List<Data> data;

    /**
     * One banner entry holding name, description, id and file text, each mapped from the key of
     * the same name.
     */
    public static class Data {
        @SerializedName("name")
        public String name;
        @SerializedName("description")
        public String description;
        @SerializedName("id")
        public String id;
        @SerializedName("file")
        public String file;
    }
}
