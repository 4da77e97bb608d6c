package sylarix.master.ResponseModel;

import sylarix.master.json.DocumentDetail;

/** A document of a package (PKG_DETAILS_URL "documentdetail"). */
public class DocumentDetailResponse extends DocumentDetail {
    public String documentname;
}
