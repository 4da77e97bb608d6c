package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

/** STATE_URL: the states of a country. */
public class StateResponse extends Place.Response<StateResponse.Data> {

    public static class Data extends Place {
        @SerializedName("countryid")
        private String countryid;

        public Data(String name) {
            super(name);
        }

        public String getCountryid() {
            return countryid;
        }
    }
}
