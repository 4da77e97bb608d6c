/*
 * Gson model that bundles one package reply: package detail records, video entries and document
 * entries, each read from its own JSON array key.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

import sylarix.master.ResponseModel.DocumentDetailResponse;
import sylarix.master.ResponseModel.VideoDetailResponse;

public class PackageDetailResponse {
	@SerializedName("packagedetail")
	public PackageDetail[] packagedetail;

	/**
	 * These field names differ from their JSON keys, so the annotation value alone decides which
	 * array is read.
	 */
	@SerializedName("videodetail")
	public VideoDetailResponse[] videoDetailResponses;

	@SerializedName("documentdetail")
	public DocumentDetailResponse[] documentDetailResponses;
}
