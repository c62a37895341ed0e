/*
 * Binds Selectable<Contact.MergeContact> wrappers into the same row layout as ContactAdapter,
 * reading name, photoUri and a flat dataNew list instead of raw contacts. Each detail entry
 * becomes a line for phone, email, organization or postal data. When the adapter is selectable,
 * rows get a MergeContactClickListener that flips the wrapper's flag and reports through a
 * MergeSelectionConsumer tied to this adapter.
 */
package app.ui.dialog.contact;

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
import com.quavetia.app.transfer.enums.ContactDataType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import androidx.core.util.Consumer;

/**
 * 联系人合并选择适配器
 */
public class MergeContactAdapter extends RecyclerView.Adapter {
    /**
     * The rows come from this list; nothing here fills it, so the owner adds items and notifies
     * the adapter.
     */
    public final List<Selectable<Contact.MergeContact>> items = new ArrayList<>();
    public final boolean selectable;
    /**
     * Read by MergeSelectionConsumer on each tap and cast to MergeSelectionCallback; when it is
     * null, taps still toggle rows but report nothing.
     */
    public MergeSelectionListener listener;

    /**
     * 合并可选实现listener
     */
    public interface MergeSelectionListener {
    }

    public MergeContactAdapter(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MergeContactViewHolder holder = (MergeContactViewHolder) viewHolder;
        Selectable<Contact.MergeContact> conSelectable = items.get(position);
        // The holder keeps this wrapper so a tap flips the same object the list holds.
        holder.item = conSelectable;
        // GONE here matches MergeContactClickListener, so the check mark takes no space when
        // unselected.
        holder.checkView.setVisibility(conSelectable.selected ? View.VISIBLE : View.GONE);
        String showName = conSelectable.item.name;
        // A null or empty name falls back to a single space so the one-character substring below
        // works.
        if (TextUtils.isEmpty(showName)) {
            showName = " ";
        }

        holder.iconText.setText(showName.substring(0, 1).toUpperCase());
        holder.nameText.setText(showName);
        // Both icon views get their visibility on every bind, since recycled rows may hold the
        // other state.
        boolean hasPhoto = null != conSelectable.item.photoUri;
        holder.iconText.setVisibility(hasPhoto ? View.GONE : View.VISIBLE);
        holder.iconImage.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        if (hasPhoto) {
            holder.iconImage.setImageURI(Uri.parse(conSelectable.item.photoUri));
        }

        // A new Random on each bind picks a hue from 0 to 360 at half saturation and value, so the
        // same row can change color when it is rebound; for example nextFloat 0.25 gives hue 90.
        int photoColor = Color.HSVToColor(new float[]{(new Random().nextFloat()) * 360.0F, 0.5F, 0.5F});
        holder.iconLayout.setCardBackgroundColor(photoColor);
        // Entries come straight from dataNew at one level, unlike ContactAdapter, which walks raw
        // contacts.
        List<ContactData> contactDataList = conSelectable.item.dataNew;

        // Clears detail lines left from an earlier bind of this recycled holder.
        holder.detailLayout.removeAllViews();
        if (null != contactDataList) {
            LayoutInflater inflater = LayoutInflater.from(holder.detailLayout.getContext());

            for (int offset = 0; offset < contactDataList.size(); ++offset) {
                ContactData contactData = contactDataList.get(offset);
                String text = null;
                View inflate = inflater.inflate(R.layout.item_contact_data_phone, holder.detailLayout, false);
                TextView viewText = inflate.findViewById(R.id.contact_data_body);
                viewText.setEnabled(true);
                ImageView viewIcon = inflate.findViewById(R.id.contact_data_icon);
                // Phone entries keep the layout's default icon; the other handled types swap it.
                if (ContactDataType.Phone.equals(contactData.getType())) {
                    text = String.valueOf(contactData.getData("data1").value);
                    viewText.setText(text);
                } else if (ContactDataType.Email.equals(contactData.getType())) {
                    viewIcon.setImageResource(R.drawable.ic_email);
                    text = String.valueOf(contactData.getData("data1").value);
                    viewText.setText(text);
                } else {
                    text = null;
                    // Organization and postal text can be null; such entries, and any unhandled
                    // type, leave inflate null so no line is added.
                    if (ContactDataType.Organization.equals(contactData.getType())) {
                        viewIcon.setImageResource(R.drawable.ic_company);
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_item, parent, false);
        Consumer<MergeSelectionEvent> select = null;
        // Non-selectable adapters pass a null consumer, so their rows get no click listener.
        if (selectable) {
            select = new MergeSelectionConsumer(this);
        }
        return new MergeContactViewHolder(view, select);
    }

    /**
     * Looks up the row's views once; item is replaced on every bind and read by the click
     * listener.
     */
    public static class MergeContactViewHolder extends RecyclerView.ViewHolder {
        public Selectable<Contact.MergeContact> item = null;
        public final TextView iconText;
        public final ImageView iconImage;
        public final TextView nameText;
        public final CardView iconLayout;
        public final LinearLayout detailLayout;
        public final ImageView checkView;

        public MergeContactViewHolder(View view, Consumer<MergeSelectionEvent> selection) {
            super(view);
            iconText = view.findViewById(R.id.contact_icon);
            iconImage = view.findViewById(R.id.contact_icon_img);
            nameText = view.findViewById(R.id.contact_name);
            iconLayout = view.findViewById(R.id.contact_icon_layout);
            detailLayout = view.findViewById(R.id.contact_detail_layout);
            checkView = view.findViewById(R.id.check_view);
            if (selection != null) {
                view.setOnClickListener(new MergeContactClickListener(this, selection));
            }
        }

    }

    public static class MergeSelectionEvent {
        public MergeSelectionEvent(int position, boolean selected, Object marker) {
        }
    }
}
