package sylarix.master.json;

/** INSTITUTE_URL: the institutes. */
public class CountryResponse1 extends Place.Response<CountryResponse1.Data> {

    public static class Data extends Place {
        public Data(String name) {
            super(name);
        }
    }
}
