package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

/** COUNTRY_URL: the countries, with the phone code and the digits of a mobile number. */
public class CountryResponse extends Place.Response<CountryResponse.Data> {
    @SerializedName("result")
    private String result;
    @SerializedName("error")
    private String error;

    public String getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public static class Data extends Place {
        @SerializedName("phonecode")
        private String phonecode;
        @SerializedName("countryLength")
        private String countryLength;

        public Data(String name) {
            super(name);
        }

        public String getPhonecode() {
            return phonecode;
        }

        public String getCountryLength() {
            return countryLength;
        }
    }
}
