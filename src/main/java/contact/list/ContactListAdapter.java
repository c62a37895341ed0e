/*
 * Displays contacts in a RecyclerView, one card per contact. Each row shows the display name with
 * either the contact's photo or an initial letter on a randomly tinted card. Below that comes one
 * detail line for each phone, email, organization or postal entry, gathered from all of the
 * contact's raw contacts. Holders are recycled, so bind resets visibilities and rebuilds the
 * detail rows every time.
 */
package contact.list;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.contact.Contact;
import com.quavetia.app.transfer.bo.contact.ContactData;
import com.quavetia.app.transfer.bo.contact.ContactRaw;
import com.quavetia.app.transfer.enums.ContactDataType;

import java.util.List;
import java.util.Random;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder> {


    /**
     * Held by reference, not copied; getItemCount treats null as empty.
     */
    public final List<Contact> contacts;


    public ContactListAdapter(List<Contact> contacts) {
        this.contacts = contacts;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_item, parent, false);
        return new ContactViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder viewHolder, int position) {
        ContactViewHolder holder = viewHolder;
        Contact contact = contacts.get(position);
        holder.bind(contact);
    }

    @Override
    public int getItemCount() {
        return contacts != null ? contacts.size() : 0;
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        public final TextView iconLetter;
        public final ImageView photo;
        public final TextView nameText;
        public final CardView iconCard;
        public final LinearLayout detailList;


        public ContactViewHolder(View itemView) {
            super(itemView);
            this.iconLetter = itemView.findViewById(R.id.contact_icon);
            this.photo = itemView.findViewById(R.id.contact_icon_img);
            this.nameText = itemView.findViewById(R.id.contact_name);
            iconCard = itemView.findViewById(R.id.contact_icon_layout);
            detailList = itemView.findViewById(R.id.contact_detail_layout);

        }

        void bind(Contact contact) {
            String name = contact.getDisplayName();
            // Empty or null names become a single space, so substring(0, 1) below never runs on an
            // empty string.
            if (TextUtils.isEmpty(name)) {
                name = " ";
            }
            // The initial is the first character in upper case, e.g. a name starting with "a"
            // shows "A".
            iconLetter.setText(name.substring(0, 1).toUpperCase());
            nameText.setText(name);
            boolean hasPhoto = contact.getPhotoUri() != null;
            // Both visibilities are set on every bind, because a recycled holder may still show
            // the previous contact's photo or letter.
            iconLetter.setVisibility(hasPhoto ? View.GONE : View.VISIBLE);
            photo.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
            if (hasPhoto) {
                photo.setImageURI(Uri.parse(contact.getPhotoUri()));
            }
            // Picks a new random hue from 0 to 360 degrees at half saturation and value, so the
            // same contact can change colour each time it is rebound.
            iconCard.setCardBackgroundColor(Color.HSVToColor(new float[]{360f * new Random().nextFloat(), 0.5f, 0.5f}));

            List<ContactRaw> rawContacts = contact.getRawContacts();

            // Cleared first, since a recycled holder still holds the previous contact's detail
            // rows.
            this.detailList.removeAllViews();
            if (rawContacts != null) {
                LayoutInflater inflater = LayoutInflater.from(detailList.getContext());
                for (int i = 0; i < rawContacts.size(); i++) {
                    ContactRaw contactRaw = rawContacts.get(i);
                    List<ContactData> listData = contactRaw.getData();
                    if (listData != null) {
                        for (int j = 0; j < listData.size(); j++) {
                            ContactData contactData = listData.get(j);
                            // Every entry inflates the phone row layout; the phone case keeps the
                            // layout's own icon, while the other types swap it.
                            final View contactView = inflater.inflate(R.layout.item_contact_data_phone, detailList, false);
                            View view = null;
                            final TextView body = contactView.findViewById(R.id.contact_data_body);
                            ImageView icon = contactView.findViewById(R.id.contact_data_icon);
                            // Only these four types get a row; any other type leaves view null and
                            // is skipped.
                            if (ContactDataType.Phone.equals(contactData.getType())) {
                                view = contactView;
                                body.setText(String.valueOf(contactData.getData("data1").value));

                            } else if (ContactDataType.Email.equals(contactData.getType())) {
                                view = contactView;
                                icon.setImageResource(R.drawable.ic_email);
                                body.setText(String.valueOf(contactData.getData("data1").value));
                            } else if (ContactDataType.Organization.equals(contactData.getType())) {
                                view = contactView;
                                icon.setImageResource(R.drawable.ic_company);
                                String data = contactData.asOrganization();
                                // Organization and postal rows are dropped when their formatted
                                // text is null.
                                if (data != null) {
                                    body.setText(data);
                                } else {
                                    view = null;
                                }
                            } else if (ContactDataType.StructuredPostal.equals(contactData.getType())) {
                                view = contactView;
                                icon.setImageResource(R.drawable.ic_address_pin);
                                String data = contactData.asPostal();
                                if (data != null) {
                                    body.setText(data);
                                } else {
                                    view = null;
                                }
                            }
                            if (view != null)
                                detailList.addView(view);
                        }
                    }
                }
            }

        }

    }


}
