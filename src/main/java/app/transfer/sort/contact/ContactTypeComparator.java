/*
 * Orders ContactData by the declaration order of their type enum, so a sort groups contacts by
 * type; contacts of the same type compare equal and keep their relative order in a stable sort.
 */
package app.transfer.sort.contact;

import com.quavetia.app.transfer.bo.contact.ContactData;

import java.util.Comparator;

public final class ContactTypeComparator implements Comparator {
   public static final ContactTypeComparator INSTANCE = new ContactTypeComparator();

   @Override
   public final int compare(Object first, Object second) {
      ContactData left = (ContactData)first;
      ContactData right = (ContactData)second;
      return Integer.compare(left.getType().ordinal(), right.getType().ordinal());
   }
}
