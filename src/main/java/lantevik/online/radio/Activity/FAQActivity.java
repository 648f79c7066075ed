/*
 * Fetches the FAQ list from the server with LoadFAQ and shows it in a single-column list. onCreate
 * applies the theme, toolbar and display settings, then calls load. load's listener appends the
 * results to arrayList and creates the adapter only when at least one item arrived. This screen
 * extends AppCompatActivity directly, so it finds and sets up its own toolbar rather than using
 * BaseActivity's.
 */
package lantevik.online.radio.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevik.lic.Lantevik;

import java.util.ArrayList;

import lantevik.online.radio.Adapter.AdapterFAQ;
import lantevik.online.radio.Methods.Methods;
import lantevik.online.radio.R;
import lantevik.online.radio.SharedPref.Setting;
import lantevik.online.radio.Utils.OnlineRadioUtil;
import lantevik.online.radio.asyncTask.LoadFAQ;
import lantevik.online.radio.ifSupported.IsRTL;
import lantevik.online.radio.ifSupported.IsScreenshot;
import lantevik.online.radio.ifSupported.IsStatusBar;
import lantevik.online.radio.ifSupported.IsToolBarColor;
import lantevik.online.radio.interfaces.FAQListener;
import lantevik.online.radio.item.ItemFAQ;

public class FAQActivity extends AppCompatActivity {

	private ArrayList<ItemFAQ> arrayList;
	private RecyclerView recyclerView;
	private ProgressBar load_faq;

	Methods methods;
	Lantevik lantevik;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setTheme must run before super.onCreate and setContentView so the chosen theme applies
		// to the inflated views.
		if (OnlineRadioUtil.isDarkMode()) {
			setTheme(R.style.AppTheme2);
		} else {
			setTheme(R.style.AppTheme);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);

		methods = new Methods(this);
		lantevik = new Lantevik(this);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle("FAQ");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(view -> onBackPressed());

		// These run after setSupportActionBar, because IsToolBarColor is handed the action bar it
		// returns.
		IsToolBarColor.ifSupported(this, toolbar, getWindow(), getSupportActionBar(), "");
		IsStatusBar.ifSupported(this);
		IsRTL.ifSupported(this);
		IsScreenshot.ifSupported(this);

		if (OnlineRadioUtil.isDarkMode()) {
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace_black_24dp);
		} else {
			if (Setting.isToolBarColor) {
				getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace_black_24dp);
			} else {
				getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace_black_24dp2);
			}
		}

		arrayList = new ArrayList<>();
		load_faq = findViewById(R.id.load_faq);
		recyclerView = findViewById(R.id.re_faq);

		GridLayoutManager gridLayoutManager = new GridLayoutManager(FAQActivity.this, 1);
		gridLayoutManager.setSpanCount(1);
		recyclerView.setLayoutManager(gridLayoutManager);

		load();
	}

	private void load() {
		if (methods.isNetworkAvailable()) {
		// "faq_list" is requested with page 0 and all other parameters empty.
		new LoadFAQ(new FAQListener() {
			@Override
			public void onStart() {
				load_faq.setVisibility(View.VISIBLE);
			}
			@Override
			public void onEnd(String success, String verifyStatus, String message, ArrayList<ItemFAQ> arrayListFAQ) {
				// Every outcome hides the spinner. An error, a verifyStatus of "-1" or an empty
				// list leaves the screen blank, with no message.
				if (success.equals("1")) {
					if (!verifyStatus.equals("-1")) {
						if (arrayListFAQ.size() == 0) {
							load_faq.setVisibility(View.GONE);
						} else {
							// Items are appended to arrayList, and the adapter created next wraps
							// that list.
							arrayList.addAll(arrayListFAQ);
							setAdapter();
							load_faq.setVisibility(View.GONE);
						}
					} else {
						load_faq.setVisibility(View.GONE);
					}
				} else {
					load_faq.setVisibility(View.GONE);
				}
			}
		}, methods.getAPIRequest("faq_list", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)
		).execute();
		}
	}

	private void setAdapter() {
		AdapterFAQ adapterFAQ = new AdapterFAQ(arrayList);
		recyclerView.setAdapter(adapterFAQ);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
