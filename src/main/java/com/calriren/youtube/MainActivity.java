/*
 * Runs the main screen: a toolbar with a navigation drawer, a two-tab ViewPager fed by
 * PagerAdapter, and a floating button. onCreate finds the views, wires the drawer toggle, and
 * attaches inner listener classes for the tabs, the drawer items, the toolbar icon and the button.
 * Every outside link except the share action goes through the shared intent field, and each
 * handler sets its action and data before startActivity. Back and the toolbar's navigation icon
 * open a confirm dialog, while the exit entries in the menu and the drawer call finishAffinity
 * directly.
 */
package com.calriren.youtube;

import adrt.ADRTLogCatReader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calriren.youtube.adapters.PagerAdapter;

public class MainActivity extends AppCompatActivity {

	private NavigationView navigationView;
	private DrawerLayout drawerLayout;
	private TabLayout tabLayout = null;
	private ViewPager viewPager = null;
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * Reused for each ACTION_VIEW launch. Each use sets both action and data, and setData also
	 * clears any MIME type, so only extras could carry over between uses; the share case builds
	 * its own Intent for its extra and type.
	 */
	private Intent intent = new Intent();
	private Toolbar myToolbar = null;
	private FloatingActionButton floatingActionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout)findViewById(R.id._drawer);
		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
		navigationView = (NavigationView)findViewById(R.id.nv);
		floatingActionButton = (FloatingActionButton)findViewById(R.id.fab);

		// getSupportActionBar() returns this toolbar only after this call, so it must come before
		// the two lines that follow.
		setSupportActionBar(myToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		drawerLayout = (DrawerLayout) findViewById(R.id._drawer);
		// The two string IDs are the open and close descriptions for the drawer; both use
		// app_name.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, myToolbar, R.string.app_name, R.string.app_name);
		drawerLayout.addDrawerListener(drawerToggle);
		// Matches the icon to the drawer's current open or closed state, after the toggle is
		// registered as a listener.
		drawerToggle.syncState();
		// Set after the toggle, whose constructor replaces the toolbar's navigation listener.
		myToolbar.setNavigationOnClickListener(new ToolbarBackListener());
		floatingActionButton.setOnClickListener(new FabYoutubeClickListener());
		// The tabs are added before the adapter is built, because the page count is read from
		// getTabCount(), which is 2 here.
		tabLayout.addTab(tabLayout.newTab().setText("القناة"));
		tabLayout.addTab(tabLayout.newTab().setText("الأكثر مشاهدة"));
		PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
		viewPager.setAdapter(adapter);
		// Swiping the pager moves the tab selection, and TabSelectedListener does the reverse, so
		// the two stay in step.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.setOnTabSelectedListener(new TabSelectedListener());
		navigationView.setNavigationItemSelectedListener(new NavigationItemListener());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The items get no IDs, so onOptionsItemSelected matches them by title, and the three
		// titles must stay identical in both places.
		menu.add("rate app").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		menu.add("about").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		menu.add("exit").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		String title = item.getTitle().toString();
		// Any title not listed here, such as a framework item, goes to super, and its result is
		// returned.
		switch (title) {
			case "rate app":
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.your_company.youtube"));
				startActivity(intent);
				break;
			case "about":
				// The dialog is created first so that it can be handed to the listener that
				// dismisses it; textview3 in the about layout is the close control.
				AlertDialog dialog = new AlertDialog.Builder(this).create();
				View dialogView = getLayoutInflater().inflate(R.layout.about, null);
				dialog.setView(dialogView);
				TextView closeText = (TextView) dialogView.findViewById(R.id.textview3);
				closeText.setOnClickListener(new AboutDialogDismissListener(dialog));
				dialog.show();
				break;
			case "exit":
				// Finishes this activity and the ones below it in the task that share its
				// affinity.
				finishAffinity();
				break;
			default:
				returnValue = super.onOptionsItemSelected(item);
		}
		return returnValue;
	}

	@Override
	public void onBackPressed() {
		// super is never called, so Back never finishes the activity by itself; it always shows
		// this confirm dialog.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		View dialogView = getLayoutInflater().inflate(R.layout.exit, null);
		dialog.setView(dialogView);
		// In the exit layout, textview3 confirms and textview2 cancels.
		TextView exitConfirmText = (TextView) dialogView.findViewById(R.id.textview3);
		exitConfirmText.setOnClickListener(new ExitConfirmListener());
		TextView exitCancelText = (TextView) dialogView.findViewById(R.id.textview2);
		exitCancelText.setOnClickListener(new ExitDialogCancelListener(dialog));
		dialog.show();

	}

	/**
	 * Set after the drawer toggle, so tapping the toolbar icon opens the exit dialog instead of
	 * toggling the drawer.
	 */
	class ToolbarBackListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}

	class TabSelectedListener implements TabLayout.OnTabSelectedListener {
		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			// Tab index 0 shows the channel page and 1 the playlist page, as built by
			// PagerAdapter.
			viewPager.setCurrentItem(tab.getPosition());
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {}
	}

	class FabYoutubeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			intent.setAction(Intent.ACTION_VIEW);
			// Opens the YouTube home page in whatever app handles a VIEW intent for it.
			intent.setData(Uri.parse("https://www.youtube.com/"));
			startActivity(intent);
		}
	}

	class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
		@Override
		public boolean onNavigationItemSelected(MenuItem item) {
			// The if/else toggles the check, but the next call sets it again, so every tapped item
			// ends up checked.
			if (item.isChecked()) {
				item.setChecked(false);
			} else {
				item.setChecked(true);
			}
			item.setChecked(true);
			// Handled IDs break and return false; any other ID returns true, which NavigationView
			// takes as a request to show that item selected.
			switch (item.getItemId()) {
				case R.id.main:
					drawerLayout.closeDrawer(GravityCompat.START);
					break;
				case R.id.share:
					// A fresh Intent is used so that its text extra and type never reach the
					// shared intent's later launches.
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.calriren.youtube");
					shareIntent.setType("text/plain");
					startActivity(shareIntent);
					drawerLayout.closeDrawer(GravityCompat.START);
					break;
				case R.id.More:
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://play.google.com/store/search?q=sample studio"));
					startActivity(intent);
					drawerLayout.closeDrawer(GravityCompat.START);
					break;
				case R.id.mail:
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("mailto:example@gmail.com"));
					startActivity(intent);
					drawerLayout.closeDrawer(GravityCompat.START);
					break;
				case R.id.facebook:
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://www.facebook.com/"));
					startActivity(intent);
					drawerLayout.closeDrawer(GravityCompat.START);
					break;
				case R.id.blogger:
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://www.google.com/"));
					startActivity(intent);
					drawerLayout.closeDrawer(GravityCompat.START);
					break;
				case R.id.exit:
					// The drawer is not closed here because the activity is finishing.
					finishAffinity();
					break;
				default:
					return true;
			}
			return false;
		}
	}

	class AboutDialogDismissListener implements View.OnClickListener {
		/**
		 * The dialog this control closes, passed in when the dialog is built.
		 */
		private final AlertDialog dialog;
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}

		AboutDialogDismissListener(AlertDialog dialog) {
			this.dialog = dialog;
		}

	}

	/**
	 * Wired to the confirm control of the Back dialog, so confirming exits the app's task.
	 */
	class ExitConfirmListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finishAffinity();
		}
	}

	class ExitDialogCancelListener implements View.OnClickListener {
		/**
		 * The Back dialog, dismissed to return to the main screen.
		 */
		private final AlertDialog dialog;
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}

		ExitDialogCancelListener(AlertDialog dialog) {
			this.dialog = dialog;
		}

	}
}
