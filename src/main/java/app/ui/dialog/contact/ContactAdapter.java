/*
 * Binds Selectable<Contact> wrappers into contact rows. Each row shows an initial letter or a
 * photo, the name, a background color taken from the name, and one detail line per phone, email,
 * organization or postal entry across the contact's raw contacts. When the adapter is built as
 * selectable, each row gets a ContactClickListener that flips the wrapper's selected flag and
 * passes an event to a ContactSelectionConsumer bound to this adapter, which then reaches the
 * listener field. Selection lives in the wrappers, so rebinding a recycled row restores its check
 * mark.
 */
package app.ui.dialog.contact;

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

import app.util.FileSizeFormatter;

import java.util.ArrayList;
import java.util.List;
import androidx.core.util.Consumer;

/**
 * 联系人选择适配器
 */
public class ContactAdapter extends RecyclerView.Adapter {
    /**
     * The rows are drawn from this list; no method here fills it, so the owner adds items and
     * notifies the adapter.
     */
    public final List<Selectable<Contact>> items = new ArrayList<>();
    /**
     * Fixed at construction; only adapters created with true attach click handling to new rows.
     */
    public final boolean selectable;
    /**
     * Read by ContactSelectionConsumer on each tap and cast to ContactSelectionCallback; when it
     * is null, taps still toggle rows but notify nobody.
     */
    public ContactSelectionListener listener;

    /**
     * 选择结果监听
     */
    public interface ContactSelectionListener {
    }

    public ContactAdapter(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ContactViewHolder holder = (ContactViewHolder) viewHolder;
        Selectable<Contact> conSelectable = items.get(position);
        // The holder keeps this wrapper so its click listener toggles the same object the list
        // holds.
        holder.item = conSelectable;
        // INVISIBLE, not GONE, matching ContactClickListener, so the check mark keeps
        // its space.
        holder.checkView.setVisibility(!conSelectable.selected ? View.INVISIBLE : View.VISIBLE);
        String showName = conSelectable.item.getDisplayName();
        // A null or empty name becomes a single space so substring(0, 1) has a character to take;
        // for example "alice" shows "A", and a blank name shows an empty-looking letter.
        if (TextUtils.isEmpty(showName)) {
            showName = " ";
        }
        holder.iconText.setText(showName.substring(0, 1).toUpperCase());
        holder.nameText.setText(showName);
        // Both visibilities are set on every bind because recycled rows may carry the other state.
        boolean hasPhoto = null != conSelectable.item.getPhotoUri();
        holder.iconText.setVisibility(hasPhoto ? View.GONE : View.VISIBLE);
        holder.iconImage.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        if (hasPhoto) {
            holder.iconImage.setImageURI(Uri.parse(conSelectable.item.getPhotoUri()));
        }

        // Here the color is computed from the shown name rather than drawn at random as in
        // MergeContactAdapter.
        holder.iconLayout.setCardBackgroundColor(FileSizeFormatter.nameColor(showName));
        List<ContactRaw> contactRawList = conSelectable.item.getRawContacts();
        // Clears detail lines left from an earlier bind of this recycled holder.
        holder.detailLayout.removeAllViews();
        if (null != contactRawList) {
            LayoutInflater inflater = LayoutInflater.from(holder.detailLayout.getContext());
            for (int rawIndex = 0; rawIndex < contactRawList.size(); ++rawIndex) {
                List<ContactData> contactDataList = contactRawList.get(rawIndex).getData();
                if (contactDataList != null) {
                    for (int dataIndex = 0; dataIndex < contactDataList.size(); ++dataIndex) {
                        ContactData contactData = contactDataList.get(dataIndex);
                        String text = null;
                        // A line is inflated for every data entry but only added at the end when
                        // its type is handled and has text.
                        View inflate = inflater.inflate(R.layout.item_contact_data_phone, holder.detailLayout, false);
                        TextView viewText = inflate.findViewById(R.id.contact_data_body);
                        ImageView viewIcon = inflate.findViewById(R.id.contact_data_icon);
                        if (ContactDataType.Phone.equals(contactData.getType())) {
                            // Phone keeps the layout's default icon; only the email, organization
                            // and postal lines replace it.
                            text = String.valueOf(contactData.getData("data1").value);
                            viewText.setText(text);
                        } else if (ContactDataType.Email.equals(contactData.getType())) {
                            viewIcon.setImageResource(R.drawable.ic_email);
                            text = String.valueOf(contactData.getData("data1").value);
                            viewText.setText(text);
                        } else {
                            text = null;
                            if (ContactDataType.Organization.equals(contactData.getType())) {
                                viewIcon.setImageResource(R.drawable.ic_company);
                                // Organization and postal entries whose text is null, and any
                                // other type, leave inflate null, so no line is added for them.
                                text = contactData.asOrganization();
                                if (text != null) {
                                    viewText.setText(text);
                                } else {
                                    inflate = null;
                                }
                            } else if (ContactDataType.StructuredPostal.equals(contactData.getType())) {
                                viewIcon.setImageResource(R.drawable.ic_address_pin);
                                text = contactData.asPostal();
                                if (text != null) {
                                    viewText.setText(text);
                                } else {
                                    inflate = null;
                                }
                            } else {
                                inflate = null;
                            }
                        }

                        if (inflate != null) {
                            holder.detailLayout.addView(inflate);
                        }
                    }
                }
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_item, parent, false);
        Consumer<ContactSelectionEvent> select = null;
        // Without selectable, holders get a null consumer and no click listener is set on their
        // rows.
        if (selectable) {
            // Each holder gets its own consumer pointing back at this adapter, so the listener is
            // read when the tap happens.
            select = new ContactSelectionConsumer(this);
        }

        return new ContactViewHolder(view, select);
    }

    /**
     * Looks up the row's views once per inflated layout; item is replaced on every bind and read
     * by the click listener.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public Selectable<Contact> item = null;
        public final TextView iconText;
        public final ImageView iconImage;
        public final TextView nameText;
        public final CardView iconLayout;
        public final LinearLayout detailLayout;
        public final ImageView checkView;

        public ContactViewHolder(View view, Consumer<ContactSelectionEvent> selection) {
            super(view);
            iconText = view.findViewById(R.id.contact_icon);
            iconImage = view.findViewById(R.id.contact_icon_img);
            nameText = view.findViewById(R.id.contact_name);
            iconLayout = view.findViewById(R.id.contact_icon_layout);
            detailLayout = view.findViewById(R.id.contact_detail_layout);
            checkView = view.findViewById(R.id.check_view);
            if (selection != null) {
                view.setOnClickListener(new ContactClickListener(this, selection));
            }
        }
    }

    public static class ContactSelectionEvent {
        public ContactSelectionEvent(int position, Selectable<Contact> item, boolean selected, Object marker) {
        }
    }
}
