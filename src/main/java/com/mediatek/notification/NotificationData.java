/*
 * Serializable holder for one notification's fields, filled through setters. Identity in equals
 * and hashCode rests only on message id, package name and post time, so instances that differ in
 * text, ticker, tag, group or actions compare equal and collapse in hash sets. Getters hand out
 * the stored array and list themselves, so callers who edit them change this object.
 */
package com.mediatek.notification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * No serialVersionUID is declared, so the computed default changes when fields change and older
 * serialized forms stop loading.
 */
@SuppressWarnings("serial")
public class NotificationData implements Serializable {

	private String[] mTextList;

	private String mPackageName;
	private String mTickerText;
	private String mGroupKey;
	private String mAppID;
	private String mTag;
	private long mWhen;
	private int mMsgId;
	/**
	 * Serialization throws NotSerializableException unless every NotificationAction in the list is
	 * serializable.
	 */
	private ArrayList<NotificationAction> mActionsList;

	public String[] getTextList() {
		return mTextList;
	}

	public String getTickerText() {
		return mTickerText;
	}

	public ArrayList<NotificationAction> getActions() {
		return mActionsList;
	}

	public String getAppID() {
		return mAppID;
	}

	public String getGroupKey() {
		return mGroupKey;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public String getTag() {
		return mTag;
	}

	public long getWhen() {
		return mWhen;
	}

	public int getMsgId() {
		return mMsgId;
	}

	public void setTextList(String[] mTextList) {
		this.mTextList = mTextList;
	}

	public void setPackageName(String mPackageName) {
		this.mPackageName = mPackageName;
	}

	public void setTickerText(String mTickerText) {
		this.mTickerText = mTickerText;
	}

	public void setGroupKey(String mGroupKey) {
		this.mGroupKey = mGroupKey;
	}

	public void setAppID(String mAppID) {
		this.mAppID = mAppID;
	}

	public void setTag(String mTag) {
		this.mTag = mTag;
	}

	public void setWhen(long mWhen) {
		this.mWhen = mWhen;
	}

	public void setMsgId(int mMsgId) {
		this.mMsgId = mMsgId;
	}

	public void setActions(ArrayList<NotificationAction> actionLists) {
		this.mActionsList = actionLists;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Mixes the same three fields that equals compares, which keeps equal objects hashing
		// equally.
		result = prime * result + mMsgId;
		result = prime * result + ((mPackageName == null) ? 0 : mPackageName.hashCode());
		// Folds the long by XOR of its high and low halves; for example mWhen 0x100000001 gives 1
		// ^ 1 = 0.
		result = prime * result + (int) (mWhen ^ (mWhen >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance never equals a base instance.
		if (getClass() != obj.getClass())
			return false;
		NotificationData other = (NotificationData) obj;
		if (mWhen != other.mWhen)
			return false;
		if (mMsgId != other.mMsgId)
			return false;
		// Two null package names count as equal.
		if (mPackageName == null) {
			if (other.mPackageName != null)
				return false;
		} else if (!mPackageName.equals(other.mPackageName))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Array contents are printed element by element; the action list uses its own toString.
		return "NotificationData [mTextList=" + Arrays.toString(mTextList) + ", mPackageName="
		    + mPackageName + ", mTickerText=" + mTickerText + ", mGroupKey=" + mGroupKey
		    + ", mAppID=" + mAppID + ", mTag=" + mTag + ", mWhen=" + mWhen + ", mMsgId=" + mMsgId
		    + ", mActionsList=" + mActionsList + "]";
	}
}
