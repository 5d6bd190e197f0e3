package ro.priravik.indrumarcrestinortodox;

import views.RandomVerseBinding;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import locale.LocaleHelper;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import app.core.BibleRepository;

import common.IncludedLayoutBinding;

import database.DatabaseHelper;

import base.NavigableActivity;

import app.ui.handlers.VerseClickListener;

public final class RandomVerse extends NavigableActivity {
  public static final int DEFAULT_ID = 0;
  public RandomVerseBinding binding;
  public BibleRepository bibleDb;
  public Locale localeLang;
  public int chapterNumber;
  public int verseNumber;

  /**
   * Attach custom language
   * @param base Context
   */
  @Override
  public final void attachBaseContext(final Context base) {
    // Preferences are read from the incoming base context because the activity's own context is
    // not attached yet; mode 0 is Context.MODE_PRIVATE.
    SharedPreferences sharedPreferences = base.getSharedPreferences(
        "ro.priravik.indrumarcrestinortodox_pref", DEFAULT_ID);
    // With no saved KEY_LANGUAGE the value "ro_RO" is passed on, and the context returned by
    // LocaleHelper.setLocale is the one attached.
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
    // The shared Configuration is changed in place: font scale is pinned to 1.0 regardless of the
    // system text size setting.
    configuration.fontScale = 1.0F;
    if (metrics.xdpi != metrics.densityDpi) {
      // The cast truncates, so an xdpi of 403.7 becomes densityDpi 403.
      metrics.densityDpi = (int) metrics.xdpi;
      configuration.densityDpi = metrics.densityDpi;
    }
    this.getBaseContext().createConfigurationContext(configuration);
    // Get current Locale in app
    Locale currentLocale = this.getResources().getConfiguration().getLocales().get(DEFAULT_ID);
    Locale defaultLocale = new Locale("en_US");
    // The first configured locale wins; the en_US locale is only used when that entry is null.
    localeLang = null != currentLocale ? currentLocale : defaultLocale;
    View view = getLayoutInflater().inflate(R.layout.activity_rand, null, false);
    // Bind the required child views, reporting the first one that is missing
    int id = R.id.header;
    View includedView = ViewBindings.findChildViewById(view, R.id.header);
    if (includedView != null) {
      IncludedLayoutBinding.bind(includedView);
      id = R.id.back_button;
      ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.back_button);
      if (image != null) {
        id = R.id.menu_button_7;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.menu_button_7);
        if (button != null) {
          id = R.id.verse_location;
          TextView locationText = (TextView) ViewBindings.findChildViewById(view, R.id.verse_location);
          if (locationText != null) {
            id = R.id.verse_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.verse_title);
            if (titleText != null) {
              id = R.id.verse_text;
              TextView verseText = (TextView) ViewBindings.findChildViewById(view, R.id.verse_text);
              if (verseText != null) {
                // The inflated root must be a ConstraintLayout or this cast throws
                // ClassCastException.
                ConstraintLayout root = (ConstraintLayout) view;
                binding = new RandomVerseBinding(root, image, button, locationText, titleText, verseText);
                setContentView(root);
                return;
              }
            }
          }
        }
      }
    }
    // id still holds the last ID looked up, which is the first one that was not found.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /// On Start
  @Override
  public final void onStart() {
    super.onStart();
    // A new repository is built on every start, so showRandomVerse always works with a fresh
    // instance.
    bibleDb = new BibleRepository(this, "MDBCQk9SLjIwMjQxMjE1");
    // Display a random verse from Holy Scripture
    showRandomVerse();

    ((Button) binding.button).setOnClickListener(new VerseClickListener(this,0));
    ((TextView) binding.verseText).setOnClickListener(new VerseClickListener(this,1));
    ((ImageView) binding.image).setOnClickListener(new VerseClickListener(this,2));
  }

  /**
   *  Dispay a random verse from Holy Scripture
   */
  public final void showRandomVerse() {
    // SELECT A RANDOM VERSE
    int bookID;
    // Get Book Name
    bibleDb.openDatabase();
    ArrayList<String> books = bibleDb.getBookNames(false);
    if (!books.isEmpty()) {
      // Get a random book position, starting at 1
      int rand = books.size();
      // For a list of 66 books this yields a position from 1 to 66; a single-book list keeps 1.
      rand = (rand > 1) ? new Random().nextInt(rand) + 1 : rand;
      // Get book id (from array index)
      bookID = rand;
      // chapterNumber keeps the 1-based list position, not the database id looked up below.
      chapterNumber = bookID;
      String bookName = books.get(bookID - 1);
      // Look up the book id by its name
      String query = String.format((Locale) bibleDb.locale, "SELECT id FROM %s WHERE %s = '%s'",
          "books", "book_name", bookName.replace("'", "''"));
      Cursor cursor = ((DatabaseHelper) bibleDb.database).rawQuery(query);
      bibleDb.cursor = cursor;
      // If the lookup returns no row, bookID falls back to 0.
      bookID = cursor != null && cursor.moveToFirst()
          ? cursor.getInt(BibleRepository.columnIndex(cursor, "id")) : 0;
      bibleDb.closeQuery();
      // Get chapter list id for book
      ArrayList<Integer> chapters = bibleDb.getChapterNumbers(bookID);
      if (chapters.isEmpty()) {
        // A book without chapters has no verse to show: the user is told, as in the Bible screen
        Toast.makeText(this, getString(R.string.err_data_missing), Toast.LENGTH_SHORT).show();
        return;
      }
      // Get Capter Id
      rand = new Random().nextInt(chapters.size());
      verseNumber = chapters.get(rand);
      // A chapter numbered 0 is shown as 1.
      verseNumber = (verseNumber == 0) ? 1 : verseNumber;
      // Get verse and book name
      String bookVerse = bibleDb.getChapterName(chapterNumber, verseNumber);
      //  Get verse id from bible
      ArrayList<String> verses = (ArrayList<String>) bibleDb.getVerses(chapterNumber, verseNumber).verses;
      // Get random verse id
      rand = verses.size();
      // Picks a 0-based index from 0 to size-1; the location string below shows it as 1-based.
      rand = (rand > 0) ? new Random().nextInt(rand) : rand;
      String verseText = verses.get(rand);
      // Example: "Geneza 1:3:5" for list position 1, chapter 3 and the fifth verse of the chapter.
      String verseLocation = String.format(localeLang, "%s %d:%d:%d", bookName,
          chapterNumber, verseNumber, rand+1);
      ((TextView) binding.locationText).setText(verseLocation);
      ((TextView) binding.titleText).setText(bookVerse);
      ((TextView) binding.verseText).setText(Html.fromHtml(verseText, Html.FROM_HTML_MODE_COMPACT));
      bibleDb.closeQuery();
      // Shift the chapter number unless the chapter list starts at 0
      Integer firstChapter = chapters.get(0);
      // After display, verseNumber is shifted down by one when the first chapter is not 0,
      // including when that entry is null.
      verseNumber = (firstChapter == null || firstChapter != 0) ? verseNumber - 1 : verseNumber;
    }
  }
}
