package sylarix.master.json;

/** INSTITUTE_URL: the institutes. */
public class InstituteResponse extends Place.Response<InstituteResponse.Data> {

    public static class Data extends Place {
        public Data(String name) {
            super(name);
        }
    }
}
