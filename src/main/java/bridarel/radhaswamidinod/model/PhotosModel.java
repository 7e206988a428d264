/*
 * Writes language, title and photo to a Parcel in that order and reads them back in the same order
 * through the private constructor, which CREATOR calls. ImageDialogFragment3 reads lists of these
 * from the "photo_list" argument.
 */
package bridarel.radhaswamidinod.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo with its album title; language holds the Hindi title. Parcelable so a list of them
 * can go in a Bundle.
 */
public class PhotosModel implements Parcelable {

    private String language;
    private String title;
    private String photo;

    /**
     * Leaves every field null until the setters run.
     */
    public PhotosModel() {
    }

    /**
     * The read order must match writeToParcel exactly, so a new field has to go into both methods
     * at the same position.
     */
    private PhotosModel(Parcel in) {
        language = in.readString();
        title = in.readString();
        photo = in.readString();
    }

    public static final Creator<PhotosModel> CREATOR = new Creator<PhotosModel>() {
        @Override
        public PhotosModel createFromParcel(Parcel in) {
            return new PhotosModel(in);
        }

        @Override
        public PhotosModel[] newArray(int size) {
            return new PhotosModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(language);
        dest.writeString(title);
        dest.writeString(photo);
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
