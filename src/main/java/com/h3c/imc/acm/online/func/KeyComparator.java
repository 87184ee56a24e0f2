/*
 * Orders Map entries by their values, not their keys, highest first: compare parses each value's
 * toString as a Long, so every value must be non-null and numeric or sorting throws.
 */
package com.h3c.imc.acm.online.func;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;

public class KeyComparator
  implements Comparator<Object>
{
  public Map.Entry[] sortMap(Map oldMap)
  {
    Set entryset = oldMap.entrySet();
    Map.Entry[] entryarray = (Map.Entry[])entryset
      .toArray(new Map.Entry[entryset.size()]);
    Arrays.sort(entryarray, new KeyComparator());
    return entryarray;
  }

  public int compare(Object entry0, Object entry1)
  {
    Long key0 = Long.valueOf(((Map.Entry)entry0).getValue().toString());
    Long key1 = Long.valueOf(((Map.Entry)entry1).getValue().toString());

    // Comparing key1 to key0 reverses the natural order, e.g. values 3 and 10 sort as 10, 3.
    return key1.compareTo(key0);
  }
}
