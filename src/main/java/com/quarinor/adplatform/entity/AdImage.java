/*
 * Serializable record for one ad creative: material and task ids, media and landing URLs, end
 * date, countdown seconds, title, material type and video cover URL. AdDataStore saves lists of
 * these as Java-serialized strings. Changing serialVersionUID makes lists saved earlier fail to
 * deserialize, and the store getters then return null.
 */
package com.quarinor.adplatform.entity;

import java.io.Serializable;
import java.util.Date;

public class AdImage implements Serializable {

	
	/** Field serialVersionUID */
	private static final long serialVersionUID = 7700754837141287984L;
	private String materialId;
	private String url;
	private String landPage;
	/**
	 * The AdDataStore getters compare this against now minus one day, and only for the first
	 * element of a list.
	 */
	private Date endDate;
	private int countDownSec;
	private String taskId;
	private String title;
	private int  materialType;
	private String videoCoverUrl;

	/**
	 * The parameter order differs from the field order: taskId comes second, before url.
	 */
	public AdImage(String materialId, String taskId, String url, String landPage, Date endDate, int countDownSec,
			String title, int materialType,String videoCoverUrl) {
		super();
		this.materialId = materialId;
		this.taskId = taskId;
		this.url = url;
		this.landPage = landPage;
		this.endDate = endDate;
		this.countDownSec = countDownSec;
		this.title = title;
		this.materialType = materialType;
		this.videoCoverUrl = videoCoverUrl;
	}
	
	public int getMaterialType() {
		return materialType;
	}

	public void setMaterialType(int materialType) {
		this.materialType = materialType;
	}

	public String getVideoCoverUrl() {
		return videoCoverUrl;
	}

	public void setVideoCoverUrl(String videoCoverUrl) {
		this.videoCoverUrl = videoCoverUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLandPage() {
		return landPage;
	}

	public void setLandPage(String landPage) {
		this.landPage = landPage;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public int getCountDownSec() {
		return countDownSec;
	}

	public void setCountDownSec(int countDownSec) {
		this.countDownSec = countDownSec;
	}

	public String getMaterialId() {
		return materialId;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The text leaves out title, materialType and videoCoverUrl.
	 */
	@Override
	public String toString() {
		return "Image [materialId=" + materialId + ", url=" + url + ", landpage=" + landPage + ", taskId=" + taskId
				+ ", endDate=" + endDate + ", coutDownSec=" + countDownSec + "]";
	}
	
	
}
