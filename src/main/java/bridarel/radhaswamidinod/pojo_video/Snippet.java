/*
 * Gives a playlist item's title, thumbnails and the video it points to. It reuses the playlist
 * Thumbnails type, so the maxres-or-high choice works the same way for both.
 */
package bridarel.radhaswamidinod.pojo_video;

import bridarel.radhaswamidinod.pojo.Thumbnails;

/**
 * A playlist item's title, thumbnails and video.
 */
public class Snippet {

    private String title;
    private Thumbnails thumbnails;
    private ResourceId resourceId;

    public String getTitle() {
        return title;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public ResourceId getResourceId() {
        return resourceId;
    }
}
