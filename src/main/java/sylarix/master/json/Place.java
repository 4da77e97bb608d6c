package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** An entry of the registration pickers (country, state, city, institute): an id and the name shown. */
public class Place {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public Place(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** A response that lists places under "data". */
    public static class Response<D extends Place> {
        @SerializedName("data")
        private List<D> data;

        public List<D> getData() {
            return data;
        }
    }
}
