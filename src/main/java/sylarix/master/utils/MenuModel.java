package sylarix.master.utils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuModel {

    @SerializedName("data")
    public List<Data> data;

    public static class Data {
        @SerializedName("menuid")
        public String menuid;
        @SerializedName("menuupdate")
        public String menuupdate;
    }
}
