/*
 * Holds a chart topic's id, name and type as public fields, and defines equality and hashing over
 * all three so instances act as value keys in hash-based collections.
 */
package com.meltavex.camera.android.newsfeed.item;

public class ChartTopicItem
{
  public int id;
  public String name;
  public int type;

  /**
   * Equal only when id, type and name all match; a null name equals only another null name.
   */
  @Override
  public boolean equals(Object object)
  {
    // Starts true so that passing the same instance skips every field check.
    boolean equal = true;
    if (this != object)
    {
      if (!(object instanceof ChartTopicItem))
      {
        equal = false;
      }
      else
      {
        ChartTopicItem item = (ChartTopicItem)object;
        if (this.id != item.id)
        {
          equal = false;
        }
        else if (this.name == null)
        {
          if ((item.name != null) || (this.type != item.type))
            equal = false;
        }
        else if ((!this.name.equals(item.name)) || (this.type != item.type))
        {
          equal = false;
        }
      }
    }
    return equal;
  }

  @Override
  public int hashCode()
  {
    // Uses the same three fields as equals, so equal objects get equal hashes; for example, id 1,
    // type 2 and a null name give (31*1+2)*31 = 1023.
    int result = this.id;
    result = 31 * result + this.type;
    result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
    return result;
  }
}
