package com.meltavex.camera.android.gallery;

/**
 * One media entry in the grid. The adapter treats an id of -1 as unresolved and looks the item up
 * by its path.
 */
public class GalleryItem
{
  private String albumId;
  private long dateTaken;
  private long duration;
  private int height;
  private int id;
  private String path;
  /**
   * For photos, the adapter overwrites this flag on every bind from the activity's selected list.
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

  public final void setDuration(long paramLong)
  {
    this.duration = paramLong;
  }

  public final void setDateTaken(long paramLong)
  {
    this.dateTaken = paramLong;
  }

  public final void setSelected(boolean paramBoolean)
  {
    this.selected = paramBoolean;
  }

  public final void setVideo(boolean paramBoolean)
  {
    this.video = paramBoolean;
  }

  public final void setPath(String paramString)
  {
    this.path = paramString;
  }

  public final void setAlbumId(String paramString)
  {
    this.albumId = paramString;
  }

  public final String getAlbumId()
  {
    return this.albumId;
  }

  public final int getId()
  {
    return this.id;
  }

  public final void setWidth(int paramInt)
  {
  }

  public final void setHeight(int paramInt)
  {
  }

  public final void setId(int paramInt)
  {
    this.id = paramInt;
  }
}
