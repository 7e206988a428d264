/*
 * Carries one shabad's three strings to another component inside a Parcel. The private constructor
 * reads back exactly what writeToParcel wrote, in the same order. CREATOR is the hook the Android
 * framework uses to rebuild the object on the receiving side.
 */
package bridarel.radhaswamidinod.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One shabad: its title, audio address and image. Parcelable so it travels to MusicService as an
 * intent extra.
 */
public class ShabadsModel implements Parcelable {

    private String title;
    private String audio;
    private String image;

    public ShabadsModel() {
    }

    /**
     * Reads title, audio, then image, which is the order writeToParcel writes them; swapping
     * either order would put each value into the wrong field.
     */
    private ShabadsModel(Parcel in) {
        title = in.readString();
        audio = in.readString();
        image = in.readString();
    }

    /**
     * Must be public, static and named CREATOR, or unparcelling fails at run time.
     */
    public static final Creator<ShabadsModel> CREATOR = new Creator<ShabadsModel>() {
        @Override
        public ShabadsModel createFromParcel(Parcel in) {
            return new ShabadsModel(in);
        }

        @Override
        public ShabadsModel[] newArray(int size) {
            return new ShabadsModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(audio);
        dest.writeString(image);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
