/*
 * Shows one Contact inside the activity's detail_fragment container, where ContactFragment places
 * it with the contact in its arguments under "contact". onCreate reads the contact, onCreateView
 * inflates the layout, and onStart fills the views and wires the XING, import, call and email
 * buttons. Those buttons hand the contact's data to other apps at click time. onStart finds every
 * view through the activity's container rather than this fragment's own view, so it depends on
 * that container id existing in the host layout.
 */
package at.techdata.TD_Azlan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.techdata.TD_Azlan.models.Contact;
import at.techdata.TD_Azlan.xml.ImageLoader;

/**
 * A fragment representing a single Contact detail screen.
 */
public class ContactDetailFragment extends Fragment {
	/**
	 * Assigned in onCreate, also after a recreation from saved state. onStart dereferences it
	 * without a check, so it must be set by then.
	 */
	private Contact contact;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The contact is read from the arguments, which a recreation from saved state keeps.
		if (savedInstanceState == null || contact == null) {
			// Requires arguments holding a Contact under "contact", which ContactFragment supplies
			// before its transaction.
			contact = getArguments().getParcelable("contact");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_contact_detail, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();


		// onStart runs each time the fragment becomes visible again, for example after returning
		// from the call or browser app, so all of the setup below is repeated.
		FrameLayout detailFragment = (FrameLayout) getActivity().findViewById(R.id.detail_fragment);

		TextView title = (TextView) detailFragment.findViewById(R.id.desc_top);
		// The shared header in the container shows the last name first, e.g. "Doe Jane".
		title.setText(contact.lastName + " " + contact.firstName);

		ImageView icon = (ImageView) detailFragment.findViewById(R.id.icon);
		TextView lastName = (TextView) detailFragment.findViewById(R.id.lastName);
		TextView firstName = (TextView) detailFragment.findViewById(R.id.firstName);
		TextView description = (TextView) detailFragment.findViewById(R.id.description);
		TextView addInfo = (TextView) detailFragment.findViewById(R.id.addInfo);
		lastName.setText(contact.lastName);
		firstName.setText(contact.firstName);
		description.setText(contact.description);
		addInfo.setText(contact.addInfo);


		String iconLink = contact.image;
		// A value that is not a full URL is treated as a path under BASEURL and prefixed with it.
		if (!URLUtil.isValidUrl(iconLink)) {
			iconLink = getString(R.string.BASEURL) + iconLink;
		}
		ImageLoader imageLoader = new ImageLoader(getActivity(), R.drawable.noimage);
		imageLoader.DisplayImage(iconLink, icon);

		Button xingBtn = (Button) detailFragment.findViewById(R.id.xingBtn);
		xingBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("CLICK", "XING button pressed.");
				// Nothing happens for a missing, empty or malformed link.
				if (contact.xingLink != null && contact.xingLink.length() > 0 && URLUtil.isValidUrl(contact.xingLink)) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(contact.xingLink));
					startActivity(browserIntent);
				}
			}
		});

		Button importBtn = (Button) detailFragment.findViewById(R.id.importBtn);
		importBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("CLICK", "Import button pressed.");
				// A phone or an email is required; a mobile number alone does not open the insert
				// screen.
				if ((contact.phone != null && contact.phone.length() > 0) || (contact.email != null && contact.email.length() > 0)) {
					Intent contactIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
					contactIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

					// The name goes in with the first name first, unlike the header set above.
					contactIntent.putExtra(ContactsContract.Intents.Insert.NAME, contact.firstName + " " + contact.lastName);
					contactIntent.putExtra(ContactsContract.Intents.Insert.COMPANY, "Example Company");

					if (contact.email != null && contact.email.length() > 0) {
						contactIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, contact.email);
						contactIntent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
					}

					if (contact.phone != null && contact.phone.length() > 0) {
						contactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, contact.phone);
						contactIntent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
					}

					// The mobile goes into the second phone keys, so the work phone above stays.
					if (contact.mobile != null && contact.mobile.length() > 0) {
						contactIntent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, contact.mobile);
						contactIntent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE);
					}

					// Hands the prefilled data to the contacts app; saving happens there once the
					// user confirms.
					startActivity(contactIntent);
				}
			}
		});

		Button phoneBtn = (Button) detailFragment.findViewById(R.id.phoneBtn);
		phoneBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("CLICK", "Phone button pressed.");

				String phone = "";
				// Mobile takes precedence. The work phone is used only when the mobile is empty,
				// and with both empty no call intent is built.
				if (contact.mobile != null && contact.mobile.length() > 0) {
					phone = "tel:" + contact.mobile;
				} else if (contact.phone != null && contact.phone.length() > 0) {
					phone = "tel:" + contact.phone;
				}

				if (phone != null && phone.length() > 0) {
					// Calls right away rather than opening the dialer for confirmation.
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse(phone));
					startActivity(callIntent);
				}
			}
		});

		Button emailBtn = (Button) detailFragment.findViewById(R.id.emailBtn);
		emailBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("CLICK", "Email button pressed.");
				if (contact.email != null && contact.email.length() > 0) {
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					// The rfc822 type limits the chooser to email apps; the single address goes
					// into EXTRA_EMAIL as a one-element array.
					emailIntent.setType("message/rfc822");
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{contact.email});
					try {
						startActivity(Intent.createChooser(emailIntent, "E-Mail senden..."));
					} catch (ActivityNotFoundException ex) {
						// No app can handle the send intent, so a short notice replaces the
						// chooser.
						Toast.makeText(getActivity(),
								"Es sind keine E-Mail Programme installiert.",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
}
