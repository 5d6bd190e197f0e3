/*
 * Shows a Bible reader screen. The activity sets a locale from saved preferences, forces the font
 * scale and density, binds its views and opens a BibleRepository. On each start it loads the book
 * names into one drop-down and the chapters of the chosen book into another, then wires the
 * listeners. When the launching intent carries a book and chapter, loadChapter runs for them,
 * setupPager builds a BiblePagerAdapter, and the content layer replaces the selection layer.
 * bookId is a zero-based position in the book list, and the repository and the adapter receive it
 * plus one.
 */
package ro.priravik.indrumarcrestinortodox.biblie;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import binding.BibleBinding;

import locale.LocaleHelper;

import dispatch.ItemChangedHandler;

import selection.ChapterChangedListener;

import java.util.ArrayList;

import app.core.BibleRepository;

import common.IncludedLayoutBinding;

import shared.SharedLayoutBinding;

import ro.priravik.artools.widget.ArDropDownList;
import ro.priravik.indrumarcrestinortodox.R;

import base.NavigableActivity;

import app.bible.BiblePagerAdapter;

import app.ui.ActionClickListener;

import app.bible.BibleNavigationListener;

import callbacks.MyPageChangeCallback;

/**
 * The fields are written in this order: attachBaseContext, then onCreate, then onStart and
 * loadChapter, then setupPager. Each later step reads what the earlier ones stored, so calling a
 * step out of that order sees zero or null values.
 */
public final class Bible extends NavigableActivity {
  public static final int DEFAULT_ID = 0;
  /**
   * Assigned in attachBaseContext, which the framework runs before onCreate. onCreate reads the
   * saved ids from it.
   */
  public SharedPreferences sharedPreferences;
  public BibleRepository bibleDb;
  /**
   * Zero-based position in the book list, since onStart uses it directly in books.get(bookId). A
   * value of 0 selects the first book, whose database id is 1.
   */
  public int bookId;
  public int chapterId;
  /**
   * Loaded from KEY_SAVED_CHAPTER_SCROLL in onCreate, with 0 as the default.
   */
  public int chapterScroll;
  /**
   * Despite its name, this holds the number of chapters from the last loadChapter. onStart passes
   * it to setupPager as the chapter count.
   */
  public int verseCount;
  /**
   * Despite its name, this holds the first chapter number from the last loadChapter. setupPager
   * hands it to the adapter as chapterOffset.
   */
  public int chapterCount;
  public BibleBinding bibleBinding;
  /**
   * The callback registered by the last setupPager, kept so the next setup can unregister it. It
   * is null until the first setup.
   */
  private MyPageChangeCallback pageChangeCallback;

  /**
   * Change content layer
   */
  public final void showContent() {
    ((ConstraintLayout) bibleBinding.loadingLayout).setVisibility(View.GONE);
    ((ConstraintLayout) bibleBinding.contentLayout).setVisibility(View.VISIBLE);
  }

  /**
   * Change loading layer
   */
  public final void showLoading() {
    ((ConstraintLayout) bibleBinding.loadingLayout).setVisibility(View.VISIBLE);
    ((ConstraintLayout) bibleBinding.contentLayout).setVisibility(View.GONE);
  }

