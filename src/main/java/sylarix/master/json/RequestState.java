package sylarix.master.json;

/** The state request of a country, as JSON. */
public class RequestState {
    public String countryid;

    public RequestState(String countryid) {
        this.countryid = countryid;
    }
}
