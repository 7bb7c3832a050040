/*
 * A mutable record for one gallery entry: path, album id, media id, date taken, duration, and
 * video and selected flags. The adapter and click listener change id and selected in place, so the
 * change shows on the next bind. Items whose video flag is set are cast to VideoItem by both, so
 * they must be VideoItem instances.
 */
package com.meltavex.camera.android.gallery;

public class GalleryItem
{
  private String albumId;
  private long dateTaken;
  private long duration;
  private int height;
  /**
   * -1 marks a photo whose id has not been resolved; the adapter then looks it up by path.
   */
  private int id;
  private String path;
  /**
   * For photos, the adapter overwrites this on each bind from the activity's selectedPhotos list.
   */
  private boolean selected = false;
  private boolean video;
  private int width;

  private long getDuration()
  {
    return this.duration;
  }

  public final boolean isSelected()
  {
    return this.selected;
  }

  public final String getPath()
  {
    return this.path;
  }

  public final long getDateTaken()
  {
    return this.dateTaken;
  }

  public final boolean isVideo()
  {
    return this.video;
  }

  public final void setDuration(long duration)
  {
    this.duration = duration;
  }

  public final void setDateTaken(long dateTaken)
  {
    this.dateTaken = dateTaken;
  }

  public final void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public final void setVideo(boolean video)
  {
    this.video = video;
  }

  public final void setPath(String path)
  {
    this.path = path;
  }

  public final void setAlbumId(String albumId)
  {
    this.albumId = albumId;
  }

  public final String getAlbumId()
  {
    return this.albumId;
  }

  public final int getId()
  {
    return this.id;
  }

  public final void setWidth(int width)
  {
  }

  public final void setHeight(int height)
  {
  }

  public final void setId(int id)
  {
    this.id = id;
  }
}