  /**
   * Setup new pager
   * @param BookId Book Id
   * @param ChapterId Chapter Id
   * @param CapterCount Chapter Count
   * @param BookName Book Name
   */
  public final void setupPager(
      final int BookId,
      final int ChapterId,
      final int CapterCount,
      final String BookName
  ) {
    // Add book
    // Add chapter
    // Add verse count
    BiblePagerAdapter pagerAdapter = new BiblePagerAdapter(this);
    pagerAdapter.bookName = BookName;
    // Converts the zero-based list position to the one-based book id, matching the bookId + 1
    // query in loadChapter.
    pagerAdapter.bookId = BookId + 1;
    pagerAdapter.chapterId = ChapterId;
    // Uses the first chapter number stored by loadChapter, so loadChapter must have run before
    // this method.
    pagerAdapter.chapterOffset = chapterCount;
    // This is the chapter count, stored in the adapter's chapterCount field.
    pagerAdapter.chapterCount = CapterCount;
    ((ViewPager2) bibleBinding.pager).setAdapter(pagerAdapter);
    ((ViewPager2) bibleBinding.pager).setOffscreenPageLimit(1);
    ((ViewPager2) bibleBinding.pager).setCurrentItem(1, false);
    ((ViewPager2) bibleBinding.pager).setCurrentItem(ChapterId, false);
    // The page change callback is registered after the adapter and current item are set, in place
    // of the one an earlier setup registered.
    if (pageChangeCallback != null) {
      ((ViewPager2) bibleBinding.pager).unregisterOnPageChangeCallback(pageChangeCallback);
    }
    MyPageChangeCallback callbacksPageListener =
        new MyPageChangeCallback(this, pagerAdapter);
    ((ViewPager2) bibleBinding.pager).registerOnPageChangeCallback(callbacksPageListener);
    // Without this unregister-and-store step, every setupPager call would leave the previous
    // callback attached as well, and page changes would be reported once per setup.
    pageChangeCallback = callbacksPageListener;
  }

  /**
   * Function for loading a chapter from the Bible
   * @param BookId Book Id
   * @param ChapterId Chapter Id
   */
  public final void loadChapter(final int BookId, final int ChapterId) {
    // The fields are overwritten before any loading. They keep the new values even when the method
    // returns early on an empty chapter list.
    bookId = BookId;
    chapterId = ChapterId;

    // Get chapters of the book and populate UI
    ArrayList<Integer> chapters;
    try {
      // Load data
      bibleDb.openDatabase();
      // Example: bookId 0 queries database book 1, because the repository ids start at 1.
      chapters = bibleDb.getChapterNumbers(bookId + 1);
      bibleDb.closeQuery();
    }
    catch(Exception ex) {
      // On any failure the error is logged and an empty list is used, so the method continues down
      // the empty-list path below.
      Log.e("ICO::Bible::", ex.toString());
      chapters = new ArrayList<>();
    }
    finally {
      // The finally block closes the query on both the success path and the failure path.
      bibleDb.closeQuery();
    }
    // Get number of chapters
    verseCount = chapters.size();
    // Returning here leaves both drop-downs, chapterCount and the pager unchanged, while bookId,
    // chapterId and verseCount already hold the new values.
    if (chapters.isEmpty()) {
      // No chapters were loaded: the user is told, as with an empty book list
      Toast.makeText(this, this.getString(R.string.err_data_missing), Toast.LENGTH_SHORT).show();
      return;
    }

    // Get first chapter id{0}
    chapterCount = chapters.get(0);

    // Load combobox chapter
    ((ArDropDownList) bibleBinding.chapterList).setDrawableBackground(R.drawable.combobox_centered_bk);
    ArrayList<String> dataChapters = new ArrayList<>();
    for (int i = 0, count = chapters.size(); i < count; ++i) {
      // Each entry is the chapter number shown as text. Example: chapters [1, 2, 3] become the
      // entries "1", "2", "3".
      dataChapters.add(i, String.valueOf(chapters.get(i)));
    }
    ((ArDropDownList) bibleBinding.chapterList).populate(this, dataChapters);
    ((ArDropDownList) bibleBinding.chapterList).setSelectedItem(chapterId);

    // Load combobox book
    ((ArDropDownList) bibleBinding.bookList).setSelectedItem(bookId);
  }

