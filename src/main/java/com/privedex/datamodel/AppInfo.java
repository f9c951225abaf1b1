/*
 * Holds an app's icon, label, package name and activity name. Only the two names are written to
 * and read from a Parcel, so a copy rebuilt from a Parcel has a null icon and label.
 */
package com.privedex.datamodel;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable {
	public Drawable icon;
	public String label;
	public String packageName;
	public String activityName;
    public static final Creator<AppInfo> CREATOR = new Creator() {
        public AppInfo createFromParcel(Parcel source) {
            AppInfo info = new AppInfo();
            // Reads happen in the same order writeToParcel writes, so changing either side would
            // swap the two names.
            info.packageName = source.readString();
            info.activityName = source.readString();
            return info;
        }

        public AppInfo[] newArray(int size) {
            return null;
        }
    };


	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.packageName);
		dest.writeString(this.activityName);
	}
}
