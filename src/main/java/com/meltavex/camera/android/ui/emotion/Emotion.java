/*
 * Holds one emotion item: a string id, a position index, label, size and tag text, and a raw data
 * byte array, with equality and hashing keyed on the id alone.
 */
package com.meltavex.camera.android.ui.emotion;

public class Emotion
{
  private String id = "";
  private int index;
  private String label;
  private String size;
  private String tag;
  private byte[] data;

  public final String getSize()
  {
    return this.size;
  }

  public final void setSize(String size)
  {
    this.size = size;
  }

  public final String getLabel()
  {
    return this.label;
  }

  public final void setLabel(String label)
  {
    this.label = label;
  }

  public final byte[] getData()
  {
    return this.data;
  }

  public final void setData(byte[] data)
  {
    this.data = data;
  }

  public final String getId()
  {
    return this.id;
  }

  private void setId(String id)
  {
    this.id = id;
  }

  public final int getIndex()
  {
    return this.index;
  }

  public final void setIndex(int index)
  {
    this.index = index;
  }

  public Emotion(String id)
  {
    this.id = id;
  }

  /**
   * Two Emotions are equal exactly when their ids match, whatever their other fields hold, and
   * hashCode hashes only id to agree with that; a null id would make either method throw.
   */
  @Override
  public boolean equals(Object other)
  {
    if ((other instanceof Emotion))
    {
      Emotion emotion = (Emotion)other;

      return emotion.id.equals(this.id);
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    return this.id.hashCode();
  }
}