  /**
   * Attach custom language
   * @param base Context
   */
  @Override
  public final void attachBaseContext(final Context base) {
    // The file is opened in mode 0, which is Context.MODE_PRIVATE. It is also kept in the field
    // for onCreate.
    sharedPreferences = base.getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref",
        DEFAULT_ID);
    super.attachBaseContext(LocaleHelper.setLocale(base,
        String.valueOf(sharedPreferences.getString(
            "KEY_LANGUAGE", "ro_RO"))));
  }

  /**
   * Add support for setContentView
   * @param bundle Saved instance
   */
  @Override
  public final void onCreate(final Bundle bundle) {
    super.onCreate(bundle);
    DisplayMetrics metrics = this.getResources().getDisplayMetrics();
    Configuration configuration = this.getResources().getConfiguration();
    // Fixing the font scale at 1.0 makes the layout ignore the system text size setting.
    configuration.fontScale = 1.0F;
    if (metrics.xdpi != metrics.densityDpi) {
      // Example: an xdpi of 403.7 becomes a densityDpi of 403 through the int cast.
      metrics.densityDpi = (int) metrics.xdpi;
      configuration.densityDpi = metrics.densityDpi;
    }
    this.getBaseContext().createConfigurationContext(configuration);
    // Get current book id from shared preferences
    bookId = sharedPreferences.getInt("KEY_SAVED_BOOK_ID",
        DEFAULT_ID);
    // Get current chapter from shared preferences
    chapterId = sharedPreferences.getInt("KEY_SAVED_CHAPTER_ID",
        DEFAULT_ID);
    // Get current verse from shared preferences
    chapterScroll = sharedPreferences.getInt("KEY_SAVED_CHAPTER_SCROLL",
        DEFAULT_ID);
    // The view is inflated with no parent and not attached, so it becomes the activity's root
    // through setContentView below.
    View view = getLayoutInflater().inflate(R.layout.activity_bible, null, false);
    // Bind the required child views, reporting the first one that is missing
    int id = R.id.activity_title;
    // The activity_title and header_image views are only checked for presence and are not kept in
    // the binding.
    if ((TextView) ViewBindings.findChildViewById(view, R.id.activity_title) != null) {
      id = R.id.header;
      View includedView = ViewBindings.findChildViewById(view, R.id.header);
      if (includedView != null) {
        IncludedLayoutBinding.bind(includedView);
        id = R.id.bible_pager;
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.bible_pager);
        if (pager != null) {
          id = R.id.bible_book_list;
          ArDropDownList bookList = (ArDropDownList) ViewBindings.findChildViewById(view, R.id.bible_book_list);
          if (bookList != null) {
            id = R.id.header_image;
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.header_image) != null) {
              id = R.id.back_button;
              ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.back_button);
              if (image != null) {
                id = R.id.read_button;
                Button button = (Button) ViewBindings.findChildViewById(view, R.id.read_button);
                if (button != null) {
                  id = R.id.bible_chapter_list;
                  ArDropDownList chapterList = (ArDropDownList) ViewBindings.findChildViewById(view, R.id.bible_chapter_list);
                  if (chapterList != null) {
                    id = R.id.reload_button;
                    ImageView actionImage = (ImageView) ViewBindings.findChildViewById(view, R.id.reload_button);
                    if (actionImage != null) {
                      id = R.id.selection_layout;
                      ConstraintLayout loadingLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.selection_layout);
                      if (loadingLayout != null) {
                        id = R.id.page_layout;
                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.page_layout);
                        if (contentLayout != null) {
                          id = R.id.previous_button;
                          ImageView leftImage = (ImageView) ViewBindings.findChildViewById(view, R.id.previous_button);
                          if (leftImage != null) {
                            id = R.id.next_button;
                            ImageView rightImage = (ImageView) ViewBindings.findChildViewById(view, R.id.next_button);
                            if (rightImage != null) {
                              id = R.id.footer;
                              View nestedView = ViewBindings.findChildViewById(view, R.id.footer);
                              if (nestedView != null) {
                                SharedLayoutBinding.bind(nestedView);
                                // The layout's root view must be a ConstraintLayout, or this cast
                                // throws a ClassCastException.
                                ConstraintLayout root = (ConstraintLayout) view;
                                BibleBinding views = new BibleBinding();
                                views.pager = pager;
                                views.bookList = bookList;
                                views.image = image;
                                views.button = button;
                                views.chapterList = chapterList;
                                views.actionImage = actionImage;
                                views.loadingLayout = loadingLayout;
                                views.contentLayout = contentLayout;
                                views.leftImage = leftImage;
                                views.rightImage = rightImage;
                                this.bibleBinding = views;
                                setContentView(root);
                                // The repository is created only after every view was found.
                                // onStart and loadChapter depend on this field being set.
                                this.bibleDb = new BibleRepository(this, "MDBCQk9SLjIwMjQxMjE1");
                                return;
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName returns the full package:type/entry form of the id that failed.
    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
    throw new NullPointerException(message);
  }

  /**
   * On Start
   */
  @Override
  public final void onStart() {
    super.onStart();
    // Show loading
    showLoading();
    // Get books
    ArrayList<String> books;
    try {
      bibleDb.openDatabase();
      books = bibleDb.getBookNames(true);
      bibleDb.closeQuery();
    }
    catch(Exception ex) {
      // Log error or display error
      Log.e("ICO::Bible::", ex.toString());
      // A failed read is treated the same as an empty book list.
      books = new ArrayList<>();
    }
    finally {
      bibleDb.closeQuery();
    }
    // No data was loaded
    if (books.isEmpty()) {
      // Hide loading layer
      ((ConstraintLayout) bibleBinding.loadingLayout).setVisibility(View.GONE);

      // Notify user about error message
      String errorMessage = this.getString(R.string.err_data_missing);
      // In this branch both layers end up hidden, because showLoading already set the content
      // layer to GONE.
      Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }
    // Do we have valid book data
    else {
      // Load combobox book
      ((ArDropDownList) bibleBinding.bookList).setDrawableBackground(R.drawable.combobox_centered_bk);
      ((ArDropDownList) bibleBinding.bookList).populate(this, books);
      ((ArDropDownList) bibleBinding.bookList).setSelectedItem(bookId);

      // Initialize some elements
      loadChapter(bookId, chapterId);

      ((ArDropDownList) bibleBinding.bookList).setOnItemChangedListener(new ItemChangedHandler(13, this));
      ((ArDropDownList) bibleBinding.chapterList).setOnItemChangedListener(new ChapterChangedListener(this));

      ((Button) bibleBinding.button).setOnClickListener(new ActionClickListener(1, this, books));
    }
    ((ImageView) bibleBinding.actionImage).setOnClickListener(new BibleNavigationListener(this, 0));
    ((ImageView) bibleBinding.leftImage).setOnClickListener(new BibleNavigationListener(this, 1));
    ((ImageView) bibleBinding.rightImage).setOnClickListener(new BibleNavigationListener(this, 2));
    ((ImageView) bibleBinding.image).setOnClickListener(new BibleNavigationListener(this, 3));

    // Without extras, or without books, no pager is built and the selection layer stays visible.
    // The four navigation listeners above are still attached in every case.
    Bundle extras = getIntent().getExtras();
    if (null != extras && !books.isEmpty()) {
      // Load selected chapter
      int bookID = extras.getInt("SAVE.BIBLE.BOOK_ID",DEFAULT_ID);
      // A missing key gives 0, which means the first book and the first list entry.
      int chapterID = extras.getInt("SAVE.BIBLE.CHAPTER_ID", DEFAULT_ID);
      // loadChapter replaces bookId and chapterId with the values from the extras. Example:
      // BOOK_ID 1 and CHAPTER_ID 4 query database book 2. The next lines then take books.get(1) as
      // the name and build the pager with chapter 4 as the current item.
      loadChapter(bookID, chapterID);
      // Load chapters into pager adapter
      String bookName = books.get(bookId);
      // Setup new page
      setupPager(bookId, chapterId, verseCount, bookName);
      // Show UI content for user
      showContent();
    }
  }
}
