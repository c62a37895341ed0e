/*
 * Orders strings by length, shortest first; Integer.compare avoids subtraction overflow, and
 * strings of equal length compare as 0 whatever their content.
 */
package app.transfer.sort;

import java.util.Comparator;

public final class StringLengthComparator implements Comparator {
   public static final StringLengthComparator INSTANCE = new StringLengthComparator();

   @Override
   public final int compare(Object first, Object second) {
      String left = (String)first;
      String right = (String)second;
      return Integer.compare(left.length(), right.length());
   }
}
