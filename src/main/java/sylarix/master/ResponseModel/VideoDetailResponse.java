package sylarix.master.ResponseModel;

import sylarix.master.json.VideoDetail;

/** A video of a package (PKG_DETAILS_URL "videodetail"). */
public class VideoDetailResponse extends VideoDetail {
}
