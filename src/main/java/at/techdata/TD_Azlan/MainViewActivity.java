/*
 * Builds the start menu in one of two forms, chosen by whether the inflated layout contains a
 * carousel container. In the carousel form, each group of four menu items from two position-paired
 * resource arrays becomes one page of a 2x2 tile grid inside a horizontal scroll view. One dot is
 * drawn per page, and a ScrollPager touch listener reports page changes back through
 * onPageChanged, which recolours the dots. A tile click starts an activity picked by the tile's
 * index. In the list form, the same arrays fill a list, and a row click swaps the matching
 * fragment into a detail pane that starts on the contact screen.
 */
package at.techdata.TD_Azlan;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.techdata.TD_Azlan.adapter.LazyMenuAdapter;
import at.techdata.TD_Azlan.models.MenuItem;
import at.techdata.TD_Azlan.util.ScrollPager;
import at.techdata.TD_Azlan.util.ScrollPagerEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * MainviewActivity
 * Show the overview screen with the configurable menu elements
 *
 */

public class MainViewActivity extends FragmentActivity implements ScrollPagerEvent {
    /**
     * Receives one RelativeLayout page for every four menu items; when the layout lacks it,
     * onPostCreate builds the list form instead.
     */
    private LinearLayout mCarouselContainer;
    private HorizontalScrollView mScrollView;
    /**
     * Tiles across one screen width; it is a float so the division in onPostCreate keeps its
     * fraction until the final cast.
     */
    private static final float INITIAL_ITEMS_COUNT = 2;
    /**
     * One dot per carousel page, where the array index equals the page number that onPageChanged
     * receives.
     */
    static TextView[] dotsText;
    private LinearLayout dotsLayout;
    /**
     * Raised once for each page created, so 10 menu items give pages at i = 0, 4 and 8, and
     * therefore 3 dots.
     */
    private int dotsCount=0;

