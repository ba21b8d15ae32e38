/*
 * Shows one Contact that ContactActivity passed in its launch intent under the key "contact".
 * onCreate reads it and sets the screen title. onPostCreate runs once the layout exists: it fills
 * the name, description and image views and wires four buttons that hand the contact's data to
 * other apps, namely a browser for its XING link, the system contact insert screen, a direct call
 * and an email chooser. Each button checks its own fields at click time and does nothing when they
 * are empty. Any options item closes the screen.
 */
package at.techdata.TD_Azlan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.techdata.TD_Azlan.models.Contact;
import at.techdata.TD_Azlan.xml.ImageLoader;

/**
 * An activity representing a single Contact detail screen.
 */
public class ContactDetailActivity extends ActionBarActivity {
	/**
	 * Assigned from the launch intent in onCreate, also after a recreation from saved state.
	 */
	private Contact contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_detail);
		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The contact is read from the intent, which a recreation from saved state keeps.
		if (savedInstanceState == null || contact == null) {
			Intent intent = getIntent();
			// The launching intent must carry a Contact under "contact", because the next line
			// dereferences it.
			contact = intent.getParcelableExtra("contact");
			// The title puts the last name first: lastName "Doe" and firstName "Jane" give "Doe
			// Jane".
			this.setTitle(contact.lastName + " " + contact.firstName);
		}
	}

	/**
	 * Runs after onCreate and onStart, so the views inflated by setContentView can be looked up
	 * here.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Skips all view setup when contact was not set.
		if (contact != null) {
			ImageView icon = (ImageView) findViewById(R.id.icon);
			TextView lastName = (TextView) findViewById(R.id.lastName);
			TextView firstName = (TextView) findViewById(R.id.firstName);
			TextView description = (TextView) findViewById(R.id.description);
			TextView addInfo = (TextView) findViewById(R.id.addInfo);
			lastName.setText(contact.lastName);
			firstName.setText(contact.firstName);
			description.setText(contact.description);
			addInfo.setText(contact.addInfo);

			String iconLink = contact.image;
			// A value that is not a full URL counts as a path on the server: "img/a.png" becomes
			// the BASEURL string followed by "img/a.png".
			if (!URLUtil.isValidUrl(iconLink)) {
				iconLink = getString(R.string.BASEURL) + iconLink;
			}
			// A new loader is created each time the screen is created, and it is given the noimage
			// drawable along with the resolved link for the icon view.
			ImageLoader imageLoader = new ImageLoader(getApplicationContext(), R.drawable.noimage);
			imageLoader.DisplayImage(iconLink, icon);

			Button xingBtn = (Button) findViewById(R.id.xingBtn);
			xingBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.d("CLICK", "XING button pressed.");
					// A missing, empty or malformed link makes the press a silent no-op.
					if (contact.xingLink != null && contact.xingLink.length() > 0 && URLUtil.isValidUrl(contact.xingLink)) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(contact.xingLink));
						startActivity(browserIntent);
					}
				}
			});

			Button importBtn = (Button) findViewById(R.id.importBtn);
			importBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.d("CLICK", "Import button pressed.");
					// Import needs a phone or an email; a contact with only a mobile number opens
					// nothing.
					if ((contact.phone != null && contact.phone.length() > 0) || (contact.email != null && contact.email.length() > 0)) {
						Intent contactIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
						contactIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

						// The stored name puts the first name first, the reverse of the screen
						// title.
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

						// PHONE and PHONE_TYPE are single extras, so a non-empty mobile goes into the
						// second phone extras and both numbers reach the insert screen.
						if (contact.mobile != null && contact.mobile.length() > 0) {
							contactIntent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, contact.mobile);
							contactIntent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE);
						}

						// Opens the contacts app's insert screen prefilled; nothing is saved until
						// the user confirms there.
						startActivity(contactIntent);
					}
				}
			});

			Button phoneBtn = (Button) findViewById(R.id.phoneBtn);
			phoneBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.d("CLICK", "Phone button pressed.");

					String phone = "";
					// Mobile wins over the work phone: mobile "0664 1" and phone "01 2" dial
					// "tel:0664 1". With both empty, phone stays "" and no call starts.
					if (contact.mobile != null && contact.mobile.length() > 0) {
						phone = "tel:" + contact.mobile;
					} else if (contact.phone != null && contact.phone.length() > 0) {
						phone = "tel:" + contact.phone;
					}

					if (phone != null && phone.length() > 0) {
						// ACTION_CALL places the call at once instead of only opening the dialer.
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse(phone));
						startActivity(callIntent);
					}
				}
			});

			Button emailBtn = (Button) findViewById(R.id.emailBtn);
			emailBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.d("CLICK", "Email button pressed.");
					if (contact.email != null && contact.email.length() > 0) {
						Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
						// The rfc822 type narrows the chooser to apps that send email.
						emailIntent.setType("message/rfc822");
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{contact.email});
						try {
							startActivity(Intent.createChooser(emailIntent, "E-Mail senden..."));
						} catch (ActivityNotFoundException ex) {
							// Reached when no app can take the send intent; the user gets a short
							// notice instead of a crash.
							Toast.makeText(getApplicationContext(),
									"Es sind keine E-Mail Programme installiert.",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
		}
	}

	/**
	 * Every options item, the Up button included, ends this activity and returns to the screen
	 * beneath it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Respond to the action bar's Up/Home button
		finish();
		return true;
	}
}
