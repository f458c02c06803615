/*
 * Runs the main screen: a toolbar, a navigation drawer, a floating button, three tabs backed by a
 * view pager, an overflow menu and an exit dialog. onCreate finds the views and attaches listeners
 * built as inner classes, which reach back into the activity's fields. The tab strip and the pager
 * are kept in step in both directions. The intent field is shared by the overflow menu and several
 * drawer items, and each rewrites its action and data before starting it. Back presses and the
 * toolbar's navigation button both lead to the exit confirmation dialog.
 */
package com.velvobex.youtube;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.velvobex.youtube.adapters.PagerAdapter;

public class MainActivity extends  android.support.v7.app.AppCompatActivity {


    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationView navigationView;

    private Toolbar myToolbar;
    private FloatingActionButton floatingActionButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Reused for every view-style launch below. Each use sets both the action and the data before
     * starting it, so earlier values are overwritten.
     */
    private Intent intent;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //*******************************//تعريف متغيرات//*********************************
        intent = new Intent();
        drawerLayout =(DrawerLayout) findViewById(R.id._drawer);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        myToolbar =(Toolbar) findViewById(R.id.my_toolbar);
    navigationView =(NavigationView) findViewById(R.id.nv);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        // getSupportActionBar on the next lines relies on the toolbar having been installed as the
        // action bar here first.
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);



       
     drawerLayout =(DrawerLayout) findViewById(R.id._drawer);
     // Both string arguments are the accessibility descriptions for opening and closing. Passing
     // the toolbar lets the toggle draw its icon there, and registering it as a drawer listener
     // lets the icon follow the drawer's slides.
     drawerToggle =  new ActionBarDrawerToggle(this,drawerLayout,myToolbar,R.string.app_name,R.string.app_name);
       drawerLayout.addDrawerListener(drawerToggle);
        
        //*****************************//مزامنة//*******************************************
        drawerToggle.syncState();
        // Set after the toggle, whose constructor replaces the toolbar's navigation listener.
        myToolbar.setNavigationOnClickListener(new  BackPressClickListener());
        //*******************************//تشغيل زر//**************************************
          floatingActionButton.setOnClickListener(new OpenOneActivityListener());
    
    // The tabs must exist before the adapter is built, because its page count comes from
    // getTabCount at construction time, which is three here.
    tabLayout.addTab(tabLayout.newTab().setText("القناة"));
        tabLayout.addTab(tabLayout.newTab().setText("الأكثر مشاهدة"));
        tabLayout.addTab(tabLayout.newTab().setText("بث مباشر"));
    
    //creating a pager adapter 
    final PagerAdapter pgadapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
    
    viewPager.setAdapter(pgadapter);
      // Swiping pages selects the matching tab, and TabSelectListener moves the pager when a tab
      // is tapped, so each side follows the other.
      viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
       tabLayout.setOnTabSelectedListener(new TabSelectListener());
       navigationView.setNavigationItemSelectedListener(new NavigationItemListener());
       

    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The items are added without ids, so onOptionsItemSelected matches them by title.
        // Renaming a title here means renaming it there too. All three sit in the overflow.
        menu.add("rate app").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);//أنشاء زر
       menu.add("about").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
       menu.add("exit").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        
        // Returning true makes the menu display.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String st = item.getTitle().toString();
        if (st.equals("rate app")){
            //start rate app activity
                       intent.setAction(Intent.ACTION_VIEW);
                      // Opens the app's store listing in whatever app handles the URL.
                      // startActivity throws if no app can.
                      intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.videoapp"));
                       startActivity(intent);
            return true;}
            else if(st.equals("about")){
                
                
                // The dialog is built empty and then given the inflated about layout. textview3 in
                // that layout is its close control, and its listener keeps a reference to this
                // dialog to dismiss it.
                final  android.support.v7.app.AlertDialog dialog =  new  android.support.v7.app.AlertDialog.Builder(this).create();
                View _view = getLayoutInflater().inflate(R.layout.about,null);
                dialog.setView(_view);
                ((TextView)_view.findViewById(R.id.textview3)).setOnClickListener(new AboutDismissListener(dialog));
                dialog.show();
                return true;
            }
        else if(st.equals("exit")){
//***************************exit**************************************
finishAffinity();
        // Reached after finishAffinity has finished this activity and the ones below it in the
        // task that share its affinity. Returning true marks the item as handled.
        return true;
    }
    
        // Any title not matched above falls back to the superclass handling.
        return super.onOptionsItemSelected(item);}

    /**
     * Replaces the default back action, because super is never called. Back only shows the exit
     * dialog, where textview3 closes the task's activities of this affinity and textview2 just
     * dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        //show Alert Dialog Before exit
              final  android.support.v7.app.AlertDialog dialog =  new  android.support.v7.app.AlertDialog.Builder(this).create();
        View _view = getLayoutInflater().inflate(R.layout.exit,null);
        dialog.setView(_view);
            //***setup items for dialog.
            
            ((TextView)_view.findViewById(R.id.textview3)).setOnClickListener(new ExitClickListener());
           ((TextView)_view.findViewById(R.id.textview2)).setOnClickListener(new ExitCancelListener(dialog));
                    dialog.show();         
            
    }

    /**
     * Installed as the toolbar's navigation listener, so tapping the drawer icon shows the exit
     * dialog instead of toggling the drawer.
     */
    class BackPressClickListener implements Toolbar.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
        
    }

    /**
     * Starts oneActivity from the clicked view's context, and this activity stays on the back
     * stack beneath it.
     */
    class OpenOneActivityListener implements FloatingActionButton.OnClickListener {
        @Override
        public void onClick(View v) {
            Context context=v.getContext();
            Intent intent= new Intent(context,
                                      oneActivity.class);
            v.getContext().startActivity(intent);
        }
    }

    /**
     * Only selection moves the pager. Unselection and reselection need no change.
     */
    class TabSelectListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab p1) {
            viewPager.setCurrentItem(p1.getPosition());
        }
        
        @Override
        public void onTabUnselected(TabLayout.Tab p1) {}
        
        @Override
        public void onTabReselected(TabLayout.Tab p1) {}    
       
    }

    class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Whichever branch runs, the unconditional setChecked(true) after it leaves the item
            // checked.
            if(item.isChecked()){
                item.setChecked(false);   
            }else {
                item.setChecked(true);  
            }    
            item.setChecked(true);  
            
            // Each known id except exit closes the drawer after its action, and then every known
            // id returns false. An unknown id returns true. For NavigationView, true means the
            // item is shown as selected.
            switch(item.getItemId()){
                case R.id.main:
                    drawerLayout.closeDrawer(Gravity.START);
                break;
                case R.id.share:
                    //share intent  
                    Intent intent = new Intent();
                    // A local intent shadows the field here. It carries the link as a text extra
                    // with the text/plain type rather than as a data URI.
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.videoapp");
                    //token text data to share
                    intent.setType("text/plain");
                    //type text id
                    startActivity(intent);
                    drawerLayout.closeDrawer(Gravity.START);
                    break;
                case R.id.More:

                   // MainActivity.this is required because the local intent declared in the share
                   // case stays in scope for the rest of the switch block.
                   MainActivity.this.intent.setAction(Intent.ACTION_VIEW);
                    MainActivity.this.intent.setData(Uri.parse("https://play.google.com/store/search?q=ExampleDev"));
                    startActivity(MainActivity.this.intent);
                    drawerLayout.closeDrawer(Gravity.START);
                    break;
                case R.id.mail:
                    MainActivity.this.intent.setAction(Intent.ACTION_VIEW);
                    MainActivity.this.intent.setData(Uri.parse("mailto:contact@mail.example"));
                    startActivity(MainActivity.this.intent);
                    drawerLayout.closeDrawer(Gravity.START);
                    break;
                case R.id.facebook:
                    MainActivity.this.intent.setAction(Intent.ACTION_VIEW);
                    MainActivity.this.intent.setData(Uri.parse("https://www.facebook.com/examplepage/"));
                    startActivity(MainActivity.this.intent);
                    drawerLayout.closeDrawer(Gravity.START);
                    
                    break;
                case R.id.blogger:
                    MainActivity.this.intent.setAction(Intent.ACTION_VIEW);
                    MainActivity.this.intent.setData(Uri.parse("https://www.site.example/"));
                    startActivity(MainActivity.this.intent);
                    drawerLayout.closeDrawer(Gravity.START);
                    
                    break;
                // Ends the activity stack without closing the drawer first.
                case R.id.exit:
                    finishAffinity();
                    break;
                default:
                    return true;
            }
            return false;
        }
        
    
       
    }

    /**
     * Dismisses only the about dialog it was built with. A new instance is created each time that
     * dialog opens.
     */
    class AboutDismissListener implements TextView.OnClickListener {
       private final  android.support.v7.app.AlertDialog dialog;

        public void onClick(View v) {
            dialog.dismiss();
        }

        AboutDismissListener(final  android.support.v7.app.AlertDialog dialog) {
            this.dialog = dialog;
        }
    }

    /**
     * Attached to textview3 of the exit layout. It confirms the exit by finishing this activity
     * and the ones below it that share its affinity.
     */
    class ExitClickListener implements TextView.OnClickListener {
        @Override
        public void onClick(View v) {
            finishAffinity();
        }
       
    }

    /**
     * Attached to textview2 of the exit layout. It closes the dialog and leaves the activity
     * running.
     */
    class ExitCancelListener implements TextView.OnClickListener {
        private final  android.support.v7.app.AlertDialog dialog;

        public void onClick(View v) {
            dialog.dismiss();
        }

        ExitCancelListener(final  android.support.v7.app.AlertDialog dialog) {
            this.dialog = dialog;
        }
    }

}
