package sylarix.master.json;

/** CITY_URL: the cities of a state. */
public class CityResponse extends Place.Response<CityResponse.Data> {

    public static class Data extends Place {
        public Data(String name) {
            super(name);
        }
    }
}
