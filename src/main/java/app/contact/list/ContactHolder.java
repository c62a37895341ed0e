/*
 * Renders one contact as a selectable list row: bind shows a check mark when the contact is in the
 * selection set held by the selector's view model, then a coloured initial or a photo, then one
 * detail row per phone, email, organization or postal entry found across the contact's raw
 * contacts. The factory inflates the row layout and passes itself as the callback. Bind and the
 * click listener later cast that callback to ContactSelectorBase to reach the shared selection
 * set, so a factory used here must also be a ContactSelectorBase. Clicks go to
 * ContactSelectListener, which toggles membership and asks the adapter to rebind the row.
 */
package app.contact.list;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.contact.Contact;
import com.quavetia.app.transfer.bo.contact.ContactData;
import com.quavetia.app.transfer.bo.contact.ContactRaw;
import com.quavetia.app.transfer.bo.contact.TypedValue;
import com.quavetia.app.transfer.enums.ContactDataType;

import app.contact.select.ContactSelectorBase;
import app.ui.dialog.list.BaseViewHolder;
import app.util.FileSizeFormatter;

import java.util.List;
import java.util.Objects;
import java.util.Set;

public class ContactHolder extends BaseViewHolder {

    public final TextView nameView;
    public final TextView initialView;
    public final ImageView avatarView;
    public final LinearLayout detailLayout;
    public final CardView cardView;
    public final View checkView;
    /**
     * Set by bind and read by the click listener; it stays null until the first bind, so clicks
     * before then do nothing.
     */
    public Contact contact = null;
    /**
     * The factory that created this holder; cast to ContactSelectorBase whenever the selection set
     * is read.
     */
    public final ContactCallback callback;

    /**
     * Has no methods; the holder only uses the object for the cast to ContactSelectorBase.
     */
    public interface ContactCallback {
    }

    /**
     * Each holder it creates gets the factory itself as its callback.
     */
    public static abstract class ContactHolderFactory
            implements ViewHolderFactory<Contact>, ContactCallback {

        @Override
        public BaseViewHolder<Contact> create(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_item, parent, false);
            return new ContactHolder(view, this);
        }
    }

    @Override
    public void bind(Object data) {
        final Contact contact = (Contact) data;
        this.contact = contact;
        // The selection set is read fresh on each bind, so a row redrawn after notifyItemChanged
        // shows the current state; a null set fails at once with an exception.
        Object selected = ((ContactSelectorBase) callback).activity.viewModel.selectedContacts.getValue();
        Objects.requireNonNull(selected);
        // INVISIBLE rather than GONE keeps the check view's layout space whether or not it is
        // shown.
        checkView.setVisibility(((Set) selected).contains(contact) ? View.VISIBLE
                : View.INVISIBLE);
        String name = contact.getDisplayName();
        // A null or empty name becomes a single space so substring(0, 1) below cannot throw; the
        // initial then shows as a blank.
        if (TextUtils.isEmpty(name)) {
            name = " ";
        }

        // For example "alice" gives "A".
        initialView.setText(name.substring(0, 1).toUpperCase());
        nameView.setText(name);
        // A non-null photo URI switches from the letter tile to the image; the two views are never
        // shown together.
        boolean hasAvatar = contact.getPhotoUri() != null;
        initialView.setVisibility(hasAvatar ? View.GONE : View.VISIBLE);
        avatarView.setVisibility(hasAvatar ? View.VISIBLE : View.GONE);
        if (hasAvatar) {
            avatarView.setImageURI(Uri.parse(contact.getPhotoUri()));
        }

        // The colour is computed from the name after any substitution, so a nameless contact uses
        // the single space.
        cardView.setCardBackgroundColor(FileSizeFormatter.nameColor(name));

        final List<ContactRaw> rawList = contact.getRawContacts();

        // Rows from a previous binding are cleared first, because a recycled holder keeps its old
        // child views.
        detailLayout.removeAllViews();
        if (rawList != null) {
            final LayoutInflater inflater = LayoutInflater.from(detailLayout.getContext());
            for (int i = 0; i < rawList.size(); i++) {
                final ContactRaw item = rawList.get(i);
                // Raw contacts with no data list are skipped.
                if (item.getData() == null) {
                    continue;
                }
                for (int j = 0; j < item.getData().size(); j++) {
                    final ContactData data1 = item.getData().get(j);
                    // A row is inflated for every data item, but only rows where str ends non-null
                    // are added below; rows for other data types are inflated and dropped.
                    final View v = inflater.inflate(R.layout.item_contact_data_phone, detailLayout, false);
                    final TextView body = v.findViewById(R.id.contact_data_body);
                    final ImageView icon = v.findViewById(R.id.contact_data_icon);
                    String str = null;
                    // Phone rows keep the layout's default icon, because this branch sets no
                    // image; a missing "data1" value shows as an empty string, and the row is
                    // still added.
                    if (ContactDataType.Phone.equals(data1.getType())) {
                        TypedValue typedValue = data1.getData("data1");
                        str = String.valueOf(typedValue == null ? "" : typedValue.value);
                        body.setText(str);
                    } else if (ContactDataType.Email.equals(data1.getType())) {
                        icon.setImageResource(R.drawable.ic_email);
                        TypedValue typedValue = data1.getData("data1");
                        str = String.valueOf(typedValue == null ? "" : typedValue.value);
                        body.setText(str);
                    } else if (ContactDataType.Organization.equals(data1.getType())) {
                        icon.setImageResource(R.drawable.ic_company);
                        // Organization and postal rows get text only when their formatter returns
                        // non-null.
                        str = data1.asOrganization();
                        if (str != null)
                            body.setText(str);
                    } else if (ContactDataType.StructuredPostal.equals(data1.getType())) {
                        icon.setImageResource(R.drawable.ic_address_pin);
                        str = data1.asPostal();
                        if (str != null)
                            body.setText(str);
                    }


                    // str stays null for unhandled types and for organization or postal entries
                    // with no text, so those rows are left out.
                    if (str != null) {
                        detailLayout.addView(v);
                    }
                }
            }
        }

    }

    /**
     * Child views are looked up once here and reused by every bind.
     */
    public ContactHolder(View v, ContactCallback callback) {
        super(v);
        this.callback = callback;
        this.initialView = v.findViewById(R.id.contact_icon);
        this.avatarView = v.findViewById(R.id.contact_icon_img);
        this.nameView = v.findViewById(R.id.contact_name);
        this.cardView = v.findViewById(R.id.contact_icon_layout);
        this.detailLayout = v.findViewById(R.id.contact_detail_layout);
        this.checkView = v.findViewById(R.id.check_view);
        v.setOnClickListener(new ContactSelectListener(this, callback));
    }
}
