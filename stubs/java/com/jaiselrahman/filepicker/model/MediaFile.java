// Stand-in for the FilePicker library (com.jaiselrahman.filepicker), not the library itself: only
// what this app calls, written from its callers.
package com.jaiselrahman.filepicker.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** A picked file. */
public class MediaFile implements Parcelable {

    /**
     * Only the content URI is kept; the library's MediaFile also carries the file's name, size,
     * MIME type and path.
     */
    private final Uri uri;

    public MediaFile(Uri uri) {
        this.uri = uri;
    }

    /** The content URI of the file. */
    public Uri getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri.toString());
    }

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel source) {
            return new MediaFile(Uri.parse(source.readString()));
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };
}