    /**
     * Rows for the list form, rebuilt in full every time onPostCreate takes that branch.
     */
    private static ArrayList<Parcelable> dataArrayList = null;
    private LazyMenuAdapter MenuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_view);

        mCarouselContainer = (LinearLayout) findViewById(R.id.carousel);
        mScrollView = (HorizontalScrollView) findViewById(R.id.scroll);
        // Portrait is forced only when the layout has the horizontal scroll view, which is the
        // carousel form.
        if (mScrollView != null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Install the HTTP response cache via reflection
        try {
            // The cache lives in an "http" folder inside the app's cache directory.
            File httpCacheDir = new File(getApplicationContext().getCacheDir(),
                    "http");
            long httpCacheSize = 40 * 1024 * 1024; // 40 MiB

            // The class is looked up by name and install is invoked with a null receiver because
            // it is static. If the class or method is not found, the exception is only printed and
            // the activity carries on without a cache.
            Class.forName("android.net.http.HttpResponseCache")
                    .getMethod("install", File.class, long.class)
                    .invoke(null, httpCacheDir, httpCacheSize);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The presence of the carousel container decides the form; the list branch expects a
        // listView and a detail_fragment frame instead.
        if (mCarouselContainer != null) {
            DisplayMetrics metrics = new DisplayMetrics();

            WindowManager wm = getWindowManager();
            Display display = wm.getDefaultDisplay();

            display.getMetrics(metrics);

            // The tile side is half the screen width, truncated: 1080 px gives 540, and 1081 px
            // gives 540.5, which becomes 540.
            int width = (int) (metrics.widthPixels / INITIAL_ITEMS_COUNT);

            // Read menu items from config file
            TypedArray menuResourcesTypedArray = getResources().obtainTypedArray(R.array.menu_array);
            // Names are read at the same index as icons, so the two arrays are paired by position.
            TypedArray nameResourcesTypedArray = getResources().obtainTypedArray(R.array.name_array);

            // The current page; the loop replaces it with a new page at every fourth item.
            RelativeLayout rl = new RelativeLayout(this);
            for (int i = 0; i < menuResourcesTypedArray.length(); i++) {
                RelativeLayout rel = new RelativeLayout(this);
                // The tag stores the item index, which the click listener reads back to choose the
                // screen to open.
                rel.setTag(i);
                int posX=0, posY=0;
                // The place in the 2x2 grid comes from i % 4: 0 is top left, 1 top right, 2 bottom
                // left and 3 bottom right. For example, i = 6 gives 2, so the margins are (0,
                // width).
                switch (i % 4) {
                    case 0:
                        // The first item of each group of four opens a new full-size page, adds it
                        // to the carousel and counts it for the dots.
                        rl = new RelativeLayout(this);
                        RelativeLayout.LayoutParams rlparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        rl.setLayoutParams(rlparam);
                        mCarouselContainer.addView(rl);
                        dotsCount++;
                        posX = 0;
                        posY = 0;
                        break;
                    case 1:
                        posX = width;
                        posY = 0;
                        break;
                    case 2:
                        posX = 0;
                        posY = width;
                        break;
                    case 3:
                        posX = width;
                        posY = width;
                        break;
                }

                // Each tile is a square of side width, placed inside its page only through its
                // left and top margins.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, width);
                param.setMargins(posX,posY,0,0);
                rel.setLayoutParams(param);
                rel.setBackgroundResource(R.drawable.layout);
                rel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("CLICK", "Clicked on " + view.getTag());
                        // The index comes back from the tag set when the tile was built; an index
                        // above 7 matches no case and opens nothing.
                        int pos = Integer.parseInt(view.getTag().toString());

                        switch (pos) {
                            case 0:
                                startActivity(new Intent(view.getContext(), ContactActivity.class));
                                break;
                            case 1:
                                startActivity(new Intent(view.getContext(), EventActivity.class));
                                break;
                            case 2:
                                startActivity(new Intent(view.getContext(), NewsActivity.class));
                                break;
                            case 3:
                                startActivity(new Intent(view.getContext(), HPToolsActivity.class));
                                break;
                            case 4:
                                startActivity(new Intent(view.getContext(), InfoViewActivity.class));
                                break;
                            case 5:
                                startActivity(new Intent(view.getContext(), TDToolsActivity.class));
                                break;
                            case 6:
                                startActivity(new Intent(view.getContext(), LexiconActivity.class));
                                break;
                            case 7:
                                startActivity(new Intent(view.getContext(), StockViewActivity.class));
                                break;
                        }
                    }
                });

                ImageView iw = new ImageView(this);
                // The icon resource comes from menu_array at this tile's index, with -1 as the
                // fallback when the entry holds no resource.
                iw.setImageResource(menuResourcesTypedArray.getResourceId(i, -1));

                // Set Image on 70% the parent size
                RelativeLayout.LayoutParams iparam = new RelativeLayout.LayoutParams((int) (width*0.7f), (int) (width*0.7f));
                iparam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rel.addView(iw, iparam);

                // Build TextView
                TextView tv = new TextView(this);
                // The label sits along the bottom of the tile on a single line, with any overflow
                // cut off and ended by an ellipsis.
                tv.setText(nameResourcesTypedArray.getString(i));
                tv.setTextColor(Color.parseColor("#0000FF"));
                tv.setShadowLayer(1.5f, -1, -1, Color.parseColor("#AAAAAA"));
                tv.setTextSize(16);
                tv.setGravity(Gravity.CENTER);
                tv.setSingleLine();
                tv.setEllipsize(TextUtils.TruncateAt.END);

                RelativeLayout.LayoutParams tparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tparam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                rel.addView(tv, tparam);

                // The tile goes into whichever page was opened most recently by the i % 4 == 0
                // case.
                rl.addView(rel);
            }
            // Both arrays are recycled only after the last read from them in the loop.
            menuResourcesTypedArray.recycle();
            nameResourcesTypedArray.recycle();

            dotsLayout = (LinearLayout) findViewById(R.id.pageCount);
            // The dot array is sized after the loop so that it holds one entry for every page
            // created.
            dotsText = new TextView[dotsCount];
            for (int i = 0; i < dotsCount; i++) {
                dotsText[i] = new TextView(this);
                dotsText[i].setText(".");
                dotsText[i].setTextSize(45);
                dotsText[i].setTypeface(null, Typeface.BOLD);
                dotsText[i].setTextColor(Color.GRAY);
                dotsLayout.addView(dotsText[i]);
            }

            // The first page is highlighted at start, since the scroll view opens on it.
            dotsText[0].setTextColor(getResources().getColor(R.color.blue_background));

            // ScrollPager receives the page count and both views; it calls back into onPageChanged
            // on this activity.
            mScrollView.setOnTouchListener(new ScrollPager(this, dotsCount, mScrollView, mCarouselContainer));
        } else {
            // Read menu items from config file
            TypedArray menuResourcesTypedArray = getResources().obtainTypedArray(R.array.menu_array);
            TypedArray nameResourcesTypedArray = getResources().obtainTypedArray(R.array.name_array);

            ListView list;
            list=(ListView)findViewById(R.id.listView);

            dataArrayList = new ArrayList<Parcelable>();

            for (int i = 0; i < menuResourcesTypedArray.length(); i++) {

                MenuItem map_item = new MenuItem();
                try {
                    // The name and image fields are set by reflection through their public names.
                    // If that fails, the error is logged and the item is left out of the list.
                    Field f = map_item.getClass().getField("name");
                    f.set(map_item, nameResourcesTypedArray.getString(i));
                    f = map_item.getClass().getField("image");
                    f.set(map_item, menuResourcesTypedArray.getResourceId(i, -1));
                    dataArrayList.add(i, map_item);
                } catch (Exception Ex) {
                    Log.e("ERROR", Ex.toString());
                }
            }
            menuResourcesTypedArray.recycle();
            nameResourcesTypedArray.recycle();

            // The adapter receives the same list instance that the loop filled.
            MenuAdapter = new LazyMenuAdapter(this, dataArrayList);
            list.setAdapter(MenuAdapter);

            // On Click
            list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                public void onItemClick(android.widget.AdapterView<?> parent, View rowItem, int rowPosition, long id)
                {
                    Log.d("CLICK", "Clicked on " + rowPosition);

                    FrameLayout frameLayout;
                    // The detail pane is looked up again on each click, and its id is the
                    // container that every replace below uses.
                    frameLayout=(FrameLayout)findViewById(R.id.detail_fragment);

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // The row position maps to the same order of screens as the carousel tiles.
                    // Each fragment is tagged with its class name, and a row above 7 commits an
                    // empty transaction.
                    switch (rowPosition) {
                        case 0:
                            ContactFragment oContactFragment = new ContactFragment();
                            transaction.replace(frameLayout.getId(), oContactFragment, ContactFragment.class.getName());
                            break;
                        case 1:
                            EventFragment oEventFragment = new EventFragment();
                            transaction.replace(frameLayout.getId(), oEventFragment, EventFragment.class.getName());
                            break;
                        case 2:
                            NewsFragment oNewsFragment = new NewsFragment();
                            transaction.replace(frameLayout.getId(), oNewsFragment, NewsFragment.class.getName());
                            break;
                        case 3:
                            HPToolsFragment oHPToolsFragment = new HPToolsFragment();
                            transaction.replace(frameLayout.getId(), oHPToolsFragment, HPToolsFragment.class.getName());
                            break;
                        case 4:
                            InfoViewFragment oInfoViewFragment = new InfoViewFragment();
                            transaction.replace(frameLayout.getId(), oInfoViewFragment, InfoViewFragment.class.getName());
                            break;
                        case 5:
                            TDToolsFragment oTDToolsFragment = new TDToolsFragment();
                            transaction.replace(frameLayout.getId(), oTDToolsFragment, TDToolsFragment.class.getName());
                            break;
                        case 6:
                            LexiconFragment oLexiconFragment = new LexiconFragment();
                            transaction.replace(frameLayout.getId(), oLexiconFragment, LexiconFragment.class.getName());
                            break;
                        case 7:
                            StockViewFragment oStockViewFragment = new StockViewFragment();
                            transaction.replace(frameLayout.getId(), oStockViewFragment, StockViewFragment.class.getName());
                            break;
                    }
                    transaction.commit();
                }
            });

            FrameLayout frameLayout;
            frameLayout=(FrameLayout)findViewById(R.id.detail_fragment);
            // The detail pane starts with the contact screen, matching row 0. After a recreation,
            // for example a rotation, the fragment manager has already put back what was shown.
            if (savedInstanceState == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                ContactFragment oContactFragment = new ContactFragment();
                transaction.replace(frameLayout.getId(), oContactFragment, ContactFragment.class.getName());
                transaction.commit();
            }
        }
    }

    /**
     * Every dot is reset to grey first, so only the current one ends up blue. currentPage must lie
     * between 0 and dotsCount - 1 to index into dotsText.
     */
    @Override
    public void onPageChanged(int currentPage) {
        // Select the visible page in menu buttom
        for (int i = 0; i < dotsCount; i++)
        {
            dotsText[i].setTextColor(Color.GRAY);
        }
        dotsText[currentPage].setTextColor(getResources().getColor(R.color.blue_background));
    }
}
